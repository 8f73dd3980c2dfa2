/*
 * Exercises the capture screen end to end under Robolectric. Each test starts Mini_camera_play on
 * a worker, because that call returns only once the screen ends. It then launches the BIDC screen
 * the call asks for, creates the preview surface and drives the screen with clicks and keys. The
 * worker's return code shows the outcome: 1 after a confirmed picture, -1 after giving up or a
 * refused start. The saved file's bounds show the picture size that was chosen.
 */
package scan.idcard.reg;

import static example.IdCardExample.click;
import static example.IdCardExample.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import example.IdCardExample;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import slam.ajni.AJniMethod;
import slam.ajni.DeviceFolder;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
	private AJniMethod ajni = new AJniMethod();
	private Activity app;
	private String photo;
	/**
	 * The worker writes its result here. The join in played() makes that write visible to the test
	 * thread.
	 */
	private int[] played = new int[1];
	private Thread play;

	@Before
	public void setUp() throws Exception {
		// The camera's frame is read from camera.jpg in the device folder, so the file is copied
		// there after the reset.
		DeviceFolder.reset();
		Files.copy(new File("stubs/device/camera.jpg").toPath(), new File(DeviceFolder.DIR, "camera.jpg").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// installSdCard picks the engine config by terminal type, so it must run after Mini_Init
		// succeeds.
		assertEquals(1, ajni.Mini_Init());
		IdCardExample.installSdCard(ajni.Mini_terminal_type_get());
		app = Robolectric.buildActivity(Activity.class).setup().get();
		ajni.Mini_camera_init(app);
		photo = Environment.getExternalStorageDirectory() + "/idcard/card.jpg";
		// Removed so that photoIs cannot pass on a file left by an earlier test.
		new File(photo).delete();
	}

	@After
	public void tearDown() {
		ajni.Mini_camera_deinit();
		ajni.Mini_release();
	}

	/** Mini_camera_play on a worker, as an app does; the host launches the screen and its surface. */
	private BIDC play() throws Exception {
		// Mini_camera_play blocks until the user confirms or gives up, so it runs on a worker
		// while the test thread builds the screen that launch waits for.
		play = new Thread() {
			public void run() {
				played[0] = ajni.Mini_camera_play(photo.getBytes(), null, null);
			}
		};
		play.start();
		BIDC bidc = (BIDC) IdCardExample.launch(app);
		IdCardExample.createSurface(bidc);
		return bidc;
	}

	private int played() throws InterruptedException {
		// A hung worker fails the test after 5 s instead of blocking the run.
		play.join(5000);
		assertFalse(play.isAlive());
		return played[0];
	}

	private void photoIs(int width, int height) {
		BitmapFactory.Options size = new BitmapFactory.Options();
		// Reads only the header size of the saved file, without decoding its pixels.
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photo, size);
		assertEquals(width, size.outWidth);
		assertEquals(height, size.outHeight);
	}

	private static void key(Activity activity, int code) {
		// Idling the main looper runs work posted by the key handler before the next assertion.
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	@Test
	public void shutterThenConfirmSavesThePhotoAtTheNextPictureSize() throws Exception {
		// 600x480 is refused with -1. 700x500 is accepted, and the assertions below pin the saved
		// photo at 800x580 for it.
		assertEquals(-1, ajni.Mini_camera_ratio(600, 480));
		assertEquals(1, ajni.Mini_camera_ratio(700, 500));
		BIDC bidc = play();
		Camera camera = find(bidc, CameraView.class, null).mCamera;
		assertEquals(320, camera.getParameters().getPreviewSize().width);
		click(find(bidc, ShutterButton.class, null));
		// After the shutter is clicked, the shutter is gone from the hierarchy and the confirm
		// view is shown instead.
		assertNull(find(bidc, ShutterButton.class, null));
		click(find(bidc, TextView.class, Global.mTakeOkInfo));
		assertEquals(1, played());
		photoIs(800, 580);
		assertTrue(bidc.isFinishing());
	}

	@Test
	public void theShutterIsUsableAgainOnceThePictureIsTaken() throws Exception {
		BIDC bidc = play();
		ShutterButton shutter = find(bidc, ShutterButton.class, null);
		shutter.performClick();
		// The shutter is disabled at once, and two main-looper tasks later it is enabled again.
		assertFalse(shutter.isEnabled());
		shadowOf(Looper.getMainLooper()).runOneTask(); // focus done: the camera takes the picture
		shadowOf(Looper.getMainLooper()).runOneTask(); // the shutter's message 4
		assertTrue(shutter.isEnabled());
		assertNotNull(find(bidc, ShutterButton.class, null));
		key(bidc, KeyEvent.KEYCODE_BACK);
		assertEquals(-1, played());
	}

	@Test
	public void enterKeyTakesThePictureAndConfirmsIt() throws Exception {
		assertEquals(1, ajni.Mini_camera_ratio(640, 480));
		BIDC bidc = play();
		// The first ENTER takes the picture and shows the take-again text; the second ENTER
		// confirms it, and 640x480 gives a 640x460 file.
		key(bidc, KeyEvent.KEYCODE_ENTER);
		assertNotNull(find(bidc, TextView.class, Global.mTakeInfo));
		key(bidc, KeyEvent.KEYCODE_ENTER);
		assertEquals(1, played());
		photoIs(640, 460);
	}

	@Test
	public void takeAgainShowsTheCameraAndTheBackButtonGivesUp() throws Exception {
		BIDC bidc = play();
		click(find(bidc, ShutterButton.class, null));
		click(find(bidc, TextView.class, Global.mTakeInfo));
		// Take-again brings back the camera view, so the host creates its surface again before the
		// exit text is clicked.
		assertNotNull(find(bidc, ShutterButton.class, null));
		IdCardExample.createSurface(bidc);
		click(find(bidc, TextView.class, Global.myExitInfo));
		assertEquals(-1, played());
	}

	@Test
	public void backKeyGivesUp() throws Exception {
		BIDC bidc = play();
		key(bidc, KeyEvent.KEYCODE_BACK);
		assertEquals(-1, played());
		assertTrue(bidc.isFinishing());
	}

	@Test
	public void playRefusesWithoutInitPathOrArtAndAFolderAsPath() {
		// Each refusal returns -1 without starting a screen. That covers no camera init, a null
		// path, a folder as the path, and missing camera_66.png art; the final null check proves
		// no screen started.
		ajni.Mini_camera_deinit();
		assertEquals(-1, ajni.Mini_camera_play(photo.getBytes(), null, null));
		ajni.Mini_camera_init(app);
		assertEquals(-1, ajni.Mini_camera_play(null, null, null));
		assertEquals(-1, ajni.Mini_camera_play(Global.getLibDir().getBytes(), null, null));
		new File(Global.getLibDir(), "camera_66.png").delete();
		assertEquals(-1, ajni.Mini_camera_play(photo.getBytes(), null, null));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void textsModesAndOrientationReachTheScreens() throws Exception {
		ajni.Mini_camera_set_tip_info("请放入红框", Color.RED, 30);
		ajni.Mini_camera_set_exit_info("返回", Color.GREEN, 25);
		ajni.Mini_camera_set_takeagain_info("再拍", Color.BLUE, 18);
		ajni.Mini_camera_set_takeok_info("完成", Color.MAGENTA, 17);
		// Flash mode 1 maps to FLASH_MODE_ON, focus mode 2 to FOCUS_MODE_INFINITY, and 90 to the
		// display orientation, as the camera asserts below show.
		ajni.Mini_camera_set_flash_mode(1);
		ajni.Mini_camera_set_focus_mode(2);
		ajni.Mini_camera_set_display_orientation(90);
		BIDC bidc = play();
		textIs(find(bidc, TextView.class, "请放入红框"), Color.RED, 30);
		textIs(find(bidc, TextView.class, "返回"), Color.GREEN, 25);
		Camera camera = find(bidc, CameraView.class, null).mCamera;
		assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());
		assertEquals(Camera.Parameters.FOCUS_MODE_INFINITY, camera.getParameters().getFocusMode());
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		click(find(bidc, ShutterButton.class, null));
		textIs(find(bidc, TextView.class, "再拍"), Color.BLUE, 18);
		textIs(find(bidc, TextView.class, "完成"), Color.MAGENTA, 17);
		click(find(bidc, TextView.class, "完成"));
		assertEquals(1, played());
	}

	private static void textIs(TextView view, int color, float size) {
		assertEquals(color, view.getCurrentTextColor());
		assertEquals(size, view.getTextSize(), 0.01);
	}

	@Test
	public void flashTogglesTheLedOnTerminalType2() throws Exception {
		ajni.Mini_release();
		DeviceFolder.out("Mini_version_get", "M71 V1");
		assertEquals(1, ajni.Mini_Init());
		BIDC bidc = play();
		ShutterButton shutter = find(bidc, ShutterButton.class, null);
		// On terminal type 2 the shutter is laid out 40 pixels wide.
		assertEquals(40, shutter.getLayoutParams().width);
		// Relies on the flash being the second child of the shutter's parent, so a layout change
		// there breaks this line.
		ImageView flash = (ImageView) ((ViewGroup) shutter.getParent()).getChildAt(1);
		click(flash);
		click(flash);
		key(bidc, KeyEvent.KEYCODE_BACK);
		assertEquals(-1, played());
		// The count covers every call recorded since setUp's DeviceFolder.reset, not only the two
		// flash clicks, and must come to exactly 3.
		int switches = 0;
		for (String call : DeviceFolder.calls()) {
			switches += call.equals("setCameraLedSwitch") ? 1 : 0;
		}
		assertEquals(3, switches);
	}
}
