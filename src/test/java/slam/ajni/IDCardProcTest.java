/*
 * Builds an ID-card packet and checks both Parse_card_info overloads on it, each filling an
 * IDCardInfo that assertCard checks field by field. The short[] form copies the whole packet,
 * while the int[] form copies only the photo. Each form returns false when either the packet or
 * its output buffer is one byte too short. DevicesTest reuses packet() and assertCard to feed the
 * module's read answer.
 */
package slam.ajni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class IDCardProcTest {
	/** A card packet: the 14-byte header, 256 bytes of UTF-16LE text, a 1024-byte photo, a check byte. */
	public static byte[] packet() {
		// Each field pairs its text with the character count it is padded to with spaces. The
		// counts add up to 110 characters, which is 220 bytes in UTF-16LE, so the text ends at
		// byte 234 and the rest of the 256-byte block stays zero.
		String[][] fields = { { "张三", "15" }, { "1", "1" }, { "01", "2" }, { "19900101", "8" },
				{ "北京市东城区正义路2号", "35" }, { "110101199001011234", "18" }, { "北京市公安局东城分局", "15" },
				{ "2010010120300101", "16" } };
		// The total is 14 + 256 + 1024 + 1 = 1295 bytes, with the photo at indices 270 to 1293 and
		// the check byte at 1294, left at 0.
		byte[] p = new byte[14 + 256 + 1024 + 1];
		p[10] = 0x01;
		p[12] = 0x04;
		int at = 14;
		for (String[] f : fields) {
			StringBuilder s = new StringBuilder(f[0]);
			while (s.length() < Integer.parseInt(f[1])) {
				s.append(' ');
			}
			byte[] b = s.toString().getBytes(StandardCharsets.UTF_16LE);
			System.arraycopy(b, 0, p, at, b.length);
			at += b.length;
		}
		for (int i = 0; i < 1024; i++) {
			// The i * 7 pattern wraps around in the byte cast and varies from byte to byte, so a
			// copy taken from the wrong offset fails the comparison.
			p[270 + i] = (byte) (i * 7);
		}
		return p;
	}

	public static void assertCard(IDCardInfo info) {
		assertEquals("张三", Interface.GetSubString(new String(info.name)));
		assertEquals(1, info.sex);
		assertEquals(1, info.nation);
		assertEquals("19900101", Interface.GetSubString(new String(info.birthdate)));
		assertEquals("北京市东城区正义路2号", Interface.GetSubString(new String(info.address)));
		assertEquals("110101199001011234", Interface.GetSubString(new String(info.id_number)));
		assertEquals("北京市公安局东城分局", Interface.GetSubString(new String(info.organize)));
		assertEquals("2010010120300101", Interface.GetSubString(new String(info.valid_period)));
	}

	@Test
	public void wholePacketFormCopiesHeaderTextPhotoAndCheckByte() {
		byte[] p = packet();
		IDCardInfo info = new IDCardInfo();
		short[] len = new short[1];
		byte[] copy = new byte[2048];
		assertTrue(new IDCardProc().Parse_card_info(p, info, len, copy));
		assertCard(info);
		assertEquals(1295, len[0]);
		assertArrayEquals(p, Arrays.copyOf(copy, 1295));
		// One byte short of 1295, whether in the output buffer or in the packet itself, makes the
		// parse return false.
		assertFalse(new IDCardProc().Parse_card_info(p, new IDCardInfo(), len, new byte[1294]));
		assertFalse(new IDCardProc().Parse_card_info(Arrays.copyOf(p, 1294), new IDCardInfo(), len, copy));
	}

	@Test
	public void photoFormCopiesThePhotoAfterTheText() {
		byte[] p = packet();
		int[] len = new int[1];
		byte[] photo = new byte[2048];
		IDCardInfo info = new IDCardInfo();
		assertTrue(new IDCardProc().Parse_card_info(p, info, len, photo));
		assertCard(info);
		assertEquals(1024, len[0]);
		assertArrayEquals(Arrays.copyOfRange(p, 270, 1294), Arrays.copyOf(photo, 1024));
		// A 1293-byte packet ends before the photo's last byte at index 1293, and a 1023-byte
		// buffer is one byte short of the photo.
		assertFalse(new IDCardProc().Parse_card_info(Arrays.copyOf(p, 1293), new IDCardInfo(), len, photo));
		assertFalse(new IDCardProc().Parse_card_info(p, new IDCardInfo(), len, new byte[1023]));
	}
}
