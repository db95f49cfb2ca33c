/*
 * Opens a row's overflow popup anchored on the row's button. It labels the exclude/include entry
 * from the store's current excluded numbers and hands the user's choice, together with that state,
 * to MenuItemListener.
 */
package new_.Record.storagetelephone.adapter;

import android.view.MenuInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import new_.Record.storagetelephone.R;
import new_.Record.storagetelephone.model.CallRecord;
import new_.Record.storagetelephone.util.MediaHelper;

final class MoreClickListener implements View.OnClickListener{
	final RecordingAdapter adapter;
	private CallRecord recording;
	private LinearLayout layout;

	MoreClickListener(RecordingAdapter adapter, LinearLayout layout, CallRecord recording){
		this.adapter = adapter;
		this.layout = layout;
		this.recording = recording;
	}

	@Override
	public void onClick(View v) {
		PopupMenu popup = new PopupMenu(adapter.activity, layout);
		MenuInflater inflater = popup.getMenuInflater();
		inflater.inflate(R.menu.popup_menu, popup.getMenu());
		// This is computed once when the menu opens and passed on, so the action taken matches the
		// label the user saw.
		boolean selected = MediaHelper.containsNumber(recording.getPhoneNumber(), adapter.recordingStore.loadExcludedNumbers());
		// Position 4 is the fifth item of popup_menu; its title switches between the deselect and
		// select strings.
		if (selected)
			popup.getMenu().getItem(4).setTitle(adapter.activity.getString(R.string.menu_deselect));
		else
			popup.getMenu().getItem(4).setTitle(adapter.activity.getString(R.string.menu_select));


		popup.setOnMenuItemClickListener(new MenuItemListener(adapter, recording, selected));
		RecordingAdapter.showMenuIcons(popup);
		popup.show();
	}
}
