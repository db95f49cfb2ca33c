package new_.Record.storagetelephone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import new_.Record.storagetelephone.tasks.LoadRecordsTask;

final class TaskReceiver extends BroadcastReceiver {
	final MainActivity activity;

	TaskReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any broadcast reloads the recordings in a new background task; the intent's contents are
		// ignored.
		new LoadRecordsTask(context).execute();
	}
}
