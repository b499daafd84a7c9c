/*
 * Handles the sound-off button. It saves isSoundPlay as false, flushes it, shows soundOffButton
 * and hides soundOnButton, and only then copies the stored flag into GameBoard.soundEnabled, so
 * the board's flag follows what was saved.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.alromex.jewelsplash.logic.Config;
import com.alromex.jewelsplash.board.GameBoard;

final class GameSoundOffListener extends ChangeListener {

    private final ImageButton soundOffButton;
    private final ImageButton soundOnButton;
    final GameScreen screen;

    GameSoundOffListener(GameScreen screen, ImageButton soundOffButton, ImageButton soundOnButton) {
    	this.screen = screen;
    	this.soundOffButton = soundOffButton;
        this.soundOnButton = soundOnButton;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        // Turns sound effects off and persists "isSoundPlay" as false.
        Config.settingsPrefs.putBoolean("isSoundPlay", false);
        // Flushing writes the put to storage, so the off setting is still there on the next
        // launch.
        Config.settingsPrefs.flush();
        soundOffButton.setVisible(true);

        soundOnButton.setVisible(false);
        // This writes the field directly, while GameSoundOnListener calls setSoundEnabled.
        GameBoard.soundEnabled = Config.settingsPrefs.getBoolean("isSoundPlay");
    }
}
