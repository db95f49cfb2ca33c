/*
 * Opens the system share chooser with a plain-text message promoting the app. The message links to
 * the app's store listing, built from the application package name. Both the subject and the
 * chooser title use the action_share string.
 */
package new_.Record.storagetelephone;

import android.content.Intent;
import android.view.View;

final class ShareAppClickListener implements View.OnClickListener {
	final SettingActivity activity;

	ShareAppClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		String shareBody = ("The best app for call recorder https://play.google.com/store/apps/details?id=" + activity.appContext
				.getApplicationContext().getPackageName());
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(
				android.content.Intent.EXTRA_SUBJECT,
				activity.appContext.getString(R.string.action_share));
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		activity.startActivity(Intent.createChooser(sharingIntent, activity
				.getResources().getString(R.string.action_share)));
	}
}
