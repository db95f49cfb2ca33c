/*
 * Click handler that builds a new dialog from dialog_main, stores it in the activity's dialog
 * field and shows it. Its two buttons get listeners that hold this object and reach the same
 * activity through it. One button picks a contact and the other opens a dialog for typing a
 * number.
 */
package new_.Record.storagetelephone;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

final class IgnoreCallDialogListener implements View.OnClickListener {
	final IgnoreCallActivity activity;

	IgnoreCallDialogListener(IgnoreCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.dialog = new Dialog(this.activity);
		activity.dialog.setContentView(R.layout.dialog_main);
		activity.dialog.setTitle(R.string.ignore_title_label);
		Button manualBtn = (Button) activity.dialog.findViewById(R.id.btn_manual);
		Button inputBtn = (Button) activity.dialog.findViewById(R.id.btn_input);
		manualBtn.setOnClickListener(new PickContactClickListener(this));
		inputBtn.setOnClickListener(new IgnoreCallInputListener(this));
		activity.dialog.show();
	}
}
