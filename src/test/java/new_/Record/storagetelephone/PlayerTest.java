/*
 * Exercises FilePlayActivity under Robolectric with a real WAV file on disk and a row inserted
 * through CallRecorderApplication's helper. open writes the file, registers it with
 * ShadowMediaPlayer when it should play, stores the record and launches the player with the record
 * as an extra. The other helpers click or tap views, idle the main looper so posted work runs, and
 * read back the player position, icons and database rows. Every test calls open first, because the
 * helpers use the file, record and activity it sets.
 */
package new_.Record.storagetelephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import new_.Record.storagetelephone.model.CallRecord;

/** A tapped row opens FilePlayActivity, which plays, pauses, seeks, stars, shares and deletes. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	/**
	 * 65,000 ms is one minute five seconds, shown as 01:05 in the duration text.
	 */
	private static final int LENGTH_MS = 65_000;
	private File file;
	private CallRecord record;
	private FilePlayActivity activity;

	/** Writes a silent 8 kHz 8-bit mono WAV of LENGTH_MS, stores its row and opens it as ItemClickListener does. */
	private void open(boolean playable) throws IOException {
		// Screens of earlier tests still hear the reload broadcast; their LoadRecordsTask must not
		// close the database under this test's queries.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "call.wav");
		// 8,000 one-byte samples a second make 8 bytes per millisecond: 65,000 × 8 = 520,000 data
		// bytes.
		int bytes = LENGTH_MS * 8;
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeBytes("RIFF");
			// WAV fields are little-endian while DataOutputStream writes big-endian, so each int
			// is byte-reversed. 36 + bytes is the RIFF size: the rest of the header after this
			// field plus the data.
			out.writeInt(Integer.reverseBytes(36 + bytes));
			out.writeBytes("WAVEfmt ");
			out.writeInt(Integer.reverseBytes(16));
			// Two 16-bit fields in one int: format 1 (PCM) in the low half, then one channel.
			out.writeInt(Integer.reverseBytes(1 | 1 << 16));
			out.writeInt(Integer.reverseBytes(8000));
			// The byte rate is 8,000 samples × 1 byte.
			out.writeInt(Integer.reverseBytes(8000));
			// Block align 1 in the low half, then 8 bits per sample.
			out.writeInt(Integer.reverseBytes(1 | 8 << 16));
			out.writeBytes("data");
			out.writeInt(Integer.reverseBytes(bytes));
			out.write(new byte[bytes]);
		}
		if (playable) {
			// The MediaInfo gives ShadowMediaPlayer the 65,000 ms duration and no preparation
			// delay for this path. open(false) leaves it out, which is how the unplayable-file
			// test gets its file.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(LENGTH_MS, 0));
		}
		record = new CallRecord();
		record.setPhoneNumber("5551234");
		record.setFilePath(file.getPath());
		record.setFileName("call.wav");
		// The row must exist before the screen opens; rowsWith later finds it by the id the record
		// carries.
		CallRecorderApplication.getHelper().insertRecord(record);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilePlayActivity.class);
		// The record itself travels as the extra under contactInfoKey, which is how the player
		// gets the path and number.
		intent.putExtra(FilePlayActivity.contactInfoKey, record);
		activity = Robolectric.buildActivity(FilePlayActivity.class, intent).setup().get();
		// Runs the work the screen posted during setup, such as starting playback, before any
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A contacts app that knows every number as Ann Lee and holds no photo for her. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query, whatever its URI or selection, gets this one row, so any number
			// resolves to Ann Lee with _ID 7.
			MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID});
			cursor.addRow(new Object[]{"Ann Lee", 7});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Reads a picture through its provider, as the platform does, instead of Robolectric's stand-in picture. */
	@Implements(MediaStore.Images.Media.class)
	public static class ShadowProviderMedia {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			// The Contacts provider above does not override openFile, and ContentProvider's
			// default throws FileNotFoundException, so no photo can be read and the test expects
			// the default picture.
			try (InputStream in = resolver.openInputStream(uri)) {
				return BitmapFactory.decodeStream(in);
			}
		}
	}

	private int icon(int id) {
		// Returns the resource id the image's current drawable was created from, for example
		// ic_av_pause while playing.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private int position() {
		// Idling first lets a seek posted by a click land before the position is read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.mediaPlayer.getCurrentPosition();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the word laid over the image button near its last letter, as a finger would. */
	private void tapWord(int id) {
		// The label is the second child of the button's parent. The assert makes sure it is shown
		// and non-empty, so the tap has a word to hit.
		TextView word = (TextView) ((ViewGroup) activity.findViewById(id).getParent()).getChildAt(1);
		assertTrue(word.isShown() && word.getText().length() > 0);
		int[] at = new int[2];
		word.getLocationInWindow(at);
		// x sits one pixel inside the right end of the first text line and y at mid-height, both
		// in window coordinates, so the touch lands on the word.
		float x = at[0] + word.getTotalPaddingLeft() + word.getLayout().getLineRight(0) - 1, y = at[1] + word.getHeight() / 2f;
		View root = activity.getWindow().getDecorView();
		// Dispatched from the decor view, so whichever view owns that point gets the down and up
		// as from a finger.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int rowsWith(String column, String value) {
		Cursor cursor = CallRecorderApplication.getHelper().getReadableDatabase()
				.rawQuery("SELECT id FROM call_table WHERE id = ? AND " + column + " = ?", new String[]{Long.toString(record.getRecordId()), value});
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void playsPausesSeeksStarsSharesPausesOnCallAndGoesBack() throws IOException {
		open(true);
		assertTrue(activity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.ic_av_pause, icon(R.id.playButton));
		assertEquals("01:05", ((TextView) activity.findViewById(R.id.durationText)).getText().toString());

		// Tapping the label beside the play button pauses playback, as the button itself does.
		tapWord(R.id.playButton);
		assertFalse(activity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.ic_av_play, icon(R.id.playButton));
		click(R.id.playButton);
		assertTrue(activity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.ic_av_pause, icon(R.id.playButton));

		// Five seconds of main-looper time advance playback, so the position text shows 00:05.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertEquals("00:05", ((TextView) activity.findViewById(R.id.positionText)).getText().toString());
		SeekBar seekBar = activity.findViewById(R.id.seekBar);
		seekBar.setProgress(30_000);
		// setProgress alone does not seek, so the test calls the listener's stop-tracking hook, as
		// a finished drag would.
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		assertEquals(30_000, position());
		click(R.id.forwardLayout);
		// Forward adds 3,000 ms (30,000 → 33,000), and the two rewinds below each take 3,000 off,
		// ending at 27,000.
		assertEquals(33_000, position());
		click(R.id.rewindLayout);
		click(R.id.rewindLayout);
		assertEquals(27_000, position());

		click(R.id.callerLayout);
		// Starring writes 1 to the importent column of this record's row; a second click writes 0.
		assertEquals(1, rowsWith("importent", "1"));
		assertEquals(R.drawable.ic_call_out, icon(R.id.typeIcon));
		click(R.id.callerLayout);
		assertEquals(1, rowsWith("importent", "0"));

		click(R.id.rewindButton);
		// The rewindButton view starts a chooser whose EXTRA_INTENT is the send intent, carrying
		// the recording's path as its stream.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getType().startsWith("audio/"));
		assertEquals(file.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

		// An incoming-call broadcast pauses playback and resets the icon to play.
		LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(FilePlayActivity.incomingCallAction));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.mediaPlayer.isPlaying());
		assertEquals(R.drawable.ic_av_play, icon(R.id.playButton));

		// The forwardButton view closes the screen.
		click(R.id.forwardButton);
		assertTrue(activity.isFinishing());
	}

	@Test
	@Config(shadows = ShadowProviderMedia.class)
	public void savedContactShowsItsNameAndWithoutAPhotoTheDefaultPicture() throws IOException {
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		open(true);
		assertEquals("Ann Lee", ((TextView) activity.findViewById(R.id.contactName)).getText().toString());
		BitmapDrawable photo = (BitmapDrawable) ((ImageView) activity.findViewById(R.id.contactImage)).getDrawable();
		assertEquals(R.drawable.user_big, shadowOf(photo.getBitmap()).getCreatedFromResId());
	}

	@Test
	public void seeksStayWithinTheRecording() throws IOException {
		open(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		int start = position();
		// At 2,000 ms a 3,000 ms rewind would go below zero, so the position does not change at
		// all.
		click(R.id.rewindLayout);
		assertEquals(start, position());
		activity.mediaPlayer.seekTo(LENGTH_MS - 2000);
		int end = position();
		// From 63,000 ms a forward step would pass 65,000, so it is ignored as well.
		click(R.id.forwardLayout);
		assertEquals(end, position());
	}

	@Test
	public void deleteAsksAndOnlyOkRemovesRowAndFile() throws IOException {
		open(true);
		click(R.id.deleteLayout);
		// Cancel keeps the row, the file and the screen.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, rowsWith("link", file.getPath()));
		assertTrue(file.exists());
		assertFalse(activity.isFinishing());

		click(R.id.deleteLayout);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, rowsWith("link", file.getPath()));
		assertFalse(file.exists());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void fileThatCannotBeOpenedShowsNotSupported() throws IOException {
		open(false);
		// With no MediaInfo registered the file can't be played, and the screen says so with this
		// toast.
		assertEquals(activity.getString(R.string.file_type_not_supported), ShadowToast.getTextOfLatestToast());
	}
}
