/*
 * Prints instead of asserting, so the test fails only if a lookup throws. Its output is the class
 * LockActivity opened, then each tab's title, date headers, and name-and-time rows.
 */
package new_.Record.storagetelephone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: plays the phone's part under Robolectric. It launches LockActivity
 * as the launcher would, follows it to the screen it opens, and prints the tab titles and the
 * rows each tab's list shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
	@Test
	public void launch() {
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		Intent next = shadowOf(lock).getNextStartedActivity();
		System.out.println("LockActivity opened " + next.getComponent().getShortClassName());
		// If LockActivity opens anything other than MainActivity, the walk stops after printing
		// that target.
		if (!next.getComponent().getClassName().equals(MainActivity.class.getName())) {
			return;
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = main.findViewById(R.id.pager);
		for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
			System.out.println("Tab: " + pager.getAdapter().getPageTitle(tab));
			// FragmentPagerAdapter tags each page fragment with android:switcher:, the pager id
			// and the position. That tag is how the fragment for a tab is found.
			Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
			ListView list = fragment.getView().findViewById(R.id.list);
			if (list.getAdapter().getCount() == 0) {
				System.out.println("  (no recordings)");
			}
			for (int row = 0; row < list.getAdapter().getCount(); row++) {
				// Each row is built fresh from the adapter with no view to reuse, so no layout
				// pass is needed. The date header is visible only on a row that starts a new date
				// section.
				View view = list.getAdapter().getView(row, null, list);
				TextView header = view.findViewById(R.id.header);
				if (header.getVisibility() == View.VISIBLE) {
					System.out.println("  " + header.getText());
				}
				System.out.println("    " + ((TextView) view.findViewById(R.id.call_name)).getText()
						+ "  " + ((TextView) view.findViewById(R.id.call_time)).getText());
			}
		}
	}
}
