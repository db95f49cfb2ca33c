/* Stand-in for the maker's remote ad switch: no remote switches, so it answers the given default. */
package com.banana.lib;

import android.content.Context;

public final class AdsHelper {
	public static boolean isEnabled(Context context, String key, String date, int defaultValue) {
		return AppSupport.isEnabled(context, key, date, defaultValue);
	}
}
