// Stand-in for the ad service's request: it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
	/** No ad was found. */
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
