/*
 * Static accessors for the app's settings. Most values live in the private preferences file named
 * by PREFS_NAME, each with a getter that returns a fixed default when the key is unset and a
 * setter that saves synchronously with commit. The save folder is the exception: it lives in the
 * default shared preferences, and getSavePath rebases it onto the external storage root and writes
 * the corrected value back before returning it.
 */
package new_.Record.storagetelephone;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

public final class Prefs {

	/**
	 * These strings are the stored key names, so renaming one leaves values saved under the old
	 * name unread.
	 */
	public static String KEY_SHOW_NOTIFICATION = "pref_key_show_notification";
	public static String KEY_RECORD_IN_CALL = "pref_key_record_in_call";
	public static String KEY_RECORD_OUT_CALL = "pref_key_record_out_call";
	public static String KEY_PASS_ENABLE = "pref_key_pass_enable";
	public static String KEY_PASSWORD = "pref_key_password";
	/**
	 * getPassword returns this sentinel, not null, when no password has been stored.
	 */
	public static String NO_PASSWORD_VALUE = "NULL_VALUE";
	public static String KEY_FILE_EXTENSION = "pref_key_file_extension";
	public static String KEY_AUDIO_SOURCE = "pref_key_audio_source";
	public static String KEY_IS_SPEC_DEVICE = "PREFERENCE_CALL_RECORDER_VALUE_IS_SPEC_DEVICE";
	public static String KEY_IS_CHECKED_SPEC_DEVICE = "PREFERENCE_CALL_RECORDER_VALUE_IS_CHECKED_AS_SPEC_DEVICE";
	public static String KEY_VOLUME_SPEC_DEVICE = "PREFERENCE_CALL_RECORDER__VOLUME_VALUE_SPEC_DEVICE";
	public static String KEY_ALLOW_RECORD = "pref_key_allow_record";
	public static String KEY_FIRST_RUN = "PREF_KEY_RUN_FIRST_TIME_SECOND";

	/**
	 * Name of the file opened by every accessor except getSavePath; mode 0 makes it private to the
	 * app.
	 */
	public static String PREFS_NAME = "call_record_pref";

	/**
	 * Falls back to the microphone source when nothing has been saved.
	 */
	public static int getAudioSource(Context context) {
		return context.getSharedPreferences(PREFS_NAME, 0).getInt(
				KEY_AUDIO_SOURCE, MediaRecorder.AudioSource.MIC);
	}

	/**
	 * commit blocks until the value is written; its boolean result is not checked here or in the
	 * other setters.
	 */
	public static void setAudioSource(Context context, int source) {
		SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME,
				0).edit();
		edit.putInt(KEY_AUDIO_SOURCE, source);
		edit.commit();
	}

	/**
	 * Returns a stored int code, 4 when unset; this class gives the code no meaning of its own.
	 */
	public static int getFileExtension(Context context) {
		return context.getSharedPreferences(PREFS_NAME, 0).getInt(
				KEY_FILE_EXTENSION, 4);
	}

	public static void setFileExtension(Context context, int extension) {
		SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME,
				0).edit();
		edit.putInt(KEY_FILE_EXTENSION, extension);
		edit.commit();
	}

	/**
	 * The passcode lock is off by default, while the recording, allow-record and notification
	 * flags below default to on.
	 */
	public static boolean isPassEnabled(Context context) {
		return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(
				KEY_PASS_ENABLE, false);
	}

	public static String getPassword(Context context) {
		return context.getSharedPreferences(PREFS_NAME, 0).getString(
				KEY_PASSWORD, NO_PASSWORD_VALUE);
	}

	/**
	 * The enabled flag and the password are saved by separate commits, so a caller that needs both
	 * must call both setters.
	 */
	public static void setPassEnabled(Context context, boolean enable) {
		SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME,
				0).edit();
		edit.putBoolean(KEY_PASS_ENABLE, enable);
		edit.commit();
	}

	public static void setPassword(Context context, String pass) {
		SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME,
				0).edit();
		edit.putString(KEY_PASSWORD, pass);
		edit.commit();
	}

	public static boolean isRecordInCall(Context context) {
		return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(
				KEY_RECORD_IN_CALL, true);
	}

	public static void setRecordInCall(Context context, boolean enable) {
		SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME,
				0).edit();
		edit.putBoolean(KEY_RECORD_IN_CALL, enable);
		edit.commit();
	}

	/**
	 * Read back by OutCallToggleListener right after each change, only for logging.
	 */
	public static boolean isRecordOutCall(Context context) {
		return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(
				KEY_RECORD_OUT_CALL, true);
	}

	public static void setRecordOutCall(Context context, boolean enable) {
		SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME,
				0).edit();
		edit.putBoolean(KEY_RECORD_OUT_CALL, enable);
		edit.commit();
	}

	public static boolean isAllowRecord(Context context) {
		return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(
				KEY_ALLOW_RECORD, true);
	}

	public static void setAllowRecord(Context context, boolean enable) {
		SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME,
				0).edit();
		edit.putBoolean(KEY_ALLOW_RECORD, enable);
		edit.commit();
	}

	public static boolean isShowNotification(Context context) {
		return context.getSharedPreferences(PREFS_NAME, 0).getBoolean(
				KEY_SHOW_NOTIFICATION, true);
	}

	public static void setShowNotification(Context context, boolean show) {
		SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME,
				0).edit();
		edit.putBoolean(KEY_SHOW_NOTIFICATION, show);
		edit.commit();
	}

	/**
	 * Reads and repairs the save folder stored under pref_key_save_path, then returns it. With a
	 * storage root of /storage/emulated/0 and a folder resource of Rec, a missing key reads as Rec
	 * and is saved as /storage/emulated/0/Rec/, and a stored empty string is replaced with the
	 * same path.
	 */
	public static String getSavePath(Context context) {
		// Root that every rewritten value is built on; the value has no trailing slash.
		File externalStorage = Environment.getExternalStorageDirectory();
		String path = externalStorage.getAbsolutePath();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Only an explicitly stored empty string matches; a missing key reads as the folder name
		// resource and is handled by the rewrite below.
		if (prefs.getString("pref_key_save_path", context.getResources()
				.getString(R.string.pref_default_folder_name)).equals("")) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("pref_key_save_path", path
					+ "/"
					+ context.getResources().getString(
							R.string.pref_default_folder_name) + "/");
			edit.commit();
		}
		// Values that already begin with the root plus a slash are kept as they are, with or
		// without a trailing slash; any other value is rebased onto the root below.
		if (prefs.getString("pref_key_save_path", context.getResources()
				.getString(R.string.pref_default_folder_name)).equals("")) {
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("pref_key_save_path", path
					+ "/"
					+ context.getResources().getString(
							R.string.pref_default_folder_name) + "/");
			edit.commit();
		} else if (!prefs.getString("pref_key_save_path", context.getResources()
				.getString(R.string.pref_default_folder_name)).startsWith(path
				+ "/")) {
			// Relative value: a slash goes between root and value, so Rec becomes
			// /storage/emulated/0/Rec/ and Rec/ becomes /storage/emulated/0/Rec/.
			if (!prefs.getString("pref_key_save_path", context.getResources()
					.getString(R.string.pref_default_folder_name)).startsWith("/")) {
				// The trailing slash is added only when it is missing.
				if (!prefs
						.getString(
								"pref_key_save_path",
								context.getResources().getString(
										R.string.pref_default_folder_name))
						.endsWith("/")) {
					SharedPreferences.Editor edit = prefs.edit();
					edit.putString(
							"pref_key_save_path",
							path
									+ "/"
									+ prefs.getString(
											"pref_key_save_path",
											context.getResources()
													.getString(
															R.string.pref_default_folder_name))
									+ "/");
					edit.commit();
				} else {
					SharedPreferences.Editor edit = prefs.edit();
					edit.putString("pref_key_save_path", path
							+ "/"
							+ prefs.getString("pref_key_save_path", context
									.getResources()
									.getString(
											R.string.pref_default_folder_name)));
					edit.commit();
				}
			} else if (!prefs.getString("pref_key_save_path", context
					.getResources().getString(
							R.string.pref_default_folder_name)).endsWith("/")) {
				// Absolute value outside the root, such as /Music, is appended directly to the
				// root: /storage/emulated/0/Music/.
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("pref_key_save_path", path
						+ prefs.getString("pref_key_save_path", context
								.getResources().getString(
										R.string.pref_default_folder_name))
						+ "/");
				edit.commit();
			} else {
				// Already ends with a slash, so the root is prefixed and nothing is added, e.g.
				// /Music/ becomes /storage/emulated/0/Music/.
				SharedPreferences.Editor edit = prefs.edit();
				edit.putString("pref_key_save_path", path
						+ prefs.getString("pref_key_save_path", context
								.getResources().getString(
										R.string.pref_default_folder_name)));
				edit.commit();
			}
		}
		// Every rewritten value starts with the root plus a slash, so later calls keep it
		// unchanged; this fallback applies only while the key still has no stored value.
		return prefs.getString("pref_key_save_path", path + "/"
				+ context.getResources().getString(R.string.pref_default_folder_name) + "/");
	}
}
