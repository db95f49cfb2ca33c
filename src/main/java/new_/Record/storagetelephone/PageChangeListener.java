/*
 * Tracks the main screen's pager: each selected page index goes into the static
 * MainActivity.currentPage and, when a data listener is set, that listener is asked to refresh.
 * Scroll events are ignored.
 */
package new_.Record.storagetelephone;

import android.support.v4.view.ViewPager.OnPageChangeListener;

final class PageChangeListener implements OnPageChangeListener {
	final MainActivity activity;

	PageChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int i) {
	}

	@Override
	public final void onPageScrolled(int i, float f, int j) {
	}

	@Override
	public final void onPageSelected(int i) {
		MainActivity.currentPage = i;
		if (activity.dataListener != null) {
			activity.dataListener.refresh();
		}
	}
}
