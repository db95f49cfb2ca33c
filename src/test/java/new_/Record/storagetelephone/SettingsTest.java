/*
 * Covers the settings screen, the About screen and AlertActivity by clicking their views under
 * Robolectric. Results are read back from Prefs, from the visible labels and from the intents each
 * click queues. next takes the queued intent and fails when a click started none, so each click
 * that should open something is followed by exactly one next call. Preferences persist within a
 * test, so later checks such as toggleAndRow depend on the value the previous step left.
 */
package new_.Record.storagetelephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 9 (settings), 13 (About) and the alert of job 2. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The toggle flips its key off, the row beside it flips it back on. */
	private static void toggleAndRow(Activity a, int toggle, int row, Predicate<Context> pref) {
		// The key must start on: the toggle turns it off and the row turns it back on.
		assertTrue(pref.test(a));
		a.findViewById(toggle).performClick();
		assertFalse(pref.test(a));
		a.findViewById(row).performClick();
		assertTrue(pref.test(a));
	}

	private static Intent next(Activity a) {
		// Removes the intent from Robolectric's queue, so a second call sees the next one.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull(i);
		return i;
	}

	@Test
	public void eachToggleAndItsRowWriteTheirKey_callRowsFollowAllowRecord() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.call_toggle).performClick();
		// Turning call recording off hides both call rows; the hide_one view turns it back on and
		// shows them again.
		assertFalse(Prefs.isAllowRecord(a));
		assertEquals(View.GONE, a.findViewById(R.id.call_row_one).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.call_row_two).getVisibility());
		a.findViewById(R.id.hide_one).performClick();
		assertTrue(Prefs.isAllowRecord(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.call_row_one).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.call_row_two).getVisibility());
		// The pairs are auto_record_toggle with call_row_two, out_call_toggle with call_row_one,
		// and source_toggle with format_row, each writing its own key.
		toggleAndRow(a, R.id.auto_record_toggle, R.id.call_row_two, Prefs::isRecordInCall);
		toggleAndRow(a, R.id.out_call_toggle, R.id.call_row_one, Prefs::isRecordOutCall);
		toggleAndRow(a, R.id.source_toggle, R.id.format_row, Prefs::isShowNotification);
	}

	/** Each of the six buttons stores its code, relabels with its own extension and is preselected next time. */
	@Test
	public void formatDialogStoresEachCodeAndRelabels() {
		ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity a = c.get();
		assertEquals(".mp3", text(a, R.id.format_label));
		// Codes 1 to 6 follow this order, so code 4 is mp3, the default label .mp3, and code 6 is
		// wav.
		int[] buttons = {R.id.format_3gpp, R.id.format_mpg, R.id.format_amr, R.id.format_mp3, R.id.format_ogg, R.id.format_wav};
		int checked = R.id.format_mp3;
		for (int code = 1; code <= 6; code++) {
			a.findViewById(R.id.ringtone_row).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			RadioGroup group = d.findViewById(R.id.format_group);
			// The button chosen in the previous round must come preselected; the first round
			// expects mp3.
			assertEquals(checked, group.getCheckedRadioButtonId());
			// Checking a button alone stores its code, relabels the row and dismisses the dialog;
			// no OK is pressed.
			group.check(checked = buttons[code - 1]);
			assertEquals(code, Prefs.getFileExtension(a));
			assertEquals(((RadioButton) d.findViewById(checked)).getText(), text(a, R.id.format_label));
			assertFalse(d.isShowing());
		}
		assertEquals(".wav", text(a, R.id.format_label));
		// an unknown code falls back to mp3 in the label and the dialog alike
		Prefs.setFileExtension(a, 0);
		// Pausing and resuming makes the screen read the stored code again; 0 matches no button,
		// so .mp3 is shown.
		c.pause().resume();
		assertEquals(".mp3", text(a, R.id.format_label));
		a.findViewById(R.id.ringtone_row).performClick();
		assertEquals(R.id.format_mp3, ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.format_group)).getCheckedRadioButtonId());
	}

	@Test
	public void audioSourceDialogStoresZeroOrOneAndRelabels() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		a.findViewById(R.id.audio_source_row).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((RadioGroup) d.findViewById(R.id.source_group)).check(R.id.source_mic);
		// Mic stores 0 and voice call stores 1; the dialog closes on the choice.
		assertEquals(0, Prefs.getAudioSource(a));
		assertEquals("MIC", text(a, R.id.audio_source_label));
		assertFalse(d.isShowing());
		a.findViewById(R.id.audio_source_row).performClick();
		RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.source_group);
		// When reopened, the dialog has the stored source checked.
		assertEquals(R.id.source_mic, group.getCheckedRadioButtonId());
		group.check(R.id.source_voice_call);
		assertEquals(1, Prefs.getAudioSource(a));
		assertEquals("VOICE CALL", text(a, R.id.audio_source_label));
	}

	@Test
	public void saveFolderShownAndRowsOpenTheirTargets() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The label shows exactly the stored save path, a folder ending in /CallRecorder/.
		assertTrue(text(a, R.id.save_text).endsWith("/CallRecorder/"));
		assertEquals(Prefs.getSavePath(a), text(a, R.id.save_text));
		a.findViewById(R.id.more_row_two).performClick();
		Intent chooser = next(a);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share text is wrapped in a chooser, and its link ends with this package's id.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + a.getPackageName()));
		a.findViewById(R.id.more_row_three).performClick();
		assertEquals(AboutActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.backup_row).performClick();
		assertEquals(IgnoreCallActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(R.id.more_row_one).performClick();
		// This row searches the market for the package name.
		assertEquals("market://search?q=" + a.getPackageName(), next(a).getDataString());
	}

	@Test
	public void aboutShowsNameAndVersion_linksStartViewIntents() {
		// a browser is installed, so the website link resolves
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://homepage.example/info"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("Call Recorder", text(a, R.id.nameText));
		assertEquals("Version 1.0", text(a, R.id.versionText));
		for (int id : new int[]{R.id.backButton, R.id.homeButton}) {
			// the title bar's words leave their text room to show
			TextView word = (TextView) ((ViewGroup) a.findViewById(id).getParent()).getChildAt(1);
			// The word's height minus its top and bottom padding must be at least the text size,
			// or its text would be clipped.
			assertTrue(word.isShown() && word.getHeight() - word.getTotalPaddingTop() - word.getTotalPaddingBottom() >= word.getTextSize());
		}
		a.findViewById(R.id.websiteText).performClick();
		Intent i = next(a);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("https://homepage.example/info", i.getDataString());
		a.findViewById(R.id.googlePlayText).performClick();
		i = next(a);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertTrue(i.getDataString().startsWith("market://"));
		a.findViewById(R.id.homeButton).performClick();
		// The homeButton view opens a view intent as well.
		assertEquals(Intent.ACTION_VIEW, next(a).getAction());
		RatingBar rating = a.findViewById(R.id.aboutRatingBar);
		rating.setRating(2); // set by code: nothing opens
		// A rating set from code leaves the queue empty; only a change made by the user opens the
		// store.
		assertNull(shadowOf(a).getNextStartedActivity());
		// A right-arrow key press raises the rating as a user would, which opens the store's
		// details page for this package.
		rating.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals("market://details?id=" + a.getPackageName(), next(a).getDataString());
		a.findViewById(R.id.backButton).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void alertOkClosesButBackDoesNot() {
		AlertActivity a = Robolectric.buildActivity(AlertActivity.class).setup().get();
		// Back is ignored, and the alert stays until OK.
		a.onBackPressed();
		assertFalse(a.isFinishing());
		a.findViewById(R.id.okButton).performClick();
		assertTrue(a.isFinishing());
	}
}
