/*
 * Change listener for the menu's music-on button: it resumes the menu music, saves isMusicPlay as
 * true and swaps the stacked toggle buttons.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.alromex.jewelsplash.logic.Config;

final class MusicOnListener extends ChangeListener {
	final MenuScreen owner;
    private final ImageButton showButton;
    private final ImageButton hideButton;

    MusicOnListener(MenuScreen screen, ImageButton show, ImageButton hide) {
    	this.owner = screen;
    	this.showButton = show;
    	this.hideButton = hide;
    }
    
    @Override
    public final void changed(ChangeEvent event, Actor actor) {
    	// Playback is skipped on a null track or an exception, leaving the setting and buttons to
    	// update.
    	if (owner.music.getMenuMusic() != null) {
        	try { 
        		owner.music.getMenuMusic().play();
        	} catch (Exception e) {
        		
        	}
        }
    	Config.settingsPrefs.putBoolean("isMusicPlay", true);
    	Config.settingsPrefs.flush();
    	// The reverse of MusicOffListener: showButton is hidden here and hideButton shown.
    	showButton.setVisible(false);
    	hideButton.setVisible(true);
    }
}
