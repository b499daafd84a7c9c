/*
 * Change listener that turns game sounds on by saving isSoundPlay as true and toggling which
 * stacked button is visible.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.alromex.jewelsplash.logic.Config;

final class SoundOnListener extends ChangeListener {
	final MenuScreen owner;
    private final ImageButton showButton;
    private final ImageButton hideButton;

    SoundOnListener(MenuScreen screen, ImageButton show, ImageButton hide) {
    	this.owner = screen;
    	this.showButton = show;
    	this.hideButton = hide;
    }
    
    @Override
    public final void changed(ChangeEvent event, Actor actor) {
    	Config.settingsPrefs.putBoolean("isSoundPlay", true);
    	Config.settingsPrefs.flush();
    	// As in SoundOffListener, showButton becomes visible and hideButton hidden, so the
    	// caller's argument order decides which button remains.
    	showButton.setVisible(true);
    	hideButton.setVisible(false);
    	// Echoes the flushed flag to standard output.
    	System.out.println(Config.settingsPrefs.getBoolean("isSoundPlay"));
    }
}
