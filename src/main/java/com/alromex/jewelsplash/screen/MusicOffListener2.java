package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.alromex.jewelsplash.logic.Config;

final class MusicOffListener2 extends ChangeListener {
	private final ImageButton musicOnButton;
    private final ImageButton musicOffButton;
    final GameScreen screen;

    /**
     * The parameters are named for sound but are stored as the music on and off buttons.
     */
    MusicOffListener2(GameScreen screen, ImageButton soundOnButton, ImageButton soundOffButton) {
    	this.screen = screen;
		this.musicOnButton = soundOnButton;
        this.musicOffButton = soundOffButton;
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
        Config.settingsPrefs.flush();
        musicOnButton.setVisible(true);
        musicOffButton.setVisible(false);
    }
}
