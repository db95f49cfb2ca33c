package new_.Record.storagetelephone;

import com.google.android.gms.ads.AdListener;

final class PlayAdListener extends AdListener
{

    final FilePlayActivity activity;

    PlayAdListener(FilePlayActivity fileplayactivity)
    {
        activity = fileplayactivity;
    }

    public final void onAdLoaded()
    {
        // 0 is View.VISIBLE; the banner appears once an ad has loaded.
        activity.adView.setVisibility(0);
        super.onAdLoaded();
    }
}
