/*
 * Handles the pause button. It stops the timer, sets paused, and sets resumed so that the next
 * BACK in PauseKeyInput resumes play, then shows pauseDialog on the stage.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class PauseListener extends ChangeListener {
	final GameScreen screen;

    PauseListener(GameScreen screen) {
    	this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        screen.timer.stop();
        screen.paused = true;
        screen.resumed = true;
        screen.pauseDialog.show(screen.stage);
    }
}
