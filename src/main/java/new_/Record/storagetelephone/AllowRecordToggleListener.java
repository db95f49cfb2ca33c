package new_.Record.storagetelephone;

import android.widget.CompoundButton;

final class AllowRecordToggleListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingActivity activity;

    AllowRecordToggleListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        // Writes first, then reads back, so both ring option rows follow the stored flag.
        Prefs.setAllowRecord(activity, flag);
        if (Prefs.isAllowRecord(activity))
        {
            activity.ringOptionRowTwo.setVisibility(0);
            activity.ringOptionRowOne.setVisibility(0);
        } else
        {
            // 8 is View.GONE, so the hidden rows take no layout space.
            activity.ringOptionRowTwo.setVisibility(8);
            activity.ringOptionRowOne.setVisibility(8);
        }
    }
}
