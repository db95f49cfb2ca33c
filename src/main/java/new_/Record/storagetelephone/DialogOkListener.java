package new_.Record.storagetelephone;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DialogOkListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Stops the rate prompt, then opens the store page.
		MainActivity.saveProDialogPreference(activity, false);
		MainActivity.openProVersionPage(activity);
	}
}
