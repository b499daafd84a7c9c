/*
 * Plays level 1 of the running app under Robolectric and taps screen points to check the pause
 * dialog, the clock, app pause and resume, restart, the return to the menu, and the side music and
 * sound buttons with what they save. Whether the clock runs is judged from timeLeft over real
 * waits, and the dialog counts as open while it is on a stage. GameScreenTest reuses startLevel.
 */
package com.alromex.jewelsplash.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import com.alromex.jewelsplash.AssetLoader;
import com.alromex.jewelsplash.GameApp;
import com.alromex.jewelsplash.board.GameBoard;
import host.Host;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pause dialog (button, Back, app pause) and the in-game music and sound buttons. */
@RunWith(RobolectricTestRunner.class)
public class GamePauseTest {
	// Centres in screen pixels (y down): the pause button, the dialog's buttons, music and sound.
	static final int PAUSE_X = 447, PAUSE_Y = 52, DIALOG_X = 240, RESUME_Y = 303, RESTART_Y = 383, MENU_Y = 463;
	static final int SIDE_X = 450, MUSIC_Y = 140, SOUND_Y = 100;
	Host host;
	GameScreen game;

	@Before
	public void start() throws Exception {
		host = new Host(null);
		game = startLevel(host, 1);
	}

	@After
	public void stop() throws Exception {
		host.close();
	}

	/** Once the splash has ended, starts a level as LevelClickListener does. */
	static GameScreen startLevel(Host host, int level) throws Exception {
		host.waitPastSplash(20000);
		GameScreen game = host.onFrame(() -> {
			GameApp app = (GameApp) host.game();
			// Same order as GameOverRestartListener: the level first, then requestStart and
			// unpause, and the screen switch last.
			app.gameScreen.setLevel(level);
			app.gameScreen.requestStart();
			app.gameScreen.unpause();
			app.setScreen(app.gameScreen);
			return app.gameScreen;
		});
		host.waitMs(800);
		assertTrue(host.screen() == game && host.onFrame(() -> game.board) != null);
		return game;
	}

	private float timeLeft() throws Exception {
		return host.onFrame(() -> game.timeLeft);
	}

	/** Whether the clock runs over the next 300 ms. */
	private boolean clockRuns() throws Exception {
		float before = timeLeft();
		host.waitMs(300);
		// timeLeft is in milliseconds, so a drop of more than 200 over a 300 ms wait means the
		// clock is running.
		return before - timeLeft() > 200;
	}

	private boolean dialogShown() throws Exception {
		host.waitMs(500); // a hidden dialog fades out first
		return host.onFrame(() -> game.pauseDialog.getStage() != null);
	}

	@Test
	public void pauseButtonAndBackOpenAndCloseThePauseDialog() throws Exception {
		assertTrue(clockRuns());
		host.tap(PAUSE_X, PAUSE_Y);
		assertTrue(dialogShown());
		assertFalse(clockRuns());
		host.tap(DIALOG_X, RESUME_Y);
		assertFalse(dialogShown());
		assertTrue(clockRuns());

		host.back();
		assertTrue(dialogShown());
		assertFalse(clockRuns());
		host.back();
		assertFalse(dialogShown());
		assertTrue(clockRuns());
	}

	@Test
	public void appPauseStopsClockAndMusicThenRestartAndMenu() throws Exception {
		assertTrue(musicPlaying());
		float before = timeLeft();
		host.pause();
		host.waitMs(1000);
		assertFalse(AssetLoader.getInstance().getSoundHolder().getMenuMusic().isPlaying()); // read directly: no frame runs while paused
		host.resume();
		assertTrue(dialogShown());
		// Less than 400 ms gone across the pause and the one-second wait shows that the clock
		// stood still meanwhile.
		assertTrue(before - timeLeft() < 400);
		assertFalse(clockRuns());

		GameBoard oldBoard = host.onFrame(() -> game.board);
		host.tap(DIALOG_X, RESTART_Y);
		host.waitMs(300);
		// Restart builds a new board object rather than resetting the old one.
		assertNotSame(oldBoard, host.onFrame(() -> game.board));
		assertFalse(dialogShown());
		// The clock starts again near full, with over 118000 ms left.
		assertTrue(timeLeft() > 118000);
		assertTrue(clockRuns());

		host.tap(PAUSE_X, PAUSE_Y);
		// The menu button is tapped right after the pause button, without waiting for the dialog.
		host.tap(DIALOG_X, MENU_Y);
		assertTrue(host.waitForScreen(MenuScreen.class, 2000));
	}

	@Test
	public void musicAndSoundButtonsSwapAndPersist() throws Exception {
		SharedPreferences setting = host.activity.getSharedPreferences("setting", 0);
		host.tap(SIDE_X, MUSIC_Y);
		MenuScreenTest.assertShows(host, "[btnMusicOff]", "[btnMusicOn]");
		// The default passed to getBoolean is the opposite of the expected value, so each
		// assertion passes only if the key was actually written.
		assertFalse(setting.getBoolean("isMusicPlay", true));
		assertFalse(musicPlaying());
		host.pause();
		host.resume();
		// Resuming brings up the pause dialog, which the tap below closes before the music is
		// turned back on.
		assertFalse(musicPlaying()); // a return keeps the music off
		host.tap(DIALOG_X, RESUME_Y);
		assertFalse(dialogShown());
		host.tap(SIDE_X, MUSIC_Y);
		MenuScreenTest.assertShows(host, "[btnMusicOn]", "[btnMusicOff]");
		assertTrue(setting.getBoolean("isMusicPlay", false));
		assertTrue(musicPlaying());

		host.tap(SIDE_X, SOUND_Y);
		MenuScreenTest.assertShows(host, "[btnSoundOff]", "[btnSoundOn]");
		assertFalse(setting.getBoolean("isSoundPlay", true));
		// The board's static flag must follow the saved setting too.
		assertFalse(GameBoard.isSoundEnabled());
		host.tap(SIDE_X, SOUND_Y);
		MenuScreenTest.assertShows(host, "[btnSoundOn]", "[btnSoundOff]");
		assertTrue(setting.getBoolean("isSoundPlay", false));
		assertTrue(GameBoard.isSoundEnabled());
	}

	private boolean musicPlaying() throws Exception {
		// Either track playing counts, so the check does not depend on which one is running.
		return host.onFrame(() -> AssetLoader.getInstance().getSoundHolder().getMenuMusic().isPlaying()
				|| AssetLoader.getInstance().getSoundHolder().getGameMusic().isPlaying());
	}
}
