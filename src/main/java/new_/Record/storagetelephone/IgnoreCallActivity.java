/*
 * Lists the numbers excluded from recording, taken from the application's database helper, whose
 * excluded numbers CallStateReceiver also checks. onCreate wires up the list, the add button and
 * the ad. showNumberPicker starts the phone picker, and onActivityResult stores the picked number
 * and reloads the adapter. The static instance is set last in onCreate.
 */
package new_.Record.storagetelephone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import new_.Record.storagetelephone.database.RecordDatabase;
import new_.Record.storagetelephone.util.MediaHelper;

/**
 * The ignore list: the numbers that are not recorded, added by typing or by picking a contact's
 * phone number.
 */
public class IgnoreCallActivity extends Activity {
	/**
	 * Request code that ties the request made in showNumberPicker to the check in
	 * onActivityResult.
	 */
	private static final int PICK_NUMBER = 1;

	/**
	 * Null until the first onCreate finishes; after that it holds the most recently created
	 * activity.
	 */
	public static IgnoreCallActivity instance;

	Dialog dialog;
	Dialog inputDialog;
	IgnoreListAdapter adapter;
	/** Both are the application's helper, whose cached list the adapter reads. */
	RecordDatabase database;
	RecordDatabase ignoreStore;
	AdView adContainer;

	public static IgnoreCallActivity getInstance() {
		return instance;
	}

	static void showNumberPicker(IgnoreCallActivity activity) {
		// Picking from phone rows, not from contacts, returns the URI of one number row, from
		// which onActivityResult reads the NUMBER column.
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
		activity.startActivityForResult(intent, PICK_NUMBER);
	}

	/** Opens the contact of the number, as the recordings' row menu does. */
	static void onItemSelected(IgnoreCallActivity activity, String number) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,
					String.valueOf(MediaHelper.getContactId(activity, number)))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ignore_call);
		database = CallRecorderApplication.getHelper();
		ignoreStore = database;
		adapter = new IgnoreListAdapter(this, this);
		((ListView) findViewById(R.id.ignore_list)).setAdapter(adapter);
		findViewById(R.id.add_button).setOnClickListener(new IgnoreCallDialogListener(this));
		adContainer = (AdView) findViewById(R.id.ad_container);
		adContainer.setVisibility(View.GONE);
		adContainer.setAdListener(new IgnoreCallAdListener(this));
		adContainer.loadAd(new AdRequest.Builder().build());
		instance = this;
	}

	/** Stores the phone number of the picked contact, as a typed number is stored. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Example: the user backs out of the picker, resultCode is RESULT_CANCELED, and nothing is
		// stored.
		if (requestCode != PICK_NUMBER || resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Cursor cursor = getContentResolver().query(data.getData(),
				new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
		if (cursor == null) {
			return;
		}
		// Only the first row is read; a null number adds nothing, and the cursor is closed either
		// way.
		if (cursor.moveToFirst() && cursor.getString(0) != null) {
			database.addExcludedNumber(cursor.getString(0));
			adapter.reload();
		}
		cursor.close();
	}
}
