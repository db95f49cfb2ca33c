/*
 * Click handler on the lock screen that discards typed digits: it clears the password view, resets
 * the activity's input state and restores the unlock prompt title.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
	final LockActivity activity;

	ResetClickListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.passwordView.clear();
		LockActivity.resetInput(activity);
		activity.titleText.setText(activity
				.getString(R.string.enter_password_to_unlock));
	}
}
