/*
 * JNI bindings for the recognition library, plus two static flags shared by every instance. The
 * static block loads the library from LIB_PATH when Global.gInitLibDirOk is set, and by name
 * otherwise. It logs a failure instead of throwing and then clears both flags. Handles travel as
 * longs, and the methods that take a long[] pass a handle in or out through its first element.
 */
package scan.idcard.reg;

import android.util.Log;

public class NativeOcr 
{
	 private static final String LIB_NAME = "IDCardengine";
	 /**
	  * Built once when the class initializes, so Global.LIB_FOLDER must be set before this class
	  * is first used.
	  */
	 private static final String LIB_PATH = Global.LIB_FOLDER + "lib" + LIB_NAME + ".so"; 

	 private static int mProgress;
	 private static boolean mCancel;
	 
	 /**
	  * The constructor calls this, so creating any NativeOcr clears a cancel request made earlier
	  * through setCancel(true).
	  */
	 public static void reset()
	 {
		 mProgress = 0;
		 mCancel = false;
	 }
	 
	 public static void setCancel(boolean val)
	 {
		 mCancel = val;
	 }
	 
	 static
	 {
		 try
		 {
			 if(Global.gInitLibDirOk)
			 { 
				 System.load(LIB_PATH);
			 }
			 else
			 {
				 System.loadLibrary(LIB_NAME);  
			 }
		 }
		 catch(Exception | UnsatisfiedLinkError ex)
		 {
			 Log.e("JNI", ex.toString());
		 }
		 mProgress = 0;
		 mCancel = false;
	 }
	 
	 public NativeOcr()
	 {	 
		 reset();
	 }
	 
	 public native int CodeConvert(long field, byte[] buff, int max_len);
	 public native int DoLineOCR(long pEngineBCR, long pImage, byte[] txtbuff, int max_len);
	 
	 public native int ImageConvert(long pEngine_src, long pEngine_dst, int scale_mode);
	 
	 public native int closeBCR(long[] ppEngineBCR);
	 public native int codeConvert(long handle, byte[] buf, int max_len);
	 
	 public native int doImageBCR(long pEngineBCR, long pImage, long[] ppField);
	 public void finalize()
	 {
		 
	 }
	 
	 public native void freeBField(long pEngineBcr, long pField, int convert2BCRField);
	 public native int freeImage(long pEngineBCR, long[] ppImage);
	 
	 public native int getFieldId(long field);
	 public native int getFieldText(long field, byte[] text, int convert2BCRField);	
	 public native int getLastErr(long pEngineBCR, byte[] buff, int buff_size);
	 
	 public native long getNextField(long field);
	 public native int getPinYin(long field, byte[] pinyin, int max_len);
	 public native int getVersionString(byte[] ver_buff, int max_len );
	 
	 // 根据图片数据获取Y值数据
	 public native long getYData(byte[] data,int width,int height);
	 
	 public native int getangle(long field, int id);
	 public native int getheadImgRect(long field, int[] head_rt);
	
	 public native int hasPinYin(long field);
	 
	 public native int imageChecking(long pEngine, long pImage, int level);
	 
	 public native long loadImageMem(long pEngine_src, long buff, int image_width, int image_height, int color_components);
	 public native int setoption(long pEngine_src, byte[] option_name, byte[] option_value);
	 
	 public native int startBCR(long[] ppEngineBCR, byte[] bcr_path, byte[] bcr_cfg_path, int png_width);
	 
	
}
