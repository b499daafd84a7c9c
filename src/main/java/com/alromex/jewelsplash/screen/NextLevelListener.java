/*
 * Moves to the next level. It sets gameScreen's level to this level + 1, requests a start and
 * clears the pause, and only then switches to gameScreen.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Starts the level after the current one through gameScreen.
 */
final class NextLevelListener extends ChangeListener {
	final GameScreen screen;

    NextLevelListener(GameScreen screen) {
    	this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        screen.game.gameScreen.setLevel(screen.level + 1);
        screen.game.gameScreen.requestStart();
        screen.game.gameScreen.unpause();
        screen.game.setScreen(screen.game.gameScreen);
    }
}
