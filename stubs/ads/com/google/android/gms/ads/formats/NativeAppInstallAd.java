// Stand-in for the ad service's native app-install ad: the stand-in loader never makes one.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAppInstallAd {
	public abstract CharSequence getHeadline();

	public abstract CharSequence getBody();

	public abstract Image getIcon();

	public abstract CharSequence getCallToAction();

	/** Star rating, or null. */
	public abstract Double getStarRating();

	/** Store, or null. */
	public abstract CharSequence getStore();

	/** Price, or null. */
	public abstract CharSequence getPrice();

	public abstract static class Image {
		public abstract Drawable getDrawable();
	}

	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
