/*
 * Starts a new LoadRecordsTask with the receiving context for every broadcast this receiver is
 * registered for.
 */
package new_.Record.storagetelephone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import new_.Record.storagetelephone.tasks.LoadRecordsTask;

final class ReloadDataReceiver extends BroadcastReceiver {
	final MainActivity activity;

	ReloadDataReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any broadcast reloads the recordings in a new background task; the intent's contents are
		// ignored.
		new LoadRecordsTask(context).execute();
	}
}
