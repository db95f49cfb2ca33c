/* Stand-in for the maker's start-up promotion: there is nothing to promote, so it does nothing. */
package com.banana.lib;

import android.content.Context;

public final class AppStarter {
	public static void start(Context context) {
	}
}
