/*
 * Click handler on the about screen that behaves like the system back key by calling the
 * activity's onBackPressed.
 */
package new_.Record.storagetelephone;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final AboutActivity activity;

	BackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
