/*
 * OK button of the delete confirmation: removes the number at the captured position from the
 * activity's ignore store, reloads the adapter from that store, then closes the dialog.
 */
package new_.Record.storagetelephone;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final int position;
	final DeleteClickListener parent;

	DeleteConfirmListener(DeleteClickListener parent, int position) {
		this.parent = parent;
		this.position = position;
	}

	public final void onClick(DialogInterface dialog, int which) {
		parent.adapter.activity.ignoreStore
				.removeExcludedNumber((String) parent.adapter.items.get(position));
		parent.adapter.reload();
		dialog.dismiss();
	}
}
