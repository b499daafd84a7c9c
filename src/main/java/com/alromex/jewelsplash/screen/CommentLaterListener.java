/*
 * Marks the rating dialog as done by setting isComment to true in the commentPreferences store,
 * flushes so the choice survives a restart, and then hides commentDialog. LevelCompleteTask shows
 * that dialog only while isComment is false.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class CommentLaterListener extends ChangeListener {
	final GameScreen screen;

    CommentLaterListener(GameScreen screen) {
    	this.screen = screen;
    }
    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        Preferences prefs = Gdx.app.getPreferences("commentPreferences");
        prefs.putBoolean("isComment", true);
        prefs.flush();
        screen.commentDialog.hide();
    }
}
