package new_.Record.storagetelephone;

import com.google.android.gms.ads.AdListener;

final class SettingsAdListener extends AdListener {
    final SettingActivity activity;

    SettingsAdListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    public final void onAdLoaded()
    {
        // 0 is View.VISIBLE; the native ad view is shown here once an ad has loaded.
        activity.nativeAdView.setVisibility(0);
        super.onAdLoaded();
    }
}
