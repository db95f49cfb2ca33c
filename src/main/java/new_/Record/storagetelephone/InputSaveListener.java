/*
 * Save handler for the typed-input dialog. Non-empty text is added as an excluded number in the
 * activity's database and the adapter reloads. Whether or not anything was saved, the keyboard is
 * hidden and the dialog closes.
 */
package new_.Record.storagetelephone;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class InputSaveListener implements View.OnClickListener {
	final IgnoreCallInputListener owner;
	private final EditText inputText;

	InputSaveListener(IgnoreCallInputListener owner, EditText inputText) {
		this.owner = owner;
		this.inputText = inputText;
	}
	
	@Override
	public final void onClick(View view) {
		// matches("") is true only for empty text, so input made only of whitespace is still
		// stored.
		if (!inputText.getText().toString().matches("")) {
			owner.owner.activity.database.addExcludedNumber(inputText.getText().toString());
			owner.owner.activity.adapter.reload();
		}
		
		((InputMethodManager) owner.owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
			owner.owner.activity.inputDialog.getCurrentFocus().getWindowToken(), 0);
		owner.owner.activity.inputDialog.dismiss();
	}
}
