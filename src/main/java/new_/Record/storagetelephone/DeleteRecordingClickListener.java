package new_.Record.storagetelephone;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

final class DeleteRecordingClickListener
    implements android.view.View.OnClickListener
{

    final FilePlayActivity activity;

    DeleteRecordingClickListener(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void onClick(View view)
    {
        // Nothing is deleted here; only the confirm listener removes the record. The dialog is
        // themed through a ContextThemeWrapper.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, 0x7f070011));
        builder.setTitle(activity.getString(0x7f0800e0));
        builder.setMessage(activity.getString(0x7f0800e1));
        builder.setPositiveButton(activity.getString(0x104000a), new DeleteRecordingConfirmListener(this));
        builder.setNegativeButton(activity.getString(0x1040000), new DeleteRecordingCancelListener(this));
        builder.create().show();
    }
}
