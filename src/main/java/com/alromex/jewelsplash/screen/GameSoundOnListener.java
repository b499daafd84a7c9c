/*
 * Switches game sounds on. It stores and flushes isSoundPlay as true, shows the on button, hides
 * the off button, and then passes the stored flag to GameBoard.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.alromex.jewelsplash.logic.Config;
import com.alromex.jewelsplash.board.GameBoard;

final class GameSoundOnListener extends ChangeListener {

    private final ImageButton soundOnButton;
    private final ImageButton soundOffButton;
    final GameScreen screen;

    GameSoundOnListener(GameScreen screen, ImageButton soundOnButton, ImageButton soundOffButton) {
        this.screen = screen;
        this.soundOnButton = soundOnButton;
        this.soundOffButton = soundOffButton;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        Config.settingsPrefs.putBoolean("isSoundPlay", true);
        Config.settingsPrefs.flush();
        soundOnButton.setVisible(true);
        soundOffButton.setVisible(false);
        // Reading the flag back from settingsPrefs, rather than passing true, keeps GameBoard's
        // switch equal to what was stored. SoundTimerTask checks GameBoard.isSoundEnabled before
        // it plays the time sound.
        GameBoard.setSoundEnabled(Config.settingsPrefs.getBoolean("isSoundPlay"));
    }
}
