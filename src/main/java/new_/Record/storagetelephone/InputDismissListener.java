/*
 * Dismiss handler for the typed-input dialog. It hides the soft keyboard using the window token of
 * the focused view in inputDialog, then closes that dialog without saving anything.
 */
package new_.Record.storagetelephone;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class InputDismissListener implements View.OnClickListener {
	final IgnoreCallInputListener owner;

	InputDismissListener(IgnoreCallInputListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		((InputMethodManager) owner.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
			owner.owner.activity.inputDialog.getCurrentFocus().getWindowToken(), 0);
		owner.owner.activity.inputDialog.dismiss();
	}
}
