package slam.ajni;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The stand-ins' device folder, as the build names it. */
public class DeviceFolder {
	public static final File DIR = new File(System.getenv("MINI_DEVICE_DIR"));

	/** Empties the folder and answers as an M86 module with factory code 2. */
	public static void reset() {
		DIR.mkdirs();
		for (File f : DIR.listFiles()) {
			f.delete();
		}
		out("Mini_version_get", "M86 V2.1");
		out("Mini_manufacturers_get", new byte[] { 2 });
	}

	public static void out(String name, byte[] b) {
		try {
			Files.write(new File(DIR, name + ".out").toPath(), b);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void out(String name, String text) {
		out(name, text.getBytes(StandardCharsets.US_ASCII));
	}

	public static void ret(String name, int value) {
		try {
			Files.write(new File(DIR, name + ".ret").toPath(), String.valueOf(value).getBytes());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void clear(String file) {
		new File(DIR, file).delete();
	}

	/** Every call logged so far. */
	public static List<String> calls() {
		try {
			File log = new File(DIR, "calls.log");
			return log.exists() ? Files.readAllLines(log.toPath()) : new ArrayList<String>();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The calls logged so far, the battery thread's left out. */
	public static List<String> deviceCalls() {
		List<String> calls = new ArrayList<String>();
		for (String c : calls()) {
			if (!c.startsWith("Mini_battery")) {
				calls.add(c);
			}
		}
		return calls;
	}

	/** Asserts that a wrapper answered 1 and that the module's last call was the line given. */
	public static void called(int result, String line) {
		List<String> calls = deviceCalls();
		assertEquals(line, calls.isEmpty() ? null : calls.get(calls.size() - 1));
		assertEquals(line, 1, result);
	}

	/** Waits up to the time given for the module's call log to hold the line, as often as given. */
	public static boolean await(String line, int times, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			int n = 0;
			for (String c : calls()) {
				n += c.equals(line) ? 1 : 0;
			}
			if (n >= times) {
				return true;
			}
			Thread.sleep(100);
		}
		return false;
	}
}
