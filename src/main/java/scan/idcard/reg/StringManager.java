package scan.idcard.reg;

import java.nio.charset.Charset;

/**
 * Text conversions between Java strings and the zero-terminated byte strings of the engines.
 */
public class StringManager {
	/** UTF-8 bytes of s, followed by a closing zero. */
	public static byte[] convertToUnicode(String s) {
		return terminate(s.getBytes(Charset.forName("UTF-8")));
	}

	/** US-ASCII bytes of s, followed by a closing zero. */
	public static byte[] convertUnicodeToAscii(String s) {
		return terminate(s.getBytes(Charset.forName("US-ASCII")));
	}

	/** GBK text of buff up to its first zero byte. */
	public static String convertGbkToUnicode(byte[] buff) {
		int len = 0;
		while (len < buff.length && buff[len] != 0) {
			len++;
		}
		return new String(buff, 0, len, Charset.forName("GBK"));
	}

	private static byte[] terminate(byte[] b) {
		byte[] terminated = new byte[b.length + 1];
		System.arraycopy(b, 0, terminated, 0, b.length);
		return terminated;
	}
}
