package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

/**
 * Game music may be absent, and any failure to stop it is ignored, so switching to menuScreen
 * always happens.
 */
final class GameOverMenuListener extends ChangeListener {
	final GameScreen screen;

    GameOverMenuListener(GameScreen screen) {
    	this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        if (screen.audio.getGameMusic() != null) {
            try {
                screen.audio.getGameMusic().stop();
            } catch (Exception e) {
            }
        }

        screen.game.setScreen(screen.game.menuScreen);
    }
}
