// Stand-in for the ad service's AdListener: onAdLoaded() is the "ad loaded" callback.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
