/*
 * Turns a tap on the audio source row into the dialog whose pick AudioSourceChangeListener then
 * handles.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class AudioSourceRowClickListener implements View.OnClickListener {
	final SettingActivity activity;

	AudioSourceRowClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Leaves all work to SettingActivity.showAudioSourceDialog.
		SettingActivity.showAudioSourceDialog(activity);
	}
}
