/*
 * Handles the OK button of the single-recording delete dialog that MenuItemListener builds. It
 * removes the record from the store, asks MainActivity to reload, deletes the audio file, closes
 * the dialog and then shows an interstitial if one is ready.
 */
package new_.Record.storagetelephone.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import new_.Record.storagetelephone.MainActivity;
import new_.Record.storagetelephone.model.CallRecord;
import new_.Record.storagetelephone.util.MediaHelper;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final RecordingAdapter adapter;
	private CallRecord recording;

	DeleteConfirmListener(RecordingAdapter adapter, CallRecord recording){
		this.adapter = adapter;
		this.recording = recording;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.recordingStore.deleteRecord(recording);
		LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent(MainActivity.ACTION_RELOAD_DATA));
		MediaHelper.deleteFile(recording.getFilePath());
		dialog.dismiss();

		// interstitialAd is null unless the adapter constructor found full ads enabled, so both
		// checks are needed before show().
		if(adapter.interstitialAd != null && adapter.interstitialAd.isLoaded())
			adapter.interstitialAd.show();
	}
}
