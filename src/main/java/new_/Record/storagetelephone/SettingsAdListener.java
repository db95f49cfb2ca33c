package new_.Record.storagetelephone;

import android.view.View;
import com.google.android.gms.ads.AdListener;

final class SettingsAdListener extends AdListener {
    final SettingActivity activity;

    SettingsAdListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    public final void onAdLoaded()
    {
        // The native ad view is shown here once an ad has loaded.
        activity.nativeAdView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }
}
