/*
 * Makes the main screen's ad view visible when its ad finishes loading, then lets the base
 * listener run its own handling.
 */
package new_.Record.storagetelephone;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdLoadedListener extends AdListener {
	final MainActivity activity;

	AdLoadedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAdLoaded() {
		activity.adView.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}
}
