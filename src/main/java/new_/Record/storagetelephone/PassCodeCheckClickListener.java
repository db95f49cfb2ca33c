/*
 * Click handler for the passcode row: sets the switch to the opposite of the stored enabled flag
 * rather than of the switch's current state.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class PassCodeCheckClickListener implements View.OnClickListener {
	final SettingActivity activity;

	PassCodeCheckClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.passcodeToggle.setChecked(!Prefs
				.isPassEnabled(activity));
	}
}
