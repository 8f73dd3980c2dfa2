package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import scan.idcard.reg.Global;
import scan.idcard.reg.ShutterButton;
import slam.ajni.AJniMethod;
import slam.ajni.IDCardInfo;
import slam.ajni.Interface;

/**
 * What an app on the terminal does: reads the ID card with its photo, takes a picture of the card
 * and recognises it. Robolectric is the host: it launches the screens the SDK starts, creates their
 * surface and taps for the user. The device folder (MINI_DEVICE_DIR) holds the module's answers and
 * camera.jpg, the card that the camera sees.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardExample {
	@Test
	public void run() throws Exception {
		final AJniMethod ajni = new AJniMethod();
		System.out.println("Mini_Init: " + ajni.Mini_Init());
		installSdCard(ajni.Mini_terminal_type_get());

		IDCardInfo info = new IDCardInfo();
		String picture = Environment.getExternalStorageDirectory() + "/idcard/photo.bmp";
		new File(picture).getParentFile().mkdirs();
		System.out.println("Mini_idcard_read: " + ajni.Mini_idcard_read(1, info, picture));
		System.out.println("  name: " + text(info.name) + ", sex: " + info.sex + ", nation: " + info.nation
				+ ", born: " + text(info.birthdate));
		System.out.println("  address: " + text(info.address) + ", number: " + text(info.id_number));
		System.out.println("  issued by: " + text(info.organize) + ", valid: " + text(info.valid_period));
		System.out.println("  photo: " + picture + " (" + new File(picture).length() + " bytes)");

		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		ajni.Mini_camera_init(app);
		final String photo = Environment.getExternalStorageDirectory() + "/idcard/card.jpg";
		System.out.println("Mini_camera_play: " + capture(ajni, app, photo, "拍照完成") + ", " + photo);

		final String[][] fields = new String[1][];
		Thread ana = new Thread() {
			public void run() {
				fields[0] = ajni.Mini_pic_ana(photo.getBytes(), null, 0);
			}
		};
		ana.start();
		launch(app);
		while (ana.isAlive()) {
			ShadowLooper.idleMainLooper();
			ana.join(50);
		}
		System.out.println("Mini_pic_ana:");
		for (String field : fields[0] == null ? new String[] { "(none)" } : fields[0]) {
			System.out.println("  " + field);
		}
		System.out.println("Mini_release: " + ajni.Mini_release());
	}

	private static String text(byte[] b) {
		return Interface.GetSubString(new String(b));
	}

	/**
	 * Copies the art and the config of the terminal type's engine to the SD card, as the terminal's
	 * installation does.
	 */
	public static void installSdCard(int terminalType) throws Exception {
		File font = new File(Global.getLibDir());
		font.mkdirs();
		for (File f : new File("data/mini/font").listFiles()) {
			Files.copy(f.toPath(), new File(font, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		String config = terminalType == 2 ? "stubs/ScanBcr_mob_M71.cfg" : "stubs/ScanBcr_mob.cfg";
		Files.copy(new File(config).toPath(), new File(font, "ScanBcr_mob.cfg").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * Mini_camera_play on a worker, as an app does; the host launches the capture screen and its
	 * surface, taps the shutter, then the confirm text given. Returns what Mini_camera_play returned.
	 */
	public static int capture(final AJniMethod ajni, Activity app, final String photo, String confirm)
			throws Exception {
		final int[] played = new int[1];
		Thread play = new Thread() {
			public void run() {
				played[0] = ajni.Mini_camera_play(photo.getBytes(), null, null);
			}
		};
		play.start();
		Activity bidc = launch(app);
		createSurface(bidc);
		click(find(bidc, ShutterButton.class, null));
		click(find(bidc, TextView.class, confirm));
		play.join();
		return played[0];
	}

		/** Waits for the screen that the SDK starts from the app and builds it, as the host does. */
	public static Activity launch(Activity app) throws Exception {
		Intent intent = null;
		for (int i = 0; i < 200 && intent == null; i++) {
			Thread.sleep(25);
			intent = shadowOf(app).getNextStartedActivity();
		}
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** The host creates the preview's surface. */
	public static void createSurface(Activity activity) {
		SurfaceView view = find(activity, SurfaceView.class, null);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(0, view.getWidth(), view.getHeight());
		ShadowLooper.idleMainLooper();
	}

	/** The first view of that type, and with that text when one is given. */
	public static <T extends View> T find(Activity activity, Class<T> type, String text) {
		return find(activity.getWindow().getDecorView(), type, text);
	}

	private static <T extends View> T find(View view, Class<T> type, String text) {
		if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static void click(View view) {
		view.performClick();
		ShadowLooper.idleMainLooper();
	}
}
