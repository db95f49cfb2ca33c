/*
 * Ad callback for the about screen's full-screen ad, which shows the ad as soon as it finishes
 * loading.
 */
package new_.Record.storagetelephone;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {

    final AboutActivity activity;

    InterstitialAdListener(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    public final void onAdClosed()
    {
        super.onAdClosed();
    }

    /**
     * Load failures are ignored, so nothing is shown and no new load is requested here.
     */
    public final void onAdFailedToLoad(int i)
    {
    }

    public final void onAdLoaded()
    {
        activity.interstitialAd.show();
    }
}
