/*
 * Lets a tap on the in-call row of SettingActivity toggle its switch, like the other settings
 * rows.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class InCallRowClickListener implements View.OnClickListener {

    final SettingActivity activity;

    InCallRowClickListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    /**
     * Click on the row inverts the switch; the state always changes, so its change listener runs.
     */
    public final void onClick(View view)
    {
        activity.inCallToggle.setChecked(!activity.inCallToggle.isChecked());
    }
}
