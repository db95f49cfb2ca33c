/*
 * Passes the activity's appContext, not the activity itself, to AppSupport.
 */
package new_.Record.storagetelephone;

import android.view.View;

import com.banana.lib.AppSupport;

/**
 * The settings' more-apps row: opens the more-apps page through AppSupport.
 */
final class MoreAppsRowClickListener implements View.OnClickListener {
	final SettingActivity activity;

	MoreAppsRowClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		AppSupport.openMoreApps(activity.appContext);
	}
}
