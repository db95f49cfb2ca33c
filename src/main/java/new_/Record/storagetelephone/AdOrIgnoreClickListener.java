/*
 * Click handler on the settings screen that shows the interstitial ad when one is ready and
 * otherwise opens the ignored-calls screen directly.
 */
package new_.Record.storagetelephone;

import android.content.Intent;
import android.view.View;

final class AdOrIgnoreClickListener implements View.OnClickListener {
	final SettingActivity activity;

	AdOrIgnoreClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// The null check comes first, so an ad that was never created falls through to the direct
		// launch.
		if (activity.interstitialAd != null
				&& activity.interstitialAd.isLoaded()) {
			activity.interstitialAd.show();
		} else {
			Intent intent = new Intent(activity, IgnoreCallActivity.class);
			activity.startActivity(intent);
		}
	}
}
