// Stand-in for the ad service's listener (the ad SDK is not served here): only what the editor calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	/** A load found no ad. */
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
