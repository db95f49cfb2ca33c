/*
 * Banner ad callback for the about screen: on load it changes the banner's visibility, then hands
 * the event on to the AdListener base class.
 */
package new_.Record.storagetelephone;

import android.view.View;
import com.google.android.gms.ads.AdListener;

final class AboutAdListener extends AdListener {

    final AboutActivity activity;

    AboutAdListener(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    public final void onAdLoaded()
    {
        // The banner is shown once an ad loads.
        activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
