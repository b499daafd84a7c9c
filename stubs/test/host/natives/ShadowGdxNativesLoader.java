// Stand-in for libGDX's native library (0.9.9 ships none for Arm): its loader loads nothing, and
// the other shadows in this folder do the native methods' work in Java.
package host.natives;

import com.badlogic.gdx.utils.GdxNativesLoader;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = GdxNativesLoader.class, isInAndroidSdk = false)
public class ShadowGdxNativesLoader {
	@Implementation
	protected static void load() {
	}
}
