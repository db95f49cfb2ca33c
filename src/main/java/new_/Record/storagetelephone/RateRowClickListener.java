/*
 * The store URI is fixed. When no app handles the market scheme, startActivity throws and the
 * catch keeps the settings screen open.
 */
package new_.Record.storagetelephone;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The settings' rate row, shown with the pro-version switch: opens the same store page as the
 * upgrade item does then. A failure to start is only logged.
 */
final class RateRowClickListener implements View.OnClickListener {
	final SettingActivity activity;

	RateRowClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.proapp")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
