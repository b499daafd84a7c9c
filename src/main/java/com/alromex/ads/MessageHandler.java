/*
 * Applies ad commands sent as messages. The bundle's "type" picks the action: "banner" shows or
 * hides the banner by its "visible" flag, and any other type reloads the interstitial. showBanner
 * or showInterstitial must have run first.
 */
package com.alromex.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

final class MessageHandler extends Handler {
	final AdManager manager;
	
	public MessageHandler(AdManager manager){
		this.manager = manager;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		Bundle data = msg.getData();
		String adType = data.getString("type");
		// A missing "visible" key reads as false, which hides the banner.
		boolean visible = data.getBoolean("visible");
		
		if (adType.equals("banner")) {
			if (visible) {
				manager.bannerView.setVisibility(View.VISIBLE);
			} else {
				manager.bannerView.setVisibility(View.GONE);
			}
		} else {
			AdRequest adRequest = new AdRequest.Builder().build();
			manager.interstitialAd.loadAd(adRequest);
		}
	}
}
