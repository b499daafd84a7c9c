package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Resume button on the pause dialog. Clearing resumed makes the next BACK press pause again.
 */
final class ResumeListener extends ChangeListener {
	final GameScreen screen;

    ResumeListener(GameScreen screen) {
    	this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        ((GameScreen) screen).timer.start();
        ((GameScreen) screen).paused = false;
        ((GameScreen) screen).lastTick = System.currentTimeMillis();
        ((GameScreen) screen).pauseDialog.hide();
        ((GameScreen) screen).resumed = false;
    }
}
