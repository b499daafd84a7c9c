/*
 * Checks when the rate prompt appears and what each of its answers does. promptAfter() starts a
 * level, ends it with a score of 0 and reports whether commentDialog sits on a stage. Answers are
 * taps on the dialog's buttons. Their results are read from the "isComment" and "level" keys and
 * from the intents the activity started. Within one test the preferences carry over between
 * levels.
 */
package com.alromex.jewelsplash.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import host.Host;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rate prompt when the level named in "commentPreferences" ends, and its three answers. */
@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {
	// Centres of the comment dialog's buttons in screen pixels (y down).
	static final int NOW_X = 98, NEVER_X = 235, LATER_X = 372, Y = 650;
	Host host;
	SharedPreferences comment;

	@Before
	public void start() throws Exception {
		host = new Host(null);
		comment = host.activity.getSharedPreferences("commentPreferences", 0);
	}

	@After
	public void stop() throws Exception {
		host.close();
	}

	/** Plays the level out and answers whether the comment dialog shows at its end. */
	private boolean promptAfter(int level) throws Exception {
		GameScreen game = GamePauseTest.startLevel(host, level);
		LevelEndTest.endLevel(host, game, 0);
		host.waitMs(100);
		// The dialog counts as shown only while it is attached to a stage.
		return host.onFrame(() -> game.commentDialog.getStage() != null);
	}

	@Test
	public void level4EndsWithThePromptAndNowOpensTheStorePage() throws Exception {
		assertTrue(promptAfter(4));
		host.tap(NOW_X, Y);
		host.waitMs(600);
		assertTrue(comment.getBoolean("isComment", false));
		assertFalse(host.onFrame(() -> ((GameScreen) host.screen()).commentDialog.getStage() != null));
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.alromex.jewelsplash", intent.getDataString());
		// With isComment set, ending level 4 again brings no prompt.
		assertFalse(promptAfter(4));
	}

	@Test
	public void laterMovesThePromptTenLevelsOnAndNeverEndsIt() throws Exception {
		// Level 3 ends with no prompt and level 4 with one, so 4 is the first prompted level here.
		assertFalse(promptAfter(3));
		assertTrue(promptAfter(4));
		host.tap(LATER_X, Y);
		host.waitMs(600);
		// Later stores the prompted level plus ten: 4 + 10 = 14.
		assertEquals(14, comment.getInt("level", 0));
		assertFalse(promptAfter(4));
		assertTrue(promptAfter(14));
		host.tap(NEVER_X, Y);
		host.waitMs(600);
		assertTrue(comment.getBoolean("isComment", false));
		assertFalse(promptAfter(14));
		// Never records isComment but starts no activity, so no intent is queued.
		assertNull(shadowOf(host.activity).getNextStartedActivity());
	}
}
