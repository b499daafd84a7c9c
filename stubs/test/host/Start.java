// Starts the game on the host stand-in and follows a script of input, one command a line:
//   wait MS | tap X Y | drag X1 Y1 X2 Y2 ... | back | pause | resume | prefs NAME KEY VALUE | show
// Coordinates are pixels of the 480x800 screen. Without a script (-Dscript=FILE) it starts, waits
// past the splash, shows the screen, and stops. Run through Robolectric as the README says.
package host;

import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		String script = System.getProperty("script");
		// Read a line at a time, so the script may be a named pipe fed while the game runs.
		BufferedReader lines = script == null || script.isEmpty()
				? new BufferedReader(new StringReader("wait 6000\nshow\n"))
				: Files.newBufferedReader(Paths.get(script));
		Host host = new Host(System.out);
		for (String line = lines.readLine(); line != null; line = lines.readLine()) {
			String[] word = line.trim().split("\\s+");
			if (word[0].isEmpty() || word[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			System.out.flush();
			switch (word[0]) {
			case "wait":
				host.waitMs(Long.parseLong(word[1]));
				break;
			case "tap":
				host.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
				break;
			case "drag":
				float[] xy = new float[word.length - 1];
				for (int i = 0; i < xy.length; i++) {
					xy[i] = Float.parseFloat(word[i + 1]);
				}
				host.drag(xy);
				break;
			case "back":
				host.back();
				break;
			case "pause":
				host.pause();
				break;
			case "resume":
				host.resume();
				break;
			case "prefs":
				host.prefs(word[1], word[2], word[3]);
				break;
			case "show":
				System.out.print(host.show());
				break;
			default:
				throw new IllegalArgumentException("unknown command: " + line);
			}
			if (host.activity.isFinishing()) {
				System.out.println("the game finished its activity");
				break;
			}
		}
		host.close();
		System.out.println("stopped");
	}
}
