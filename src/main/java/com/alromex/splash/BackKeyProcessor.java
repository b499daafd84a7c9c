/*
 * Handles the Android back key on the splash screen by unloading the loader's assets and exiting
 * the app; other keys pass through unchanged.
 */
package com.alromex.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;

final class BackKeyProcessor extends InputMultiplexer {
	final SplashScreen screen;
	
	BackKeyProcessor(SplashScreen splashScreen){
		this.screen = splashScreen;
	}
	
	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			screen.loader.unloadAssets();
			Gdx.app.exit();
		}
		return super.keyDown(keycode);
	}
}
