/*
 * Starts the whole app under Robolectric through Host and checks what the Android side adds around
 * the game: the interstitial shown once loaded, the banner at the bottom of the content view,
 * analytics told of each resume and pause, and the AdManager and AssetLoader singletons cleared
 * once the host is closed. The analytics calls are seen through a shadow that replaces the
 * library's static methods.
 */
package com.alromex.jewelsplash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.alromex.ads.AdManager;
import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.MobclickAgent;
import host.Host;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Host host;

	@After
	public void close() throws Exception {
		// Runs even when an assertion fails, so the app is shut down after each test.
		host.close();
	}

	/** Records the analytics calls: the library keeps its state in static fields that outlive one test. */
	@Implements(value = MobclickAgent.class, isInAndroidSdk = false)
	public static class ShadowMobclickAgent {
		static final List<String> calls = new ArrayList<>();

		@Implementation
		protected static void onPause(Context context) {
			// Records the call with the context's simple class name, so the test can tell which
			// activity reported it.
			calls.add("pause " + context.getClass().getSimpleName());
		}

		@Implementation
		protected static void onResume(Context context) {
			calls.add("resume " + context.getClass().getSimpleName());
		}
	}

	/** The interstitial is shown once loaded, the banner sits at the bottom, the lifecycle reaches analytics. */
	@Test
	@Config(shadows = ShadowMobclickAgent.class)
	public void startShowsAdsAndReportsTheSession() throws Exception {
		host = new Host(null);
		// The app is expected to take the GLES 1.x path here.
		assertFalse("GLES 1.x", Gdx.graphics.isGL20Available());
		AdManager ads = AdManager.getInstance(null);
		assertFalse("shown, so no longer waiting", ads.interstitialAd.isLoaded());
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		ViewGroup content = host.activity.findViewById(android.R.id.content);
		// The banner must be the content view's last child, so it is drawn over the views added
		// before it.
		assertSame(ads.bannerView, content.getChildAt(content.getChildCount() - 1));
		assertTrue(ads.bannerView instanceof AdView);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) ads.bannerView.getLayoutParams()).gravity);

		host.pause();
		host.resume();
		// The first resume comes from the start itself, before the explicit pause and resume.
		assertEquals(Arrays.asList("resume MainActivity", "pause MainActivity", "resume MainActivity"), ShadowMobclickAgent.calls);

		host.close();
		for (Class<?> singleton : new Class<?>[] { AdManager.class, AssetLoader.class }) {
			// Reads each class's private static instance field through reflection; null means
			// close released that singleton.
			Field instance = singleton.getDeclaredField("instance");
			instance.setAccessible(true);
			assertNull(singleton.getName(), instance.get(null));
		}
	}
}
