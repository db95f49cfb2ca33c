/*
 * Dialog button handler that always dismisses the dialog, then shows the host adapter's
 * interstitial ad only if that ad exists and has finished loading.
 */
package new_.Record.storagetelephone.adapter;

import android.content.DialogInterface;

final class ShowAdOnClickListener implements DialogInterface.OnClickListener {

    final RecordingAdapter host;

    ShowAdOnClickListener ( RecordingAdapter host ) {
        this.host = host;
    }

    @Override
    public final void onClick ( DialogInterface dialog, int value ) {
        dialog.dismiss();
        if ( this.host.interstitialAd != null && this.host.interstitialAd.isLoaded() ) {
            this.host.interstitialAd.show();
        }
    }
}
