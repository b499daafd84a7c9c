/*
 * Moves the level at which the rating dialog next appears ten levels further on, then hides
 * commentDialog. LevelCompleteTask shows the dialog only when this stored level equals the level
 * just finished.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class CommentUnlockListener extends ChangeListener {
	final GameScreen screen;

    CommentUnlockListener(GameScreen screen) {
    	this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
    	Preferences prefs = Gdx.app.getPreferences("commentPreferences");
    	// getInteger without a default returns 0 when no level is stored, while LevelCompleteTask
    	// reads the key with a default of 4. So a first press stores 10, not 14.
    	prefs.putInteger("level", prefs.getInteger("level") + 10);
        prefs.flush();
        screen.commentDialog.hide();
    }
}
