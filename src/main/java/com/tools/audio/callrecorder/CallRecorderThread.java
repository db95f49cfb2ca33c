/*
 * Service code builds a CallRecorderThread, gives it an output path and starts it. run then waits
 * on the static isDone flag and picks an audio source by API level and board. It falls back
 * through other sources and sample rates until an AudioRecord initializes, and starts it. It then
 * opens an MP3 or WAV encoder at the rate it actually got and copies PCM reads into it until
 * stopRecording sets the stop flags. releaseResources ends run: it frees the recorder, closes the
 * encoder and only then sets isDone. stopRecording polls isDone and, after about one second, joins
 * the thread instead.
 */
package com.tools.audio.callrecorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import com.android.misoundrecorder.Lame;
import com.appstar.naudio.Conf;

import new_.Record.storagetelephone.Prefs;
import new_.Record.storagetelephone.util.MediaHelper;

/**
 * Captures call audio on its own thread and streams it to an MP3 or WAV file. Each thread has its
 * own AudioRecord; isDone is static and shared by all instances, and is true whenever no thread
 * holds a recorder.
 */
public final class CallRecorderThread extends Thread {
    /**
     * Multiplier on the minimum buffer size when run constructs a recorder directly: a minimum of
     * 1000 bytes gives the recorder a 2000-byte buffer.
     */
    private static int bufferSizeFactor = 2;
    /**
     * Rates createAudioRecord tries, in this order, so 22050 Hz wins whenever it initializes and
     * 8000 Hz is the last resort.
     */
    private static int[] sampleRates = new int[]{22050, 44100, 11025, 8000};
    private AudioRecord audioRecord;
    /**
     * Cleared by run before it builds a recorder, and set by releaseResources, by run when every
     * start attempt fails, and by the service's onDestroy.
     */
    public static boolean isDone = true;
    private Context context;
    private AudioEncoder encoder;
    private String outputPath;
    private int bitsPerSample = 16;
    /**
     * Starting rate for the direct constructor attempts; run replaces its local copy with the rate
     * of whichever recorder createAudioRecord returns.
     */
    private int sampleRate = 22050;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * Set only after startRecording succeeds and cleared by stopRecording and releaseResources;
     * the read loop in run runs only while it is true.
     */
    boolean isRecording = false;
    /** Set by stopRecording; the capture loop does not run after it, even if setup ends later. */
    private volatile boolean stopRequested = false;
    /**
     * Read from preferences at construction; 4 selects MP3 in run and any other value gives WAV.
     */
    int outputFormat = 4;
    /**
     * On API 23 and above this gates the Conf calls around startRecording; on API 22 boards whose
     * name contains msm89 those calls run regardless of it.
     */
    boolean useCallAudio = true;

    /**
     * Reads the format and the flag once, so a preference changed after construction does not
     * affect this recording.
     */
    CallRecorderThread(Context context) {
        this.isRecording = false;
        this.useCallAudio = MediaHelper.isSoundFxEnabled(context);
        this.context = context;
        this.outputFormat = Prefs.getFileExtension(context);
    }

    /**
     * Returns the first recorder that reaches STATE_INITIALIZED, trying each rate in 16-bit mono,
     * the only format that run reads and the encoders write, or null if none does.
     */
    private static AudioRecord createAudioRecord(int source) {
        for (int sr : sampleRates) {
            for (short audioFormat : new short[]{AudioFormat.ENCODING_PCM_16BIT}) {
                for (short channelConfig : new short[]{AudioFormat.CHANNEL_IN_MONO}) {
                    try {


                        // A rate the device cannot capture returns ERROR_BAD_VALUE and is skipped
                        // without constructing a recorder.
                        int bufferSize = AudioRecord.getMinBufferSize(sr, channelConfig, audioFormat);

                        if (bufferSize != AudioRecord.ERROR_BAD_VALUE)

                        {

                            // check if we can instantiate and have a success
                            AudioRecord recorder = new AudioRecord(source, sr, channelConfig, audioFormat, bufferSize);


                            // A recorder that constructs but does not initialize is released
                            // before the next rate is tried, so at most one recorder is left open
                            // on return.
                            if (recorder.getState() == AudioRecord.STATE_INITIALIZED)
                                return recorder;
                            recorder.release();
                        }
                    } catch (Exception e) {
                        // An exception skips only this rate; the loop goes on to the next one.
                        e.printStackTrace();
                    }

                }
            }
        }
        return null;
    }


    /**
     * Returns true if the LAME native library loads and false on UnsatisfiedLinkError; the service
     * uses false to switch the stored format to 6 before it creates a thread.
     */
    public static boolean loadLameLibrary() {
        boolean mp3Encoder = false;
        try {
            Lame.loadLibrary();
            mp3Encoder = true;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            mp3Encoder = false;
        }
        return mp3Encoder;
    }

    /**
     * Order matters: the recorder is stopped and released and the encoder closed before isDone is
     * set, so a thread waiting on isDone does not open a new recorder while this one still holds
     * the input.
     */
    private void releaseResources(){

        isRecording = false;

        Log.i("CallRecorder", "Recording file closed");

        // Both recording-mode parameters are turned off on every release, whichever setup path
        // ran.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        audioManager.setParameters("VOICE_RECORDING_MODE=OFF;");
        audioManager.setParameters("INCALL_RECORDING_MODE=OFF;");

        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (Exception e){
                e.printStackTrace();
            } finally {
                // Released even when stop throws, as it does for a recorder that never started.
                audioRecord.release();
                audioRecord = null;
            }

        }
        try{
            // A failing close is only logged, so isDone is still set below.
            if (encoder != null) {
                encoder.close();
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }

        isDone = true;
    }

    public final void setOutputPath(String path) {
        outputPath = path;
    }

    /**
     * Blocks the caller: it polls isDone up to 20 times at 50 ms, about one second in all, and
     * then joins the thread if it is still busy.
     */
    public final void stopRecording() {
        isRecording = false;
        // run checks stopRequested as well as isRecording, so a stop that arrives while run is
        // still setting up, before it sets isRecording true, still keeps the read loop from
        // running.
        stopRequested = true;

        Log.i("CallRecorder", "Trying to STOP recording");

        int counter = 0;
        while (!isDone && counter++ < 20) {
            try {
                Log.d("CallRecorder", "SLEEPING, WAITING...");
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // If it didn't finish within the wait, wait for run, which releases the resources itself
        if (!isDone) {
            Log.e("CallRecorder", "Audio IN Close, done is still false");
            try {
                // join returns once run has called releaseResources and exited.
                join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        Log.d("CallRecorder", "DONE");
    }

    @Override
    public final void run() {
        try {
            // If raising the priority fails, the error is only logged and recording continues at
            // normal priority.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        int bufferSize;
        int rate = sampleRate;
        int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
        int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

        // Minimum size in bytes for 22050 Hz mono 16-bit; it is replaced whenever a fallback
        // recorder at another rate is used.
        bufferSize = AudioRecord.getMinBufferSize(rate, channelConfiguration, audioEncoding);
        int countDone = 0;
        // Waits up to 100 × 40 ms = 4 s for a previous thread to release its recorder, then
        // proceeds regardless.
        while (isDone == false && countDone < 100) {
            countDone++;
            try {
                Thread.sleep(40);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        // Marks a recorder as in use; releaseResources sets it back.
        isDone = false;

        int i;
        // API 23 and above, and API 22 on boards whose name contains msm89, use
        // VOICE_COMMUNICATION; other devices try VOICE_CALL first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        } else if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) && Build.BOARD.contains("msm89")) {
            audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        } else {
            audioSource = MediaRecorder.AudioSource.VOICE_CALL;
        }


        try {

            try {
                // First attempt: the chosen source at 22050 Hz with twice the minimum buffer; if
                // the constructor throws, MIC is tried with the same settings.
                audioRecord = new AudioRecord(audioSource, rate, channelConfiguration, audioEncoding, bufferSizeFactor * bufferSize);
            } catch (Exception ex) {
                try {
                    audioSource = MediaRecorder.AudioSource.MIC;
                    audioRecord = new AudioRecord(audioSource, rate, channelConfiguration, audioEncoding, bufferSizeFactor * bufferSize);
                } catch (Exception e22) {
                    e22.printStackTrace();
                }

                ex.printStackTrace();
            }
            // A recorder that failed to initialize is released and replaced by one from
            // createAudioRecord on MIC, and rate and bufferSize follow what it got, e.g. 44100 if
            // 22050 was refused.
            if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                try {
                    audioSource = MediaRecorder.AudioSource.MIC;
                    if (audioRecord != null) audioRecord.release();
                    audioRecord = createAudioRecord(audioSource);
                    rate = audioRecord.getSampleRate();
                    bufferSize = AudioRecord.getMinBufferSize(rate, audioRecord.getChannelConfiguration(), audioRecord.getAudioFormat());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Next fallback: the DEFAULT source, with the same rate scan.
            if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                try {
                    audioSource = MediaRecorder.AudioSource.DEFAULT;
                    audioRecord = createAudioRecord(audioSource);
                    rate = audioRecord.getSampleRate();
                    bufferSize = AudioRecord.getMinBufferSize(rate, audioRecord.getChannelConfiguration(), audioRecord.getAudioFormat());

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                // When createAudioRecord returns null, getSampleRate throws and the catch goes on to
                // the next source id.
                for (i = 0; i < 7; i++) {
                    try {
                        // Once a source id yields an initialized recorder, the next pass breaks,
                        // keeping the rate and bufferSize of that recorder.
                        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                            audioRecord = createAudioRecord(i);
                            rate = audioRecord.getSampleRate();
                            bufferSize = AudioRecord.getMinBufferSize(rate, audioRecord.getChannelConfiguration(), audioRecord.getAudioFormat());
                        } else {
                            break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        continue;
                    }
                }
            }

            // Conf gets the recorder and its session id before startRecording, and setArecord2 is
            // called only after recording starts; a failure in either is logged and recording goes
            // on.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.useCallAudio) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) && Build.BOARD.contains("msm89")) {
                try {
                    Conf.getInstance().setArecord(audioRecord,
                            audioRecord.getAudioSessionId(), 0);
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
            }

            // Throws if no fallback produced a recorder or it cannot start, which sends control to
            // the catch below.
            audioRecord.startRecording();
            isRecording = true;
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.useCallAudio) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) && Build.BOARD.contains("msm89")) {
                try {
                    Conf.getInstance().setArecord2();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        } catch (Exception ex) {
            // Second round after any failure above: MIC at the default rate, then source ids 0 to
            // 6 through createAudioRecord, then the same Conf calls around startRecording.
            ex.printStackTrace();

            try {
                audioSource = MediaRecorder.AudioSource.MIC;
                rate = sampleRate;
                bufferSize = AudioRecord.getMinBufferSize(rate, channelConfiguration, audioEncoding);
                audioRecord = new AudioRecord(audioSource, rate, channelConfiguration, audioEncoding, bufferSizeFactor * bufferSize);
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    for (i = 0; i < 7; i++) {
                        try {
                            if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                                if (audioRecord != null) audioRecord.release();
                                audioRecord = createAudioRecord(i);
                                rate = audioRecord.getSampleRate();
                                bufferSize = AudioRecord.getMinBufferSize(rate, audioRecord.getChannelConfiguration(), audioRecord.getAudioFormat());
                            } else {
                                break;
                            }
                        } catch (Exception ex2) {
                            ex2.printStackTrace();
                            continue;
                        }
                    }
                }

                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.useCallAudio) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) && Build.BOARD.contains("msm89")) {
                    try {
                        Conf.getInstance().setArecord(audioRecord,
                                audioRecord.getAudioSessionId(), 0);
                    } catch (Exception e22) {
                        e22.printStackTrace();
                    }
                }

                audioRecord.startRecording();
                isRecording = true;

                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.useCallAudio) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) && Build.BOARD.contains("msm89")) {
                    try {
                        if (isRecording) {
                            Conf.getInstance().setArecord2();
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }

            } catch (Exception ex2) {
                // Third round: the DEFAULT source with no rate scan; if this also throws, no
                // recorder runs.
                ex2.printStackTrace();

                // last attempt with the default audio source
                try {
                    audioSource = MediaRecorder.AudioSource.DEFAULT;
                    rate = sampleRate;
                    bufferSize = AudioRecord.getMinBufferSize(rate, channelConfiguration, audioEncoding);
                    audioRecord = new AudioRecord(audioSource, rate, channelConfiguration, audioEncoding, bufferSizeFactor * bufferSize);

                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.useCallAudio) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) && Build.BOARD.contains("msm89")) {
                        try {
                            Conf.getInstance().setArecord(audioRecord,
                                    audioRecord.getAudioSessionId(), 0);
                        } catch (Exception e22) {
                            e22.printStackTrace();
                        }
                    }

                    audioRecord.startRecording();
                    isRecording = true;

                    if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.useCallAudio) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) && Build.BOARD.contains("msm89")) {
                        try {
                            if (isRecording) {
                                Conf.getInstance().setArecord2();
                            }
                        } catch (Exception ex3) {
                            ex3.printStackTrace();
                        }
                    }

                } catch (Exception ex3) {
                    // Clears the in-use flag because no recorder started; isRecording stays false,
                    // so the read loop is skipped and run goes straight to releaseResources.
                    isDone = true;
                    ex3.printStackTrace();
                    // if the recorder fails to start, try to give a user readable error

                    try {
                        new MediaHelper().showAlertDelayed(context);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }

                }

            }

        }

        int bufferRead = 0;

        // The buffer holds ten seconds of mono samples: 22050 × 10 = 220500 shorts at the default
        // rate.
        int secondsToRecord = 10;
        int numberOfShort = rate * secondsToRecord;

        short[] tempBuffer = new short[numberOfShort];
        // 4: MP3 through the LAME encoder, anything else: WAV
        if (outputFormat == 4) {
            try {
                encoder = new LameMp3Encoder();
                // The encoder is sized with the rate the recorder actually runs at, so a fallback
                // to 8000 Hz gives an 80000-sample buffer.
                encoder.init(rate, (short) bitsPerSample, numberOfShort, this.outputPath);
            } catch (UnsatisfiedLinkError ex) {
                ex.printStackTrace();
                // Without the MP3 library the call is still recorded, as WAV.
                encoder = new WavEncoder();
                encoder.init(rate, (short) 16, numberOfShort, this.outputPath);
                encoder.start();
            }
        } else {
            encoder = new WavEncoder();
            encoder.init(rate, (short) 16, numberOfShort, this.outputPath);
            encoder.start();
        }
        // i counts only while audioRecord is null: the loop then makes five passes, sleeps 20 ms
        // when i reaches 5 and exits.
        i = 0;
        while (isRecording && !stopRequested) {
            if (audioRecord != null) {
                // Blocks until samples arrive; only a positive count is written, so error codes
                // and empty reads are dropped.
                bufferRead = audioRecord.read(tempBuffer, 0, bufferSize);
                if (bufferRead > 0) {
                    encoder.write(tempBuffer, bufferRead);
                }
                continue;
            }
            if (i % 100000 != 5) {
                i++;
                continue;
            }
            try {
                Thread.sleep(20);
            } catch (Exception e22) {
                e22.printStackTrace();
            }
            break;
        }

        // Reached on every path out of run, including when no recorder started, so isDone is
        // always reset here and the encoder closed.
        releaseResources();

        System.out.print("end recording");
    }
}
