/*
 * Drives the ignore list screen under Robolectric. Numbers enter the list by typing into a dialog
 * or by picking a contact, and leave it through a confirmed delete. Each test checks both the rows
 * the ListView draws and what CallRecorderApplication.getHelper() has stored. The helpers build on
 * each other: choose opens the add dialog and presses one of its buttons, type uses choose to
 * enter and save a number, and rows lays the list out and reads one text view from every drawn
 * row.
 */
package new_.Record.storagetelephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The ignore list screen. */
@RunWith(RobolectricTestRunner.class)
public class IgnoreListTest {
	/** Contacts with one person, Ann, whose phone is 5550123; every query answers with her row. */
	public static class Contacts extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
			// The cursor is built from whatever columns the caller asked for, so any projection
			// gets exactly one row. Every column other than number and display name reads "7", so
			// the picked contact's id, and the contact URI opened later, end in 7.
			MatrixCursor c = new MatrixCursor(cols);
			Object[] row = new Object[cols.length];
			for (int i = 0; i < cols.length; i++) {
				row[i] = cols[i].equals(Phone.NUMBER) ? "5550123" : cols[i].equals(Phone.DISPLAY_NAME) ? "Ann" : "7";
			}
			c.addRow(row);
			return c;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private static IgnoreCallActivity open() {
		return Robolectric.buildActivity(IgnoreCallActivity.class).setup().get();
	}

	/**
	 * The add button opens a chooser dialog, and pressing one of its buttons shows the next
	 * dialog, which is returned as the latest one.
	 */
	private static Dialog choose(IgnoreCallActivity a, int button) {
		a.findViewById(R.id.add_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static void type(IgnoreCallActivity a, String number) {
		Dialog input = choose(a, R.id.btn_input);
		shadowOf(Looper.getMainLooper()).idle(); // drawn, so its text field has the focus
		((EditText) input.findViewById(R.id.input_text)).setText(number);
		input.findViewById(R.id.save_button).performClick();
		// Save closes the dialog even when the entry is empty or already listed, and
		// emptyEntryAndDuplicateNumberSaveNothing relies on that.
		assertFalse(input.isShowing());
	}

	private static String rows(Activity a, int id) {
		ListView list = a.findViewById(R.id.ignore_list);
		shadowOf(Looper.getMainLooper()).idle();
		// A ListView creates child views only during layout, so it is measured and laid out at 480
		// by 1600 pixels before its children are read. Rows below that height would not be
		// counted.
		list.measure(0, 0);
		list.layout(0, 0, 480, 1600);
		String[] texts = new String[list.getChildCount()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = ((TextView) list.getChildAt(i).findViewById(id)).getText().toString();
		}
		return Arrays.toString(texts);
	}

	@Test
	public void typedNumberAppearsAsRow() {
		IgnoreCallActivity a = open();
		type(a, "5550100");
		assertEquals("[5550100]", rows(a, R.id.callername));
		assertEquals("[5550100]", CallRecorderApplication.getHelper().loadExcludedNumbers().toString());
	}

	@Test
	public void pickedContactNumberIsAdded() {
		// The provider is registered under the contacts authority, so the activity's query for the
		// picked Phone URI reaches the Contacts class above.
		Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
		IgnoreCallActivity a = open();
		choose(a, R.id.btn_manual);
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(Phone.CONTENT_URI, pick.intent.getData());
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(ContentUris.withAppendedId(Phone.CONTENT_URI, 7)));
		// The row text comes from the provider's number column and the title from its display name
		// column.
		assertEquals("[5550123]", rows(a, R.id.callername));
		assertEquals("[Ann]", rows(a, R.id.title));
		((ListView) a.findViewById(R.id.ignore_list)).getChildAt(0).performClick(); // the row opens its contact
		assertEquals("content://com.android.contacts/contacts/7", shadowOf(a).getNextStartedActivity().getDataString());
	}

	@Test
	public void deleteRemovesNumberOnlyAfterOk() {
		CallRecorderApplication.getHelper().addExcludedNumber("5550100");
		CallRecorderApplication.getHelper().addExcludedNumber("5550111");
		IgnoreCallActivity a = open();
		ListView list = a.findViewById(R.id.ignore_list);
		assertEquals("[5550100, 5550111]", rows(a, R.id.callername));
		list.getChildAt(0).findViewById(R.id.ignore_list_delete_container).performClick();
		// The negative button cancels the delete, so both numbers must still be listed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals("[5550100, 5550111]", rows(a, R.id.callername));
		list.getChildAt(0).findViewById(R.id.ignore_list_delete_container).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("[5550111]", rows(a, R.id.callername));
		assertEquals("[5550111]", CallRecorderApplication.getHelper().loadExcludedNumbers().toString());
	}

	@Test
	public void emptyEntryAndDuplicateNumberSaveNothing() {
		IgnoreCallActivity a = open();
		// An empty entry adds no row. Saving the same number twice still leaves one row and one
		// stored entry.
		type(a, "");
		assertEquals("[]", rows(a, R.id.callername));
		type(a, "5550100");
		type(a, "5550100");
		assertEquals("[5550100]", rows(a, R.id.callername));
		assertEquals(1, CallRecorderApplication.getHelper().loadExcludedNumbers().size());
	}
}
