package com.alromex.jewelsplash.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Host;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The intro on the first launch only, its two pages swiped sideways, and Back to the menu. */
@RunWith(RobolectricTestRunner.class)
public class IntroScreenTest {
	Host host;

	@Before
	public void start() throws Exception {
		host = new Host(null);
	}

	@After
	public void stop() throws Exception {
		host.close();
	}

	@Test
	public void firstLaunchShowsTheIntroAndBackReturnsToTheMenu() throws Exception {
		assertTrue(host.waitForScreen(IntroScreen.class, 20000));
		host.back();
		assertTrue(host.waitForScreen(MenuScreen.class, 2000));
	}

	@Test
	public void laterLaunchShowsTheMenuOnly() throws Exception {
		host.prefs("setting", "isNewGame", "false");
		// The intro would take over within the menu's own show(), so the menu would never be seen.
		assertTrue(host.waitForScreen(MenuScreen.class, 20000));
		host.waitMs(300);
		assertTrue(host.screen() instanceof MenuScreen);
	}

	@Test
	public void dragsSnapToAPage() throws Exception {
		assertTrue(host.waitForScreen(IntroScreen.class, 20000));
		// Pages move 3 times the finger, so a quarter page (120) is 40 px of finger.
		assertEquals(0, swipe(400, 365), 0); // -105: back to page 1
		assertEquals(-480, swipe(400, 355), 0); // -135: page 2
		assertEquals(-480, swipe(400, 300), 0); // past page 2's left: stays there
		assertEquals(-480, swipe(100, 140), 0); // -360: stays on page 2
		assertEquals(0, swipe(100, 230), 0); // -90: back to page 1
	}

	/** Drags from x to x2 at mid height, holding before the release as a finger does, then answers where the pages settle. */
	private float swipe(int x, int x2) throws Exception {
		float[] xy = new float[24];
		for (int i = 0; i < xy.length; i += 2) {
			xy[i] = i < 4 ? x : x2;
			xy[i + 1] = 400;
		}
		host.drag(xy);
		host.waitMs(600);
		IntroScreen intro = (IntroScreen) host.screen();
		return host.onFrame(() -> intro.pages.getX());
	}
}
