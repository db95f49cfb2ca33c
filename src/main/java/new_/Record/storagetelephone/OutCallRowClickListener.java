/*
 * Lets a tap on the out-call row of SettingActivity toggle its switch, like the other settings
 * rows.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class OutCallRowClickListener implements View.OnClickListener {

    final SettingActivity activity;

    OutCallRowClickListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    /**
     * Inverts the switch on a row click; setChecked triggers the switch's own change handling.
     */
    public final void onClick(View view)
    {
        activity.outCallToggle.setChecked(!activity.outCallToggle.isChecked());
    }
}
