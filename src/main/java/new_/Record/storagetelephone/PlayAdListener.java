/*
 * Banner ad callback for the file play screen; its only work is the visibility change below before
 * it passes the load event to AdListener.
 */
package new_.Record.storagetelephone;

import android.view.View;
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
        // The banner appears once an ad has loaded.
        activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
