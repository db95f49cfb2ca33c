/*
 * Dialog button handler for the play screen: whichever button is pressed, it just dismisses the
 * dialog that raised the click.
 */
package new_.Record.storagetelephone;

import android.content.DialogInterface;

final class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    final FilePlayActivity activity;

    DismissDialogListener(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
