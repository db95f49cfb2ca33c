/*
 * Reacts to the passcode switch by opening EditPassCodeActivity with an "action" extra: turning it
 * on sends the create-new action, and turning it off sends the destroy action. This listener
 * writes no preference itself.
 */
package new_.Record.storagetelephone;

import android.content.Intent;
import android.widget.CompoundButton;

final class PassCodeToggleListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	PassCodeToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked) {
			Intent intent = new Intent(activity, EditPassCodeActivity.class);
			intent.putExtra("action", "passcode_action_create_new");
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, EditPassCodeActivity.class);
			intent.putExtra("action", "passcode_action_destroy");
			activity.startActivity(intent);
		}
	}
}
