/*
 * Stand-in for the maker's promotion and remote-switch library: no remote switches, so each
 * switch answers its given default (0 means off); the store links open the store page.
 */
package com.banana.lib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AppSupport {
	public static boolean isEnabled(Context context, String key, String date, int defaultValue) {
		return defaultValue != 0;
	}

	public static void openUpgrade(Context context) {
		openStore(context, "market://details?id=" + context.getPackageName());
	}

	public static void openMoreApps(Context context) {
		openStore(context, "market://search?q=" + context.getPackageName());
	}

	/** Nothing here sends feedback, so the contact is not kept. */
	public static void setContactInfo(Context context, String email, String appName) {
	}

	static void openStore(Context context, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
