/*
 * Keeps the byte count of sample data in dataSize. write appends samples after the 44-byte header
 * and adds to that count. start runs once before writing and again from close, and each time
 * rewrites the header from the current count.
 */
package com.tools.audio.callrecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes a RIFF/WAVE file of 16-bit mono PCM; close() puts the final sizes into the header.
 */
final class WavEncoder implements AudioEncoder {
	private static final int HEADER_SIZE = 44;
	private RandomAccessFile file;
	private int sampleRate;
	private int dataSize;

	@Override
	public void init(int sampleRate, short bitsPerSample, int bufferSize, String path) {
		this.sampleRate = sampleRate;
		try {
			file = new RandomAccessFile(path, "rw");
			// Truncates an existing file, so an earlier recording at the same path leaves no
			// trailing bytes.
			file.setLength(0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes the header, with empty sizes until close(). */
	@Override
	public void start() {
		try {
			file.seek(0);
			file.writeBytes("RIFF");
			// RandomAccessFile writes big-endian, so every number is byte-reversed into
			// little-endian; example: 1 s at 8000 Hz gives a dataSize of 16000 and a RIFF size of
			// 16036.
			file.writeInt(Integer.reverseBytes(36 + dataSize));
			file.writeBytes("WAVEfmt ");
			file.writeInt(Integer.reverseBytes(16));
			file.writeShort(Short.reverseBytes((short) 1));
			file.writeShort(Short.reverseBytes((short) 1));
			file.writeInt(Integer.reverseBytes(sampleRate));
			// Byte rate for one channel of 2-byte samples; example: 8000 Hz gives 16000.
			file.writeInt(Integer.reverseBytes(sampleRate * 2));
			file.writeShort(Short.reverseBytes((short) 2));
			file.writeShort(Short.reverseBytes((short) 16));
			file.writeBytes("data");
			file.writeInt(Integer.reverseBytes(dataSize));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void write(short[] samples, int count) {
		byte[] bytes = new byte[count * 2];
		for (int i = 0; i < count; i++) {
			// Low byte first, then high byte, which is 16-bit little-endian PCM.
			bytes[2 * i] = (byte) samples[i];
			bytes[2 * i + 1] = (byte) (samples[i] >> 8);
		}
		try {
			file.seek(HEADER_SIZE + dataSize);
			file.write(bytes);
			dataSize += bytes.length;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void close() {
		try {
			start();
			file.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
