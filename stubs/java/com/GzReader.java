/*
 * Stand-in for the SIM-card writer's library (a device). Each call answers from the device folder
 * named by the environment variable MINI_DEVICE_DIR: GetIMSI and GetCardSN fill their buffer from
 * <Name>.out, WriteCard appends its data to calls.log and fills ret from WriteCard.out; each returns
 * the number in <Name>.ret if that file exists, else 0 (success).
 */
package com;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

public class GzReader {
	public static int GetIMSI(byte[] buf) {
		return answer("GetIMSI", buf);
	}

	public static int GetCardSN(byte[] buf) {
		return answer("GetCardSN", buf);
	}

	public static int WriteCard(byte[] data, byte[] ret) {
		StringBuilder line = new StringBuilder("WriteCard ");
		for (byte b : data) {
			line.append(String.format("%02X", b));
		}
		try (FileWriter log = new FileWriter(new File(dir(), "calls.log"), true)) {
			log.write(line.append('\n').toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return answer("WriteCard", ret);
	}

	private static File dir() {
		String d = System.getenv("MINI_DEVICE_DIR");
		return new File(d == null ? "." : d);
	}

	private static int answer(String name, byte[] buf) {
		try {
			File out = new File(dir(), name + ".out");
			if (out.exists()) {
				byte[] b = Files.readAllBytes(out.toPath());
				System.arraycopy(b, 0, buf, 0, Math.min(b.length, buf.length));
			}
			File ret = new File(dir(), name + ".ret");
			if (ret.exists()) {
				return Integer.parseInt(new String(Files.readAllBytes(ret.toPath()), "US-ASCII").trim());
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		return 0;
	}
}
