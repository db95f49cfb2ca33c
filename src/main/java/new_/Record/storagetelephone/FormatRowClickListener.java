/*
 * Opens the format dialog from a tap on its settings row; FormatChangeListener handles the pick.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class FormatRowClickListener implements View.OnClickListener {

    final SettingActivity activity;

    FormatRowClickListener(SettingActivity settingactivity)
    {
        activity = settingactivity;
    }

    /**
     * All work is done by SettingActivity.showFormatDialog; this only forwards the click.
     */
    public final void onClick(View view)
    {
        SettingActivity.showFormatDialog(activity);
    }
}
