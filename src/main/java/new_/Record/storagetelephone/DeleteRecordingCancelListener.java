/*
 * Cancel button of the delete confirmation that DeleteRecordingClickListener builds; the OK button
 * goes to DeleteRecordingConfirmListener, which does the deleting.
 */
package new_.Record.storagetelephone;

import android.content.DialogInterface;

final class DeleteRecordingCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final DeleteRecordingClickListener clickListener;

    DeleteRecordingCancelListener(DeleteRecordingClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * Cancel only closes the dialog; the recording and the playback screen stay as they are.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
