/*
 * Runs the main screen under Robolectric against three stored call rows and checks what each tab
 * lists and what each user action changes. Tests check the tab contents, search, starring, row
 * menus, multi-select share and delete, the rate prompt, and home-key handling. The last three
 * tests call the record groups, adapter filter and section index directly. Async tasks are forced
 * to run inline, and settle() then drains the loopers, so every assertion after settle() sees the
 * finished result. Rows go through CallRecorderApplication.getHelper(), with an empty audio file
 * under the app's files directory for each one.
 */
package new_.Record.storagetelephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import new_.Record.storagetelephone.adapter.RecordingAdapter;
import new_.Record.storagetelephone.model.CallRecord;
import new_.Record.storagetelephone.model.RecordGroup;
import new_.Record.storagetelephone.tasks.LoadRecordsTask;

/** The main screen (jobs 1, 3-7, 14-16), then the rules its lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Dates in the stored format. The list headers show them reformatted, as the expected strings
	 * in the tests show.
	 */
	static final String D1 = "10 01 2024", D2 = "11 01 2024";
	final Context app = RuntimeEnvironment.getApplication();

	/** Inserts a row as SaveRecordTask would: mode 0 incoming, 1 outgoing; type 1 starred. */
	CallRecord add(String name, String phone, String date, int mode, int type) throws Exception {
		CallRecord r = new CallRecord();
		r.setContactName(name);
		r.setPhoneNumber(phone);
		r.setDate(date);
		r.setTime("10:00");
		r.setMode(mode);
		r.setType(type);
		// The file is named after the phone number, so every row in a test needs a distinct
		// number. share and delete then act on a file that really exists.
		File f = new File(app.getFilesDir(), phone + ".mp3");
		f.createNewFile();
		r.setFilePath(f.getPath());
		r.setFileName(f.getName());
		return CallRecorderApplication.getHelper().insertRecord(r);
	}

	@Before
	public void rows() throws Exception {
		// Runs every async task inline on the calling thread, so loading and saving tasks finish
		// before the call that starts them returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Gives an incoming unstarred row and an outgoing, starred, nameless row on D1, plus an
		// incoming row on D2. The nameless row is listed by its number.
		add("Alice", "5550001", D1, 0, 0);
		add(null, "5550002", D1, 1, 1);
		add("Bob", "5550003", D2, 0, 0);
	}

	/** Lets the background filter thread and the main looper run until both are idle. */
	static void settle() {
		// Three passes cover work that hops from a background looper to the main looper and back
		// again.
		for (int i = 0; i < 3; i++) {
			for (Looper looper : ShadowLooper.getAllLoopers()) {
				// Only live background loopers are idled. The main looper is drained separately
				// after them.
				if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
					shadowOf(looper).idle();
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Launches the app as the launcher does and follows LockActivity to the main screen. */
	static MainActivity open() {
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		Intent next = shadowOf(lock).getNextStartedActivity();
		// MainActivity is built from the very intent LockActivity started, so it receives whatever
		// extras LockActivity attached.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		settle();
		return main;
	}

	static ListView list(MainActivity main, int tab) {
		return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab)
				.getView().findViewById(R.id.list);
	}

	static View row(MainActivity main, int tab, int position) {
		ListView list = list(main, tab);
		// getView with a null convertView builds a detached row, so rows can be read without
		// laying out the ListView.
		return list.getAdapter().getView(position, null, list);
	}

	/** What a tab shows: each row's name, after its date header when the row opens a section. */
	static String shown(MainActivity main, int tab) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list(main, tab).getAdapter().getCount(); i++) {
			View row = row(main, tab, i);
			TextView header = row.findViewById(R.id.header);
			// A visible header marks the first row of a date section and is printed in brackets
			// before the row's name.
			out.append(header.getVisibility() == View.VISIBLE ? "[" + header.getText() + "] " : "")
					.append(((TextView) row.findViewById(R.id.call_name)).getText()).append(' ');
		}
		// trim drops the space left after the last row, and an empty tab gives "".
		return out.toString().trim();
	}

	static String groups(ArrayList<RecordGroup> groups) {
		StringBuilder out = new StringBuilder();
		for (RecordGroup group : groups) {
			// Each group is written as its name, a colon, its numbers and " | ". The result keeps
			// a trailing " | " that the expected strings include.
			out.append(group.getGroupName()).append(':');
			for (CallRecord record : group.getRecords()) {
				out.append(' ').append(record.getPhoneNumber());
			}
			out.append(" | ");
		}
		return out.toString();
	}

	@Test
	public void tabsListWhatTheirTitlesSay() {
		MainActivity main = open();
		PagerAdapter tabs = ((ViewPager) main.findViewById(R.id.pager)).getAdapter();
		assertEquals("All Incoming Outgoing Important",
				tabs.getPageTitle(0) + " " + tabs.getPageTitle(1) + " " + tabs.getPageTitle(2) + " " + tabs.getPageTitle(3));
		// The All tab puts the newer date first. Within D1 the later-inserted 5550002 comes before
		// 5550001, and it shows its number because it has no name.
		assertEquals("[11 Jan 2024] Bob [10 Jan 2024] 5550002 Alice", shown(main, 0));
		// Incoming leaves out the outgoing row. Outgoing and Important both hold only that row,
		// which is outgoing and starred at once.
		assertEquals("[11 Jan 2024] Bob [10 Jan 2024] Alice", shown(main, 1));
		assertEquals("[10 Jan 2024] 5550002", shown(main, 2));
		assertEquals("[10 Jan 2024] 5550002", shown(main, 3));
		// The outgoing starred row shows the outgoing icon and a filled star, the incoming one neither.
		View out = row(main, 0, 1), in = row(main, 0, 2);
		assertEquals(R.drawable.icon_outgoing, shadowOf(((ImageView) out.findViewById(R.id.call_type)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ic_starred, shadowOf(((ImageView) out.findViewById(R.id.img_setting)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.icon_incoming, shadowOf(((ImageView) in.findViewById(R.id.call_type)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.ic_unstarred, shadowOf(((ImageView) in.findViewById(R.id.img_setting)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void searchKeepsMatchingRowsAndClearingRestoresThem() {
		MainActivity main = open();
		// The search view is the action view of the options menu's search item, and expanding it
		// comes before setting a query.
		SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.action_search).getActionView();
		search.setIconified(false);
		// "0003" matches only the number of the D2 row, so D1's header disappears with its rows.
		search.setQuery("0003", false);
		settle();
		assertEquals("[11 Jan 2024] Bob", shown(main, 0));
		search.setQuery("", false);
		settle();
		assertEquals("[11 Jan 2024] Bob [10 Jan 2024] 5550002 Alice", shown(main, 0));

		// On another tab the search filters that tab's list.
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
		settle();
		((SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.action_search).getActionView()).setQuery("0001", false);
		settle();
		assertEquals("[10 Jan 2024] Alice", shown(main, 1));
	}

	@Test
	public void starMovesRowIntoAndOutOfImportant() {
		MainActivity main = open();
		// Row 2 of tab 0 is 5550001, which is unstarred, so clicking its star adds it to
		// Important. Row 1 is 5550002, which is starred, so the second click takes it out.
		row(main, 0, 2).findViewById(R.id.setting).performClick();
		settle();
		assertEquals("[10 Jan 2024] 5550002 Alice", shown(main, 3));
		row(main, 0, 1).findViewById(R.id.setting).performClick();
		settle();
		assertEquals("[10 Jan 2024] Alice", shown(main, 3));
	}

	/** The phone's contacts app, knowing one contact with id 42. */
	public static class Contacts extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
			// Every query gets the same single row, whatever was asked, so "open contact" resolves
			// to id 42.
			MatrixCursor cursor = new MatrixCursor(new String[] {"display_name", "_id"});
			cursor.addRow(new Object[] {"Alice", 42});
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String where, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
	}

	/** Opens Alice's row menu and picks one item. */
	static PopupMenu pick(MainActivity main, int item) {
		// Row 2 of tab 0 is 5550001. Its button opens the popup menu.
		row(main, 0, 2).findViewById(R.id.button).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// An item of 0 only opens the menu so its titles can be read.
		if (item != 0) {
			popup.getMenu().performIdentifierAction(item, 0);
			settle();
		}
		return popup;
	}

	@Test
	public void rowMenuItemsAct() {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		MainActivity main = open();
		pick(main, R.id.menu_call);
		Intent call = shadowOf(main).getNextStartedActivity();
		// The call intent dials the row's own number as a tel: URI.
		assertEquals(Intent.ACTION_CALL + " tel:5550001", call.getAction() + " " + call.getData());
		pick(main, R.id.menu_open_contact);
		assertEquals("content://com.android.contacts/contacts/42", shadowOf(main).getNextStartedActivity().getDataString());
		pick(main, R.id.menu_share);
		// Share sends a chooser intent. The real send intent sits in its EXTRA_INTENT, and its
		// stream is the file add() created.
		Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("file://" + app.getFilesDir() + "/5550001.mp3", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

		// Menu item 4 toggles the ignore list, and its title flips to match whether the number is
		// already excluded.
		assertEquals("Add to ignore list", pick(main, 0).getMenu().getItem(4).getTitle());
		pick(main, R.id.menu_filter);
		assertEquals("[5550001]", CallRecorderApplication.getHelper().getExcludedNumbers().toString());
		assertEquals("Remove from ignore list", pick(main, 0).getMenu().getItem(4).getTitle());
		pick(main, R.id.menu_filter);
		assertTrue(CallRecorderApplication.getHelper().getExcludedNumbers().isEmpty());

		pick(main, R.id.menu_delete);
		// Confirming the delete removes both the row and its audio file.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("[11 Jan 2024] Bob [10 Jan 2024] 5550002", shown(main, 0));
		assertFalse(new File(app.getFilesDir(), "5550001.mp3").exists());
	}

	@Test
	public void longPressThenShareOrDeleteActsOnSelectedRows() {
		MainActivity main = open();
		Menu menu = shadowOf(main).getOptionsMenu();
		// A long press starts selection with 5550003, and a plain click then adds 5550001, so
		// share sends two streams.
		row(main, 0, 0).performLongClick();
		row(main, 0, 2).performClick();
		assertTrue(menu.findItem(R.id.action_share).isVisible());
		menu.performIdentifierAction(R.id.action_share, 0);
		Intent send = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

		// Delete acts on the same two selected rows, which leaves only 5550002.
		menu.performIdentifierAction(R.id.action_delete, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("[10 Jan 2024] 5550002", shown(main, 0));

		// The action bar title leaves selection mode.
		row(main, 0, 0).performLongClick();
		// Selection mode hides the search item. Clicking the action bar title restores it and
		// turns selection mode off in the adapter.
		assertFalse(menu.findItem(R.id.action_search).isVisible());
		main.findViewById(main.getResources().getIdentifier("action_bar_title", "id", "android")).performClick();
		assertTrue(menu.findItem(R.id.action_search).isVisible());
		assertFalse(((RecordingAdapter) list(main, 0).getAdapter()).isSelectionMode());
	}

	@Test
	public void ratePromptShowsOnFourthStartAndStoresTheChoice() {
		// Mode 0 is Context.MODE_PRIVATE. This preference file holds the start counter and the
		// flag that lets the prompt show again.
		SharedPreferences prefs = app.getSharedPreferences("PREF_PRO_VERSION", 0);
		for (int start = 1; start <= 3; start++) {
			open();
		}
		// The first three starts show no dialog, and the fourth start does.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		open();
		// The neutral button leaves the prompt enabled.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		settle();
		assertTrue(prefs.getBoolean("PREF_PRO_CONTINUE_SHOW_DIALOG", false));

		// The counter is preset so that the next start shows the prompt again. This time the
		// positive button turns the prompt off and opens a market: URI.
		prefs.edit().putInt("PREF_PRO_COUNT_VALUE", 9).apply();
		MainActivity main = open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(prefs.getBoolean("PREF_PRO_CONTINUE_SHOW_DIALOG", true));
		assertEquals("market", shadowOf(main).getNextStartedActivity().getData().getScheme());

		// The flag is re-enabled and the counter moved on, and the negative button also turns the
		// prompt off.
		prefs.edit().putBoolean("PREF_PRO_CONTINUE_SHOW_DIALOG", true).putInt("PREF_PRO_COUNT_VALUE", 14).apply();
		open();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(prefs.getBoolean("PREF_PRO_CONTINUE_SHOW_DIALOG", true));
	}

	@Test
	public void homeKeyFinishesTheOpenScreens() {
		MainActivity main = open();
		// A second screen is kept open to check that the home key finishes it along with the main
		// screen.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// A close-system-dialogs broadcast with reason globalactions leaves the screen open. The
		// reasons homekey and recentapps finish it.
		main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "globalactions"));
		settle();
		assertFalse(main.isFinishing());
		main.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		settle();
		assertTrue(main.isFinishing() && settings.isFinishing());

		MainActivity again = open();
		again.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
		settle();
		assertTrue(again.isFinishing());
	}

	@Test
	public void searchingTheSampleWordAddsFiveHundredRows() {
		MainActivity main = open();
		SearchView search = (SearchView) shadowOf(main).getOptionsMenu().findItem(R.id.action_search).getActionView();
		search.setQuery("tohcreatedata", false);
		settle();
		// 503 is the three setup rows plus the 500 rows the search adds.
		assertEquals(503, ((RecordingAdapter) list(main, 0).getAdapter()).getCount());
	}

	@Test
	public void loadGroupsSplitsRowsByDateModeAndStar() throws Exception {
		// Adds an outgoing starred row and then an incoming row, both on D2, after 5550003 was
		// stored.
		add("Di", "5550004", D2, 1, 1);
		add("Cy", "5550005", D2, 0, 0);
		// The task runs inline because of the executor override, and settle() drains what it
		// posted.
		new LoadRecordsTask(app).execute();
		settle();
		// Newest first; an outgoing row between two incoming ones of a date leaves them one group.
		assertEquals("11 01 2024: 5550005 5550004 5550003 | 10 01 2024: 5550002 5550001 | ",
				groups(CallRecorderApplication.getHelper().getAllRecords()));
		// Plain groups hold the incoming unstarred rows. Outgoing rows here are always starred, so
		// these expectations cannot tell whether the other lists split on mode or on star.
		assertEquals("11 01 2024: 5550005 5550003 | 10 01 2024: 5550001 | ",
				groups(CallRecorderApplication.getHelper().getPlainGroups()));
		assertEquals("11 01 2024: 5550004 | 10 01 2024: 5550002 | ",
				groups(CallRecorderApplication.getHelper().getOtherGroups()));
		assertEquals("11 01 2024: 5550004 | 10 01 2024: 5550002 | ",
				groups(CallRecorderApplication.getHelper().getImportantGroups()));
	}

	@Test
	public void filterMatchesNameOrNumberAndKeepsDateGroups() {
		MainActivity main = open();
		RecordingAdapter adapter = (RecordingAdapter) list(main, 0).getAdapter();
		// "BO" matches a name regardless of case, "55500" matches every number, "nobody" matches
		// nothing, and a null constraint brings back all three rows.
		adapter.getFilter().filter("BO");
		settle();
		assertEquals("[11 Jan 2024] Bob", shown(main, 0));
		adapter.getFilter().filter("55500");
		settle();
		assertEquals("[11 Jan 2024] Bob [10 Jan 2024] 5550002 Alice", shown(main, 0));
		adapter.getFilter().filter("nobody");
		settle();
		assertEquals(0, adapter.getCount());
		adapter.getFilter().filter(null);
		settle();
		assertEquals(3, adapter.getCount());
	}

	@Test
	public void sectionPositionsWalkTheGroupSizes() {
		// Section 0 has one row and section 1 has two, so their rows start at positions 0 and 1.
		RecordingAdapter adapter = (RecordingAdapter) list(open(), 0).getAdapter();
		// Sections: 11 Jan (1 row), 10 Jan (2 rows).
		assertEquals("11 Jan 2024, 10 Jan 2024", String.join(", ", (String[]) adapter.getSections()));
		// Section 7 is past the end and maps to the last section's start, 1. Section -1 maps to 0.
		assertEquals("0 1 1 0", adapter.getPositionForSection(0) + " " + adapter.getPositionForSection(1)
				+ " " + adapter.getPositionForSection(7) + " " + adapter.getPositionForSection(-1));
		// Positions 1 and 2 both fall in section 1. Position 3 is past the three rows and, like
		// -1, gives -1.
		assertEquals("0 1 1 -1 -1", adapter.getSectionForPosition(0) + " " + adapter.getSectionForPosition(1) + " "
				+ adapter.getSectionForPosition(2) + " " + adapter.getSectionForPosition(3) + " " + adapter.getSectionForPosition(-1));
	}
}
