/*
 * Checks AJniMethod's session rules: what Mini_Init reads and requires, and the answers given
 * before Init, after release and without the native library. It also covers the single retries of
 * Init and of the low-power calls, the battery reading kept by a background thread, and the
 * low-power countdown driven by screen broadcasts. Unlike DevicesTest, setUp only resets the
 * device folder, so each test opens its own session and tearDown releases it. Several tests index
 * deviceCalls() from 5 because a successful Mini_Init logs five module calls.
 */
package slam.ajni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static slam.ajni.DeviceFolder.await;
import static slam.ajni.DeviceFolder.clear;
import static slam.ajni.DeviceFolder.deviceCalls;
import static slam.ajni.DeviceFolder.out;
import static slam.ajni.DeviceFolder.ret;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {
	private AJniMethod ajni = new AJniMethod();

	@Before
	public void setUp() {
		DeviceFolder.reset();
	}

	@After
	public void tearDown() {
		ajni.Mini_release();
	}

	@Test
	public void initReadsTheModuleAndReleaseEndsIt() {
		assertEquals(1, ajni.Mini_Init());
		// A second Init returns 1 without reaching the module again, since the list holds only one
		// Init sequence.
		assertEquals(1, ajni.Mini_Init());
		assertEquals(Arrays.asList("Mini_audio_init", "Mini_audio_switch", "Mini_Init", "Mini_manufacturers_get",
				"Mini_version_get"), deviceCalls());
		assertEquals(1, ajni.Mini_terminal_type_get());
		assertEquals(1, ajni.Mini_os_type_get());
		byte[] code = new byte[1];
		assertEquals(1, ajni.Mini_manufacturers_get(code));
		assertEquals(2, code[0]);
		byte[] version = new byte[32];
		// Selector 5 returns the module's version text read at Init, while selector 6, in the next
		// test, returns a fixed text that needs no session.
		assertEquals(1, ajni.Mini_version_get((byte) 5, version));
		assertEquals("M86 V2.1", Interface.GetSubString(new String(version)));
		ret("Mini_wait_timeout_set", 3);
		// A wait-timeout result set in the .ret file comes back unchanged.
		assertEquals(3, ajni.Mini_wait_timeout_set(500));
		assertEquals(1, ajni.Mini_log_switch((byte) 1));
		assertEquals(1, ajni.Mini_release());
		assertTrue(deviceCalls().containsAll(Arrays.asList("Mini_audio_deinit", "Mini_release")));
		// After release, device wrappers answer -1, just as they do before Init.
		assertEquals(-1, ajni.Mini_printer_start());
		assertEquals(-1, ajni.Mini_terminal_type_get());
	}

	@Test
	public void beforeInitDevicesAnswerMinusOneButTheJarVersionIsThere() {
		assertEquals(-1, ajni.Mini_printer_start());
		assertEquals(-1, ajni.Mini_camera_switch((byte) 1));
		assertEquals(-1, ajni.Mini_sim_iccid_get_cmcc(new byte[20], new byte[1]));
		// None of the refused calls reached the module.
		assertTrue(deviceCalls().isEmpty());
		byte[] version = new byte[32];
		assertEquals(1, ajni.Mini_version_get((byte) 6, version));
		assertEquals("2014.10.17-15:00:00", Interface.GetSubString(new String(version)));
	}

	@Test
	public void withoutTheLibraryEveryCallAnswersMinus128() {
		// The flag is static, so the finally block restores it to keep later tests from seeing a
		// missing library.
		JniCall.mLoadLibraryOk = false;
		try {
			assertEquals(-128, ajni.Mini_Init());
			assertEquals(-128, ajni.Mini_printer_start());
			assertEquals(-128, ajni.Mini_camera_play(new byte[1], null, null));
			assertNull(ajni.Mini_pic_ana(null, null, 0));
		} finally {
			JniCall.mLoadLibraryOk = true;
		}
		assertTrue(deviceCalls().isEmpty());
	}

	@Test
	public void initRetriesOnceAfterAFailedNativeInit() {
		ret("Mini_Init", 0);
		// When the module's Init returns 0, the wrapper releases and tries once more before giving
		// up with -1, as the two Init and release pairs in the log show.
		assertEquals(-1, ajni.Mini_Init());
		assertEquals(Arrays.asList("Mini_audio_init", "Mini_audio_switch", "Mini_Init", "Mini_release", "Mini_Init",
				"Mini_release"), deviceCalls());
		clear("Mini_Init.ret");
		assertEquals(1, ajni.Mini_Init());
	}

	@Test
	public void terminalTypeComesFromTheVersionTextAndOnlyFactoryCodesTwoAndThreePass() {
		// M66 gives terminal type 1, and M71 V1 gives 2.
		out("Mini_version_get", "M66");
		assertEquals(1, ajni.Mini_Init());
		assertEquals(1, ajni.Mini_terminal_type_get());
		ajni.Mini_release();
		out("Mini_version_get", "M71 V1");
		assertEquals(1, ajni.Mini_Init());
		assertEquals(2, ajni.Mini_terminal_type_get());
		ajni.Mini_release();
		// A failed version read makes Init fail.
		ret("Mini_version_get", -1);
		assertEquals(-1, ajni.Mini_Init());
		clear("Mini_version_get.ret");
		// Factory code 5 is refused. Code 3 is also refused while the code read itself reports 0,
		// and it is accepted once that .ret file is cleared.
		out("Mini_manufacturers_get", new byte[] { 5 });
		assertEquals(-1, ajni.Mini_Init());
		ret("Mini_manufacturers_get", 0);
		out("Mini_manufacturers_get", new byte[] { 3 });
		assertEquals(-1, ajni.Mini_Init());
		clear("Mini_manufacturers_get.ret");
		assertEquals(1, ajni.Mini_Init());
	}

	@Test
	public void batteryThreadKeepsTheReadingAndReinitsAfterThreeFailures() throws Exception {
		// The type byte comes first, then the voltage with its low byte first: 0x0ED8 = 3800.
		out("Mini_battery_detect", new byte[] { 1, (byte) 0xD8, 0x0E });
		assertEquals(1, ajni.Mini_Init());
		byte[] type = new byte[1];
		short[] volt = new short[1];
		assertEquals(1, ajni.Mini_battery_detect(type, volt));
		assertArrayEquals(new short[] { 3800 }, volt);
		assertEquals(1, type[0]);
		// Here 0x0FA0 = 4000. The new value shows only after the background thread reads it, so
		// the loop polls up to 40 times at 100 ms.
		out("Mini_battery_detect", new byte[] { 2, (byte) 0xA0, 0x0F });
		for (int i = 0; i < 40 && volt[0] != 4000; i++) {
			Thread.sleep(100);
			assertEquals(1, ajni.Mini_battery_detect(type, volt));
		}
		assertArrayEquals(new short[] { 4000 }, volt);
		assertEquals(2, type[0]);
		// Failing battery reads make the thread release and run Init again. This shows as a second
		// Mini_Init and as the first two device calls after the initial five, while the wrapper
		// keeps returning the last good reading.
		ret("Mini_battery_detect", 0);
		assertTrue(await("Mini_Init", 2, 12000));
		assertEquals(Arrays.asList("Mini_release", "Mini_Init"), deviceCalls().subList(5, 7));
		assertEquals(1, ajni.Mini_battery_detect(type, volt));
		assertArrayEquals(new short[] { 4000 }, volt);
		// deviceCalls() filters out battery calls, so the full log is searched instead.
		assertTrue(DeviceFolder.calls().contains("Mini_battery_update"));
	}

	@Test
	public void screenOffCountdownEntersLowPowerAndScreenOnLeavesIt() throws Exception {
		assertEquals(1, ajni.Mini_Init());
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(1, ajni.Mini_lowpower_init(context));
		long off = System.currentTimeMillis();
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Robolectric delivers the broadcast only when the main looper runs.
		ShadowLooper.idleMainLooper();
		assertTrue(await("Mini_lowpower_enter", 1, 12000));
		// Low power is entered no sooner than 5.5 s after the screen goes off.
		assertTrue(System.currentTimeMillis() - off >= 5500);
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
		assertTrue(await("Mini_lowpower_exit", 1, 4000));

		// With low power made inactive, another screen-off leads to no second entry within 9.5 s.
		ajni.Mini_lowpower_active((byte) 0);
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		assertFalse(await("Mini_lowpower_enter", 2, 9500));
		assertEquals(1, ajni.Mini_lowpower_deinit());
		// The second deinit finds nothing left to end and returns -1.
		assertEquals(-1, ajni.Mini_lowpower_deinit());
	}

	@Test
	public void screenOnWhileEnteringLowPowerLeavesIt() throws Exception {
		assertEquals(1, ajni.Mini_Init());
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(1, ajni.Mini_lowpower_init(context));
		// The test holds the shared lock so that the countdown's entry blocks on it. Screen-on
		// arrives while the entry waits, and once the lock is freed the entry runs and an exit
		// follows.
		assertTrue(Interface.acquire());
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 120 && !Interface.mSem.hasQueuedThreads(); i++) {
			Thread.sleep(100); // until the countdown's entry waits for the lock
		}
		context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		ShadowLooper.idleMainLooper();
		Interface.release();
		assertTrue(await("Mini_lowpower_enter", 1, 2000));
		assertTrue(await("Mini_lowpower_exit", 1, 4000));
		ajni.Mini_lowpower_deinit();
	}

	@Test
	public void anInterruptedWaitForTheLockLeavesItWithItsHolder() throws Exception {
		assertEquals(1, ajni.Mini_Init());
		assertTrue(Interface.acquire());
		final int[] started = { 0 };
		Thread waiting = new Thread() {
			public void run() {
				started[0] = ajni.Mini_printer_start();
			}
		};
		waiting.start();
		while (!Interface.mSem.hasQueuedThreads()) {
			Thread.sleep(10);
		}
		// Interrupting the blocked wrapper makes it return -1 and gives up no permit, so the lock
		// stays with the test, which releases it.
		waiting.interrupt();
		waiting.join();
		assertEquals(-1, started[0]);
		assertEquals(0, Interface.mSem.availablePermits());
		Interface.release();
	}

	@Test
	public void lowPowerEntryAndExitRetryThenGiveUp() {
		assertEquals(1, ajni.Mini_Init());
		assertEquals(1, ajni.Mini_lowpower_enter());
		assertEquals(1, ajni.Mini_lowpower_exit());
		ret("Mini_lowpower_enter", 0);
		ret("Mini_lowpower_exit", 0);
		// Each failing call is tried twice before returning -1, so the log holds enter, exit, then
		// enter twice and exit twice.
		assertEquals(-1, ajni.Mini_lowpower_enter());
		assertEquals(-1, ajni.Mini_lowpower_exit());
		assertEquals(Arrays.asList("Mini_lowpower_enter", "Mini_lowpower_exit", "Mini_lowpower_enter",
				"Mini_lowpower_enter", "Mini_lowpower_exit", "Mini_lowpower_exit"), deviceCalls().subList(5, 11));
	}
}
