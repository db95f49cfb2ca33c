/*
 * Saves the allow-record switch and shows or hides the in-call and out-call rows to match.
 * CallStateReceiver consults those two settings only when recording is allowed.
 */
package new_.Record.storagetelephone;

import android.view.View;
import android.widget.CompoundButton;

final class AllowRecordToggleListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    /**
     * The settings screen whose two call rows and whose stored flag this listener changes.
     */
    final SettingActivity activity;

    AllowRecordToggleListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Writes first, then reads back, so both call rows follow the stored flag.
        Prefs.setAllowRecord(activity, flag);
        if (Prefs.isAllowRecord(activity))
        {
            activity.inCallRow.setVisibility(View.VISIBLE);
            activity.outCallRow.setVisibility(View.VISIBLE);
        } else
        {
            // The hidden rows take no layout space.
            activity.inCallRow.setVisibility(View.GONE);
            activity.outCallRow.setVisibility(View.GONE);
        }
    }
}
