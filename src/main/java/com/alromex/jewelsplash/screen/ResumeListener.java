/*
 * Resumes play. It restarts the timer, clears paused, stamps lastTick with the current time, hides
 * pauseDialog and clears resumed, the same steps PauseKeyInput takes on BACK while paused.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class ResumeListener extends ChangeListener {
	final GameScreen screen;

    ResumeListener(GameScreen screen) {
    	this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        screen.timer.start();
        screen.paused = false;
        screen.lastTick = System.currentTimeMillis();
        screen.pauseDialog.hide();
        screen.resumed = false;
    }
}
