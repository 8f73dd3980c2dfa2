/*
 * Drives Mini_pic_ana the way an app on the terminal would. The call runs on a worker thread while
 * the test thread plays the host: it launches the progress screen the SDK starts, idles the main
 * looper and answers any blur dialog. Every test starts from a reset device folder, a card photo
 * and a blurred photo on external storage, an initialised module with engine files installed, and
 * blur detection at level 0. Results are checked in the string-array form or in the GBK buffer
 * form.
 */
package scan.idcard.reg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;

import example.IdCardExample;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import slam.ajni.AJniMethod;
import slam.ajni.DeviceFolder;

@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
	/**
	 * Fields of the front of the card, in the order of the array form. The issuing authority and
	 * validity are "null" because the front does not carry them.
	 */
	private static final String[] CARD = { "姓名:张三", "性别:男", "民族:汉", "出生:1990年1月1日", "住址:北京市东城区正义路2号",
			"身份证号:110101199001011234", "签发机关:null", "有效期:null" };

	private AJniMethod ajni = new AJniMethod();
	private Activity app;
	private File card = new File(Environment.getExternalStorageDirectory(), "card.jpg");
	private File blurred = new File(Environment.getExternalStorageDirectory(), "blurred.jpg");
	private Activity screen;

	@Before
	public void setUp() throws Exception {
		DeviceFolder.reset();
		Files.copy(new File("stubs/device/camera.jpg").toPath(), card.toPath(), StandardCopyOption.REPLACE_EXISTING);
		try (InputStream in = getClass().getResourceAsStream("/blurred.jpg")) {
			Files.copy(in, blurred.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		assertEquals(1, ajni.Mini_Init());
		IdCardExample.installSdCard(ajni.Mini_terminal_type_get());
		app = Robolectric.buildActivity(Activity.class).setup().get();
		ajni.Mini_camera_init(app);
		// At level 0 no blur dialog shows, so tests pass 0 as the button unless they raise the
		// level.
		ajni.Mini_pic_set_blurdetect_level(0);
	}

	@After
	public void tearDown() {
		ajni.Mini_camera_deinit();
		ajni.Mini_release();
	}

	/** Mini_pic_ana's string form on a worker. */
	private String[] analyse(File photo, int button) throws Exception {
		// One-slot holder the worker fills. run's join makes the value visible before it is
		// returned.
		final String[][] fields = new String[1][];
		final byte[] path = photo.getPath().getBytes();
		run(new Runnable() {
			public void run() {
				fields[0] = ajni.Mini_pic_ana(path, null, 0);
			}
		}, button);
		return fields[0];
	}

	/**
	 * Runs the job on a worker, as an app does; the host launches the progress screen and the user
	 * answers the blur dialog with the button given, or 0 where no blur dialog may show.
	 */
	private void run(Runnable job, int button) throws Exception {
		Thread ana = new Thread(job);
		ana.start();
		screen = IdCardExample.launch(app);
		boolean asked = false;
		// At most 1200 passes of 50 ms each, about 60 s, before the test fails on the worker still
		// being alive.
		for (int i = 0; i < 1200 && ana.isAlive(); i++) {
			ShadowLooper.idleMainLooper();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// ProgressDialog extends AlertDialog, so the progress screen's own dialog is excluded.
			// Only one other showing dialog is answered, and only once.
			if (!asked && !(dialog instanceof ProgressDialog) && dialog != null && dialog.isShowing()) {
				asked = true;
				assertTrue(button != 0);
				IdCardExample.click(dialog.getButton(button));
			}
			ana.join(50);
		}
		assertFalse(ana.isAlive());
		// A button other than 0 means a blur dialog was expected; 0 means it must not have shown.
		assertEquals(button != 0, asked);
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void fieldsOfThePhotoThroughTheProgressScreen() throws Exception {
		// Points the engines at the JVM's library path with a closing slash, since the string is
		// used as a directory prefix.
		ajni.Mini_InitLibDir(System.getProperty("java.library.path") + "/");
		assertArrayEquals(CARD, analyse(card, 0));
	}

	@Test
	public void terminalType2PutsItsEnginesFieldsUnderTheirLabels() throws Exception {
		ajni.Mini_release();
		DeviceFolder.out("Mini_version_get", "M71 V1");
		assertEquals(1, ajni.Mini_Init());
		IdCardExample.installSdCard(ajni.Mini_terminal_type_get());
		// Copied without REPLACE_EXISTING, which works only because setUp's reset left no
		// camera.jpg there.
		Files.copy(card.toPath(), new File(DeviceFolder.DIR, "camera.jpg").toPath());
		File photo = new File(card.getParent(), "captured.jpg");
		IdCardExample.capture(ajni, app, photo.getPath(), Global.mTakeOkInfo);
		assertArrayEquals(CARD, analyse(photo, 0));
		File back = new File(card.getParent(), "back.jpg");
		try (InputStream in = getClass().getResourceAsStream("/back.jpg")) {
			Files.copy(in, back.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// The back of the card yields only the issuing authority and validity; every front field
		// reads "null".
		assertArrayEquals(new String[] { "姓名:null", "性别:null", "民族:null", "出生:null", "住址:null", "身份证号:null",
				"签发机关:北京市公安局东城分局", "有效期:2010.01.01-2030.01.01" }, analyse(back, 0));
	}

	@Test
	public void bufferFormGivesTheFieldsInGbk() throws Exception {
		final byte[] result = new byte[1024];
		final int[] length = new int[1];
		final int[] res = new int[1];
		final byte[] path = card.getPath().getBytes();
		run(new Runnable() {
			public void run() {
				res[0] = ajni.Mini_pic_ana(path, null, 0, result, length);
			}
		}, 0);
		assertEquals(1, res[0]);
		// The buffer form lists the ID number second, unlike the array form where it is sixth, and
		// each field ends with a newline.
		assertEquals("姓名:张三\n身份证号:110101199001011234\n性别:男\n民族:汉\n出生:1990年1月1日\n住址:北京市东城区正义路2号\n"
				+ "签发机关:null\n有效期:null\n", new String(result, 0, length[0], Charset.forName("GBK")));
	}

	@Test
	public void aMissingPhotoIsRefusedWithoutAScreen() {
		byte[] path = new File(card.getParent(), "none.jpg").getPath().getBytes();
		assertNull(ajni.Mini_pic_ana(path, null, 0));
		int[] length = { 5 };
		assertEquals(-1, ajni.Mini_pic_ana(path, null, 0, new byte[8], length));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withoutAScreenAPhotoThatFailsIsRefused() throws Exception {
		File text = new File(card.getParent(), "text.jpg");
		Files.write(text.toPath(), "not a photo".getBytes());
		// With this static flag set, Mini_pic_ana runs without a screen. The finally restores it,
		// because it would otherwise carry into later tests.
		Common.m_idcardtf = true;
		try {
			assertNull(ajni.Mini_pic_ana(text.getPath().getBytes(), null, 0));
			assertArrayEquals(CARD, ajni.Mini_pic_ana(card.getPath().getBytes(), null, 0));
		} finally {
			Common.m_idcardtf = false;
		}
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void cancelOnTheProgressScreenDropsTheResult() throws Exception {
		// Pre-filled with CARD, so a null afterwards proves the worker itself wrote null.
		final String[][] fields = { CARD };
		final byte[] path = card.getPath().getBytes();
		Thread ana = new Thread() {
			public void run() {
				fields[0] = ajni.Mini_pic_ana(path, null, 0);
			}
		};
		ana.start();
		Activity progress = IdCardExample.launch(app);
		// The positive button of the progress dialog cancels the analysis.
		IdCardExample.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
		ana.join(30000);
		assertFalse(ana.isAlive());
		assertNull(fields[0]);
		assertTrue(progress.isFinishing());
	}

	@Test
	public void aBlurredPhotoAsksAndBackGivesUp() throws Exception {
		// Level 3 makes the blurred photo raise the dialog, and answering with the negative button
		// gives null.
		ajni.Mini_pic_set_blurdetect_level(3);
		assertNull(analyse(blurred, DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void aBlurredPhotoAsksAndContinueRecognisesIt() throws Exception {
		// Level 2 also asks, and the positive button lets recognition continue to the full fields.
		ajni.Mini_pic_set_blurdetect_level(2);
		assertArrayEquals(CARD, analyse(blurred, DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void theLowestBlurLevelLetsASlightlyBlurredPhotoThrough() throws Exception {
		// Level 1 lets this photo through without any dialog, so the button is 0.
		ajni.Mini_pic_set_blurdetect_level(1);
		assertArrayEquals(CARD, analyse(blurred, 0));
	}

	@Test
	public void withoutAPathTheDefaultPhotoIsTestJpgInTheTestFolder() throws Exception {
		final ClassLoader sandbox = Global.class.getClassLoader();
		final byte[] code;
		try (InputStream in = sandbox.getResourceAsStream("scan/idcard/reg/Global.class")) {
			code = in.readAllBytes();
		}
		// Defining Global again in a fresh child loader runs its static initialiser anew.
		// myImageFile then shows its default, independent of any value other tests set on the
		// sandbox's Global.
		Class<?> fresh = new ClassLoader(sandbox) {
			Class<?> define() {
				return defineClass("scan.idcard.reg.Global", code, 0, code.length);
			}
		}.define();
		Field file = fresh.getDeclaredField("myImageFile");
		file.setAccessible(true);
		assertEquals(Environment.getExternalStorageDirectory().getPath() + "/test/test.jpg", file.get(null));
	}

	@Test
	public void imageUtilitiesScaleAndReadHeaders() {
		ImageAdapter images = new ImageAdapter();
		// The card photo's header reads 1000x750 with RGB components. A missing file gives null,
		// and scaling from a missing source gives false.
		ImageAdapter.ImageProperty property = images.getProperty(card.getPath());
		assertEquals(1000, property.mWidth);
		assertEquals(750, property.mHeight);
		assertEquals(ImageAdapter.IMG_COMPONENT_RGB, property.mComponent);
		File small = new File(card.getParent(), "small.png");
		assertTrue(images.scale(card.getPath(), small.getPath(), 100, 75));
		property = images.getProperty(small.getPath());
		assertEquals(100, property.mWidth);
		assertEquals(75, property.mHeight);
		assertNull(images.getProperty(new File(card.getParent(), "none.jpg").getPath()));
		assertFalse(images.scale(small.getPath() + ".none", small.getPath(), 10, 10));
		// finalize is called directly to run the adapter's cleanup within the test.
		images.finalize();
	}
}
