/*
 * Toggles a record's star: type 1 becomes 0 and any other value becomes 1, and the row's icon
 * changes in place. The new type is then saved to the store, and MainActivity is asked to reload
 * its data.
 */
package new_.Record.storagetelephone.adapter;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;

import new_.Record.storagetelephone.MainActivity;
import new_.Record.storagetelephone.R;
import new_.Record.storagetelephone.model.CallRecord;

final class StarClickListener implements View.OnClickListener {
	final RecordingAdapter adapter;
	private CallRecord recording;
	private ImageView imageView;

	StarClickListener(RecordingAdapter adapter, CallRecord recording, ImageView imageView){
		this.adapter = adapter;
		this.recording = recording;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		if (recording.getType() == 1){
			recording.setType(0);
			imageView.setImageResource(R.drawable.ic_unstarred);
		}
		else{
			recording.setType(1);
			imageView.setImageResource(R.drawable.ic_starred);
		}

		// This runs after the in-memory change, so updateImportance stores the already toggled
		// type.
		adapter.recordingStore.updateImportance(recording);
		LocalBroadcastManager.getInstance(adapter.context).sendBroadcast(new Intent(MainActivity.ACTION_RELOAD_DATA));
	}
};
