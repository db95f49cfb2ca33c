/*
 * Ad listener for IgnoreCallActivity that makes the activity's ad container visible once an ad has
 * loaded, then runs the base AdListener callback.
 */
package new_.Record.storagetelephone;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class IgnoreCallAdListener extends AdListener {
	final IgnoreCallActivity activity;

	IgnoreCallAdListener(IgnoreCallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAdLoaded() {
		activity.adContainer.setVisibility(View.VISIBLE);
		super.onAdLoaded();
	}
}
