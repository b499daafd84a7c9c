/*
 * Checks the menu's row of controls and its Play button, each test starting a fresh Host and going
 * from the intro to the menu with Back. A tap is made at a control's fixed centre, and its effect
 * is read back in three ways. The first is the stage text from host.show(). The second is the
 * "setting" preferences file. The third is whether the menu music is playing.
 */
package com.alromex.jewelsplash.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import com.alromex.jewelsplash.AssetLoader;
import com.alromex.jewelsplash.actors.ThunderEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import host.Host;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's controls, reached as on a first launch: the intro, then Back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
	// Centres of the menu's controls in screen pixels (y down).
	static final int ROW_Y = 690, MUSIC_X = 200, SOUND_X = 280, HELP_X = 360, HOME_X = 440;
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host(null);
		// The first launch must get through loading to the intro, so this wait is far longer than
		// later screen waits.
		assertTrue(host.waitForScreen(IntroScreen.class, 20000));
		host.back();
		assertTrue(host.waitForScreen(MenuScreen.class, 2000));
	}

	@After
	public void stop() throws Exception {
		host.close();
	}

	@Test
	public void helpShowsThunderAndPlayOpensLevelSelect() throws Exception {
		host.tap(HELP_X, ROW_Y);
		// The stage's actors are walked on the frame thread so the list isn't read while a frame
		// is changing it.
		assertTrue(host.onFrame(() -> {
			for (Actor actor : ((MenuScreen) host.screen()).stage.getActors()) {
				if (actor instanceof ThunderEffect) {
					return true;
				}
			}
			return false;
		}));
		host.tap(240, 525);
		assertTrue(host.waitForScreen(LevelSelectScreen.class, 2000));
	}

	@Test
	public void musicAndSoundButtonsSwapPersistAndSwitchTheMusic() throws Exception {
		SharedPreferences setting = host.activity.getSharedPreferences("setting", 0);
		// With no stored setting, the menu music is expected to be playing when the menu is
		// reached.
		assertTrue(musicPlaying());
		host.tap(MUSIC_X, ROW_Y);
		assertShows(host, "[btnMusicOff]", "[btnMusicOn]");
		// The default passed is true, so reading false proves the tap stored false; the reverse
		// check below uses a default of false for the same reason.
		assertFalse(setting.getBoolean("isMusicPlay", true));
		assertFalse(musicPlaying());
		host.tap(MUSIC_X, ROW_Y);
		assertShows(host, "[btnMusicOn]", "[btnMusicOff]");
		assertTrue(setting.getBoolean("isMusicPlay", false));
		assertTrue(musicPlaying());

		host.tap(SOUND_X, ROW_Y);
		assertShows(host, "[btnSoundOff]", "[btnSoundOn]");
		assertFalse(setting.getBoolean("isSoundPlay", true));
		host.tap(SOUND_X, ROW_Y);
		assertShows(host, "[btnSoundOn]", "[btnSoundOff]");
		assertTrue(setting.getBoolean("isSoundPlay", false));
	}

	@Test
	public void homeExits() throws Exception {
		host.tap(HOME_X, ROW_Y);
		host.waitMs(200);
		// isFinishing() being true shows the activity was asked to finish.
		assertTrue(host.activity.isFinishing());
	}

	@Test
	public void backUnloadsTheAssetsAndExits() throws Exception {
		// The loader is taken before Back because the instance can be replaced when the assets are
		// unloaded, and the check needs the old one.
		AssetLoader loader = host.onFrame(AssetLoader::getInstance);
		host.back();
		host.waitMs(200);
		assertTrue(host.activity.isFinishing());
		assertEquals(0, (int) host.onFrame(() -> loader.getAssetManager().getLoadedAssets()));
	}

	private boolean musicPlaying() throws Exception {
		return host.onFrame(() -> AssetLoader.getInstance().getSoundHolder().getMenuMusic().isPlaying());
	}

	/** The stage shows one button of a pair (a region in brackets) and not the other. */
	static void assertShows(Host host, String shown, String hidden) throws Exception {
		// show() lists only visible actors and writes atlas region names in brackets, so a hidden
		// button's name is absent from the text.
		String stage = host.show();
		assertTrue(stage, stage.contains(shown));
		assertFalse(stage, stage.contains(hidden));
	}
}
