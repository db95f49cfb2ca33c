/*
 * Turns one system broadcast into ExitListener calls. The receiver is created with the manager.
 * initialize registers it on the given context and release unregisters it, so release must come
 * after initialize; otherwise unregisterReceiver throws IllegalArgumentException. The listener can
 * be set or replaced at any time, and broadcasts are ignored until one is set.
 */
package new_.Record.storagetelephone.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches for the user leaving the app with the home or recent-apps key, which the system
 * announces as ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra. initialize() starts watching and
 * release() stops.
 */
public final class RecorderManager {
	private final Context context;
	private ExitListener closeListener;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctx, Intent intent) {
			// Any other reason, or a missing one, calls nothing.
			String reason = intent.getStringExtra("reason");
			if (closeListener == null || reason == null) {
				return;
			}
			// Exact, case-sensitive string compares. For example, "homekey" calls onExit,
			// "recentapps" calls onExitQuietly and any other value calls neither.
			if (reason.equals("homekey")) {
				closeListener.onExit();
			} else if (reason.equals("recentapps")) {
				closeListener.onExitQuietly();
			}
		}
	};

	public RecorderManager(Context context) {
		this.context = context;
	}

	public void setCloseListener(ExitListener listener) {
		closeListener = listener;
	}

	public void initialize() {
		context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	public void release() {
		context.unregisterReceiver(receiver);
	}
}
