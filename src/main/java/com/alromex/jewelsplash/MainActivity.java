/*
 * Android entry point: starts the libGDX game, requests an interstitial and a banner ad, frees
 * assets and the ad singleton on destroy, and forwards pause and resume to analytics.
 */
package com.alromex.jewelsplash;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.alromex.ads.AdManager;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends AndroidApplication {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;
		
		// 先加载插屏广告
		AdManager.getInstance(this).showInterstitial(
				"YOUR_INTERSTITIAL_AD_UNIT_ID");
		
		// Runs before showBanner so the game view is already the content view the banner is added
		// over.
		initialize(new GameApp(), cfg);
		
		// 加载横幅广告
		AdManager.getInstance(this).showBanner(
				"YOUR_BANNER_AD_UNIT_ID");
	}
	
	@Override
	protected void onDestroy(){
		//卸载资源
		AssetLoader.getInstance().unloadAssets();
		AdManager.getInstance(this);
		// getInstance keeps the first Activity it was given, so the singleton is cleared for a
		// recreated Activity to get its own manager.
		AdManager.reset();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
