package com.alromex.jewelsplash.screen;

import static org.junit.Assert.assertEquals;

import com.alromex.jewelsplash.GameApp;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import host.Host;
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
		host.waitPastSplash(20000);
		game = ((GameApp) host.game()).menuScreen;
	}

	@After
	public void stop() throws Exception {
		host.close();
	}

	/** The width of the bar's fill, drawn after a frame has run with timeLeft ms left. */
	private float fill(float timeLeft) throws Exception {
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
		host.onFrame(() -> {
			game.setLevel(1);
			game.requestStart();
			game.unpause();
			((GameApp) host.game()).setScreen(game);
			return null;
		});
		assertEquals(416, fill(120000), 1);
		assertEquals(208, fill(60000), 1);
		assertEquals(13.9, fill(4000), 1);
	}
}
