package new_.Record.storagetelephone;

import android.content.DialogInterface;

final class DeleteCancelListener2
    implements android.content.DialogInterface.OnClickListener
{

    final DeleteClickListener2 clickListener;

    DeleteCancelListener2(DeleteClickListener2 deleteclicklistener2)
    {
        clickListener = deleteclicklistener2;
    }

    /**
     * Cancel only closes the dialog; the recording and the playback screen stay as they are.
     */
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
