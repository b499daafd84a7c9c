/*
 * Change listener that adds a new ThunderEffect actor to the owning MenuScreen's stage each time
 * its actor fires.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.alromex.jewelsplash.actors.ThunderEffect;

final class ShowEffectListener extends ChangeListener {
	final MenuScreen owner;
    ShowEffectListener(MenuScreen screen) {
        owner = screen;
    }

    @Override
    public final void changed(ChangeEvent event, Actor actor) {
    	
    	ThunderEffect effect = new ThunderEffect();
    	
    	// Placed at (240, 400) in stage coordinates; each click adds another effect.
    	effect.setPosition(240, 400);

    	owner.stage.addActor(effect);
    }

}
