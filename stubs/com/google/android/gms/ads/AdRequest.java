/* Stand-in for the ad service's request: it carries nothing, since no ad is ever served. */
package com.google.android.gms.ads;

public final class AdRequest {
	/** What a load reports: the stand-in network has no ad to fill. */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
