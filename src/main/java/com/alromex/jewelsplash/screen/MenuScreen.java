/*
 * Builds and runs the main menu on a fixed 480 by 800 stage: animated title art, a pulsing play
 * button, and a row of help, exit, music and sound buttons on the bottom bar. show rebuilds
 * everything each time the screen is shown, seeds preferences on first launch, starts looping menu
 * music when enabled and installs input with the back key handler ahead of the stage. pause and
 * resume stop and restart that music, and render clears to white before acting and drawing the
 * stage.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.alromex.jewelsplash.AssetLoader;
import com.alromex.jewelsplash.GameApp;
import com.alromex.jewelsplash.SoundHolder;
import com.alromex.jewelsplash.logic.Config;

public final class MenuScreen implements Screen {
	Stage stage;
	AssetLoader assets;
	private TextureAtlas atlas;
	SoundHolder music;
	float time = 0;
	GameApp app;

	public MenuScreen(GameApp app) {
		this.app = app;
	}

	public final void dispose() {
		stage.dispose();
	}

	public final void hide() {
	}

	public final void pause() {
		// Music may be absent, and playback errors are ignored so the lifecycle call carries on.
		if (music.getMenuMusic() != null) {
			try {
				music.getMenuMusic().pause();
			} catch (Exception e) {
			}
		}
	}

	public final void render(float delta) {

		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

		stage.act();
		stage.draw();
	}

	public final void resize(int width, int height) {
	}

	public final void resume() {
		// Restarts only when the music preference is on, so a muted player stays silent after
		// returning.
		if (Config.settingsPrefs.getBoolean("isMusicPlay")
			&& music.getMenuMusic() != null) {
			try {
				music.getMenuMusic().play();
			} catch (Exception e) {
			}
		}
	}

	public final void show() {
		assets = AssetLoader.getInstance();
		music = assets.getSoundHolder();
		atlas = assets.getGameAtlas();
		// Positions below use this 480 by 800 space with y growing upward, so the top bar sits at
		// 800 minus its height.
		stage = new Stage(480.0f, 800.0f, false);
		Image bgMenu = new Image(atlas.findRegion("menuBg"));
		stage.addActor(bgMenu);
		Image bgTop = new Image(atlas.findRegion("gameBgTop"));
		bgTop.setPosition(0, 800 - bgTop.getHeight());
		stage.addActor(bgTop);
		Image bgBottom = new Image(atlas.findRegion("gameBgBottom"));
		bgBottom.setPosition(0, 0);
		stage.addActor(bgBottom);

		Image titleLight = new Image(atlas.findRegion("titleLight"));
		titleLight.setPosition(70, 350);
		titleLight.setOrigin(titleLight.getWidth() / 2, titleLight.getHeight() / 2);

		// Spins 45 degrees every 1.5 seconds while fading out and back in over a 3-second cycle;
		// the centred origin keeps the spin in place.
		titleLight.addAction(Actions.parallel(Actions.forever(Actions.rotateBy(45f, 1.5f)), Actions.forever(Actions.sequence(Actions.fadeOut(1.5f), Actions.fadeIn(1.5f)))));
		stage.addActor(titleLight);

		Image gameTitle = new Image(atlas.findRegion("gameTitle"));
		gameTitle.setPosition(70, 400);
		stage.addActor(gameTitle);

		// Height of the bottom bar, used as the y of the button row so the buttons sit on top of
		// it.
		int barHeight = atlas.findRegion("gameBgBottom").getRegionHeight();

		Image playButton = new Image(atlas.findRegion("btnPlay"));
		playButton.setSize(130, 130);
		playButton.setPosition(240 - playButton.getWidth() / 2, 210);
		playButton.addListener(new PlayClickListener(this));
		playButton.setOrigin(playButton.getWidth() / 2, playButton.getHeight() / 2);

		// Pulses forever: grows by 0.15 in 0.75 seconds, then shrinks back over 1 second.
		playButton.addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.15f, 0.15f, 0.75f), Actions.scaleBy(-0.15f, -0.15f, 1.0f))));

		stage.addActor(playButton);

		ImageButton helpButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("btnHelp")), new TextureRegionDrawable(atlas.findRegion("btnHelpPressed")));

		// Buttons fill slots of one button width from the right edge: home takes the last slot,
		// help the one before, and music and sound below take the fourth and third. With 60-pixel
		// buttons that gives x = 420, 360, 240 and 300.
		helpButton.setPosition(480 - helpButton.getWidth() * 2, barHeight);
		helpButton.addListener(new ShowEffectListener(this));
		stage.addActor(helpButton);

		ImageButton homeButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("btnHome")), new TextureRegionDrawable(atlas.findRegion("btnHomePressed")));
		homeButton.setPosition(480 - homeButton.getWidth(), barHeight);
		homeButton.addListener(new ExitListener(this));
		stage.addActor(homeButton);

		// Defaults to true when the key was never stored, so the first run turns music and sound
		// on and flushes once.
		boolean firstLaunch = Config.settingsPrefs.getBoolean("isNewGame", true);
		if (firstLaunch) {
			Config.settingsPrefs.putBoolean("isNewGame", false);
			Config.settingsPrefs.putBoolean("isMusicPlay", true);
			Config.settingsPrefs.putBoolean("isSoundPlay", true);
			Config.settingsPrefs.flush();
		}

		final boolean isMusicPlay = Config.settingsPrefs.getBoolean("isMusicPlay");
		final boolean isSoundPlay = Config.settingsPrefs.getBoolean("isSoundPlay");

		if (isMusicPlay && music.getMenuMusic() != null) {
			try {
				music.getMenuMusic().setLooping(true);
				music.getMenuMusic().play();
			} catch (Exception e) {
			}
		}

		// The on and off buttons are stacked at the same spot and only the one matching the
		// preference is shown; each gets a listener handed both buttons.
		ImageButton musicOn = new ImageButton(new TextureRegionDrawable(atlas.findRegion("btnMusicOn")), new TextureRegionDrawable(atlas.findRegion("btnMusicOn")));
		musicOn.setPosition(480 - 4 * homeButton.getWidth(), barHeight);

		stage.addActor(musicOn);
		ImageButton musicOff = new ImageButton(new TextureRegionDrawable(atlas.findRegion("btnMusicOff")), new TextureRegionDrawable(atlas.findRegion("btnMusicOff")));
		musicOff.setPosition(480 - 4 * homeButton.getWidth(), barHeight);

		stage.addActor(musicOff);

		musicOn.addListener(new MusicOffListener(this, musicOff, musicOn));
		musicOff.setPosition(480 - 4 * homeButton.getWidth(), barHeight);
		musicOff.addListener(new MusicOnListener(this, musicOff, musicOn));

		if (isMusicPlay) {
			musicOff.setVisible(false);
			musicOn.setVisible(true);
		} else {
			musicOff.setVisible(true);
			musicOn.setVisible(false);
		}

		// Same stacked pair for sound, one slot to the right of music.
		ImageButton soundOn = new ImageButton(new TextureRegionDrawable(atlas.findRegion("btnSoundOn")), new TextureRegionDrawable(atlas.findRegion("btnSoundOn")));
		soundOn.setPosition(480 - 3 * homeButton.getWidth(), barHeight);

		stage.addActor(soundOn);
		ImageButton soundOff = new ImageButton(new TextureRegionDrawable(atlas.findRegion("btnSoundOff")), new TextureRegionDrawable(atlas.findRegion("btnSoundOff")));
		soundOff.setPosition(480 - homeButton.getWidth() * 3, barHeight);

		stage.addActor(soundOff);

		soundOn.addListener(new SoundOffListener(this, soundOff, soundOn));
		soundOff.addListener(new SoundOnListener(this, soundOn, soundOff));

		if (isSoundPlay) {
			soundOff.setVisible(false);
			soundOn.setVisible(true);
		} else {
			soundOff.setVisible(true);
			soundOn.setVisible(false);
		}

		InputMultiplexer multiplexer = new InputMultiplexer();
		// Added first so it sees key events before the stage does.
		multiplexer.addProcessor(new BackKeyProcessor(this));
		multiplexer.addProcessor(stage);
		Gdx.input.setInputProcessor(multiplexer);

		// Stops the system Back key from closing the app so the processor above can handle it.
		Gdx.input.setCatchBackKey(true);

		// The first launch shows the intro; its Back returns here. Last, so the intro's input
		// processor is the one left set.
		if (firstLaunch) {
			app.setScreen(app.introScreen);
		}
	}
}
