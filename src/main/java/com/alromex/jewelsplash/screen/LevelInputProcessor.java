/*
 * Turns horizontal swipes on the level-select screen into page changes, keeping its drag state in
 * fields of the shared screen. Dragging nudges the current page sideways, and lifting the finger
 * either slides it away and hands off to a runnable that builds the neighbouring page, or snaps it
 * back to the origin. Every event is still passed on to the added processors.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.alromex.jewelsplash.logic.BoardLogic;

final class LevelInputProcessor extends InputMultiplexer {

	final LevelSelectScreen screen;

	LevelInputProcessor(LevelSelectScreen screen) {
		this.screen = screen;
	}

	public final boolean keyDown(int keycode) {
		if (keycode == Keys.BACK)
			screen.game.setScreen(screen.game.menuScreen);
		return super.keyDown(keycode);
	}

	public final boolean touchDragged(int screenX, int screenY, int pointer) {
		// 0 means no drag has been recorded yet
		if (screen.lastTouchX == 0) {
			screen.lastTouchX = screenX;
		} else {
			// Each drag step is tripled: a 10-pixel drag queues a 30-pixel move over 0.3 seconds.
			screen.levelPage.addAction(Actions.moveBy(3 * (screenX - screen.lastTouchX), 0, 0.3f));
			screen.lastTouchX = screenX;
		}
		return super.touchDragged(screenX, screenY, pointer);
	}

	public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (screen.levelPage.getX() < -120
			&& screen.currentPage < BoardLogic.pageCount()) {
			screen.levelPage.addAction(Actions.sequence(Actions.moveTo(screen.levelPage.getX() - 480, screen.levelPage.getY(), 0.3f), Actions.run(new NextPageRunnable(this))));
		} else if (screen.levelPage.getX() > 120
			&& screen.currentPage > 1) {
			screen.levelPage.addAction(Actions.sequence(Actions.moveTo(screen.levelPage.getX() + 480, screen.levelPage.getY(), 0.3f), Actions.run(new PreviousPageRunnable(this))));
		} else
			screen.levelPage.addAction(Actions.moveTo(0, 0, 0.3f));

		// Cleared so the next drag records a fresh start instead of jumping from the old position.
		screen.lastTouchX = 0;
		return super.touchUp(screenX, screenY, pointer, button);
	}
}
