// Stand-in for the Android device that hosts the game: Robolectric builds MainActivity, a GL stand-in
// that draws nothing takes the place of the GPU, frames run on their own thread as a device's GL
// thread runs them, and touches, keys and lifecycle calls come from the main thread.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.alromex.jewelsplash.MainActivity;
import com.alromex.jewelsplash.logic.Config;
import com.alromex.splash.SplashScreen;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.WindowedMean;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class Host {
	/** The screen's size in pixels, the same as the game's stages. */
	public static final int WIDTH = 480, HEIGHT = 800;

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	private final AndroidGraphics graphics;
	private final GL10 gl;
	private final Thread frames;
	private volatile boolean running = true;
	private volatile Screen shown;
	private final PrintStream out;

	/** Starts MainActivity, then its first frames, with screen changes printed to out (or not, if null). */
	public Host(PrintStream out) throws Exception {
		this.out = out;
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) Gdx.graphics;
		// A device starts each run in a fresh process; here classes stay loaded between runs, so
		// Config's preferences are fetched again from this run's app.
		Config.progressPrefs = Gdx.app.getPreferences("customspassPreferences");
		Config.settingsPrefs = Gdx.app.getPreferences("setting");
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class, GL11.class },
				(proxy, method, args) -> answer(method.getReturnType()));
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		Field mean = AndroidGraphics.class.getDeclaredField("mean");
		mean.setAccessible(true);
		mean.set(graphics, new WindowedMean(5));
		CompletableFuture<Void> created = new CompletableFuture<Void>();
		frames = new Thread(() -> {
			try {
				graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
				noteScreen();
				created.complete(null);
				while (running) {
					graphics.onDrawFrame(gl);
					noteScreen();
					Thread.sleep(16);
				}
			} catch (Throwable t) {
				created.completeExceptionally(t);
				if (running) {
					t.printStackTrace();
				}
			}
		}, "GLThread stand-in");
		frames.setDaemon(true);
		frames.start();
		created.get(10, TimeUnit.SECONDS);
	}

	private static Object answer(Class<?> type) {
		if (type == String.class) {
			return "OpenGL ES-CM 1.1 stand-in";
		} else if (type == boolean.class) {
			return false;
		} else if (type == int.class) {
			return 0;
		} else if (type == float.class) {
			return 0f;
		}
		return null;
	}

	private void noteScreen() {
		Screen screen = game().getScreen();
		if (screen != shown) {
			shown = screen;
			if (out != null && screen != null) {
				out.println("screen: " + screen.getClass().getSimpleName());
			}
		}
	}

	public Game game() {
		return (Game) activity.getApplicationListener();
	}

	/** The current screen, as the last frame left it. */
	public Screen screen() {
		return shown;
	}

	/** Runs on the frame thread, between two frames, and answers its result. */
	public <T> T onFrame(Callable<T> job) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<T>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(job.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		while (!result.isDone()) {
			if (!frames.isAlive()) {
				throw new IllegalStateException("the frames stopped: the game crashed or was destroyed");
			}
			idle(5);
		}
		return result.get();
	}

	/** Lets ms of wall time pass, idling the main looper as it goes. */
	public void waitMs(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			idle(Math.min(10, Math.max(0, end - System.currentTimeMillis())));
		} while (System.currentTimeMillis() < end);
	}

	private void idle(long sleep) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(sleep);
	}

	/** Waits until the current screen is of the given class, up to ms. */
	public boolean waitForScreen(Class<? extends Screen> type, long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (!type.isInstance(shown) && System.currentTimeMillis() < end) {
			idle(10);
		}
		return type.isInstance(shown);
	}

	/** Waits until the splash has handed over to the next screen, up to ms. */
	public void waitPastSplash(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while ((shown == null || shown instanceof SplashScreen) && System.currentTimeMillis() < end) {
			idle(10);
		}
	}

	private View view() {
		return graphics.getView();
	}

	private void touch(int action, float x, float y) throws InterruptedException {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
		waitMs(50);
	}

	/** A tap at a point of the 480x800 screen (pixels, y down). */
	public void tap(float x, float y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(50);
	}

	/** Down on the first point, moves through the rest with frames between them, up on the last. */
	public void drag(float... xy) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		}
		touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
		waitMs(50);
	}

	public void back() throws InterruptedException {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		waitMs(100);
	}

	public void pause() throws InterruptedException {
		controller.pause();
		waitMs(50);
	}

	public void resume() throws InterruptedException {
		controller.resume();
		waitMs(100);
	}

	/** A value in the app's preferences, as a game played before left it: true/false, a whole number or text. */
	public void prefs(String name, String key, String value) {
		android.content.SharedPreferences.Editor editor = activity.getSharedPreferences(name, 0).edit();
		if (value.equals("true") || value.equals("false")) {
			editor.putBoolean(key, Boolean.parseBoolean(value));
		} else if (value.matches("-?\\d+")) {
			editor.putInt(key, Integer.parseInt(value));
		} else {
			editor.putString(key, value);
		}
		editor.commit();
	}

	/** The stage of a screen, held in its field "stage". */
	public static Stage stageOf(Screen screen) throws Exception {
		Field field = screen.getClass().getDeclaredField("stage");
		field.setAccessible(true);
		return (Stage) field.get(screen);
	}

	/** The current screen and its stage as text: each visible actor, with what it shows, where and how big. */
	public String show() throws Exception {
		return onFrame(() -> {
			Screen screen = game().getScreen();
			StringBuilder text = new StringBuilder("show: " + screen.getClass().getSimpleName() + "\n");
			for (Actor actor : stageOf(screen).getActors()) {
				describe(actor, "  ", text);
			}
			return text.toString();
		});
	}

	private static void describe(Actor actor, String indent, StringBuilder text) {
		if (!actor.isVisible()) {
			return;
		}
		Vector2 at = new Vector2(actor.getX(), actor.getY());
		if (actor.getParent() != null) {
			actor.getParent().localToStageCoordinates(at);
		}
		text.append(indent).append(actor.getClass().getSimpleName());
		if (actor.getName() != null) {
			text.append(" \"").append(actor.getName()).append('"');
		}
		Drawable drawable = actor instanceof Image ? ((Image) actor).getDrawable()
				: actor instanceof ImageButton ? ((ImageButton) actor).getStyle().imageUp
				: actor instanceof Table ? ((Table) actor).getBackground() : null;
		if (drawable instanceof TextureRegionDrawable) {
			TextureRegion region = ((TextureRegionDrawable) drawable).getRegion();
			if (region instanceof AtlasRegion) {
				text.append(" [").append(((AtlasRegion) region).name).append(']');
			} else {
				text.append(" [").append(region.getRegionX()).append(',').append(region.getRegionY()).append(' ')
						.append(region.getRegionWidth()).append('x').append(region.getRegionHeight()).append(']');
			}
		}
		text.append(String.format(" at %.0f,%.0f size %.0fx%.0f", at.x, at.y, actor.getWidth(), actor.getHeight()));
		if (actor.getScaleX() != 1 || actor.getScaleY() != 1) {
			text.append(String.format(" scale %.2f", actor.getScaleX()));
		}
		text.append('\n');
		if (actor instanceof Group && !(actor instanceof ImageButton)) {
			for (Actor child : ((Group) actor).getChildren()) {
				describe(child, indent + "  ", text);
			}
		}
	}

	/** Pauses and destroys the activity, as leaving the game does, and stops the frames. */
	public void close() throws InterruptedException {
		// With no frames, as after a crash, a pause would wait for one forever.
		if (frames.isAlive() && !activity.isDestroyed()) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
			controller.pause().stop().destroy();
		}
		running = false;
		frames.join(2000);
	}
}
