package com.alromex.jewelsplash.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import com.alromex.jewelsplash.board.GameBoard;
import host.Host;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The level's end, its stored results and the game-over dialog's ways on. */
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
	// Centres of the game-over dialog's buttons in screen pixels (y down); Next and Restart share one spot.
	static final int X = 240, NEXT_Y = 505, MENU_Y = 585;
	Host host;
	SharedPreferences progress;

	@Before
	public void start() throws Exception {
		host = new Host(null);
		progress = host.activity.getSharedPreferences("customspassPreferences", 0);
	}

	@After
	public void stop() throws Exception {
		host.close();
	}

	/** Lets the clock run out with the given score, and waits for the board to spin away. */
	static void endLevel(Host host, GameScreen game, int score) throws Exception {
		runOut(host, game, score);
		awaitEnd(host, game);
	}

	static void runOut(Host host, GameScreen game, int score) throws Exception {
		host.onFrame(() -> {
			GameBoard.score = score;
			game.timeLeft = 0;
			return null;
		});
	}

	static void awaitEnd(Host host, GameScreen game) throws Exception {
		long end = System.currentTimeMillis() + 4000;
		while (!host.onFrame(() -> game.finished) && System.currentTimeMillis() < end) {
			host.waitMs(50);
		}
		assertTrue(host.onFrame(() -> game.finished && game.board.getStage() == null
				&& game.gameOverDialog.getStage() == game.stage));
		// One end sequence: the board turned 45 degrees once, not once for each frame of its spin.
		assertEquals(45, host.onFrame(() -> game.board.getRotation()), 0.1);
	}

	private String shown() throws Exception {
		host.waitMs(100);
		return host.show();
	}

	@Test
	public void beatingTheTargetStoresBestAndStarsOpensNextAndNextStartsIt() throws Exception {
		GameScreen game = GamePauseTest.startLevel(host, 1);
		runOut(host, game, 2600); // 900 over level 1's 1700: two stars
		host.tap(GamePauseTest.PAUSE_X, GamePauseTest.PAUSE_Y); // paused while the board spins away
		awaitEnd(host, game);
		assertEquals(2600, progress.getInt("score_1", 0));
		assertEquals(2, progress.getInt("star_1", 0));
		assertTrue(progress.getBoolean("isPass_2", false));
		String stage = shown();
		assertTrue(stage, stage.contains("[btnNext]") && stage.contains("[star2]"));
		assertFalse(stage, stage.contains("[btnRestart] at 140,260"));

		host.tap(X, NEXT_Y);
		host.waitMs(800);
		assertEquals(2, (int) host.onFrame(() -> game.level));
		assertFalse(host.onFrame(() -> game.finished || game.paused));
		assertTrue(host.onFrame(() -> game.timeLeft < 120000 && game.board.getStage() == game.stage));
	}

	@Test
	public void notBeatingTheTargetKeepsNextClosedAndTheBestAndLeavesForTheMenu() throws Exception {
		host.prefs("customspassPreferences", "score_2", "5000");
		GameScreen game = GamePauseTest.startLevel(host, 2);
		endLevel(host, game, 1800); // level 2's target itself does not pass
		assertFalse(progress.getBoolean("isPass_3", false));
		assertEquals(5000, progress.getInt("score_2", 0));
		assertEquals(5000, (int) host.onFrame(() -> game.bestScore));
		String stage = shown();
		assertTrue(stage, stage.contains("[btnRestart] at 140,260") && stage.contains("[star0]"));
		assertFalse(stage, stage.contains("[btnNext]"));
		host.tap(X, MENU_Y);
		assertTrue(host.waitForScreen(MenuScreen.class, 2000));

		GamePauseTest.startLevel(host, 2); // the same GameScreen, started anew
		endLevel(host, game, 100);
		host.back();
		assertTrue(host.waitForScreen(MenuScreen.class, 2000));
	}
}
