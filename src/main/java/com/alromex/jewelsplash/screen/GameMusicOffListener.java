/*
 * Handles the music-off button in the game screen. It pauses the menu music if there is any, saves
 * isMusicPlay as false in Config.settingsPrefs, then shows musicOffButton and hides musicOnButton;
 * GameMusicOnListener does the reverse with the same two buttons.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.alromex.jewelsplash.logic.Config;

final class GameMusicOffListener extends ChangeListener {
	private final ImageButton musicOffButton;
    private final ImageButton musicOnButton;
    final GameScreen screen;

    GameMusicOffListener(GameScreen screen, ImageButton musicOffButton, ImageButton musicOnButton) {
    	this.screen = screen;
		this.musicOffButton = musicOffButton;
        this.musicOnButton = musicOnButton;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        // Background music may be missing. Any failure to pause it is ignored so the setting is
        // still saved.
        if (screen.audio.getMenuMusic() != null) {
            try {
                screen.audio.getMenuMusic().pause();
            } catch (Exception e) {
            }
        }

        Config.settingsPrefs.putBoolean("isMusicPlay", false);
        // Without flush the put stays in memory only, so the off setting would not be there on the
        // next launch.
        Config.settingsPrefs.flush();
        musicOffButton.setVisible(true);
        musicOnButton.setVisible(false);
    }
}
