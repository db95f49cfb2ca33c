/*
 * Saves the in-call recording switch; CallStateReceiver reads this setting through Prefs when an
 * incoming call connects.
 */
package new_.Record.storagetelephone;

import android.widget.CompoundButton;

final class InCallToggleListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final SettingActivity activity;

    InCallToggleListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    /**
     * Stores the switch state straight away; nothing else on screen changes with it.
     */
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        Prefs.setRecordInCall(activity, flag);
    }
}
