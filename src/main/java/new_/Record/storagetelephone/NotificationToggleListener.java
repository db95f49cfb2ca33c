/*
 * Saves the show-notification switch, then calls NotificationHelper.cancelNotification on the
 * application context with true; anything that call throws is dropped.
 */
package new_.Record.storagetelephone;

import android.widget.CompoundButton;

import new_.Record.storagetelephone.util.NotificationHelper;

final class NotificationToggleListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingActivity activity;

    NotificationToggleListener(SettingActivity settingactivity) {
        activity = settingactivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Stored before the notification call, so the setting persists even when cancelling
        // throws, since that exception is ignored.
        Prefs.setShowNotification(activity, flag);
        try
        {
            NotificationHelper.cancelNotification(activity.appContext, true);
            return;
        }
        catch(Exception exception) { }
    }
}
