// Stand-in for the ad service's native app-install ad: the stand-in loader never makes one.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAppInstallAd {
	/** Headline. */
	public abstract CharSequence b();

	/** Body. */
	public abstract CharSequence d();

	/** App icon. */
	public abstract Image e();

	/** Call to action. */
	public abstract CharSequence f();

	/** Star rating, or null. */
	public abstract Double g();

	/** Store, or null. */
	public abstract CharSequence h();

	/** Price, or null. */
	public abstract CharSequence i();

	public abstract static class Image {
		public abstract Drawable a();
	}

	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
