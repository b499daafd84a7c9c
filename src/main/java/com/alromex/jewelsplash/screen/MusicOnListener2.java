package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.alromex.jewelsplash.logic.Config;

final class MusicOnListener2 extends ChangeListener {
	private final ImageButton musicOnButton;
    private final ImageButton musicOffButton;
    final GameScreen screen;

    MusicOnListener2(GameScreen screen, ImageButton musicOnButton, ImageButton musicOffButton) {
    	this.screen = screen;
		this.musicOnButton = musicOnButton;
        this.musicOffButton = musicOffButton;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        // Background music may be missing. Any failure to play it is ignored so the setting is
        // still saved.
        if (screen.audio.getMenuMusic() != null) {
            try {
                screen.audio.getMenuMusic().play();
            } catch (Exception e) {
            }
        }

        Config.settingsPrefs.putBoolean("isMusicPlay", true);
        Config.settingsPrefs.flush();
        // Hides the "on" button and shows the "off" button, the reverse of MusicOffListener2.
        musicOnButton.setVisible(false);
        musicOffButton.setVisible(true);
    }
}
