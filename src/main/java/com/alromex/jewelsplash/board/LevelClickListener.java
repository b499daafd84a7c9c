/*
 * Starts a level when its icon group is touched. The group's name is parsed as the level number
 * and given to the game screen, which is asked to start and is unpaused before becoming the
 * current screen.
 */
package com.alromex.jewelsplash.board;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.alromex.jewelsplash.GameApp;

final class LevelClickListener extends InputListener {
    final LevelSelect levelSelect;
    private final GameApp game;
    private final Group button;

    LevelClickListener(LevelSelect levelSelect, GameApp game, Group button) {
        this.levelSelect = levelSelect;
        this.game = game;
        this.button = button;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // LevelSelect names each group with its 1-based level number, and a name that is not a
        // number would throw here.
        game.gameScreen.setLevel(Integer.parseInt(this.button.getName()));
        game.gameScreen.requestStart();
        game.gameScreen.unpause();
        game.setScreen(game.gameScreen);
        return super.touchDown(event, x, y, pointer, button);
    }
}
