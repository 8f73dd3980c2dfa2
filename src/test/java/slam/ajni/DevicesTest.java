/*
 * Runs each AJniMethod device wrapper against a module that answers from DeviceFolder files, after
 * a folder reset and a successful Mini_Init before every test. For most calls, called() checks
 * both that the wrapper returned 1 and that the last logged module call matches the expected line.
 * Byte-array inputs appear in that line as uppercase hex, so in = {0x12, 0x34} shows as 1234,
 * while scalar arguments do not appear at all. A .out file feeds read-style calls, whose buffers
 * filled() then checks, and a .ret file sets the module's result so a test can see what the
 * wrapper returns.
 */
package slam.ajni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static slam.ajni.DeviceFolder.called;
import static slam.ajni.DeviceFolder.deviceCalls;
import static slam.ajni.DeviceFolder.out;
import static slam.ajni.DeviceFolder.ret;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each wrapper asks the module's call of its name with its inputs and answers the module's result. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
	/**
	 * JUnit builds a new test object for each test method, so this field and the arrays below
	 * start fresh in every test.
	 */
	private AJniMethod ajni = new AJniMethod();
	/**
	 * Every wrapper that takes data is given this input, and the module logs it as 1234, which is
	 * what the expected lines below match.
	 */
	private byte[] in = { 0x12, 0x34 };
	/**
	 * This output buffer is shared by the calls in a test and never cleared between them. filled()
	 * therefore checks only the prefix written by the latest answer, and older bytes past it can
	 * remain.
	 */
	private byte[] buf = new byte[32];
	/**
	 * Several reads reuse this one-byte length out-parameter, so any test that relies on its value
	 * asserts it right after the call.
	 */
	private byte[] len = new byte[1];

	@Before
	public void setUp() {
		// Emptying the folder keeps .out and .ret files from an earlier test out of this one. It
		// also restores the version and factory-code answers that Mini_Init needs in order to
		// return 1.
		DeviceFolder.reset();
		assertEquals(1, ajni.Mini_Init());
	}

	@After
	public void tearDown() {
		// Closes the session opened in setUp so that the next test's Mini_Init starts from a
		// released state.
		ajni.Mini_release();
	}

	private void filled(String text) {
		// Decodes only the first text.length() bytes of buf with the platform charset, which suits
		// the ASCII answers used here; for example, "CAP1" checks buf[0] to buf[3].
		assertEquals(text, new String(buf, 0, text.length()));
	}

	@Test
	public void moduleControls() {
		// A call with only scalar arguments logs just its name, so these lines check that each
		// wrapper reached the module call of the same name.
		called(ajni.Mini_audio_init(), "Mini_audio_init");
		called(ajni.Mini_audio_switch((byte) 1), "Mini_audio_switch");
		called(ajni.Mini_audio_deinit(), "Mini_audio_deinit");
		called(ajni.Mini_buzzer_switch((byte) 1), "Mini_buzzer_switch");
		called(ajni.Mini_led_switch((byte) 1, (byte) 1), "Mini_led_switch");
		called(ajni.Mini_led_control((byte) 1, (byte) 1), "Mini_led_control");
		called(ajni.Mini_gpiod_switch((byte) 7, (byte) 1), "Mini_gpiod_switch");
		called(ajni.Mini_cashbox_switch((byte) 1, (byte) 5), "Mini_cashbox_switch");
		called(ajni.Mini_lcd_control((byte) 1, (byte) 3), "Mini_lcd_control");
		called(ajni.Mini_lcd_write_line((byte) 1, (byte) 0, (byte) 0, in), "Mini_lcd_write_line 1234");
		called(ajni.Mini_key_keep_switch((byte) 1), "Mini_key_keep_switch");
		called(ajni.Mini_character_device_operate((byte) 1, in), "Mini_character_device_operate 1234");
		called(ajni.Mini_dataflash_detect(), "Mini_dataflash_detect");
		called(ajni.Mini_camera_switch((byte) 1), "Mini_camera_switch");
		// The module copies the bytes of this .out file into the wrapper's buffer, and filled()
		// reads them back.
		out("Mini_cap_version_get", "CAP1");
		called(ajni.Mini_cap_version_get(buf), "Mini_cap_version_get");
		filled("CAP1");
		// Both arrays are logged in argument order as separate hex words, and the one-byte {0x56}
		// shows as 56.
		called(ajni.Mini_m3_updata(in, new byte[] { 0x56 }, (byte) 0, 9), "Mini_m3_updata 1234 56");
		// With the module returning 13, the wrapper hands 13 back unchanged, so called(), which
		// expects 1, cannot be used here.
		ret("Mini_key_get_key", 13);
		assertEquals(13, ajni.Mini_key_get_key((byte) 3));
		// The .ret file overrides the success seen just above, so the same wrapper now returns -7.
		ret("Mini_m3_updata", -7);
		assertEquals(-7, ajni.Mini_m3_updata(in, in, (byte) 0, 9));
	}

	@Test
	public void printer() {
		called(ajni.Mini_printer_start(), "Mini_printer_start");
		called(ajni.Mini_printer_status_get(), "Mini_printer_status_get");
		called(ajni.Mini_printer_density_set((byte) 3), "Mini_printer_density_set");
		called(ajni.Mini_printer_parameter_set(in), "Mini_printer_parameter_set 1234");
		called(ajni.Mini_printer_parameter_set_cmcc(in), "Mini_printer_parameter_set_cmcc 1234");
		called(ajni.Mini_printer_font_print((byte) 1, in), "Mini_printer_font_print 1234");
		called(ajni.Mini_printer_font_print_cmcc((byte) 1, in, 2), "Mini_printer_font_print_cmcc 1234");
		called(ajni.Mini_printer_bmp_print((short) 0, (short) 1, in, (byte) 0, (byte) 0), "Mini_printer_bmp_print 1234");
		// The int array is an out-parameter and is not logged, so only the call name appears.
		called(ajni.Mini_printer_TempDet(new int[1]), "Mini_printer_TempDet");
		called(ajni.Mini_printer_stop(), "Mini_printer_stop");
		// A negative module result also comes back unchanged.
		ret("Mini_printer_IsPaperExist", -2);
		assertEquals(-2, ajni.Mini_printer_IsPaperExist());
	}

	@Test
	public void serialPort() {
		called(ajni.Mini_ps2_init(), "Mini_ps2_init");
		// The no-argument form and this line-settings form both log Mini_ps2_init, while the form
		// that takes a device path logs a different call, Mini_ps2_port_init, followed by the
		// path.
		called(ajni.Mini_ps2_init(9600, 8, 1, 0), "Mini_ps2_init");
		called(ajni.Mini_ps2_init("/dev/ttyS3", 9600, 8, 1, 0), "Mini_ps2_port_init /dev/ttyS3");
		called(ajni.Mini_ps2_write(in, (short) 2), "Mini_ps2_write 1234");
		out("Mini_ps2_read", "RX");
		called(ajni.Mini_ps2_read(buf), "Mini_ps2_read");
		filled("RX");
		called(ajni.Mini_ps2_deinit(), "Mini_ps2_deinit");
	}

	@Test
	public void psam() {
		// One info object is passed to both calls that take one, and its contents are not checked
		// in this test.
		Psam_information_cls info = new Psam_information_cls();
		// The wrapper's name and the module call differ in case: the log says Mini_psam_detect.
		called(ajni.Mini_psam_Detect(), "Mini_psam_detect");
		out("Mini_psam_search", "ATR1");
		// The seven input arrays log seven hex words, and buf, the output, logs none.
		called(ajni.Mini_psam_search(buf, in, in, in, in, in, in, in), "Mini_psam_search 1234 1234 1234 1234 1234 1234 1234");
		filled("ATR1");
		short[] atrLen = new short[1];
		out("Mini_psam_pwrup", "ATR2");
		called(ajni.Mini_psam_pwrup((byte) 1, (byte) 2, atrLen, buf), "Mini_psam_pwrup");
		// atrLen ends as the length of the .out answer, which is 4 for ATR2.
		assertEquals(4, atrLen[0]);
		called(ajni.Mini_psam_slotidx_sel((byte) 1), "Mini_psam_slotidx_sel");
		char[] dataLen = new char[1];
		called(ajni.Mini_psam_apdu(in, (char) 2, (byte) 1, buf, dataLen), "Mini_psam_apdu 1234");
		called(ajni.Mini_psam_des_encrypt(in, (byte) 2, (byte) 0, in, (byte) 2, buf), "Mini_psam_des_encrypt 1234 1234");
		called(ajni.Mini_psam_history_get((byte) 0, buf, in, in, in, in, in, in), "Mini_psam_history_get 1234 1234 1234 1234 1234 1234");
		called(ajni.Mini_psam_id_get((byte) 1, in, in, buf), "Mini_psam_id_get 1234 1234");
		called(ajni.Mini_psam_information_get(info, (byte) 1, buf, len), "Mini_psam_information_get");
		// Every byte array is logged, so the one-byte {3} appears as 03.
		called(ajni.Mini_psam_logon_pswd_verify(in, (byte) 2, (byte) 1, buf, new byte[] { 3 }), "Mini_psam_logon_pswd_verify 1234 03");
		called(ajni.Mini_psam_poweron_password_vef(in, (byte) 2, in, (byte) 2, buf), "Mini_psam_poweron_password_vef 1234 1234");
		called(ajni.Mini_psam_poweron_password_modify(in, (byte) 2, in, (byte) 2, in, (byte) 2, buf),
				"Mini_psam_poweron_password_modify 1234 1234 1234");
		called(ajni.Mini_psam_userinfo_get(in, (byte) 0, (byte) 1, buf, in, info), "Mini_psam_userinfo_get 1234 1234");
		called(ajni.Mini_psam_pwrdown((byte) 1), "Mini_psam_pwrdown");
	}

	@Test
	public void rfidAndM1() {
		out("Mini_rfid_search", "UID4");
		called(ajni.Mini_rfid_search((byte) 0, 100, len, buf), "Mini_rfid_search");
		filled("UID4");
		// len[0] receives the answer's length, which is 4 for UID4.
		assertEquals(4, len[0]);
		ret("Mini_rfid_card_is_find", -3);
		assertEquals(-3, ajni.Mini_rfid_card_is_find(100));
		called(ajni.Mini_rfid_card_is_remove(in), "Mini_rfid_card_is_remove 1234");
		short[] outLen = new short[1];
		called(ajni.Mini_rfid_send_apdu(in, (short) 2, buf, outLen), "Mini_rfid_send_apdu 1234");
		called(ajni.Mini_rfid_m1card_pswd_verify((byte) 4, (byte) 0, in, in), "Mini_rfid_m1card_pswd_verify 1234 1234");
		called(ajni.Mini_rfid_m1card_write((byte) 4, in), "Mini_rfid_m1card_write 1234");
		out("Mini_rfid_m1card_read", "BLK");
		called(ajni.Mini_rfid_m1card_read((byte) 4, buf, len), "Mini_rfid_m1card_read");
		filled("BLK");
		// The e-wallet wrappers log module calls without m1card in the name, and operate with
		// these arguments logs Mini_rfid_ewallet_charge.
		called(ajni.Mini_rfid_m1card_ewallet_init((byte) 1, 100), "Mini_rfid_ewallet_init");
		called(ajni.Mini_rfid_m1card_ewallet_operate((byte) 1, (byte) 1, new int[] { 5 }), "Mini_rfid_ewallet_charge");
		called(ajni.Mini_rfid_m1card_ewallet_read((byte) 1, new int[1]), "Mini_rfid_ewallet_read");
		called(ajni.Mini_rfid_halt(), "Mini_rfid_halt");
		called(ajni.Mini_rfid_close(), "Mini_rfid_close");
	}

	@Test
	public void scanGunModemAndMagneticStripe() {
		called(ajni.Mini_scangun_clear_buffer(), "Mini_scangun_clear_buffer");
		called(ajni.Mini_scangun_control((byte) 1), "Mini_scangun_control");
		called(ajni.Mini_scangun_send(in, (short) 2), "Mini_scangun_send 1234");
		out("Mini_scangun_recv", "690");
		called(ajni.Mini_scangun_recv(buf), "Mini_scangun_recv");
		// Only the three bytes of the new answer are checked, so whatever an earlier test call
		// left further into buf is ignored.
		filled("690");
		called(ajni.Mini_modem_init(), "Mini_modem_init");
		called(ajni.Mini_modem_reset(), "Mini_modem_reset");
		int[] got = new int[1];
		out("Mini_modem_rec_data", "ATOK");
		called(ajni.Mini_modem_rec_data(buf, got, (byte) 3), "Mini_modem_rec_data");
		// got[0] becomes 4, the length of ATOK.
		assertEquals(4, got[0]);
		called(ajni.Mini_modem_deinit(), "Mini_modem_deinit");
		out("Mini_magnetic_swipe", ";6222");
		called(ajni.Mini_magnetic_swipe((byte) 2, buf, in, in, in), "Mini_magnetic_swipe 1234 1234 1234");
		filled(";6222");
	}

	@Test
	public void sim() {
		called(ajni.Mini_sim_blank_check((byte) 0, buf, in, in, in, in), "Mini_sim_blank_check 1234 1234 1234 1234");
		called(ajni.Mini_sim_info_read((byte) 0, (byte) 1, in, buf, (byte) 4), "Mini_sim_info_read 1234");
		called(ajni.Mini_sim_info_write((byte) 0, (byte) 1, (byte) 1, in, (byte) 2), "Mini_sim_info_write 1234");
		out("Mini_sim_iccid_get", "8986");
		called(ajni.Mini_sim_iccid_get(buf, len), "Mini_sim_iccid_get");
		filled("8986");
		called(ajni.Mini_sim_imsi_write(in, new byte[] { 2 }), "Mini_sim_imsi_write 1234 02");
		called(ajni.Mini_sim_smsc_write(in, (byte) 2), "Mini_sim_smsc_write 1234");
		// The SIM power wrappers reach the same module calls as the PSAM ones, Mini_psam_pwrup and
		// Mini_psam_pwrdown.
		called(ajni.Mini_sim_pwrup(new short[1], buf), "Mini_psam_pwrup");
		called(ajni.Mini_sim_pwrdown(), "Mini_psam_pwrdown");
		out("Mini_sim_iccid_get_cmcc", "8986");
		called(ajni.Mini_sim_iccid_get_cmcc(buf, len), "Mini_sim_iccid_get_cmcc");
		filled("8986");
		called(ajni.Mini_sim_iccid_write_cmcc(in, (byte) 2), "Mini_sim_iccid_write_cmcc 1234");
		out("Mini_sim_imsi_get_cmcc", "4600");
		called(ajni.Mini_sim_imsi_get_cmcc(buf, len), "Mini_sim_imsi_get_cmcc");
		filled("4600");
		called(ajni.Mini_sim_imsi_write_cmcc(in, (byte) 2), "Mini_sim_imsi_write_cmcc 1234");
		called(ajni.Mini_sim_pin_modify_cmcc(in, (byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2, (byte) 0),
				"Mini_sim_pin_modify_cmcc 1234 1234 1234 1234");
		out("Mini_sim_smsc_get_cmcc", "+86");
		called(ajni.Mini_sim_smsc_get_cmcc(buf, len), "Mini_sim_smsc_get_cmcc");
		filled("+86");
		called(ajni.Mini_sim_smsc_write_cmcc(in, (byte) 2), "Mini_sim_smsc_write_cmcc 1234");
		// Twelve input arrays give twelve hex words.
		called(ajni.Mini_sim_write_all_cmcc(in, (byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2, in,
				(byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2),
				"Mini_sim_write_all_cmcc 1234 1234 1234 1234 1234 1234 1234 1234 1234 1234 1234 1234");
		out("Mini_sim_write_all_cmcc_new", "OK");
		short[] retLen = new short[1];
		called(ajni.Mini_sim_write_all_cmcc_new(in, (short) 2, buf, retLen), "Mini_sim_write_all_cmcc_new 1234");
		// retLen[0] becomes 2, the length of OK.
		assertEquals(2, retLen[0]);
	}

	@Test
	public void simSequenceNumberIsCleanAtSixteenDigitsOrWith9000() {
		byte[] ver = new byte[1];
		byte[] seq = new byte[20];
		// Each of the first three answers is returned whole, with len[0] equal to its length: 16,
		// 20 and 18.
		String[] answers = { "1234567890123456", "12345678901234569000", "1234567890123456AB", "12345" };
		// ver[0] is 0 for the plain 16-digit answer and for the one ending in 9000, and 1 for the
		// one ending in AB.
		int[] flags = { 0, 0, 1 };
		for (int i = 0; i < 3; i++) {
			out("Mini_sim_seqno_get_cmcc", answers[i]);
			assertEquals(1, ajni.Mini_sim_seqno_get_cmcc(ver, seq, len));
			assertEquals(answers[i], flags[i], ver[0]);
			assertEquals(answers[i].length(), len[0]);
			assertEquals(answers[i], new String(seq, 0, len[0]));
		}
		out("Mini_sim_seqno_get_cmcc", answers[3]);
		// A 5-character answer makes the wrapper return -1, even though the module itself reported
		// success.
		assertEquals(-1, ajni.Mini_sim_seqno_get_cmcc(ver, seq, len));
		ret("Mini_sim_seqno_get_cmcc", -4);
		// With 12345 still in the .out file, a module result of -4 comes back as -4.
		assertEquals(-4, ajni.Mini_sim_seqno_get_cmcc(ver, seq, len));
	}

	@Test
	public void simCardWriterReadsIccidAndImsiAndWritesTheCard() throws Exception {
		// ICCID 89860012345678901234 and IMSI 460001234567890, both with their digits swapped in pairs
		out("GetIMSI", "98680021436587092143FFFF,804906002143658709");
		// iccid and imsi are sized exactly 20 and 15 and then decoded whole, so the wrapper must
		// fill every byte of each.
		byte[] iccid = new byte[20];
		byte[] imsi = new byte[15];
		byte[] imsiLen = new byte[1];
		// This wrapper is answered by GzReader rather than by a Mini_ module call. Its answer
		// holds the ICCID part, a comma, and then the IMSI part.
		assertEquals(1, ajni.Mini_sim_iccid_imsi_get_cmcc_new(iccid, len, imsi, imsiLen));
		assertEquals("89860012345678901234", new String(iccid));
		assertEquals(20, len[0]);
		assertEquals("460001234567890", new String(imsi));
		assertEquals(15, imsiLen[0]);
		// GzReader reports success as 0. Any other code, 5 here and 2 and 1 below, makes the
		// wrapper return -1 rather than the code itself, unlike the Mini_ wrappers above.
		ret("GetIMSI", 5);
		assertEquals(-1, ajni.Mini_sim_iccid_imsi_get_cmcc_new(iccid, len, imsi, imsiLen));

		out("GetCardSN", "SN0042");
		assertEquals(1, ajni.Mini_sim_seqno_get_cmcc_new(buf, len));
		filled("SN0042");
		ret("GetCardSN", 2);
		assertEquals(-1, ajni.Mini_sim_seqno_get_cmcc_new(buf, len));

		out("WriteCard", "OK");
		assertEquals(1, ajni.Mini_sim_write_cmcc_new(in, buf));
		filled("OK");
		// WriteCard logs its own line, with the data in hex, so the test searches the full log for
		// that line instead of calling called().
		assertTrue(DeviceFolder.calls().contains("WriteCard 1234"));
		ret("WriteCard", 1);
		assertEquals(-1, ajni.Mini_sim_write_cmcc_new(in, buf));
	}

	@Test
	public void cdmaSimCallsReachTheModule() {
		out("Mini_cdma_sim_iccid_get", "8986");
		called(ajni.Mini_cdma_sim_iccid_get(buf, len), "Mini_cdma_sim_iccid_get");
		filled("8986");
		// len[0] becomes 4 for 8986, as it does for the other ICCID reads.
		assertEquals(4, len[0]);
		out("Mini_cdma_sim_imsi_get", "4600");
		called(ajni.Mini_cdma_sim_imsi_get(buf, len), "Mini_cdma_sim_imsi_get");
		filled("4600");
		out("Mini_cdma_sim_seqno_get", "SEQ");
		called(ajni.Mini_cdma_sim_seqno_get(buf, len), "Mini_cdma_sim_seqno_get");
		filled("SEQ");
		out("Mini_cdma_sim_smsc_get", "+86");
		called(ajni.Mini_cdma_sim_smsc_get(buf, len), "Mini_cdma_sim_smsc_get");
		filled("+86");
		called(ajni.Mini_cdma_sim_iccid_write(in, (byte) 2), "Mini_cdma_sim_iccid_write 1234");
		called(ajni.Mini_cdma_sim_imsi_write(in, (byte) 2), "Mini_cdma_sim_imsi_write 1234");
		called(ajni.Mini_cdma_sim_smsc_write(in, (byte) 2), "Mini_cdma_sim_smsc_write 1234");
		called(ajni.Mini_cdma_sim_pin_modify(in, (byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2, (byte) 0),
				"Mini_cdma_sim_pin_modify 1234 1234 1234 1234");
		called(ajni.Mini_cdma_sim_write_all(in, (byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2, in,
				(byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2, in, (byte) 2),
				"Mini_cdma_sim_write_all 1234 1234 1234 1234 1234 1234 1234 1234 1234 1234 1234 1234");
		ret("Mini_cdma_sim_iccid_write", -3);
		// The same write that returned 1 above now passes the module's -3 straight back.
		assertEquals(-3, ajni.Mini_cdma_sim_iccid_write(in, (byte) 2));
	}

	@Test
	public void idCardReaderAndItsThreeReads() throws Exception {
		ret("Mini_rfid_search", 4);
		// Mini_idcard_detect runs a search and then a close on the module, and returns the
		// search's result, here 4. Index 5 skips the five calls Mini_Init logs in setUp, so
		// subList(5, 7) holds exactly the first two calls after it.
		assertEquals(4, ajni.Mini_idcard_detect(1));
		assertEquals(Arrays.asList("Mini_rfid_search", "Mini_rfid_close"), deviceCalls().subList(5, 7));
		called(ajni.Mini_idcard_device_detect(), "Mini_idcard_device_detect");
		called(ajni.Mini_idcard_enter_transparent(), "Mini_idcard_enter_transparent");
		called(ajni.Mini_idcard_exit_transparent(), "Mini_idcard_exit_transparent");

		// This is the same packet IDCardProcTest parses directly, delivered this time through the
		// module's read answer.
		byte[] packet = IDCardProcTest.packet();
		out("Mini_idcard_read", packet);
		IDCardInfo info = new IDCardInfo();
		assertEquals(1, ajni.Mini_idcard_read(1, info));
		IDCardProcTest.assertCard(info);

		short[] length = new short[1];
		byte[] whole = new byte[2048];
		// The four-argument form also copies the raw packet. length[0] says how much of whole was
		// filled, 1295 bytes for this packet.
		assertEquals(1, ajni.Mini_idcard_read(1, new IDCardInfo(), length, whole));
		assertArrayEquals(packet, Arrays.copyOf(whole, length[0]));

		File bmp = File.createTempFile("photo", ".bmp");
		info = new IDCardInfo();
		// The path form writes the photo to a file that starts with BM, and it still fills info.
		assertEquals(1, ajni.Mini_idcard_read(1, info, bmp.getPath()));
		IDCardProcTest.assertCard(info);
		byte[] picture = Files.readAllBytes(bmp.toPath());
		assertEquals("BM", new String(picture, 0, 2));
		// Photo byte 5 sits at packet index 270 + 5, and in the file it sits at offset 54 + 1024 +
		// 5 = 1083, which ties that spot in the file to the packet's photo.
		assertEquals(packet[270 + 5], picture[54 + 1024 + 5]);
		// The path runs under a regular file, so the photo cannot be written there, and the read
		// returns -2.
		assertEquals(-2, ajni.Mini_idcard_read(1, new IDCardInfo(), bmp.getPath() + "/none/photo.bmp"));
		ret("Mini_idcard_read", -5);
		// A module failure of -5 comes back unchanged from both the path form and the raw-packet
		// form.
		assertEquals(-5, ajni.Mini_idcard_read(1, new IDCardInfo(), bmp.getPath()));
		assertEquals(-5, ajni.Mini_idcard_read(1, new IDCardInfo(), length, whole));
		// Removes the temporary photo file so it does not outlive the test.
		bmp.delete();
	}
}
