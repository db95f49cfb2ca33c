/*
 * Drives the passcode screens under Robolectric by clicking real views. The helpers type digits on
 * the pad under R.id.pv, press OK and follow a settings click into the EditPassCodeActivity it
 * launches. They then read back the filled dots, the shake animation and the title, and each test
 * checks the stored state through Prefs. That state lives in the application's preferences, so
 * lockWith must run before a LockActivity is set up. Settings screens built later in a test see
 * what earlier steps stored.
 */
package new_.Record.storagetelephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {
	/** Taps the pad's digit buttons. */
	static void type(Activity activity, String digits) {
		for (char digit : digits.toCharArray()) {
			ArrayList<View> keys = new ArrayList<>();
			// findViewsWithText collects every view under the pad whose text contains the digit,
			// ignoring case, and the first match is clicked. This relies on each digit key being
			// the first view holding that character. A pad with no such key throws
			// IndexOutOfBoundsException here.
			activity.findViewById(R.id.pv).findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
			keys.get(0).performClick();
		}
	}

	/** Types the code and presses OK. */
	static void submit(Activity activity, String digits) {
		type(activity, digits);
		// OK is pressed only after all digits, so a code shorter than four still reaches the
		// screen's length check, which newCodeHasExactlyFourDigits relies on.
		activity.findViewById(R.id.okButton).performClick();
	}

	/** The screen a settings click starts, built from the started intent. */
	static EditPassCodeActivity open(SettingActivity settings, int clicked) {
		settings.findViewById(clicked).performClick();
		// Robolectric does not start the new activity. getNextStartedActivity takes the queued
		// intent off its list, so each click's intent can be read only once.
		Intent intent = shadowOf(settings).getNextStartedActivity();
		assertEquals(EditPassCodeActivity.class.getName(), intent.getComponent().getClassName());
		// The screen is built from the very intent that settings sent, so the action extra it
		// carried decides the mode, which the tests read through the action field.
		return Robolectric.buildActivity(EditPassCodeActivity.class, intent).setup().get();
	}

	/** How many of the four dots are filled. */
	static int filled(Activity activity) {
		int count = 0;
		for (int id : new int[] {R.id.dotView1, R.id.dotView2, R.id.dotView3, R.id.dotView4}) {
			// A dot counts as filled when its background was inflated from circle_noumber_fill.
			// With three digits typed this gives 3, and after a clear it gives 0.
			if (shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.circle_noumber_fill) {
				count++;
			}
		}
		return count;
	}

	static boolean shook(Activity activity) {
		// True once any animation has been set on shakeLayout. A test that needs to tie the shake
		// to one step asserts false before that step.
		return activity.findViewById(R.id.shakeLayout).getAnimation() != null;
	}

	static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.titleText)).getText().toString();
	}

	static void lockWith(String code) {
		// Written to the application's preferences before the lock screen is set up, so that
		// screen starts with a code to check against.
		Prefs.setPassword(RuntimeEnvironment.getApplication(), code);
		Prefs.setPassEnabled(RuntimeEnvironment.getApplication(), true);
	}

	// Create from the settings toggle, change from its row, switch off with the toggle.
	@Test
	public void settingsCreateChangeAndRemoveThePasscode() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// With no passcode stored, the toggle opens create mode.
		EditPassCodeActivity create = open(settings, R.id.source_option_toggle);
		assertEquals("passcode_action_create_new", create.action);
		submit(create, "1234");
		// The first entry is accepted: the title asks for the same code again and the four dots
		// are emptied for it.
		assertEquals("Enter the new passcode again", title(create));
		assertEquals(0, filled(create));
		submit(create, "1234");
		assertEquals("1234", Prefs.getPassword(settings));
		assertTrue(Prefs.isPassEnabled(settings));
		assertTrue(create.isFinishing());

		// A new settings screen is set up after the code is stored. Its row then opens the mode
		// that first asks for the current code.
		settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		EditPassCodeActivity change = open(settings, R.id.source_option_row);
		assertEquals("Enter your passcode", title(change));
		submit(change, "1234");
		assertEquals("Enter a new four-digit passcode", title(change));
		// 5678 goes in twice: once as the new code and once as its confirmation.
		submit(change, "5678");
		submit(change, "5678");
		assertEquals("5678", Prefs.getPassword(settings));
		assertTrue(change.isFinishing());

		// With a code enabled, the same toggle opens destroy mode, where one correct entry clears
		// the code and disables the lock.
		EditPassCodeActivity off = open(settings, R.id.source_option_toggle);
		assertEquals("passcode_action_destroy", off.action);
		submit(off, "5678");
		assertEquals(Prefs.NO_PASSWORD_VALUE, Prefs.getPassword(settings));
		assertFalse(Prefs.isPassEnabled(settings));
		assertTrue(off.isFinishing());
	}

	// The launcher's lock screen shows the pad and the right code opens MainActivity.
	@Test
	public void lockOpensMainActivityWithTheRightCode() {
		lockWith("1234");
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		// No intent is started at setup: with a code enabled, the lock screen stays instead of
		// going straight on.
		assertNull(shadowOf(lock).getNextStartedActivity());
		assertEquals(View.VISIBLE, lock.findViewById(R.id.pv).getVisibility());
		type(lock, "123");
		assertEquals(3, filled(lock));
		// The fourth digit submits by itself, without OK.
		type(lock, "4");
		assertEquals(MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
		assertTrue(lock.isFinishing());
	}

	// A wrong code shakes and clears: on the lock it stays, in change and off modes nothing changes.
	@Test
	public void wrongCodeShakesAndClears() {
		lockWith("1234");
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		type(lock, "1111");
		assertTrue(shook(lock));
		assertEquals(0, filled(lock));
		assertNull(shadowOf(lock).getNextStartedActivity());
		assertFalse(lock.isFinishing());
		// After the clear the pad takes a fresh code, and the right one still unlocks.
		type(lock, "1234");
		assertTrue(lock.isFinishing());

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		EditPassCodeActivity change = open(settings, R.id.source_option_row);
		submit(change, "4321");
		assertTrue(shook(change));
		assertEquals(0, filled(change));
		// Still in change mode: a wrong current code does not advance to asking for a new one.
		assertEquals("passcode_action_change", change.action);
		EditPassCodeActivity off = open(settings, R.id.source_option_toggle);
		submit(off, "4321");
		assertTrue(shook(off));
		assertFalse(off.isFinishing());
		assertEquals("1234", Prefs.getPassword(settings));
		assertTrue(Prefs.isPassEnabled(settings));
	}

	// More than four digits keeps the first four and says why; fewer are not accepted.
	@Test
	public void newCodeHasExactlyFourDigits() {
		Intent intent = new Intent().putExtra("action", "passcode_action_create_new");
		EditPassCodeActivity create = Robolectric.buildActivity(EditPassCodeActivity.class, intent).setup().get();
		// Three digits and OK give a toast, and the mode stays create.
		submit(create, "123");
		assertEquals("The passcode has four digits", ShadowToast.getTextOfLatestToast());
		assertEquals("passcode_action_create_new", create.action);
		// Cleared so that the next assertion proves a second toast rather than the first one left
		// over.
		ShadowToast.reset();
		// The rejected 123 stays on the pad, so 4 completes it to 1234 and 5 is refused with the
		// same toast.
		type(create, "45");
		assertEquals("The passcode has four digits", ShadowToast.getTextOfLatestToast());
		assertEquals(4, filled(create));
		assertEquals("1234", create.passwordView.getPasscode());
		// This OK takes 1234 as the first entry; the submit below is its confirmation.
		create.findViewById(R.id.okButton).performClick();
		submit(create, "1234");
		assertEquals("1234", Prefs.getPassword(create));
	}

	// A different confirmation shakes, clears and asks again; nothing is stored until it matches.
	@Test
	public void wrongConfirmationShakesAndAsksAgain() {
		Intent intent = new Intent().putExtra("action", "passcode_action_create_new");
		EditPassCodeActivity create = Robolectric.buildActivity(EditPassCodeActivity.class, intent).setup().get();
		submit(create, "1234");
		assertFalse(shook(create));
		submit(create, "1235");
		assertTrue(shook(create));
		assertEquals(0, filled(create));
		assertEquals("", create.passwordView.getPasscode());
		assertFalse(create.isFinishing());
		assertFalse(Prefs.isPassEnabled(create));
		assertEquals(Prefs.NO_PASSWORD_VALUE, Prefs.getPassword(create));
		// The first entry survives the mismatch, so matching it now enables the passcode.
		submit(create, "1234");
		assertTrue(Prefs.isPassEnabled(create));
	}
}
