/*
 * Keeps the adapter's interstitial ad ready: when the user closes one, a new ad is requested into
 * the same InterstitialAd object, so a later isLoaded() and show() can succeed again.
 */
package new_.Record.storagetelephone.adapter;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

final class AdReloadListener extends AdListener {

	final RecordingAdapter adapter;
	AdReloadListener(RecordingAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onAdLoaded() {
	}
	@Override
	public void onAdFailedToLoad(int arg0) {
	}

	@Override
	public void onAdClosed() {
		try {
			AdRequest adRequest1 = new AdRequest.Builder().build();
			adapter.interstitialAd.loadAd(adRequest1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onAdClosed();
	}

}
