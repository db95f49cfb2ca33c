/*
 * Delete button of the playback screen: it asks for confirmation and hands OK and Cancel to two
 * listeners, both of which reach FilePlayActivity through this object.
 */
package new_.Record.storagetelephone;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

final class DeleteRecordingClickListener
    implements android.view.View.OnClickListener
{

    /**
     * The confirm listener reads callRecord and context and calls finish through this field.
     */
    final FilePlayActivity activity;

    DeleteRecordingClickListener(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void onClick(View view)
    {
        // Nothing is deleted here; only the confirm listener removes the record. The dialog is
        // themed through a ContextThemeWrapper.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.DialogTheme));
        builder.setTitle(activity.getString(R.string.confirm_delete_title));
        builder.setMessage(activity.getString(R.string.confirm_delete_desc));
        // Example: pressing OK runs DeleteRecordingConfirmListener.onClick, which uses this
        // listener as its route to the activity.
        builder.setPositiveButton(activity.getString(android.R.string.ok), new DeleteRecordingConfirmListener(this));
        builder.setNegativeButton(activity.getString(android.R.string.cancel), new DeleteRecordingCancelListener(this));
        builder.create().show();
    }
}
