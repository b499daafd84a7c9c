/*
 * Checks the splash screen in two ways. The first test checks that it holds for at least 3 s. It
 * then checks that it hands over to the menu with every atlas and sound bound from the
 * AssetManager. The second test checks that pressing Back once loading is done unloads the assets,
 * replaces the AssetLoader instance and finishes the activity.
 */
package com.alromex.splash;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alromex.jewelsplash.AssetLoader;
import com.alromex.jewelsplash.GameApp;
import com.alromex.jewelsplash.SoundHolder;
import com.alromex.jewelsplash.screen.MenuScreen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import host.Host;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
	private Host host;

	@After
	public void close() throws Exception {
		host.close();
	}

	/** The splash holds for its 3 s, then binds what loaded and hands over to the menu. */
	@Test
	public void leavesForTheMenuOnceLoadedAndTimed() throws Exception {
		// The time is taken before the Host is built, so the 3 s measured includes the activity's
		// setup.
		long start = System.currentTimeMillis();
		host = new Host(null);
		// This is written while the splash still holds, before the hand-over that the wait below
		// expects to land on MenuScreen.
		host.prefs("setting", "isNewGame", "false");
		GameApp app = (GameApp) host.game();
		assertSame(app.splashScreen, host.screen());
		assertTrue(host.waitForScreen(MenuScreen.class, 10000));
		assertTrue(System.currentTimeMillis() - start >= 3000);

		AssetLoader loader = AssetLoader.getInstance();
		// assertSame shows the loader holds the very atlas the manager loaded, not a second copy.
		assertSame(loader.getAssetManager().get("game/gameImage.pack", TextureAtlas.class), loader.getGameAtlas());
		assertSame(loader.getAssetManager().get("data/comment.pack", TextureAtlas.class), loader.getCommentAtlas());
		SoundHolder sounds = loader.getSoundHolder();
		for (Object sound : new Object[] { sounds.getMenuMusic(), sounds.getGameMusic(), sounds.getCrossSound(),
				sounds.getFallSound(), sounds.getGoodSound(), sounds.getIcebreakSound(), sounds.getOverSound(),
				sounds.getRemoveSound(), sounds.getSameSound(), sounds.getSelectedSound(), sounds.getSquareSound(),
				sounds.getSuccessSound(), sounds.getTimeSound() }) {
			assertNotNull(sound);
		}
	}

	/** Back on the splash unloads the assets and exits. */
	@Test
	public void backUnloadsAndExits() throws Exception {
		host = new Host(null);
		AssetLoader loader = AssetLoader.getInstance();
		// There is no timeout: the loop polls progress on the frame thread until loading reaches
		// 1.
		while (host.onFrame(() -> loader.getAssetManager().getProgress() < 1)) {
			host.waitMs(50);
		}
		host.back();
		assertTrue(host.activity.isFinishing());
		// After Back, getInstance() answers a new loader, while the old one's manager no longer
		// holds the atlas or the music.
		assertNotSame(loader, AssetLoader.getInstance());
		assertFalse(loader.getAssetManager().isLoaded("game/gameImage.pack"));
		assertFalse(loader.getAssetManager().isLoaded("sound/menuBg.ogg"));
	}
}
