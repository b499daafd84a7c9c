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
        ((GameScreen) screen).game.gameScreen.setLevel(screen.level + 1);
        ((GameScreen) screen).game.gameScreen.requestStart();
        ((GameScreen) screen).game.gameScreen.unpause();
        ((GameScreen) screen).game.setScreen(((GameScreen) screen).game.gameScreen);
    }
}
