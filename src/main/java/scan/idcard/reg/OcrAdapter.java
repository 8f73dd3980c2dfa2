/*
 * Runs one recognition pass over an image buffer and fills a Bizcard with the recognized fields.
 * recognize first checks the language and the data directory, then starts the engine and loads the
 * image. It may pause for a blur decision from the UI, then runs recognition and copies the
 * fields. Finally it releases the fields, the image and the engine in that order. The static
 * pause, stop and OPT_CANCEL flags are shared by every call.
 */
package scan.idcard.reg;

import android.os.Message;

import java.io.File;

public class OcrAdapter
{
	public static final int RECOG_NONE = 0;
	public static final int RECOG_OK = 1;
	public static final int RECOG_CANCEL = -1;
	public static final int RECOG_FAIL = -2;
	public static final int RECOG_BLUR = 3;
	public static final int RECOG_SMALL = 2;
	public static final int RECOG_LANGUAGE = 4;
	
	public static final int OCR_LAN_NIL = 0;
	public static final int OCR_LAN_ENGLISH = 1;
	public static final int OCR_LAN_CHINESE = 2;

	public static final int OCR_LAN_EUROPEAN = 3;
	public static final int OCR_LAN_RUSSIAN = 4; //俄语
	public static final int OCR_LAN_JAPAN = 6; //日语
	public static final int OCR_LAN_CENTEURO = 7; //中欧语
	
	public static final int OCR_CODE_NIL = 0;	
	public static final int OCR_CODE_GB = 1;
	public static final int OCR_CODE_B5 = 2;
	public static final int OCR_CODE_GB2B5 = 3;
	
	public static final int MIN_WIDTH_LIMIT = 0;
	public static final int MIN_HEIGHT_LIMIT = 0;
	
	/**
	 * Handshake with the UI. recognize waits while pause is true, and stop then decides whether it
	 * aborts. Volatile, so the waiting thread sees the UI thread's change.
	 */
	private static volatile boolean pause = true;
	/**
	 * Written by set_stop. It must be set before set_pause(false), because recognize reads it as
	 * soon as pause clears, and recognize itself sets it to true before waiting.
	 */
	private static volatile boolean stop = true;
	
	//取消
	private static boolean OPT_CANCEL = false;
	
	private ImageAdapter mImg;	
	private OcrEngine mOcr;
		
	public OcrAdapter()
	{
		mOcr = new OcrEngine();		
		mImg = new ImageAdapter();
	}

	/**
	 * Sets the adapter flag, which skips the blur check, and the native cancel flag. A call made
	 * before recognize builds its engine is lost, because recognize clears both.
	 */
	public static void cancel()
	{
		OPT_CANCEL = true;
		OcrEngine.cancel();
	}
	/*
	 * 识别名片
	 */
	public static int recognize(byte[] buff, int lang, int code_type, Bizcard biz, String file_name) 
	{
		OcrEngine engine;
		int ret = RECOG_FAIL;
		
		// Only language codes 1 to 3 pass. For example, OCR_LAN_RUSSIAN (4) returns RECOG_LANGUAGE
		// before any engine is used.
		if(lang != OCR_LAN_ENGLISH && lang != OCR_LAN_CHINESE && lang != OCR_LAN_EUROPEAN)
		{
			ret = RECOG_LANGUAGE;
			return ret;
		}
		
		engine = new OcrEngine();
		
		OPT_CANCEL = false;
		
		File libDir = new File(Global.getLibDir());
    	if(!libDir.exists())
    	{
    		ret = RECOG_FAIL;
    		System.out.println("\r\n OcrAdapter: data files not exist...\r\n");
    		return ret;
    	}
    	 
		// Passes the config file path, then the data directory, with lang as the third argument.
		// startBCR sends the directory to the native call as bcr_path and the config file as
		// bcr_cfg_path.
		if( engine.startBCR(  Global.getLibDir() + "/ScanBcr_mob.cfg",Global.getLibDir(), lang ) )
		{
			ImageAdapter img = new ImageAdapter();
			//图像初始化
			if(img.init(1, 90))
			{
				//装载图像
				if(img.load(buff, file_name))
				{
					//装载到OCR引擎
					if(engine.loadImageMem(img.getData(), 
							img.getWidth(), img.getHeight(), 
							img.getComponent()))
					{
						//模糊检测
						if(Global.mBlurDetection && engine.isBlurImage() && (!OPT_CANCEL))
						{
							OcrAdapter.pause = true;
							OcrAdapter.stop = true;
							Message msg = new Message();
							// 通知界面图像模糊
							msg.what = 2;
							Common.m_handler.sendMessage(msg);
							// Waits on the calling thread until another thread clears pause, so
							// recognize cannot run on the thread that handles this message.
							while(OcrAdapter.pause){				
								try {
									Thread.sleep(10);
								} catch (InterruptedException e) {
								}
							}
							// If stop is still true, the image and engine are released here and
							// RECOG_BLUR is returned without recognition.
							if(OcrAdapter.stop)
							{
								engine.freeImage();
								img.finalize();	
								engine.closeBCR();
								return RECOG_BLUR;
							}
						}

						//执行开启后的BCR Field识别操作
						if(engine.doImageBCR())
						{
							if(engine.fields2Bizcard(biz, code_type))
								ret = RECOG_OK;
							engine.freeBFields();
						}
						else
						{
							// Only a native cancel result (3) maps to RECOG_CANCEL; any other
							// failure leaves ret at RECOG_FAIL.
							if(engine.isCancel())
							{
								ret = RECOG_CANCEL;
								engine.freeBFields();
							}
						}
						engine.freeImage();
					}
					else
						ret = RECOG_FAIL;
				}
				else
					ret = RECOG_FAIL;
			}
			else
				ret = RECOG_FAIL;
			img.finalize();		
			engine.closeBCR();
		}
		else
		{
			ret = RECOG_FAIL;
			System.out.println("\r\n OcrAdapter: start BCR failed...\r\n");

		}
		
		engine.finalize();		
		return ret;
	}

	/**
	 * Releases this instance's own image and engine. recognize does not use these, since it is
	 * static and builds its own.
	 */
	public void finalize()
	{
		if(mImg !=null)
		{
			mImg.finalize();
			mImg = null;
		}
		if(mOcr != null)
		{
			mOcr.closeBCR();
			mOcr.finalize();
			mOcr = null;
		}
	}
	
	public static void set_pause(boolean paused)
	{
		pause = paused;
	}
	
	public static void set_stop(boolean stopped)
	{
		stop = stopped;
	}
}
