/*
 * Launches the app through LockActivity and checks that it hands off to MainActivity and finishes
 * itself. It then checks that the main screen's pager offers four tabs, the first titled All.
 */
package new_.Record.storagetelephone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Test
	public void launcherOpensMainActivityWithFourTabs() {
		LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		Intent next = shadowOf(lock).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(lock.isFinishing());

		// MainActivity is built from the intent LockActivity started, and the main looper is idled
		// so work posted during setup runs before the pager is read.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = main.findViewById(R.id.pager);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("All", pager.getAdapter().getPageTitle(0));
	}
}
