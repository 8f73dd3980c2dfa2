/*
 * Static helpers shared by the library: a one-permit semaphore guarding device access, factory
 * code and terminal type detection through JniCall, an OS type cached from the build fingerprint,
 * and string helpers.
 */
package slam.ajni;

import android.os.Build;
import android.util.Log;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class Interface {
	/* Factory Code: only 2 and 3 are accepted */
	protected static byte[] mFactoryCode = new byte[1];

	/* mTerminalType - 1: M86/M66 or unknown, 2: other */
	protected static int mTerminalType = 0;

	/* OS type: 1 - rk2916, 2 - other */
	protected static int mOsType = -1;

	/* OS sub type: 1 - telechips, 2 - rk2916, 3 - rk3066 */
	public static int mOsSubType = -1;

	/* Used for Synchronization */
	protected static Semaphore mSem = new Semaphore(1);
	/**
	 * Incremented by tryAcquire() and reset to 0 by release().
	 */
	protected static int mSemCount = 0;

	public static String GetSubString(String s) {
		String tmpStr;
		int iLen;

		tmpStr = s;
		// Unlike IDCardProc.GetSubString, a string without a NUL is returned whole.
		iLen = s.indexOf(0);
		if (iLen != -1) {
			tmpStr = s.substring(0, iLen);
		}
		return tmpStr;
	}

	public static boolean acquire() {
		try {
			mSem.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			// On interrupt, false is returned without the permit, so the holder keeps the lock.
			return false;
		}
		return true;
	}

	protected static boolean getFactoryCode() {
		int iRet;

		iRet = JniCall.getInstance().Mini_manufacturers_get(mFactoryCode);
		// Succeeds only when the native call returns 1 and the code it stored is 2 or 3.
		if (iRet != 1) {
			return false;
		}

		if (mFactoryCode[0] != 2 && mFactoryCode[0] != 3) {
			return false;
		}

		System.out.println(" AJni: mcode = " + mFactoryCode[0]);
		return true;
	}

	//
	// get OS type
	// 1==rk2916;
	// 2==Telechips, default;
	//
	protected static int getOSType() {
		// Detected once, as -1 means not yet known; the fingerprint needs at least 10 chars or
		// substring throws. An "rk30sdk" prefix gives type 2 and subtype 3, another "rk" prefix 1
		// and 2, anything else 2 and 1.
		if (Interface.mOsType == -1) {
			String fp = Build.FINGERPRINT;
			Log.d("OSType", " " + fp.substring(0, 10));
			if (fp.substring(0, 2).equalsIgnoreCase("rk")) {
				if (fp.substring(0, 7).equalsIgnoreCase("rk30sdk")) {
					Interface.mOsType = 2;
					Interface.mOsSubType = 3;
					Log.e("OSType", " AJni: rk3066...");
				} else {
					Interface.mOsType = 1;
					Interface.mOsSubType = 2;
					Log.e("OSType", " AJni: rk2916..");
				}

			} else {
				Interface.mOsType = 2;
				Interface.mOsSubType = 1;
				Log.e("OSType", " AJni: telichips...");
			}
		}
		return mOsType;
	}

	protected static boolean getTerminalType() {
		byte version[] = new byte[128];
		String sTmp;
		int iRet;
		iRet = JniCall.getInstance().Mini_version_get((byte) 5, version);
		// A failed read still sets terminal type 1, as does a version containing M86 or M66; any
		// other version gives 2.
		if (iRet == -1) {
			mTerminalType = 1;
			System.out.println(" AJni: getTerminalType() failed!");
			return false;
		}

		sTmp = new String(version);
		if (sTmp.indexOf("M86") != -1) {
			mTerminalType = 1;
		} else if (sTmp.indexOf("M66") != -1) {
			mTerminalType = 1;
		} else {
			mTerminalType = 0x2;
		}
		System.out.println(" AJni: mTerminalType=" + mTerminalType);
		return true;
	}

	public static void release() {
		// Semaphore does not track owners, so call this only after a successful acquire; an extra
		// release lets two callers in.
		mSemCount = 0;
		mSem.release();
	}

	public static String swapHL(String s) {
		int j = 0;
		String s1 = "";
		// Swaps each pair of chars: "ABCD" gives "BADC", and an odd last char is dropped, so "ABC"
		// gives "BA".
		for (int i = (j << 1); i < s.length() - 1; i = (j << 1)) {
			s1 = s1 + s.charAt(i + 1) + s.charAt(i);
			j++;
		}
		return s1;
	}

	public static boolean tryAcquire() {
		mSemCount++;
		return mSem.tryAcquire();
	}

	public static boolean tryAcquire(int timeout) {
		boolean flag;
		try {
			// Timeout is in milliseconds; an interrupt returns false without a permit, and
			// mSemCount is left unchanged.
			flag = mSem.tryAcquire(timeout, TimeUnit.MILLISECONDS);
		} catch (Exception exception) {
			exception.printStackTrace();
			return false;
		}
		return flag;
	}
}
