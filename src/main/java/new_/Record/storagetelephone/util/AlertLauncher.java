/*
 * Opens AlertActivity from the stored context when run; MediaHelper.showAlertDelayed posts it to
 * the main looper 2000 ms after showing a notification.
 */
package new_.Record.storagetelephone.util;

import android.content.Context;
import android.content.Intent;

import new_.Record.storagetelephone.AlertActivity;

final class AlertLauncher implements Runnable {
    final MediaHelper owner;
    private final Context context;

    AlertLauncher(MediaHelper owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        Intent i = new Intent(this.context, AlertActivity.class);
        // A context that is not an activity can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(i);
    }
}
