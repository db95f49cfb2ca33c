/*
 * Interstitial listener for ImportantListFragment. The fragment shows the ad in place of opening
 * settings, so closing the ad opens SettingActivity just as the menu item would have.
 */
package new_.Record.storagetelephone.fragment;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import new_.Record.storagetelephone.SettingActivity;

/**
 * Opens the settings screen after the interstitial is dismissed.
 */
final class ImportantAdCloseListener extends AdListener {

    final ImportantListFragment owner;

    ImportantAdCloseListener(ImportantListFragment recordListFragment) {
        owner = recordListFragment;
    }

    /**
     * Load results need no action here; the settings item checks isLoaded itself.
     */
    @Override
    public final void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public final void onAdLoaded() {
    }

    @Override
    public final void onAdClosed() {
        // A failure to start the activity is logged and swallowed, so the ad callback still
        // completes.
        try {
            if (owner.mainActivity != null) {
                // The intent is built from the fragment's MainActivity but started through the
                // fragment.
                Intent intent = new Intent(owner.mainActivity, SettingActivity.class);
                owner.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAdClosed();
    }

}
