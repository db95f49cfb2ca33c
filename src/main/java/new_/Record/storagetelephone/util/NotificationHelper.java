/*
 * Manages one status-bar notification whose fixed id 234364 all three methods share, so each
 * notify replaces the last one. showNotification posts a plain notice. updateNotification posts a
 * notice the user cannot clear when ready is true; otherwise it posts one showing the contact
 * name, which opens MainActivity, and asks the main screen to reload. cancelNotification removes
 * the notice, but a non-forced cancel is skipped while the static notificationActive flag, set
 * from the last ready value, is true.
 */
package new_.Record.storagetelephone.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;

import new_.Record.storagetelephone.MainActivity;
import new_.Record.storagetelephone.R;

public final class NotificationHelper {
    /**
     * Set to the ready value by updateNotification and cleared by cancelNotification; static, so
     * shared by every caller.
     */
    public static boolean notificationActive = false;

    public static void showNotification(Context ctx) {
        try {
            NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE) ;
            try {
                // An empty Intent with request code 0 is the content intent, so tapping the notice
                // opens no specific screen.
                PendingIntent intent = PendingIntent.getActivity(ctx, 0, new Intent(), 0) ;
                Notification notification = new NotificationCompat.Builder(ctx).setContentIntent(intent).setSmallIcon(R.drawable.ic_notification2).setTicker(ctx.getString(R.string.app_name)).setWhen(System.currentTimeMillis()).setAutoCancel(false).setContentTitle(ctx.getString(R.string.app_name)).setContentText(ctx.getString(R.string.lblNotificationText)).build();
                // Assigning flags replaces every flag the builder set, so FLAG_AUTO_CANCEL is the
                // only flag and overrides setAutoCancel(false).
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                mNotificationManager.notify(234364, notification) ;

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Reached if getting the NotificationManager throws, so a forced cancel follows.
            cancelNotification(ctx, true) ;
            e.printStackTrace();
        }

    }

    public static void updateNotification(Context ctx, String number, Boolean ready) {
        Notification notification ;
        try {
            // The flag changes before posting, so it reflects ready even if the notify below
            // fails.
            notificationActive = ready.booleanValue() ;
            NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE) ;
            if (ready.booleanValue()) {
                try {
                    PendingIntent intent = PendingIntent.getActivity(ctx, 0, new Intent(), 0) ;
                    notification = new NotificationCompat.Builder(ctx).setContentIntent(intent).setSmallIcon(R.drawable.ic_notification2).setTicker(ctx.getString(R.string.app_name)).setWhen(System.currentTimeMillis()).setAutoCancel(false).setContentTitle(ctx.getString(R.string.app_name)).setContentText(ctx.getString(R.string.lblStartStopAfterCall)).build();
                    // FLAG_NO_CLEAR keeps the user from swiping this notice away while it is
                    // active.
                    notification.flags = Notification.FLAG_NO_CLEAR;
                    mNotificationManager.notify(234364, notification) ;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Intent notificationIntent = new Intent(ctx, MainActivity.class) ;
                    // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front
                    // instead of stacking a new one, and FLAG_UPDATE_CURRENT puts the new extras
                    // into the existing request-code-0 PendingIntent.
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    notificationIntent.putExtra("name", true) ;
                    PendingIntent intent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    String name = "" ;
                    try {
                        name = MediaHelper.getContactName(ctx, number) ;
                        // getContactName already falls back to the number, so "unknown" shows only
                        // for an empty number or a failed lookup that yields null.
                        if (name == null || name.length() == 0) {
                            name = ctx.getString(R.string.unknown) ;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    notification = new NotificationCompat.Builder(ctx).setContentIntent(intent).setSmallIcon(R.drawable.ic_notification).setTicker(ctx.getString(R.string.app_name)).setWhen(System.currentTimeMillis()).setAutoCancel(false).setContentTitle(ctx.getString(R.string.app_name)).setContentText(name).build();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(234364, notification) ;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent even when posting the notice failed, so MainActivity still reloads its
                // list.
                LocalBroadcastManager.getInstance(ctx).sendBroadcast(new Intent(MainActivity.ACTION_RELOAD_DATA)) ;
            }
        } catch (Exception e3) {
            cancelNotification(ctx, true) ;
            e3.printStackTrace();
        }
    }

    public static void cancelNotification(Context ctx, boolean force) {
        try {
            // A non-forced cancel leaves the notice posted while notificationActive is true.
            if (force || !notificationActive) {
                ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(234364) ;
                notificationActive = false ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
