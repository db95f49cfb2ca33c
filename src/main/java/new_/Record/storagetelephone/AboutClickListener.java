/*
 * Click handler that passes the AboutActivity's context field to AppSupport.openMoreApps whenever
 * its view is clicked.
 */
package new_.Record.storagetelephone;

import android.view.View;

import com.banana.lib.AppSupport;

final class AboutClickListener implements View.OnClickListener {
	final AboutActivity activity;
	
	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		AppSupport.openMoreApps(activity.context);
	}
}
