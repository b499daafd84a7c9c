package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.alromex.jewelsplash.logic.Config;
import com.alromex.jewelsplash.board.GameBoard;

final class SoundOffListener2 extends ChangeListener {

    private final ImageButton soundOnButton;
    private final ImageButton soundOffButton;
    final GameScreen screen;

    SoundOffListener2(GameScreen screen, ImageButton soundOnButton, ImageButton soundOffButton) {
    	this.screen = screen;
    	this.soundOnButton = soundOnButton;
        this.soundOffButton = soundOffButton;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        // Turns sound effects off and persists "isSoundPlay" as false.
        Config.settingsPrefs.putBoolean("isSoundPlay", false);
        Config.settingsPrefs.flush();
        soundOnButton.setVisible(true);

        soundOffButton.setVisible(false);
        // This writes the field directly, while SoundOnListener2 calls setSoundEnabled.
        GameBoard.soundEnabled = Config.settingsPrefs.getBoolean("isSoundPlay");
    }
}
