/*
 * Builds the store URI from AboutActivity's packageName field, so the link follows whatever the
 * activity stores there.
 */
package new_.Record.storagetelephone;

import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

/**
 * A rating the user gives on the About screen opens this app's store page, where it can be
 * posted. A failure to start is only logged.
 */
final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	final AboutActivity activity;

	RatingChangeListener(AboutActivity activity) {
		this.activity = activity;
	}

	public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		// fromUser is false when code calls setRating, so setting a starting value opens nothing.
		if (fromUser) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
