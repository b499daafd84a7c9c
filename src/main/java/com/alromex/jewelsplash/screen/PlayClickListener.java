/*
 * Opens the app's level-select screen when the menu's play image is clicked.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class PlayClickListener extends ClickListener {

	private final MenuScreen menu;

	PlayClickListener(MenuScreen menu) {
		this.menu = menu;
	}

	public final void clicked(InputEvent event, float x, float y) {
		super.clicked(event, x, y);
		menu.app.setScreen(menu.app.levelSelectScreen);
	}

}
