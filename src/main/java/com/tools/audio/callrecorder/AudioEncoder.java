/*
 * Shared by WavEncoder and LameMp3Encoder, so a caller can switch output formats behind one
 * four-call lifecycle.
 */
package com.tools.audio.callrecorder;

/**
 * Writes the samples CallRecorderThread reads into a file: init, then start, then write for each
 * buffer, then close.
 */
interface AudioEncoder {
	void init(int sampleRate, short bitsPerSample, int bufferSize, String path);

	void start();

	void write(short[] samples, int count);

	void close();
}
