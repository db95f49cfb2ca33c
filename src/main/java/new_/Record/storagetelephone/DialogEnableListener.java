package new_.Record.storagetelephone;

import android.content.DialogInterface;

final class DialogEnableListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DialogEnableListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Keeps the rate prompt coming back; nothing else happens here.
		MainActivity.saveProDialogPreference(activity, true);
	}
}
