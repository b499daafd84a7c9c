/*
 * Handles the rate button. It sets isComment to true and flushes, so LevelCompleteTask no longer
 * shows the rating dialog. It then hides the dialog and opens the app's store page through
 * Gdx.net.openURI.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

final class RateListener extends ChangeListener {
	final GameScreen screen;

    RateListener(GameScreen screen) {
    	this.screen = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
        Preferences prefs = Gdx.app.getPreferences("commentPreferences");
        prefs.putBoolean("isComment", true);
        prefs.flush();
        screen.commentDialog.hide();
        Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.alromex.jewelsplash");
    }
}
