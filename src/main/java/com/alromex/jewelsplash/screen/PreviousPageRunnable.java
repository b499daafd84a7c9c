/*
 * Mirror of the next-page step: after the page slides off to the right, shifts the indicator to
 * the previous page number and slides a newly built page in from x = -480.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.alromex.jewelsplash.board.LevelSelect;

final class PreviousPageRunnable implements Runnable {

	final LevelInputProcessor owner;

	PreviousPageRunnable(LevelInputProcessor selectInputProcessor) {
		owner = selectInputProcessor;
	}

	public final void run() {
		owner.screen.jewelBar.findActor("" + owner.screen.currentPage).setVisible(false);
		owner.screen.currentPage--;
		owner.screen.jewelBar.findActor("" + owner.screen.currentPage).setVisible(true);
		owner.screen.levelPage = new LevelSelect(owner.screen.game, owner.screen.currentPage, owner.screen.atlas);
		// Enters from the left, matching the rightward swipe that triggered it.
		owner.screen.levelPage.setPosition(-480, 0);
		owner.screen.levelPage.addAction(Actions.moveTo(0, 0, 0.3f));
		owner.screen.stage.addActor(owner.screen.levelPage);
	}
}
