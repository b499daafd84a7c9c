/*
 * Change listener that asks the application to exit whenever the actor it is attached to fires a
 * change event, such as a button click.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

final class ExitListener extends ChangeListener {
	final MenuScreen owner;
    ExitListener(MenuScreen screen) {
        this.owner = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
    	Gdx.app.exit();    	
    }
}
