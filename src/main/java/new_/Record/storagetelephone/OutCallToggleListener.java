/*
 * Saves the outgoing-call recording switch in Prefs as soon as it changes, then logs the value
 * read back from storage under the tag Check.
 */
package new_.Record.storagetelephone;

import android.util.Log;
import android.widget.CompoundButton;

final class OutCallToggleListener implements CompoundButton.OnCheckedChangeListener {
	final SettingActivity activity;

	OutCallToggleListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		Prefs.setRecordOutCall(activity,
				isChecked);

		Log.d("Check", new StringBuilder(""
				+ Prefs.isRecordOutCall(activity)).toString());
	}
}
