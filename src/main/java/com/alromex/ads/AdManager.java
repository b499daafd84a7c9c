/*
 * Shows Google Mobile Ads banner and interstitial ads over one Android Activity. A lazily built
 * singleton keeps the Activity plus the latest banner and interstitial in public fields.
 * showBanner and showInterstitial each build a new ad, request it and replace the field.
 * InterstitialListener displays the interstitial when it loads, and MessageHandler later toggles
 * the banner or reloads the interstitial through those same fields.
 */
package com.alromex.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * @descripiton:广告管理器
 */
public final class AdManager {
	private static AdManager instance = null;

	private Activity activity;
	private MessageHandler handler;

	public boolean bannerVisible = true;
	public AdView bannerView;
	public InterstitialAd interstitialAd;

	private String testDeviceId;

	private AdManager(Activity activity) {
		this.activity = activity;
		// Created here, so the handler uses the looper of the thread that first calls getInstance.
		handler = new MessageHandler(this);
	}

	/**
	 * Later calls ignore their argument and return the manager bound to the first Activity until
	 * reset clears it.
	 */
	public static synchronized AdManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new AdManager(activity);
		}

		return instance;
	}
	
	public static void reset(){
		instance = null;
	}

	/**
	 * 显示横幅广告
	 */
	public final void showBanner(String adUnitId) {
		bannerView = new AdView(activity);
		bannerView.setAdUnitId(adUnitId);
		bannerView.setAdSize(AdSize.BANNER);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		AdRequest.Builder builder = new AdRequest.Builder();

		// 设置测试设备
		if (testDeviceId != null && !"".equals(testDeviceId)) {
			builder.addTestDevice("testDevice");
		}

		AdRequest request = builder.build();
		bannerView.loadAd(request);

		// The request is still sent while hidden, so a later visibility message can show the
		// banner without a new request.
		if (!bannerVisible) {
			bannerView.setVisibility(View.GONE);
		}

		params.gravity = Gravity.BOTTOM | Gravity.CENTER;
		activity.addContentView(bannerView, params);

		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		activity.getWindow()
				.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

	}

	public final void showInterstitial(String adUnitId) {
		interstitialAd = new InterstitialAd(activity);
		interstitialAd.setAdUnitId(adUnitId);
		
		InterstitialListener listener = new InterstitialListener(this);
		interstitialAd.setAdListener(listener);
		AdRequest.Builder builder = new AdRequest.Builder();
		if (testDeviceId != null && !"".equals(testDeviceId)) {
			builder.addTestDevice("testDevice");
		}
		AdRequest adRequest = builder.build();
		interstitialAd.loadAd(adRequest);
	}
}
