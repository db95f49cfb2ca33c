package new_.Record.storagetelephone;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DialogCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Stops the rate prompt and cancels the dialog; unlike the OK path, no store page opens.
		MainActivity.saveProDialogPreference(activity, false);
		dialog.cancel();
	}
}
