/*
 * Negative button of the ignore-list delete confirmation: it dismisses the dialog and leaves the
 * stored numbers untouched.
 */
package new_.Record.storagetelephone;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;

	DeleteCancelListener(DeleteClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
