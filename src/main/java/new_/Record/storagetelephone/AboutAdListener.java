package new_.Record.storagetelephone;

import com.google.android.gms.ads.AdListener;

final class AboutAdListener extends AdListener {

    final AboutActivity activity;

    AboutAdListener(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    public final void onAdLoaded()
    {
        // 0 is View.VISIBLE; the banner is shown once an ad loads.
        activity.adView.setVisibility(0);
        super.onAdLoaded();
    }
}
