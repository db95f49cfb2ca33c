/*
 * Exit callback for the main screen that closes the app's screens in one pass. Both exit paths
 * toggle the soft keyboard, fetch each secondary activity through its static getInstance and
 * finish it, then finish the main activity last. Each finish sits in its own try block, so a
 * screen that is not open or throws does not stop the others from closing.
 */
package new_.Record.storagetelephone;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import new_.Record.storagetelephone.listener.ExitListener;

final class CloseAllListener implements ExitListener {
	final MainActivity activity;

	CloseAllListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onExit() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		try {
			SettingActivity.getInstance().finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			FilePlayActivity.getInstance().finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			IgnoreCallActivity.getInstance().finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			EditPassCodeActivity.getInstance().finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		activity.finish();
	}

	@Override
	public final void onExitQuietly() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		try {
			SettingActivity.getInstance().finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			FilePlayActivity.getInstance().finish();
		} catch (Exception ex) {
		}
		try {
			IgnoreCallActivity.getInstance().finish();
		} catch (Exception ex) {
		}
		try {
			EditPassCodeActivity.getInstance().finish();
		} catch (Exception ex) {
		}
		activity.finish();

	}
}
