package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Restarts the same level through gameScreen. The level is set before requestStart, and the screen
 * is switched last.
 */
final class GameOverRestartListener extends ChangeListener {
	final GameScreen screen;

    GameOverRestartListener(GameScreen screen) {
    	this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        screen.game.gameScreen.setLevel(screen.level);
        screen.game.gameScreen.requestStart();
        screen.game.gameScreen.unpause();
        screen.game.setScreen(screen.game.gameScreen);
    }
}
