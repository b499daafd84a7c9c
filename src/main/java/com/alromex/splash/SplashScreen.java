/*
 * Shows an animated logo while the AssetManager loads in the background, then switches to the next
 * screen. show queues the loader's assets, builds the stage and fades the logo in. At the end of
 * the fade StartAnimationRunnable sets animationStarted, and render then starts the spark action,
 * whose last step runs ShowCrackRunnable. Every render also pumps the manager's update and
 * switches screens once loading is done and duration milliseconds have passed since show.
 */
package com.alromex.splash;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alromex.splash.loader.ResourceLoader;

/**
 * @descripiton:开屏动画
 */
public final class SplashScreen implements Screen {

	TextureAtlas atlas;

	Stage stage;

	Game game;

	Image logoImage;

	Image crackImage;

	Image sparkImage;

	ResourceLoader loader;

	Screen nextScreen;

	int duration;

	// 初始值为false
	boolean animationStarted = false;

	private long startTime;

	private long currentTime;

	int frameCount = 0;
	
	float elapsed = 0;

	public SplashScreen(Game game,Screen nextScreen, ResourceLoader loader, int duration) {
		this.game = game;
		this.nextScreen = nextScreen;
		this.loader = loader;
		this.duration = duration;
	}

	@Override
	public void dispose() {
		// Requires show to have run; this atlas is disposed here because it was created directly,
		// not through the loader's manager.
		atlas.dispose();
		loader.unloadAssets();
		stage.dispose();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act();
		stage.draw();

		if (animationStarted) {
			// Cleared first so the spark sequence is added only once.
			animationStarted = false;

			// moveTo and scaleTo without a duration apply at once, so the spark jumps in at triple
			// width and double height, then shrinks to normal over 0.5 s.
			sparkImage.addAction(Actions.sequence(Actions.parallel(
					Actions.moveTo(70, 375), Actions.scaleTo(3, 2)),
					Actions.scaleTo(1, 1, 0.5f),Actions.run(new ShowCrackRunnable(this))));
		}

		if (loader.getAssetManager().update()) {
			currentTime = System.currentTimeMillis();
			// Both conditions must hold: with duration 2000 and loading done at 1500 ms, the
			// switch happens at 2000 ms; if loading takes 2500 ms, it happens then.
			if (currentTime-startTime>=duration) {
				loader.bindAssets();
				game.setScreen(nextScreen);
			}
		}

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

	}

	@Override
	public void show() {
		// 加载assets中的资源
		loader.loadAssets();
		
		startTime = System.currentTimeMillis();

		stage = new Stage(480, 800, false);
		atlas = new TextureAtlas(Gdx.files.internal("data/load.pack"));
		sparkImage = new Image(atlas.findRegion("jiaoya"));
		// Starts outside the 480 by 800 stage, so it stays unseen until the spark action moves it.
		sparkImage.setPosition(900, 900);
		crackImage = new Image(atlas.findRegion("liehen"));
		crackImage.setPosition(0, 321);

		logoImage = new Image(atlas.findRegion("logo"));
		logoImage.setPosition(0, 321);
       
		logoImage.addAction(Actions.sequence(Actions.alpha(0f),
				Actions.alpha(1f, 1f),Actions.run(new StartAnimationRunnable(this))));
		
		stage.addActor(logoImage);
		stage.addActor(sparkImage);
		
		InputMultiplexer multiplexer = new InputMultiplexer();
		multiplexer.addProcessor(new BackKeyProcessor(this));
		multiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(multiplexer);
		Gdx.input.setCatchBackKey(true);	
	}
}
