/*
 * Stand-in for the terminal's camera (a device): a Robolectric shadow of android.hardware.Camera
 * that extends Robolectric's own. autoFocus calls back with success on the main looper;
 * takePicture delivers camera.jpg from the device folder (MINI_DEVICE_DIR) as a JPEG at the
 * picture size set in the parameters, or null when there is no such photo.
 */
package stubs.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class CameraShadow extends ShadowCamera {
	@RealObject
	private Camera mCamera;

	@Implementation
	protected void autoFocus(Camera.AutoFocusCallback callback) {
		super.autoFocus(callback);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				invokeAutoFocusCallback(true, mCamera);
			}
		});
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		if (shutter != null) {
			shutter.onShutter();
		}
		if (raw != null) {
			raw.onPictureTaken(null, mCamera);
		}
		if (jpeg != null) {
			jpeg.onPictureTaken(photo(), mCamera);
		}
	}

	private byte[] photo() {
		String dir = System.getenv("MINI_DEVICE_DIR");
		Bitmap seen = BitmapFactory.decodeFile(new File(dir == null ? "." : dir, "camera.jpg").getPath());
		if (seen == null) {
			return null;
		}
		Camera.Size size = getParameters().getPictureSize();
		Bitmap picture = Bitmap.createScaledBitmap(seen, size.width, size.height, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
		return out.toByteArray();
	}
}
