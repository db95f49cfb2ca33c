/*
 * Exercises the call-recording path end to end under Robolectric. Telephony broadcasts start
 * RecordMp3WavService, a shadowed microphone feeds a known tone, and the tests check the saved
 * files, database rows, notification and MainActivity's list. call() plays the phone's broadcasts
 * and host() plays the system running the service. talk() waits on a latch that the audio source
 * counts down once every fed sample has been handed out. ShadowLame and ShadowDeadAudioRecord
 * stand for an MP3 library that cannot load and an audio source that cannot start.
 */
package com.tools.audio.callrecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.media.AudioRecord;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.misoundrecorder.Lame;

import de.sciss.jump3r.lowlevel.LameDecoder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import new_.Record.storagetelephone.AlertActivity;
import new_.Record.storagetelephone.CallRecorderApplication;
import new_.Record.storagetelephone.FilePlayActivity;
import new_.Record.storagetelephone.MainActivity;
import new_.Record.storagetelephone.Prefs;
import new_.Record.storagetelephone.R;
import new_.Record.storagetelephone.model.CallRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A call, as the phone reports it, recorded into the save folder and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.android.misoundrecorder", shadows = RecordCallTest.ShadowLame.class)
public class RecordCallTest {
	/**
	 * Samples per second of the fed tone. The WAV header check expects this rate, mono, 16-bit.
	 */
	private static final int RATE = 22050;
	/**
	 * The file name starts with the digits without the plus, and the notification shows the number
	 * in full.
	 */
	private static final String NUMBER = "+15550100";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Two seconds of mono samples, 44100 in all.
	 */
	private final short[] fed = new short[2 * RATE];
	/**
	 * Volatile because the recorder thread counts it down while the test thread replaces it for
	 * each call.
	 */
	private volatile CountDownLatch allRead;
	/**
	 * Index of the next sample to hand out; call() resets it to 0.
	 */
	private int read;

	/** A device whose MP3 library can't load, when missing is set. */
	@Implements(Lame.class)
	public static class ShadowLame {
		/**
		 * Static so a test can set it before the recorder creates its Lame. setUp resets it.
		 */
		static boolean missing;
		@RealObject
		Lame real;

		@Implementation
		protected void __constructor__(int sampleRate, int bitrateKbps) {
			// Runs first, so a missing library fails construction before the real constructor
			// runs.
			loadLibrary();
			// Otherwise the real constructor runs on the real object with the same two arguments.
			Shadow.invokeConstructor(Lame.class, real, ClassParameter.from(int.class, sampleRate), ClassParameter.from(int.class, bitrateKbps));
		}

		@Implementation
		protected static void loadLibrary() {
			if (missing) {
				throw new UnsatisfiedLinkError("no MP3 library");
			}
		}
	}

	/** An audio source that never starts. */
	@Implements(AudioRecord.class)
	public static class ShadowDeadAudioRecord {
		@Implementation
		protected void startRecording() {
			// Applies only to the test that names this shadow in its @Config.
			throw new IllegalStateException("audio source busy");
		}
	}

	/** The microphone hands out two seconds of a 440 Hz tone once per call, then silence. */
	@Before
	public void setUp() {
		for (int i = 0; i < fed.length; i++) {
			// The amplitude is 8000 of the 16-bit range, and decodedSamples later requires a peak
			// above 4000; i = 0 gives 0.
			fed[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / RATE));
		}
		ShadowLame.missing = false;
		// Async tasks run on the calling thread, so their work is done when the triggering call
		// returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				// Hands out up to size samples starting at read. With size 4096, ten reads give
				// 40960, the eleventh gives 3140 and the twelfth gives 0.
				int n = Math.min(size, fed.length - read);
				if (n == 0) {
					// Every empty read counts down again, which changes nothing once the latch is
					// at zero.
					allRead.countDown();
					// A recorder that keeps polling after the end waits 5 ms per read instead of
					// spinning.
					sleep(5);
				}
				System.arraycopy(fed, read, data, offset, n);
				read += n;
				return n;
			}
		});
	}

	@Test
	public void incomingCallIsRecordedToMp3ListedAndNotified() throws Exception {
		// An array so the anonymous receiver can increment it.
		int[] rings = {0};
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				rings[0]++;
			}
		}, new IntentFilter(FilePlayActivity.incomingCallAction));

		call(true, () -> {
			talk();
			// While the call is live the notification shows the start/stop-after-call text; after
			// it ends the notification shows the number.
			assertEquals(app.getString(R.string.lblStartStopAfterCall), notificationText());
		});
		// The incoming-call local broadcast is sent once for the call.
		assertEquals(1, rings[0]);
		assertEquals(NUMBER, notificationText());
		File[] files = saved();
		assertEquals(1, files.length);
		// The name is the number's digits, then a four-digit group, five two-digit groups and a
		// three-digit group, then _in.mp3.
		assertTrue(files[0].getName(), files[0].getName().matches("15550100_\\d{4}(_\\d\\d){5}_\\d{3}_in\\.mp3"));
		// The decoded count may differ from the 44100 fed samples by up to RATE / 10, that is 2205
		// samples, to allow for encoder padding.
		assertEquals(fed.length, decodedSamples(files[0]), RATE / 10);

		// setup takes the activity through create, start and resume, and idling the looper lets
		// the list load.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Finds the first pager page by the tag FragmentPagerAdapter gives its fragments.
		ListView all = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")
				.getView().findViewById(R.id.list);
		assertEquals(1, all.getAdapter().getCount());
		assertEquals(files[0].getPath(), ((CallRecord) all.getAdapter().getItem(0)).getFilePath());
		// The row's name view shows the number, since no contact name is set up.
		assertEquals(NUMBER, ((TextView) all.getAdapter().getView(0, null, all).findViewById(R.id.call_name)).getText().toString());
	}

	@Test
	public void wavWhenChosenOrWhenTheMp3LibraryCannotLoad() throws Exception {
		// Setting 6 gives WAV, as the wavSamples checks in this test and another show. The second
		// call uses 4 with the MP3 library missing.
		Prefs.setFileExtension(app, 6);
		call(true, this::talk);
		Prefs.setFileExtension(app, 4);
		ShadowLame.missing = true;
		call(true, this::talk);

		File[] files = saved();
		assertEquals(2, files.length);
		for (File file : files) {
			assertTrue(file.getName(), file.getName().endsWith("_in.wav"));
			// Both files must hold exactly the fed samples.
			assertEquals(fed.length, wavSamples(file));
		}
	}

	@Test
	public void mp3ChosenButItsLibraryMissingInTheRecorderStillRecordsWav() throws Exception {
		ShadowLame.missing = true;
		allRead = new CountDownLatch(1);
		File file = new File(app.getFilesDir(), "call.mp3");
		// Drives the recorder thread directly, with no service or broadcasts.
		CallRecorderThread recorder = new CallRecorderThread(app);
		// The .mp3 path with the library missing must still get WAV content.
		recorder.setOutputPath(file.getPath());
		recorder.start();
		talk();
		recorder.stopRecording();
		// Waits up to ten seconds for the thread to end.
		recorder.join(10_000);
		assertEquals(fed.length, wavSamples(file));
		// The recorder's static isDone flag must be set once the thread has ended.
		assertTrue(CallRecorderThread.isDone);
	}

	@Test
	public void readStillRunningWhenTheCallEndsIsWrittenBeforeTheFileCloses() throws Exception {
		Prefs.setFileExtension(app, 6);
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				// The first read outlasts stopRecording's one-second wait; later ones find nothing.
				boolean first = allRead.getCount() > 0;
				allRead.countDown();
				sleep(first ? 1500 : 5);
				// The first read returns up to size samples, and later reads return none.
				int n = first ? Math.min(size, fed.length) : 0;
				System.arraycopy(fed, 0, data, offset, n);
				return n;
			}
		});
		// talk() returns on the first read's countdown, so the call ends while that read is still
		// asleep.
		call(true, this::talk);
		File[] files = saved();
		assertEquals(1, files.length);
		// At least some samples must reach the file, even though the read finished after the stop.
		assertTrue(wavSamples(files[0]) > 0);
	}

	@Test
	public void outgoingCallFollowsTheOutSwitch() throws Exception {
		// Turning incoming off must not affect an outgoing call.
		Prefs.setRecordInCall(app, false);
		call(false, this::talk);
		// With outgoing off, the second outgoing call records nothing, leaving one file and one
		// row.
		Prefs.setRecordOutCall(app, false);
		call(false, this::talk);

		File[] files = saved();
		assertEquals(1, files.length);
		assertTrue(files[0].getName(), files[0].getName().endsWith("_out.mp3"));
		assertEquals(1, rows());
	}

	@Test
	public void ignoredNumberOrRecordingSwitchedOffGivesNoFileAndNoRow() {
		// Three calls that must record nothing: excluded number, recording off and incoming off.
		// Each setting is restored before the next call.
		CallRecorderApplication.getHelper().addExcludedNumber(NUMBER);
		call(true, this::talk);
		CallRecorderApplication.getHelper().removeExcludedNumber(NUMBER);
		Prefs.setAllowRecord(app, false);
		call(true, this::talk);
		Prefs.setAllowRecord(app, true);
		Prefs.setRecordInCall(app, false);
		call(true, this::talk);
		assertEquals(0, saved().length);
		assertEquals(0, rows());

		// Turning incoming back on shows that the earlier settings were restored.
		Prefs.setRecordInCall(app, true);
		call(true, this::talk);
		assertEquals(1, saved().length);
	}

	@Test
	@Config(shadows = ShadowDeadAudioRecord.class)
	public void audioSourceThatCannotStartOpensTheAlert() {
		// No samples are ever read, so the latch is never used, and the lambda polls for the alert
		// instead.
		call(true, () -> {
			Intent alert = null;
			// Up to 200 rounds, each of 20 ms real time and one second of looper time, until an
			// activity start is seen.
			for (int i = 0; i < 200 && alert == null; i++) {
				sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
				alert = shadowOf(app).getNextStartedActivity();
			}
			assertNotNull("no activity started", alert);
			assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
		});
	}

	/** The phone's side: ringing or dialling, off-hook, then idle, each delivered as the system's broadcast. */
	private void call(boolean incoming, Runnable duringCall) {
		// Rewinds the source to the start of the tone and arms a new latch for this call.
		read = 0;
		allRead = new CountDownLatch(1);
		if (incoming) {
			phone(TelephonyManager.EXTRA_STATE_RINGING);
		} else {
			// An outgoing call announces its number through ACTION_NEW_OUTGOING_CALL before going
			// off-hook.
			app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, NUMBER));
		}
		phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
		// Null when no service command was started. duringCall is then skipped, so a call that
		// records nothing never waits on the latch.
		ServiceController<RecordMp3WavService> service = host(null);
		if (service != null) {
			duringCall.run();
		}
		phone(TelephonyManager.EXTRA_STATE_IDLE);
		// Delivers the command started by the idle state to the same service.
		host(service);
	}

	private void phone(String state) {
		// The incoming number goes with every state, outgoing calls included.
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, NUMBER));
		// Runs the receivers queued on the main looper before the next state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The host's side: runs the next started service command, and destroys the service once it stopped itself. */
	private ServiceController<RecordMp3WavService> host(ServiceController<RecordMp3WavService> service) {
		// Takes the next startService intent the app issued.
		Intent command = shadowOf(app).getNextStartedService();
		if (command == null) {
			// Nothing was started, so the current service, possibly null, is returned unchanged.
			return service;
		}
		if (service == null) {
			// The first command creates the service.
			service = Robolectric.buildService(RecordMp3WavService.class, command).create();
		}
		// Every command is delivered with flags 0 and startId 1.
		service.withIntent(command).startCommand(0, 1);
		// A service that stopped itself is destroyed, as the system would do.
		if (shadowOf(service.get()).isStoppedBySelf()) {
			service.destroy();
			shadowOf(Looper.getMainLooper()).idle();
		}
		return service;
	}

	private void talk() {
		try {
			// Blocks until the source has handed out every sample, and fails after ten seconds.
			assertTrue("the recorder read all samples", allRead.await(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private File[] saved() {
		// listFiles returns null when the folder is missing, which counts as no files.
		File[] files = new File(Prefs.getSavePath(app)).listFiles();
		return files == null ? new File[0] : files;
	}

	private long rows() {
		// Counts the rows of call_table in the helper's database.
		return DatabaseUtils.queryNumEntries(CallRecorderApplication.getHelper().getReadableDatabase(), "call_table");
	}

	private String notificationText() {
		Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(234364);
		// Throws if no notification with that id is showing.
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/** Checks a 16-bit mono WAV of RATE whose samples begin as fed does; returns their number. */
	private int wavSamples(File file) throws Exception {
		byte[] bytes = Files.readAllBytes(file.toPath());
		ByteBuffer wav = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
		// Checks a 44-byte header. The RIFF size at offset 4 counts every byte after the first 8.
		assertEquals("RIFF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
		assertEquals(bytes.length - 8, wav.getInt(4));
		assertEquals("WAVEfmt ", new String(bytes, 8, 8, StandardCharsets.US_ASCII));
		// fmt chunk size 16, format 1, one channel, RATE, byte rate 2 * RATE = 44100, block align
		// 2, 16 bits.
		assertArrayEquals(new int[] {16, 1, 1, RATE, 2 * RATE, 2, 16},
				new int[] {wav.getInt(16), wav.getShort(20), wav.getShort(22), wav.getInt(24), wav.getInt(28), wav.getShort(32), wav.getShort(34)});
		assertEquals("data", new String(bytes, 36, 4, StandardCharsets.US_ASCII));
		// The data chunk runs to the end of the file, so 44100 samples give 88200 bytes after the
		// header.
		assertEquals(bytes.length - 44, wav.getInt(40));
		short[] samples = new short[wav.getInt(40) / 2];
		((ByteBuffer) wav.position(44)).asShortBuffer().get(samples);
		// The samples must match the start of fed, so nothing is dropped or reordered at the
		// front.
		assertArrayEquals(Arrays.copyOf(fed, samples.length), samples);
		return samples.length;
	}

	/** The number of samples jump3r decodes from the file; the tone must come through loud. */
	private static int decodedSamples(File mp3) throws Exception {
		LameDecoder decoder = new LameDecoder(mp3.getPath());
		// The private wavsize field is read by reflection. The loop treats its growth per decode
		// call as the number of new samples.
		Field decoded = LameDecoder.class.getDeclaredField("wavsize");
		decoded.setAccessible(true);
		// Room for 1152 samples of 4 bytes each, 1152 being one MPEG-1 Layer III frame.
		ByteBuffer pcm = ByteBuffer.allocate(4 * 1152).order(ByteOrder.LITTLE_ENDIAN);
		int before;
		int peak = 0;
		do {
			before = decoded.getInt(decoder);
			decoder.decode(pcm, true);
			// Only the new samples are scanned, as 16-bit values from the start of the buffer.
			for (int i = 0; i < decoded.getInt(decoder) - before; i++) {
				peak = Math.max(peak, Math.abs(pcm.getShort(2 * i)));
			}
		} while (decoded.getInt(decoder) != before);
		decoder.close();
		// The tone was fed at 8000, so a peak above 4000 shows it survived encoding.
		assertTrue("peak " + peak, peak > 4000);
		return decoded.getInt(decoder);
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of throwing, so the caller simply continues.
			Thread.currentThread().interrupt();
		}
	}
}
