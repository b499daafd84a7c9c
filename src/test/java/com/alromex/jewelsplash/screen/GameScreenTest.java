/*
 * Runs level 1 under Robolectric and checks the countdown: the time bar's fill width against
 * timeLeft, and the tick sound played only under ten seconds with sound on. The bar is measured
 * with a SpriteBatch that records the drawn width, and the tick through a proxy Sound that counts
 * play calls.
 */
package com.alromex.jewelsplash.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alromex.jewelsplash.board.GameBoard;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import host.Host;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	private Host host;
	private GameScreen game;

	@Before
	public void start() throws Exception {
		host = new Host(null);
		game = GamePauseTest.startLevel(host, 1);
	}

	@After
	public void stop() throws Exception {
		host.close();
	}

	/** The width of the bar's fill, drawn after a frame has run with timeLeft ms left. */
	private float fill(float timeLeft) throws Exception {
		// timeLeft is set in one frame and the bar is drawn in the next, so a frame runs in
		// between with the new value.
		host.onFrame(() -> game.timeLeft = timeLeft);
		return host.onFrame(() -> {
			float[] width = new float[1];
			game.timeBar.draw(new SpriteBatch() {
				@Override
				public void draw(TextureRegion region, float x, float y, float w, float h) {
					width[0] = w;
				}
			}, 1);
			return width[0];
		});
	}

	@Test
	public void countdownBarFollowsTimeLeft() throws Exception {
		// The fill is about 416 * timeLeft / 120000, so 60000 ms gives 208 and 4000 ms gives 13.9.
		assertEquals(416, fill(120000), 1);
		assertEquals(208, fill(60000), 1);
		assertEquals(13.9, fill(4000), 1);
	}

	/** The tick: each second while 1 s < timeLeft < 10 s and sound is on, not above 10 s nor with sound off. */
	@Test
	public void countdownTicksUnderTenSecondsWithSoundOn() throws Exception {
		AtomicInteger ticks = new AtomicInteger();
		Sound tick = (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] { Sound.class },
				(proxy, method, args) -> method.getName().equals("play") ? (long) ticks.incrementAndGet() : null);
		host.onFrame(() -> {
			game.audio.setTimeSound(tick);
			return game.timeLeft = 60000;
		});
		host.waitMs(2000);
		assertEquals(0, ticks.get());
		host.onFrame(() -> game.timeLeft = 8000);
		host.waitMs(2000);
		assertTrue(ticks.get() > 0);
		host.onFrame(() -> {
			// Sound is turned off through GameBoard's static flag, and the count is reset in the
			// same frame before the wait.
			GameBoard.setSoundEnabled(false);
			ticks.set(0);
			return game.timeLeft = 8000;
		});
		host.waitMs(2000);
		assertEquals(0, ticks.get());
	}
}
