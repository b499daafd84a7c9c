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
	public MenuScreen dataStore;

	/** 游戏主界面 */
	public GameScreen menuScreen;
	
	/** 选择游戏界面 */
	public LevelSelectScreen gameScreen;
	
	public IntroScreen settings;
	
	@Override
	public final void create() {
		dataStore = new MenuScreen(this);
		settings = new IntroScreen(this);
		menuScreen = new GameScreen(this);
		gameScreen = new LevelSelectScreen(this);
		//加载闪屏动画
		splashScreen = new SplashScreen(this, dataStore, AssetLoader.getInstance(),
				Config.targetScore);

		// Config.targetScore above is used as the splash duration in milliseconds. The splash
		// hands over to dataStore, a MenuScreen.
		setScreen(splashScreen);
	}
}
