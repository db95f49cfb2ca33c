/*
 * Click handler on the lock screen that just finishes it, without checking a passcode or opening
 * the main screen.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final LockActivity activity;

	CloseClickListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
