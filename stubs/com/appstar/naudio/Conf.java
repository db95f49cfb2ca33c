/*
 * Stand-in for the device vendor's call-audio routing: it keeps the recorder it is handed and
 * routes nothing, as on a device without that routing.
 */
package com.appstar.naudio;

import android.media.AudioRecord;

public final class Conf {
	private static Conf instance;

	AudioRecord record;
	int sessionId;
	int mode;

	public static synchronized Conf getInstance() {
		if (instance == null) {
			instance = new Conf();
		}
		return instance;
	}

	public void setArecord(AudioRecord record, int sessionId, int mode) {
		this.record = record;
		this.sessionId = sessionId;
		this.mode = mode;
	}

	/** Called once recording has started: there is no routing to switch on. */
	public void setArecord2() {
	}
}
