/*
 * Opens the passcode editor from settings in change mode; the "action" extra tells
 * EditPassCodeActivity which flow to run, next to the create and destroy values
 * PassCodeToggleListener sends.
 */
package new_.Record.storagetelephone;

import android.content.Intent;
import android.view.View;

final class ChangePassCodeClickListener implements View.OnClickListener {
	final SettingActivity activity;

	ChangePassCodeClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, EditPassCodeActivity.class);
		intent.putExtra("action", "passcode_action_change");
		activity.startActivity(intent);
	}
}
