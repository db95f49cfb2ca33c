/*
 * Handles one pick in the audio source dialog that SettingActivity opens, then closes that dialog,
 * so each opening of the dialog takes exactly one choice.
 */
package new_.Record.storagetelephone;

import android.app.Dialog;
import android.widget.RadioGroup;

/**
 * Audio source chooser: one radio id stores 0, every other checked id stores 1.
 */
final class AudioSourceChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final Dialog dialog;
    final SettingActivity activity;

    AudioSourceChangeListener(SettingActivity settingactivity, Dialog dialog)
    {
        activity = settingactivity;
        this.dialog = dialog;
    }

    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        if (i == R.id.source_mic)
        {
            Prefs.setAudioSource(activity, 0);
        } else
        {
            // Example: any checked id other than source_mic stores 1.
            Prefs.setAudioSource(activity, 1);
        }
        // The label is refreshed from the stored value before the dialog closes.
        int j = Prefs.getAudioSource(activity);
        activity.updateSourceLabel(j);
        dialog.dismiss();
    }
}
