/*
 * Click handler in settings that opens the about screen with a plain intent and no extras.
 */
package new_.Record.storagetelephone;

import android.content.Intent;
import android.view.View;

final class OpenAboutClickListener implements View.OnClickListener {
	final SettingActivity activity;

	OpenAboutClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity, AboutActivity.class);
		activity.startActivity(intent);
	}
}
