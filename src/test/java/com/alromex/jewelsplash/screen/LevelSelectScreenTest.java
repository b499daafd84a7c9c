/*
 * Drives the level-select screen once the splash has handed over, reading its state on the frame
 * thread. page() waits for the page's actions to finish, then builds one line of text: the current
 * page, the page's x, which of the ten dots are lit, and the atlas region each given level's icon
 * shows. Each test compares these lines after taps and drags. Preferences seeded through
 * host.prefs take effect when the screen is shown again.
 */
package com.alromex.jewelsplash.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alromex.jewelsplash.GameApp;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import host.Host;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectScreenTest {
	private Host host;
	private GameApp app;
	private LevelSelectScreen select;

	@Before
	public void start() throws Exception {
		host = new Host(null);
		app = (GameApp) host.game();
		select = app.levelSelectScreen;
		host.waitPastSplash(20000);
	}

	@After
	public void stop() throws Exception {
		host.close();
	}

	/** Once the page stands still: the page, its x, the lit dots, and the icons of the given levels. */
	private String page(int... levels) throws Exception {
		// Polls at most 50 times at 100 ms, about 5 s; if the page is still moving, the text is
		// built anyway and the assertion then fails on x.
		for (int i = 0; i < 50 && host.onFrame(() -> select.levelPage.getActions().size) > 0; i++) {
			host.waitMs(100);
		}
		return host.onFrame(() -> {
			String text = "page " + select.currentPage + " x " + (int) select.levelPage.getX() + " lit";
			// The dots are named "1" to "10", and only visible ones are added, so "lit 1" means
			// only the first dot shows.
			for (int i = 1; i <= 10; i++) {
				text += select.jewelBar.findActor("" + i).isVisible() ? " " + i : "";
			}
			for (int level : levels) {
				// Each level is a Group named by its number, and its first child is the icon; an
				// icon that isn't drawn from an atlas region would fail the cast.
				Image icon = (Image) ((Group) select.levelPage.findActor("" + level)).getChildren().get(0);
				text += " " + level + ":" + ((AtlasRegion) ((TextureRegionDrawable) icon.getDrawable()).getRegion()).name;
			}
			return text;
		});
	}

	private void showLevelSelect() throws Exception {
		// Switching on the frame thread makes the change and the screen's show() happen between
		// two frames rather than during one.
		host.onFrame(() -> {
			app.setScreen(select);
			return null;
		});
	}

	@Test
	public void pickLevelAndFlipPages() throws Exception {
		showLevelSelect();
		// Page 1 holds levels 1 to 18: page 2 starts at 19 and ends at 36, and page 10 runs from
		// 163 (9 × 18 + 1) to 180.
		assertEquals("page 1 x 0 lit 1 1:jewel0 2:suo 18:suo", page(1, 2, 18));
		host.tap(240, 130); // level 2, locked
		assertEquals("page 1 x 0 lit 1 1:jewel0", page(1));
		assertTrue(host.screen() instanceof LevelSelectScreen);
		host.drag(175, 400, 200, 400, 250, 400, 300, 400, 350, 400, 425, 400); // right: no page before 1
		assertEquals("page 1 x 0 lit 1 1:jewel0", page(1));
		host.drag(450, 400, 400, 400, 350, 400, 300, 400, 250, 400, 175, 400); // left: page 2
		assertEquals("page 2 x 0 lit 2 19:suo 36:suo", page(19, 36));
		host.back();
		assertTrue(host.waitForScreen(MenuScreen.class, 2000));

		// The screen is shown again after the write, so level 1's icon reads two stars as jewel2.
		host.prefs("customspassPreferences", "star_1", "2");
		showLevelSelect();
		assertEquals("page 1 x 0 lit 1 1:jewel2", page(1));
		host.tap(110, 130); // level 1
		assertTrue(host.waitForScreen(GameScreen.class, 2000));
		// The callable answers 0 while the board is unset, so this also requires the board to
		// exist.
		assertEquals(Integer.valueOf(1), host.onFrame(() -> app.gameScreen.board != null ? app.gameScreen.level : 0));
	}

	@Test
	public void everyLevelOpenShowsTheLastPage() throws Exception {
		showLevelSelect(); // the first run seeds the progress
		// Opens levels 2 to 180, which at 18 per page puts the newest open level on page 10, the
		// last.
		for (int level = 2; level <= 180; level++) {
			host.prefs("customspassPreferences", "isPass_" + level, "true");
		}
		showLevelSelect();
		assertEquals("page 10 x 0 lit 10 163:jewel0 180:jewel0", page(163, 180));
		host.drag(450, 400, 400, 400, 350, 400, 300, 400, 250, 400, 175, 400); // left: no page after 10
		assertEquals("page 10 x 0 lit 10 180:jewel0", page(180));
	}
}
