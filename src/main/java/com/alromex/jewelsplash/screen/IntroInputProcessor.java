/*
 * Lets the player swipe between the two 480-wide intro pages and leave with BACK. Each drag moves
 * screen.pages by three times the finger's travel, and touch-up snaps the group to x 0 or x -480.
 * The drag state, lastTouchX and pageStartX, lives on IntroScreen and carries over from one of
 * these calls to the next.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

final class IntroInputProcessor extends InputMultiplexer {
	final IntroScreen screen;

    IntroInputProcessor(IntroScreen screen) {
		this.screen = screen;
	}

    @Override
    public final boolean keyDown(int keycode) {
        // BACK switches to menuScreen, yet the key is still passed on through super.
        if (keycode == Keys.BACK) {
            screen.game.setScreen(screen.game.menuScreen);
        }

        return super.keyDown(keycode);
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        // A lastTouchX of 0 marks the start of a drag. That first event only records the finger
        // and the group's starting x, and it moves nothing. An event whose x really is 0 is also
        // taken as a fresh start.
        if (screen.lastTouchX == 0) {
            screen.lastTouchX = screenX;
            screen.pageStartX = screen.pages.getX();
        } else {
            // Each step moves the pages by three times the finger's travel over 0.3 s. For
            // example, a 10-pixel finger move shifts the pages 30 pixels.
            screen.pages.addAction(Actions.moveBy((screenX - screen.lastTouchX) * 3, 0, .3f));
            screen.lastTouchX = screenX;
        }

        return super.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public final boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Snap the intro pages to the first or the second page
        if ((screen.pages.getX() < -480 * .25f) && (screen.pageStartX == 0)) {
            // From page 1, a drag that ends more than a quarter page to the left, below x -120,
            // moves to page 2.
            screen.pages.addAction(Actions.moveTo(-480, 0, .3f));
        } else {
            // From page 2, ending right of x -120 returns to page 1.
            if ((screen.pageStartX == -480) && (screen.pages.getX() > -480 * .25f)) {
                screen.pages.addAction(Actions.moveTo(0, 0, .3f));
            } else {
                // From page 2, staying left of -120 snaps back to page 2.
                if ((screen.pageStartX == -480) && (screen.pages.getX() < -480 * .25f)) {
                    screen.pages.addAction(Actions.moveTo(-480, 0, .3f));
                } else {
                    // Every other case returns to page 1.
                    screen.pages.addAction(Actions.moveTo(0, 0, .3f));
                }
            }
        }

        // Resetting to 0 makes the next drag begin as a fresh start.
        screen.lastTouchX = 0;

        return super.touchUp(screenX, screenY, pointer, button);
    }
}
