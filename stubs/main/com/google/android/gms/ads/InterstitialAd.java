// Stand-in for the ad service's InterstitialAd. No ad server is reached: a load completes on the
// main looper and tells the listener; isLoaded() answers whether it has loaded, show() shows it,
// which here only logs and uses the ad up, as showing does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
	private String adUnitId;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = true;
				if (listener != null) {
					listener.onAdLoaded();
				}
			}
		});
	}

	/** Whether an ad has loaded and not been shown yet. */
	public boolean isLoaded() {
		return loaded;
	}

	/** Shows the loaded ad. */
	public void show() {
		if (loaded) {
			loaded = false;
			Log.i("InterstitialAd", "shown " + adUnitId);
		}
	}
}
