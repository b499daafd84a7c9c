/*
 * Switches music on from the game screen. It starts the menu music if one is loaded, stores
 * isMusicPlay as true in settingsPrefs, and swaps which of the two music buttons is visible.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.alromex.jewelsplash.logic.Config;

final class GameMusicOnListener extends ChangeListener {
	private final ImageButton musicOffButton;
    private final ImageButton musicOnButton;
    final GameScreen screen;

    GameMusicOnListener(GameScreen screen, ImageButton musicOffButton, ImageButton musicOnButton) {
    	this.screen = screen;
		this.musicOffButton = musicOffButton;
        this.musicOnButton = musicOnButton;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        // The menu music may be absent, and any exception from play is swallowed, so the stored
        // setting and the buttons are updated either way.
        if (screen.audio.getMenuMusic() != null) {
            try {
                screen.audio.getMenuMusic().play();
            } catch (Exception e) {
            }
        }

        // Flushing writes the choice to storage right away, so it holds on the next launch.
        Config.settingsPrefs.putBoolean("isMusicPlay", true);
        Config.settingsPrefs.flush();
        // Hides the "off" button and shows the "on" button, the reverse of GameMusicOffListener.
        musicOffButton.setVisible(false);
        musicOnButton.setVisible(true);
    }
}
