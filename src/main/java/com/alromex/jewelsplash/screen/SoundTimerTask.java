/*
 * Plays the time sound only when timeLeft is strictly between 1000 and 10000, sounds are enabled
 * and a sound is loaded. At exactly 1000 or 10000, nothing plays.
 */
package com.alromex.jewelsplash.screen;

import com.badlogic.gdx.utils.Timer;
import com.alromex.jewelsplash.board.GameBoard;

final class SoundTimerTask extends Timer.Task {
	final GameScreen screen;

	SoundTimerTask(GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		if ((screen.timeLeft > 1000 && screen.timeLeft < 10000) && GameBoard.isSoundEnabled()) {
			if (screen.audio.getTimeSound() != null) {
    			screen.audio.getTimeSound().play();
			}
    	}
    }
}
