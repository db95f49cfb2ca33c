/*
 * Handles the typed-input button of the first ignore-list dialog. It dismisses that dialog, builds
 * the input dialog into the activity's inputDialog field, wires its dismiss and save buttons, and
 * shows it. The dismiss and save listeners receive this object, and the save listener also
 * receives the EditText, so both act on the same activity and the same inputDialog.
 */
package new_.Record.storagetelephone;

import android.content.Context;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

final class IgnoreCallInputListener implements View.OnClickListener {
	final IgnoreCallDialogListener owner;

	IgnoreCallInputListener(IgnoreCallDialogListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		this.owner.activity.dialog.dismiss();
		owner.activity.inputDialog = new Dialog(owner.activity);
		owner.activity.inputDialog.setContentView(R.layout.dialog_input);
		owner.activity.inputDialog.setTitle(R.string.ignore_title_label);
		EditText inputText = (EditText) owner.activity.inputDialog.findViewById(R.id.input_text);
		Button dismissBtn = (Button) owner.activity.inputDialog.findViewById(R.id.dismiss_button);
		Button saveBtn = (Button) owner.activity.inputDialog.findViewById(R.id.save_button);
		dismissBtn.setOnClickListener(new InputDismissListener(this));
		saveBtn.setOnClickListener(new InputSaveListener(this, inputText));
		((InputMethodManager) owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		
		// The soft keyboard is forced open just before the dialog shows, so the dismiss and save
		// handlers each hide it again before closing.
		owner.activity.inputDialog.show();
	}
}
