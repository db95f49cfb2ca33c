/*
 * Handles a tap on a list row. In selection mode it toggles the row's record in the adapter's
 * selectedItems and repaints that row on the spot. Otherwise it opens FilePlayActivity and passes
 * the record as a serializable extra.
 */
package new_.Record.storagetelephone.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import new_.Record.storagetelephone.FilePlayActivity;
import new_.Record.storagetelephone.model.CallRecord;

final class ItemClickListener implements View.OnClickListener{
	final RecordingAdapter adapter;
	private LinearLayout layout;
	private CheckBox checkBox;
	private CallRecord recording;
	
	ItemClickListener(RecordingAdapter adapter, CallRecord recording, LinearLayout layout, CheckBox checkbox){
		this.adapter = adapter;
		this.recording = recording;
		this.layout = layout;
		this.checkBox = checkbox;
	}
	@Override
	public void onClick(View v) {
		if (adapter.selectionMode){
			// The row is repainted in place with the same two colours getAmazingView uses for
			// selected and unselected rows, so its look stays the same when the row is later
			// rebound.
			if (adapter.isSelected(recording)){
				adapter.selectedItems.remove(recording);
				layout.setBackgroundColor(Color.parseColor("#f0f0f0"));
				checkBox.setChecked(false);
			}
			else{
				adapter.selectedItems.add(recording);
				layout.setBackgroundColor(Color.parseColor("#40b40444"));
				checkBox.setChecked(true);
			}
		}else{
			Intent intent = new Intent(adapter.activity, FilePlayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable(FilePlayActivity.contactInfoKey, recording);
			intent.putExtras(bundle);
			adapter.activity.startActivity(intent);
		}
	}
}
