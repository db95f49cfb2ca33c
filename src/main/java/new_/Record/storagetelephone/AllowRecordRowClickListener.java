/*
 * Makes the whole allow-record row in SettingActivity a tap target for its switch, so the row and
 * the switch act as one control.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class AllowRecordRowClickListener implements View.OnClickListener {

    final SettingActivity activity;

    AllowRecordRowClickListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    /**
     * Flips the switch from a click on its row; setChecked then fires any change listener on the
     * switch.
     */
    public final void onClick(View view)
    {
        activity.allowRecordToggle.setChecked(!activity.allowRecordToggle.isChecked());
    }
}
