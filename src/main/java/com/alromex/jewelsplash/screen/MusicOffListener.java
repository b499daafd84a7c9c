/*
 * Change listener for the menu's music-off button: it pauses the menu music, stores the setting,
 * and swaps which of two stacked buttons is visible.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.alromex.jewelsplash.logic.Config;

final class MusicOffListener extends ChangeListener {
	final MenuScreen owner;
    private final ImageButton showButton;
    private final ImageButton hideButton;

    MusicOffListener(MenuScreen screen, ImageButton show, ImageButton hide) {
    	this.owner = screen;
    	this.showButton = show;
    	this.hideButton = hide;
    }
    
    @Override
    public final void changed(ChangeEvent event, Actor actor) {
    	// A null track or a playback exception is skipped, so the setting and buttons still
    	// update.
    	if (owner.music.getMenuMusic() != null) {
        	try { 
        		owner.music.getMenuMusic().pause();
        	} catch (Exception e) {
        		
        	}
        }
    	// Flushed at once so the choice persists.
    	Config.settingsPrefs.putBoolean("isMusicPlay", false);
    	Config.settingsPrefs.flush();
    	showButton.setVisible(true);
    	hideButton.setVisible(false);
    }
}
