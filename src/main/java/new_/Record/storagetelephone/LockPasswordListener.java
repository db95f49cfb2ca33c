/*
 * Passcode-entry callbacks for the lock screen. Each key press stores System.nanoTime in the
 * activity's timestamp. Each passcode change redraws the dots, and at exactly four characters the
 * code is checked: a match opens the main screen and finishes the lock screen, while a miss shakes
 * the layout, clears the view and resets the input.
 */
package new_.Record.storagetelephone;

import android.content.Intent;

import new_.Record.storagetelephone.util.MediaHelper;
import new_.Record.storagetelephone.view.PasswordListener;

final class LockPasswordListener implements PasswordListener {
	final LockActivity activity;

	private LockPasswordListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onKeyPressed() {
		activity.timestamp = System.nanoTime();
	}

	@Override
	public final void onPasscodeChanged(String password) {
		if (password.length() == 4) {
			LockActivity.updateDots(activity, password.length());

			if (LockActivity.checkPassword(activity, password)) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				MediaHelper.playAnimation(activity, activity.shakeLayout);
				this.activity.passwordView.clear();
				LockActivity.resetInput(activity);
			}
		} else if (password.length() > 4) {
			activity.titleText.setText(activity
					.getString(R.string.password_lock_number_char));
			MediaHelper.playAnimation(activity, activity.shakeLayout);
		} else {
			this.activity.titleText.setText(activity
					.getString(R.string.enter_password_to_unlock));
			LockActivity.updateDots(activity, password.length());
		}
	}

	@Override
	public final void onDigitRemoved() {
	}

	@Override
	public final void onCleared() {
	}

	LockPasswordListener(LockActivity lockactivity, byte byte0) {
		this(lockactivity);
	}
}
