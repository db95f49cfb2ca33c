/*
 * A long press starts selection mode: it sets the adapter flag, reports it to the listener,
 * preselects the pressed record and rebinds every row so checkboxes appear.
 */
package new_.Record.storagetelephone.adapter;

import android.view.View;

import new_.Record.storagetelephone.model.CallRecord;

final class LongClickListener implements View.OnLongClickListener {
	final RecordingAdapter adapter;
	private CallRecord recording;

	LongClickListener(RecordingAdapter adapter, CallRecord recording){
		this.adapter = adapter;
		this.recording = recording;
	}

	@Override
	public boolean onLongClick(View v) {
		if (!adapter.selectionMode){
			adapter.selectionMode = true;
			adapter.listener.onResult(adapter.selectionMode);
			adapter.selectedItems.add(recording);
			adapter.notifyDataSetChanged();
		}
		// Returning true consumes the long press, so the row's ordinary click listener does not
		// also fire.
		return true;
	}
};
