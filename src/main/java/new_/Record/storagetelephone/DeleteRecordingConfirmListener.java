/*
 * OK button of the delete confirmation. It removes the shown recording from the database helper
 * and from storage, asks MainActivity to reload its list, then closes the dialog and
 * FilePlayActivity.
 */
package new_.Record.storagetelephone;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import new_.Record.storagetelephone.util.MediaHelper;

final class DeleteRecordingConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    /**
     * Route to FilePlayActivity, whose callRecord, context and finish the steps below use.
     */
    final DeleteRecordingClickListener clickListener;

    DeleteRecordingConfirmListener(DeleteRecordingClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The database row goes first, then the file; the reload broadcast lets other screens drop
        // the entry before this one closes.
        CallRecorderApplication.getHelper().deleteRecord(clickListener.activity.callRecord);
        MediaHelper.deleteFile(clickListener.activity.callRecord.getFilePath());
        // Sent through LocalBroadcastManager, so only ACTION_RELOAD_DATA receivers in this process
        // get it.
        LocalBroadcastManager.getInstance(clickListener.activity.context).sendBroadcast(new Intent(MainActivity.ACTION_RELOAD_DATA));
        dialoginterface.dismiss();
        // finish comes last because the steps above read the activity's recording.
        clickListener.activity.finish();
    }
}
