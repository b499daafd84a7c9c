/*
 * Handles the BACK key for GameScreen. It shares flags with PauseListener and ResumeListener,
 * where resumed set to true means the pause dialog is open. If resumed is true, BACK takes the
 * same steps as ResumeListener; otherwise it stops the timer, sets paused and opens the dialog, as
 * PauseListener does.
 */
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
			if (!screen.finished) {
                if (screen.resumed) {
                    screen.timer.start();
                    screen.paused = false;
                    screen.lastTick = System.currentTimeMillis();
                    screen.pauseDialog.hide();
                    screen.resumed = false;
                } else {
                    screen.timer.stop();
                    screen.paused = true;

                    Image grayBg = new Image(screen.atlas.findRegion("grayBg"));
                    grayBg.setHeight(800);
                    grayBg.setWidth(480);
                    screen.pauseDialog.show(screen.stage);
                    screen.resumed = true;
                }
			} else {
                screen.game.setScreen(screen.game.menuScreen);
            }
		}

        // The key is passed on to super whichever branch ran.
        return super.keyDown(keycode);
    }
}
