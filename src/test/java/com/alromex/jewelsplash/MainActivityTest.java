package com.alromex.jewelsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.alromex.ads.AdManager;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdView;
import host.Host;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Host host;

	@After
	public void close() throws Exception {
		host.close();
	}

	/** The analytics library records on its own thread: waits until its time KEY passes AFTER. */
	private long awaitAnalytics(String key, long after) throws InterruptedException {
		SharedPreferences prefs = host.activity.getSharedPreferences("umeng_general_config", 0);
		for (long end = System.currentTimeMillis() + 5000; prefs.getLong(key, 0) <= after && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		return prefs.getLong(key, 0);
	}

	/** The interstitial is shown once loaded, the banner sits at the bottom, the lifecycle reaches analytics. */
	@Test
	public void startShowsAdsAndReportsTheSession() throws Exception {
		host = new Host(null);
		assertFalse("GLES 1.x", Gdx.graphics.isGL20Available());
		AdManager ads = AdManager.getInstance(null);
		assertFalse("shown, so no longer waiting", ads.interstitialAd.isLoaded());
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		ViewGroup content = host.activity.findViewById(android.R.id.content);
		assertSame(ads.bannerView, content.getChildAt(content.getChildCount() - 1));
		assertTrue(ads.bannerView instanceof AdView);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) ads.bannerView.getLayoutParams()).gravity);

		host.pause();
		long pausedAt = awaitAnalytics("session_end_time", 0);
		assertTrue("the pause reached analytics", pausedAt > 0);
		host.resume();
		assertTrue("the return reached analytics", awaitAnalytics("a_start_time", pausedAt) > pausedAt);

		host.close();
		for (Class<?> singleton : new Class<?>[] { AdManager.class, AssetLoader.class }) {
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			assertNull(singleton.getName(), instance.get(null));
		}
	}
}
