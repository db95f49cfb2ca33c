/*
 * Encodes each batch of samples through Lame into one reused byte buffer and appends the bytes
 * Lame returns; close adds whatever flush still holds.
 */
package com.tools.audio.callrecorder;

import com.android.misoundrecorder.Lame;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes an MP3 file through Lame: mono, 32 kbit/s.
 */
final class LameMp3Encoder implements AudioEncoder {
	private static final int BITRATE_KBPS = 32;
	private Lame lame;
	private FileOutputStream out;
	private byte[] buffer;

	@Override
	public void init(int sampleRate, short bitsPerSample, int bufferSize, String path) {
		lame = new Lame(sampleRate, BITRATE_KBPS);
		// Sized as 1.25 times bufferSize plus 7200 bytes; example: a bufferSize of 4096 gives 5120
		// + 7200 = 12320.
		buffer = new byte[(int) (1.25 * bufferSize) + 7200];
		try {
			out = new FileOutputStream(path);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Nothing to write before the first samples. */
	@Override
	public void start() {
	}

	@Override
	public void write(short[] samples, int count) {
		try {
			out.write(buffer, 0, lame.encode(samples, count, buffer));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void close() {
		try {
			out.write(buffer, 0, lame.flush(buffer));
			out.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} finally {
			// Runs even when a write fails, so Lame's resources are still released.
			lame.close();
		}
	}
}
