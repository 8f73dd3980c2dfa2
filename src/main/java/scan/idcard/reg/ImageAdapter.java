/*
 * Wraps one ImageEngine per adapter and forwards load, init, scale and the size queries to it.
 * getProperty reads header values through a separate temporary engine, so the adapter's loaded
 * image stays untouched. finalize releases the owned engine and sets it to null, so the forwarding
 * methods must be called before it.
 */
package scan.idcard.reg;

public class ImageAdapter {
	public static int IMG_FMT_UNK = 0; // 未知
	public static final int IMG_FMT_BMP = 1; // bmp
	public static final int IMG_FMT_JPG = 2; // jpg
	public static final int IMG_COMPONENT_GRAY = 1;
	public static final int IMG_COMPONENT_RGB = 3;

	/**
	 * This is an inner class, so it needs an enclosing adapter; its values are copied from the
	 * temporary engine.
	 */
	public class ImageProperty {
		public int mWidth = 0;
		public int mHeight = 0;
		public int mComponent = 0; // 1:gray 3:color

		public ImageProperty() {

		}
	}

	private ImageEngine mEngine = null;

	public ImageAdapter() {
		mEngine = new ImageEngine();
	}

	@Override
	public void finalize() {
		if (mEngine != null) {
			mEngine.finalize();
			mEngine = null;
		}
	}

	public boolean load(byte[] path, String format) {
		return mEngine.load(path, format);
	}

	public boolean init(int width, int height) {
		return mEngine.init(width, height);
	}

	public boolean scale(String src, String dst, int width, int height) {
		return mEngine.scale(src, dst, width, height);
	}

	public int getWidth() {
		return mEngine.getWidth();
	}

	public int getHeight() {
		return mEngine.getHeight();
	}

	public int getComponent() {
		return mEngine.getComponent();
	}

	public long getData() {
		return mEngine.getDataEx();
	}
	
	/**
	 * The temporary engine is finalized on both the success and the failure path, and the method
	 * returns null when the engine cannot read the properties.
	 */
	public ImageProperty getProperty(String path) {
		ImageEngine temp = new ImageEngine();
		
		if (temp.getProperty(path)) {
			ImageProperty property = new ImageProperty();
			
			property.mWidth = temp.getWidth();
			property.mHeight = temp.getHeight();
			property.mComponent = temp.getComponent();
			temp.finalize();
			
			return property;
		}
		temp.finalize();
		
		return null;
	}
}
