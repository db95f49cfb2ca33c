/*
 * Lets a tap on the notification row of SettingActivity toggle its switch, like the other settings
 * rows.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class NotificationRowClickListener implements View.OnClickListener {
	final SettingActivity activity;

	NotificationRowClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Flips the switch; any checked-change listener on it fires as usual.
		activity.notificationToggle.setChecked(!activity.notificationToggle.isChecked());
	}
}
