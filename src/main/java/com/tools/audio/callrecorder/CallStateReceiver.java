/*
 * Handles two kinds of broadcast in order: the outgoing-call broadcast records the dialed number,
 * then phone-state changes drive the recording. The static fields carry the number, the direction
 * and the recording flag from one broadcast to the next. That way allowed() at off-hook judges the
 * call seen earlier, and idle resets the fields for the next call.
 */
package com.tools.audio.callrecorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import new_.Record.storagetelephone.CallRecorderApplication;
import new_.Record.storagetelephone.FilePlayActivity;
import new_.Record.storagetelephone.Prefs;
import new_.Record.storagetelephone.util.MediaHelper;

/**
 * Joins the phone's call states to RecordMp3WavService: a connected call starts a recording
 * (command 2) when the settings and the ignore list allow it, and the end of the call stops it
 * (command 3). A ringing phone also pauses playback. The call is kept in static fields, since
 * each broadcast reaches a new receiver.
 */
public class CallStateReceiver extends BroadcastReceiver {
	private static String number = "";
	private static boolean incoming;
	/**
	 * Keeps a repeated off-hook broadcast from starting a second recording, and lets idle send
	 * stop only after a start was sent.
	 */
	private static boolean recording;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
			number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
			incoming = false;
			return;
		}
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
			incoming = true;
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(FilePlayActivity.incomingCallAction));
		} else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) && !recording && allowed(context)) {
			recording = true;
			context.startService(command(context, 2)
					.putExtra("number_phone", number)
					.putExtra("call_type", incoming));
		} else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
			if (recording) {
				context.startService(command(context, 3));
			}
			// Cleared even when nothing was recorded, so a ringing call that is never answered
			// leaves no number behind.
			recording = false;
			incoming = false;
			number = "";
		}
	}

	/**
	 * Example: an incoming call with in-call recording turned off gives false before the ignore
	 * list is checked.
	 */
	private static boolean allowed(Context context) {
		return Prefs.isAllowRecord(context)
				&& (incoming ? Prefs.isRecordInCall(context) : Prefs.isRecordOutCall(context))
				&& !MediaHelper.containsNumber(number == null ? "" : number,
						CallRecorderApplication.getHelper().getExcludedNumbers());
	}

	private static Intent command(Context context, int commandType) {
		return new Intent(context, RecordMp3WavService.class).putExtra("commandType", commandType);
	}
}
