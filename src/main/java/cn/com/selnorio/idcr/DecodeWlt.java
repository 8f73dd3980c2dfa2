package cn.com.selnorio.idcr;

public class DecodeWlt {
	static {
		try {
			// Loads the native code behind Wlt2Bmp, so it must run before any call.
			System.loadLibrary("WltRS");
		} catch (Exception | UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解码wlt文件生成bmp
	 * 
	 * @param filepath
	 *            要解码的wlt文件路径
	 * @param outpath
	 *            生成的bmp路径
	 */
	public native int Wlt2Bmp(String filepath, String outpath);
}
