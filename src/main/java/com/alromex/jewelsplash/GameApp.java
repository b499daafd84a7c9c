/*
 * Builds every screen once when the game starts and opens a splash screen that loads assets
 * through the AssetLoader singleton before switching to the menu.
 */
package com.alromex.jewelsplash;

import com.badlogic.gdx.Game;
import com.alromex.jewelsplash.logic.Config;
import com.alromex.jewelsplash.screen.GameScreen;
import com.alromex.jewelsplash.screen.IntroScreen;
import com.alromex.jewelsplash.screen.LevelSelectScreen;
import com.alromex.jewelsplash.screen.MenuScreen;
import com.alromex.splash.SplashScreen;

public final class GameApp extends Game {
	/** 闪屏界面 */
	public SplashScreen splashScreen;

	/** 主菜单 */
	public MenuScreen menuScreen;

	/** 游戏主界面 */
	public GameScreen gameScreen;
	
	/** 选择游戏界面 */
	public LevelSelectScreen levelSelectScreen;
	
	public IntroScreen introScreen;
	
	@Override
	public final void create() {
		// All four screens exist before the splash is built, so menuScreen is a live instance when
		// passed as the splash's next screen.
		menuScreen = new MenuScreen(this);
		introScreen = new IntroScreen(this);
		gameScreen = new GameScreen(this);
		levelSelectScreen = new LevelSelectScreen(this);
		//加载闪屏动画
		splashScreen = new SplashScreen(this, menuScreen, AssetLoader.getInstance(),
				Config.splashDuration);

		// The splash lasts at least Config.splashDuration ms, then hands over to menuScreen.
		setScreen(splashScreen);
	}
}
