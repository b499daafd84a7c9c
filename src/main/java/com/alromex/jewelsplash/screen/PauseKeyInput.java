package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * During play, BACK toggles pause. Once the level is finished, BACK leaves for menuScreen.
 */
final class PauseKeyInput extends InputMultiplexer {
	final GameScreen screen;

    PauseKeyInput (GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			if (!((GameScreen) screen).finished) {
                // resumed is true while the pause dialog is open, so this BACK press resumes play.
                if (((GameScreen) screen).resumed) {
                    ((GameScreen) screen).timer.start();
                    ((GameScreen) screen).paused = false;
                    ((GameScreen) screen).lastTick = System.currentTimeMillis();
                    ((GameScreen) screen).pauseDialog.hide();
                    ((GameScreen) screen).resumed = false;
                } else {
                    ((GameScreen) screen).timer.stop();
                    ((GameScreen) screen).paused = true;

                    Image grayBg = new Image(((GameScreen) screen).atlas.findRegion("grayBg"));
                    grayBg.setHeight(800);
                    grayBg.setWidth(480);
                    ((GameScreen) screen).pauseDialog.show(((GameScreen) screen).stage);
                    ((GameScreen) screen).resumed = true;
                }
			} else {
                ((GameScreen) screen).game.setScreen(((GameScreen) screen).game.menuScreen);
            }
		}

        // Every key, BACK included, is still handed to the multiplexer's own processors.
        return super.keyDown(keycode);
    }
}
