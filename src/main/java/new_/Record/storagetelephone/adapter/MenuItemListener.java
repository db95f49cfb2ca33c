/*
 * Carries out the choice made in a row's popup menu, which MoreClickListener builds. The choices
 * are calling the number, opening the matching contact, sharing the audio file, toggling the
 * number in the store's excluded-number list, or asking to confirm a delete. The selected flag
 * comes from MoreClickListener and is true when the number is already excluded. Every branch
 * returns true, which marks the click as handled.
 */
package new_.Record.storagetelephone.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.widget.PopupMenu;


import new_.Record.storagetelephone.R;
import new_.Record.storagetelephone.model.CallRecord;
import new_.Record.storagetelephone.util.MediaHelper;

final class MenuItemListener implements PopupMenu.OnMenuItemClickListener{
	final RecordingAdapter adapter;
	private CallRecord recording;
	private boolean selected;

	MenuItemListener(RecordingAdapter adapter, CallRecord recording, boolean selected){
		this.adapter = adapter;
		this.recording = recording;
		this.selected = selected;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case R.id.menu_call:
		{
			// ACTION_CALL places the call at once instead of opening the dialer, so the app needs
			// the call permission for this to work.
			Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + recording.getPhoneNumber()));
			adapter.activity.startActivity(intentCall);
		}
		break;

		case R.id.menu_open_contact:
		{
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// The contact id is looked up by MediaHelper.getContactId; any exception here,
				// including a failed startActivity, is caught and only logged.
				intent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(MediaHelper.getContactId(adapter.activity, recording.getPhoneNumber()))));
				adapter.activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		break;

		case R.id.menu_share:
		{
			String filePath = recording.getFilePath();
			if(filePath != null){
				Intent shareIntent = new Intent(Intent.ACTION_SEND); 
				shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""}); 
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
				shareIntent.setType("audio/mpeg");
				adapter.activity.startActivity(Intent.createChooser(shareIntent, "Share file ")); 
			}
		}
		break;
		case R.id.menu_filter:{
			// Both branches set source to 1 on the in-memory record; an already excluded number is
			// removed from the list, any other number is added.
			if (selected){
				recording.setSource(1);
				adapter.recordingStore.removeExcludedNumber(recording.getPhoneNumber());
			}
			else{
				adapter.recordingStore.addExcludedNumber(recording.getPhoneNumber());
				recording.setSource(1);
			}
		}
		break;
		case R.id.menu_delete:
		{
			AlertDialog.Builder b = new AlertDialog.Builder(new ContextThemeWrapper(adapter.activity, R.style.DialogTheme));
			b.setTitle(adapter.activity.getString(R.string.confirm_delete_title));
			b.setMessage(adapter.activity.getString(R.string.confirm_delete_desc));
			b.setPositiveButton(adapter.activity.getString(android.R.string.ok), new DeleteConfirmListener(adapter, recording));
			b.setNegativeButton(adapter.activity.getString(android.R.string.cancel), new ShowAdOnClickListener(adapter));
			AlertDialog alert = b.create();
			alert.show();
		}
		break;

		default:
			break;
		}

		return true;
	}

}
