/*
 * Multiplexer whose back-key press unloads MenuScreen's assets and requests app exit before
 * passing the key on.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;

final class BackKeyProcessor extends InputMultiplexer {
    final MenuScreen owner;
    
    BackKeyProcessor(MenuScreen screen) {
        owner = screen;
    }
    
    @Override
    public final boolean keyDown(int keycode) {
        if(keycode == Keys.BACK) {
            owner.assets.unloadAssets();
            Gdx.app.exit();
        }
        // Back is still forwarded to the added processors.
        return super.keyDown(keycode);
    }
}
