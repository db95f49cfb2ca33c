/*
 * Ad callback for the settings screen: after an interstitial ad is dismissed it opens the
 * ignored-calls screen, and load success or failure is ignored.
 */
package new_.Record.storagetelephone;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

final class AdClosedListener extends AdListener {
	final SettingActivity activity;

	AdClosedListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onAdLoaded() {
	}

	public final void onAdClosed() {
		// A failed launch is only logged, so the exception does not escape the ad callback.
		try {
			Intent intent = new Intent(activity, IgnoreCallActivity.class);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onAdClosed();
	}

	@Override
	public final void onAdFailedToLoad(int errorCode) {
	}
}
