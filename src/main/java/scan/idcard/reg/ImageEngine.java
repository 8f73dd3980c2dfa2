/*
 * Wraps a native image engine handle used to load, inspect, scale and save an image. The
 * constructor creates the NativeImage binding and gets the engine handle once. The other methods,
 * except scale, pass that handle to the matching native call. The boolean wrappers turn RET_OK
 * into true and any other result into false. finalize releases the image and the engine together
 * and zeroes both handles.
 */
package scan.idcard.reg;

public class ImageEngine
{
	/**
	 * Native status codes; the boolean wrappers count only RET_OK as success.
	 */
	public static final int RET_OK = 1;
	public static final int RET_ERR_UNK = 0;
	public static final int RET_ERR_ARG = -2;
	public static final int RET_ERR_MEM = -3;
	public static final int RET_ERR_PTR = -1;

	protected NativeImage mImageEngine;
	 
	protected long mEngine;
	protected long mImage;

	public ImageEngine()
	{
		mEngine = 0;
		mImage = 0;
		mImageEngine = null;
	
		mImageEngine = new NativeImage();
		mEngine = mImageEngine.createEngine();
	}
	
	/**
	 * Frees the image before closing the engine, since both calls take the engine handle. The
	 * mEngine != 0 guard makes a second call do nothing.
	 */
	public void finalize()
	{
		if(mImageEngine != null && mEngine != 0)
		{
			mImageEngine.freeImage(mEngine);
			mImageEngine.closeEngine(mEngine);
			mEngine = 0;
			mImage = 0;
		}
	}
	
	public int getComponent()
	{
		if(mImageEngine != null)
			return mImageEngine.getImageComponent(mEngine);
		else
			return 0;
	}
	
	public byte[] getData()
	{
		if(mImageEngine != null)
			return mImageEngine.getImageData(mEngine);
		else
			return null;
	}
	
	public long getDataEx()
	{
		if(mImageEngine != null)
			return mImageEngine.getImageDataEx(mEngine);
		else
			return 0;
	}
	
	public int getHeight()
	{
		if(mImageEngine != null)
			return mImageEngine.getImageHeight(mEngine);
		else
			return 0;
	}
	
	public boolean getProperty(String key)
	{
		boolean st;
		if(mImageEngine != null)
		{
			if(mImageEngine.getProperty(mEngine, StringManager.convertToUnicode(key)) == RET_OK)
				st = true;
			else
				st = false;
		}
		
		else
			st = false;
		
		return st;
	}
	
	public int getWidth()
	{
		if(mImageEngine != null)
			return mImageEngine.getImageWidth(mEngine);
		else
			return 0;
	}
	
	public boolean init(int w, int h)
	{
		boolean st;
		if(mImageEngine != null)
		{
			if(mImageEngine.initImage(mEngine, w, h) == RET_OK)
				st = true;
			else
				st = false;		
				
		}
		else
			st = false;

		return st; 
	}
	
	public boolean isGray()
	{
		boolean st;
		if(mImageEngine != null)
		{
			if(mImageEngine.isGrayImage(mEngine) == RET_OK)
				st = true;
			else
				st = false;
		}
		else
			st = false;
		
		return st;
	}
	
	/**
	 * Decodes the in-memory buffer into the engine. name must not be null, and the literal
	 * "no_need" skips writing a copy to the SD card folder. The result of save is ignored, so load
	 * returns true once decoding succeeds, even if the copy cannot be written.
	 */
	public boolean load(byte[] buff, String name)
	{
		boolean st = false;
		if(mImageEngine != null)
		{
			if(mImageEngine.loadmemjpg(mEngine, buff, buff.length) == RET_OK)
			{
				st = true;
				
				if( !name.equals("no_need") )
				{
					// 保存图像
				    String file =  Global.SDCARD_ROOT_PATH + "/hotcard/images/idc/" + name;
			        save(file);
				}
			}
		}
		return st;
	}

	public boolean save(String name)
	{
		boolean st;
		if(mImageEngine != null)
		{
			if(mImageEngine.saveImage(mEngine, StringManager.convertToUnicode(name)) == RET_OK)
				st = true;
			else
				st = false;
		}
		else
			st = false;
		return st;
	}
	
	/**
	 * Works on two file paths only and does not use this instance's engine handle.
	 */
	public boolean scale(String src, String dst, int wd, int hd)
	{
		boolean st;
		if(mImageEngine != null)
		{
			if(mImageEngine.scale(StringManager.convertToUnicode(src), StringManager.convertToUnicode(dst), wd, hd) == RET_OK)
				st = true;
			else
				st = false;
		}
		else
			st = false;
		
		return st;
	}
	
	public boolean setSaveParams(byte[] real_color, int color, int quality, int file_format)
	{
		boolean st;
		if(mImageEngine != null)
		{
			if(mImageEngine.setSaveParams(mEngine, real_color, color, quality, file_format ) == RET_OK)
				st = true;
			else
				st = false;
		}
		else
			st = false;
		
		return st;
	}
}
