/*
 * Replacement for the LAME MP3 encoder binding: hands the encoding on to de.sciss:jump3r, a
 * pure-Java LAME port, so no native library is needed.
 */
package com.android.misoundrecorder;

import de.sciss.jump3r.mp3.BitStream;
import de.sciss.jump3r.mp3.GainAnalysis;
import de.sciss.jump3r.mp3.ID3Tag;
import de.sciss.jump3r.mp3.LameGlobalFlags;
import de.sciss.jump3r.mp3.MPEGMode;
import de.sciss.jump3r.mp3.Presets;
import de.sciss.jump3r.mp3.Quantize;
import de.sciss.jump3r.mp3.QuantizePVT;
import de.sciss.jump3r.mp3.Reservoir;
import de.sciss.jump3r.mp3.Takehiro;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mp3.VbrMode;
import de.sciss.jump3r.mp3.Version;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

public final class Lame {
	private final de.sciss.jump3r.mp3.Lame lame = new de.sciss.jump3r.mp3.Lame();
	private final LameGlobalFlags flags;

	/** Throws UnsatisfiedLinkError, as a missing native library would, when the encoder can't be used. */
	public static void loadLibrary() {
		try {
			Class.forName("de.sciss.jump3r.mp3.Lame");
		} catch (ClassNotFoundException | LinkageError e) {
			throw new UnsatisfiedLinkError("MP3 encoder not available: " + e);
		}
	}

	/** A mono constant-bitrate encoder for 16-bit samples at the given rate. */
	public Lame(int sampleRate, int bitrateKbps) {
		GainAnalysis ga = new GainAnalysis();
		BitStream bs = new BitStream();
		Presets p = new Presets();
		QuantizePVT qupvt = new QuantizePVT();
		Quantize qu = new Quantize();
		VBRTag vbr = new VBRTag();
		Version ver = new Version();
		ID3Tag id3 = new ID3Tag();
		Reservoir rv = new Reservoir();
		Takehiro tak = new Takehiro();
		MPGLib mpg = new MPGLib();
		Interface intf = new Interface();
		Common common = new Common();
		lame.setModules(ga, bs, p, qupvt, qu, vbr, ver, id3, mpg);
		bs.setModules(ga, mpg, ver, vbr);
		id3.setModules(bs, ver);
		p.setModules(lame);
		qu.setModules(bs, rv, qupvt, tak);
		qupvt.setModules(tak, rv, lame.enc.psy);
		rv.setModules(bs);
		tak.setModules(qupvt);
		vbr.setModules(lame, bs, ver);
		mpg.setModules(intf, common);
		intf.setModules(vbr, common);
		flags = lame.lame_init();
		flags.num_channels = 1;
		flags.in_samplerate = sampleRate;
		flags.mode = MPEGMode.MONO;
		flags.VBR = VbrMode.vbr_off;
		flags.brate = bitrateKbps;
		flags.write_id3tag_automatic = false;
		flags.findReplayGain = false;
		if (lame.lame_init_params(flags) < 0) {
			throw new IllegalArgumentException("unsupported MP3 settings: " + sampleRate + " Hz");
		}
	}

	/** Encodes count samples into out, which must hold 1.25 * count + 7200 bytes; returns the bytes written. */
	public int encode(short[] samples, int count, byte[] out) {
		int[] pcm = new int[count];
		for (int i = 0; i < count; i++) {
			pcm[i] = samples[i] << 16;
		}
		return lame.lame_encode_buffer_int(flags, pcm, pcm, count, out, 0, out.length);
	}

	/** Writes the last frames into out (7200 bytes at least); returns the bytes written. */
	public int flush(byte[] out) {
		return lame.lame_encode_flush(flags, out, 0, out.length);
	}

	public void close() {
		lame.lame_close(flags);
	}
}
