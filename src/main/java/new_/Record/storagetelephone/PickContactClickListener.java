/*
 * Contact choice in the add-number dialog; the picked number comes back to
 * IgnoreCallActivity.onActivityResult, which stores it.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class PickContactClickListener implements View.OnClickListener {
	final IgnoreCallDialogListener owner;

	PickContactClickListener(IgnoreCallDialogListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		// The number picker opens first, then the choice dialog is dismissed.
		IgnoreCallActivity.showNumberPicker(this.owner.activity);
		this.owner.activity.dialog.dismiss();
	}
}
