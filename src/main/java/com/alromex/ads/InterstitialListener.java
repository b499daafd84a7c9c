/*
 * Shows the manager's current interstitial as soon as its request finishes loading, so every
 * successful load is displayed at once.
 */
package com.alromex.ads;

import com.google.android.gms.ads.AdListener;

final class InterstitialListener extends AdListener {
	final AdManager manager;
	
	InterstitialListener(AdManager manager){
		this.manager = manager;
	}
	
	@Override
	public final void onAdLoaded(){
		if (manager.interstitialAd.isLoaded())
			manager.interstitialAd.show();
		super.onAdLoaded();
	}
}
