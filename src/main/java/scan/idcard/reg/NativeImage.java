/*
 * JNI bindings for the image library. The static block loads it once per class load: from
 * Global.LIB_FOLDER when Global.gInitLibDirOk is set, and by library name otherwise. A load
 * failure is only logged, so the class still initializes and a later native call throws
 * UnsatisfiedLinkError. Every method except createEngine and scale takes an engine handle as its
 * first argument.
 */
package scan.idcard.reg;

import android.util.Log;

public class NativeImage {
	
	 static {
		 
		 try
		 {
			 if(Global.gInitLibDirOk)
			 { 
				 String datalib  = Global.LIB_FOLDER + "libimageengine.so";
				 System.load(datalib);
			 }
			 else
			 {
				 System.loadLibrary("imageengine");  
			 }
		 }
		 catch(Exception | UnsatisfiedLinkError ex)
		 {
			 Log.e("JNI", ex.toString());
		 }
		 
	 }
	
	 public native int closeEngine(long pEngine);
	 public native long createEngine();
	 public native int freeImage(long pEngine_src);
	 
	 public native int getImageComponent(long pEngine_src);
	 public native byte[] getImageData(long pEngine_src);
	 public native long getImageDataEx(long pEngine_src);
	 public native int getImageHeight(long pEngine_src);
	 
	 public native int getImageWidth(long pEngine_src);
	 
	 public native int getProperty(long pEngine_src, byte[] prop_name);
	 public native int initImage(long pEngine_src, int width, int height);
	 public native int isGrayImage(long pEngine_src);
	 
	 public native int loadImage(long pEngine_src, byte[] image_filename);
	 public native int loadmemjpg(long pEngine_src, byte[] buffer,int len);
	 public native int saveImage(long pEngine_src, byte[] image_filename);
	 public native int scale(byte[] srcImg_path, byte[] dstImg_path, int new_width, int new_height);
	 
	 public native int setSaveParams(long pEngine_src, byte[] bPbm, int use_raw_pbm, int sample_size, int spiff_color_space);
	 public native int setSaveParamsEx(long pEngine_src, long pEngine_dst, int use_raw_pbm, int sample_size, int spiff_color_space);

}
