/*
 * Maps the six format radio buttons to the stored values 1 to 6. Every branch ends with the same
 * read-back, label update and dismiss.
 */
package new_.Record.storagetelephone;

import android.app.Dialog;
import android.widget.RadioGroup;

/**
 * Saves the format picked in the settings dialog, refreshes the activity's label, then closes the
 * dialog.
 */
final class FormatChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The dialog that SettingActivity passed in, which holds the radio group.
     */
    private final Dialog dialog;
    final SettingActivity activity;

    FormatChangeListener(SettingActivity settingactivity, Dialog dialog)
    {
        activity = settingactivity;
        this.dialog = dialog;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // each radio button maps to a stored format index, unknown ids fall back to 4
        if(i == R.id.format_3gpp)
        {
            // Example: picking 3gpp stores 1, and updateFormatLabel then receives 1.
            Prefs.setFileExtension(activity, 1);
        } else
        if(i == R.id.format_mpg)
        {
            Prefs.setFileExtension(activity, 2);
        } else
        if(i == R.id.format_amr)
        {
            Prefs.setFileExtension(activity, 3);
        } else
        if(i == R.id.format_mp3)
        {
            Prefs.setFileExtension(activity, 4);
        } else
        if(i == R.id.format_ogg)
        {
            Prefs.setFileExtension(activity, 5);
        } else
        if(i == R.id.format_wav)
        {
            Prefs.setFileExtension(activity, 6);
        } else
        {
            // The fallback equals the mp3 value, so an id outside the six stores the same value as
            // the mp3 button.
            Prefs.setFileExtension(activity, 4);
        }
        // The label is drawn from the value read back from Prefs, not from the branch taken.
        int j = Prefs.getFileExtension(activity);
        activity.updateFormatLabel(j);
        // Dismissed only after saving, so one pick both stores the format and closes the dialog.
        dialog.dismiss();
    }
}
