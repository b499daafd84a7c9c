/*
 * Change listener that turns game sounds off by saving isSoundPlay as false and swapping the two
 * stacked toggle buttons.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.alromex.jewelsplash.logic.Config;

final class SoundOffListener extends ChangeListener {
	final MenuScreen owner;
    private final ImageButton showButton;
    private final ImageButton hideButton;

    SoundOffListener(MenuScreen screen, ImageButton show, ImageButton hide) {
    	this.owner = screen;
    	this.showButton = show;
    	this.hideButton = hide;
    }
    
    @Override
    public final void changed(ChangeEvent event, Actor actor) {
    	// Only the stored flag changes; no sound object is touched here.
    	Config.settingsPrefs.putBoolean("isSoundPlay", false);
    	Config.settingsPrefs.flush();
    	showButton.setVisible(true);
    	hideButton.setVisible(false);
    	// Prints the flag, read back after the flush, to standard output.
    	System.out.println(Config.settingsPrefs.getBoolean("isSoundPlay"));
    }
}
