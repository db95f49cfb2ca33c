/*
 * Runs call recording as an unbound service driven by a commandType extra. Command 2 checks for
 * LAME and creates the output file. It then starts a CallRecorderThread on that file and hands the
 * file to SaveRecordTask. Commands 3 and 10 stop the service. onDestroy stops the thread, waiting
 * until it has released its recorder, then forces the shared isDone flag and updates the
 * notification. Removing the app's task schedules a command 10 one second later.
 */
package com.tools.audio.callrecorder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

import new_.Record.storagetelephone.CallRecorderApplication;
import new_.Record.storagetelephone.Prefs;
import new_.Record.storagetelephone.R;
import new_.Record.storagetelephone.tasks.SaveRecordTask;
import new_.Record.storagetelephone.util.FileHelper;
import new_.Record.storagetelephone.util.MediaHelper;
import new_.Record.storagetelephone.util.NotificationHelper;

/**
 * Used to record incoming and outgoing audio and to save
 * it to a file.
 */

public class RecordMp3WavService extends Service implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {


    private Context context;
    /**
     * Set by command 2 and read by onDestroy to decide whether to update the notification; it
     * stays empty until a start command arrives.
     */
    private String number_phone = "";

    private CallRecorderThread recorder;


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through
        // onStartCommand.
        return null;
    }

    @Override
    public void onCreate() {
        context = this;
    }

    @Override
    public void onDestroy() {
        try {
            if (recorder != null) {
                // Blocks until the recording thread has released its recorder or been joined.
                recorder.stopRecording();
                recorder = null;
            }

            // Reset even when no thread existed, so a later thread does not wait its four seconds
            // on a stale flag.
            CallRecorderThread.isDone = true;
        } catch (Exception e) {
            Log.e("CallRecorder", "Record Service onDestroy error", e);
        }

        try {
            // An excluded number leaves the notification untouched; otherwise the notification is
            // updated with false when in-call recording and notifications are both enabled.
            if (MediaHelper.containsNumber(number_phone,
                    CallRecorderApplication.getHelper().getExcludedNumbers())) {
            } else {
                if (Prefs.isRecordInCall(context) && Prefs.isShowNotification(context)) {
                    NotificationHelper.updateNotification(context, number_phone, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i("CallRecorder", "RecordService::onDestroy calling recorder.release(0)");
        super.onDestroy();
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        Log.e("CallRecorder", "RecordService got MediaRecorder onError callback with what: "
                + what + " extra: " + extra);
        mr.release();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        Log.i("CallRecorder", "RecordService got MediaRecorder onInfo callback with what: "
                + what + " extra: " + extra);
    }

    @Override
    public void onRebind(Intent intent) {

    }

    @Override
    public int onStartCommand (Intent intent, int flags, int startId){

        if (intent != null) {
        	int commandType = intent.getIntExtra("commandType", 0);
            // 2: start recording, 3: stop recording, 10: service killed
            if(commandType == 2){
                // A start also overwrites the number that onDestroy later uses.
                number_phone = intent.getExtras().getString("number_phone");
                boolean isIncoming = intent.getExtras().getBoolean("call_type");
                boolean result = startRecording(number_phone,isIncoming);
                if (Prefs.isShowNotification(context)) {
                    if (result) {
                        NotificationHelper.updateNotification(context, number_phone,true);
                    } else {
                        NotificationHelper.updateNotification(context, number_phone,false);
                    }
                }

                // Success keeps the service sticky; failure stops it and falls through to
                // START_NOT_STICKY.
                if(!result){
                    stopSelf();
                }else{
                    return Service.START_STICKY;
                }
            }else if(commandType == 3){
                stopRecordingService();
            }else if (commandType == 10){
                stopRecordingService();
            }
        }else{
            // A null intent, as when the system restarts a sticky service, stops the service
            // rather than recording.
            try{
                stopRecordingService();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Schedules this service with command 10 one second after the task is removed;
        // FLAG_ONE_SHOT lets the PendingIntent fire once, and command 10 stops the service.
        Intent restartService = new Intent(getApplicationContext(),
                this.getClass());
        restartService.putExtra("commandType", 10);
        restartService.setPackage(getPackageName());
        PendingIntent restartServicePI = PendingIntent.getService(
                getApplicationContext(), 1, restartService,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
        alarmService.set(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + 1000, restartServicePI);
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    private void stopRecordingService(){
        // Also removes the foreground notification before stopping.
        stopForeground(true);
        stopSelf();
    }

    /**
     * Start recording the incoming and outgoing audio on the device.
     * @param phoneNumber the number of the person that is talking, used for the file
     * @return returns true if the recording started successfully, otherwise it returns false
     */
    private boolean startRecording(String phoneNumber, boolean isIncoming) {


        boolean recordSuccess;
        try {
            // Without LAME the stored format becomes 6, which run treats as WAV.
            boolean mp3Encoder = CallRecorderThread.loadLameLibrary();
            if(!mp3Encoder){
                Prefs.setFileExtension(context, 6);
            }
            // Created after the fallback above, since the thread reads the format when created.
            recorder = new CallRecorderThread(context);
            if (phoneNumber != null && !phoneNumber.isEmpty()) {

            } else {
                // A null or empty number is replaced by the unknown string, which then names the
                // file.
                phoneNumber = getString(R.string.unknown);
            }

            File file = FileHelper.createRecordFile(context, phoneNumber, isIncoming);
            // Without a file nothing is started; onDestroy is called directly to reset isDone and
            // the notification.
            if (file == null) {
                recordSuccess = false;
                try {
                    onDestroy();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                recorder.setOutputPath(file.getAbsolutePath());
                // The thread starts before SaveRecordTask runs; a failing task is only logged and
                // the result stays true.
                recorder.start();
                try {
                    SaveRecordTask saveRecordTask = new SaveRecordTask(context, phoneNumber, file.getAbsolutePath(),file.getName(),isIncoming);
                    saveRecordTask.execute();
                } catch (Exception e){
                    e.printStackTrace();
                }
                recordSuccess = true;
            }

        } catch (Exception e) {
            Log.e("CallRecorder", "RecordService::onStart caught unexpected exception", e);
            // recorder is set if the exception came after its creation; stopping it waits for its
            // thread.
            if(recorder != null){
                recorder.stopRecording();
            }
            recordSuccess = false;
        }


        return recordSuccess;
    }


}
