/*
 * Declares the Java side of the terminal module's native library as one shared instance whose
 * native methods each bind to a function of the library loaded as "ajni". Class initialisation
 * runs once and in textual order: the flag, then the instance, then the static block that records
 * whether loading worked. A native call made while the library is not loaded throws
 * UnsatisfiedLinkError, and the flag lets a caller avoid that. Status comes back as an int or byte
 * result. Other data comes back through array arguments, because primitives are passed by value
 * and only an array lets native code hand a value back.
 */
package slam.ajni;

/**
 * JNI binding of the terminal's module. AJniMethod wraps every call with the library check, the
 * init check and the Interface lock.
 */
public class JniCall {
	/** False when the module's native library could not be loaded; AJniMethod then answers -128. */
	public static boolean mLoadLibraryOk = false;

	/**
	 * Created eagerly, before the static block tries the load, so getInstance returns the same
	 * object whether or not loading succeeded.
	 */
	private static JniCall mInstance = new JniCall();

	static {
		// Throwable rather than Exception is caught because a missing or incompatible library is
		// reported as UnsatisfiedLinkError, an Error. The block runs once per class loader, so a
		// failed load is not retried.
		try {
			System.loadLibrary("ajni");
			mLoadLibraryOk = true;
		} catch (Throwable e) {
			mLoadLibraryOk = false;
		}
	}

	/**
	 * Private, so the instance from getInstance is the only one.
	 */
	private JniCall() {
	}

	public static JniCall getInstance() {
		return mInstance;
	}

	public native int Mini_Init(int osType);
	public native int Mini_release();
	/**
	 * Array arguments such as szCode are buffers the caller allocates before the call. Java arrays
	 * cannot grow, so their size must already fit whatever the native side may write.
	 */
	public native int Mini_manufacturers_get(byte[] szCode);
	/**
	 * Java bytes are signed, so a byte code above 127 has to be passed as its cast. For example,
	 * (byte) 0x80 arrives here as -128.
	 */
	public native int Mini_version_get(byte bySubType, byte[] szVersion);
	public native int Mini_audio_init();
	public native int Mini_audio_deinit();
	public native int Mini_audio_switch(byte szAudioSw);
	/**
	 * A one-element short[] is the Java form of a short out-parameter: after the call the caller
	 * reads index 0.
	 */
	public native int Mini_battery_detect(byte[] szPwrType, short[] szPwrVol);
	public native int Mini_battery_update(byte szPwrType, short szPwrVol);
	public native int Mini_buzzer_switch(byte szBuzzerSw);
	public native int Mini_camera_switch(byte byCamera);
	public native int Mini_cap_version_get(byte[] szVersion);
	public native int Mini_cashbox_switch(byte szCashboxSw, byte szLimitTime);
	/**
	 * The length is a byte array here, while the matching write method takes a plain byte; only
	 * the array form can carry a length back to the caller.
	 */
	public native int Mini_cdma_sim_iccid_get(byte[] szSimIccid, byte[] iSimIccidLen);
	public native int Mini_cdma_sim_iccid_write(byte[] szSimIccid, byte iSimIccidLen);
	public native int Mini_cdma_sim_imsi_get(byte[] szSimImsi, byte[] iSimImsiLen);
	public native int Mini_cdma_sim_imsi_write(byte[] szSimImsi, byte iSimImsiLen);
	public native int Mini_cdma_sim_pin_modify(byte[] szOldPin, byte iOldPinLen, byte[] szNewPin,
			byte iNewPinLen, byte[] szConfirmPin, byte iConfirmPinLen, byte[] szFactory, byte iFactoryLen,
			byte szPinState);
	public native int Mini_cdma_sim_seqno_get(byte[] szSeqNo, byte[] iSeqNoLen);
	public native int Mini_cdma_sim_smsc_get(byte[] szSimSmsc, byte[] iSimSmscLen);
	public native int Mini_cdma_sim_smsc_write(byte[] szSimSmsc, byte iSimSmscLen);
	public native int Mini_cdma_sim_write_all(byte[] szSeqno, byte iSeqnoLen, byte[] szImsi, byte iImsiLen,
			byte[] szIccid, byte iIccidLen, byte[] szMobile, byte iMobileLen, byte[] szSmsc, byte iSmscLen,
			byte[] szFirNSSAI, byte iFirNSSAILen, byte[] szSecNSSAI, byte iSecNSSAILen, byte[] szFirAAAB,
			byte iFirAAABLen, byte[] szSecAAAB, byte iSecAAABLen, byte[] szFacNum, byte iFacNumLen,
			byte[] szField11, byte iField11Len, byte[] szField12, byte iField12Len);
	public native int Mini_character_device_operate(byte szCharDevice, byte[] szData);
	public native int Mini_dataflash_detect();
	public native int Mini_gpiod_switch(byte szGpio, byte szSw);
	public native int Mini_idcard_device_detect();
	public native int Mini_idcard_enter_transparent();
	public native int Mini_idcard_exit_transparent();
	/**
	 * This overload takes a raw buffer and a one-slot length array. It is separate from the
	 * AJniMethod call the example uses, which fills an IDCardInfo and a photo path.
	 */
	public native int Mini_idcard_read(short iType, byte[] szData, short[] iLen);
	public native int Mini_key_get_key(byte szTime);
	public native int Mini_key_keep_switch(byte szSw);
	public native int Mini_lcd_control(byte szMode, byte szContrastLevel);
	public native int Mini_lcd_write_line(byte szLineSize, byte szDis, byte szFont, byte[] buff);
	public native int Mini_led_control(byte led, byte status);
	public native int Mini_led_switch(byte szLedNumber, byte szLedSw);
	public native int Mini_log_switch(byte byLogCtrl);
	public native int Mini_lowpower_enter();
	public native int Mini_lowpower_exit();
	public native int Mini_m3_updata(byte[] szImage, byte[] szSign1, byte szSpec, int iXorKey);
	public native int Mini_magnetic_swipe(byte strack, byte[] szTrack1, byte[] szTrack2, byte[] szTrack3,
			byte[] szTrack4);
	public native int Mini_modem_init();
	public native int Mini_modem_deinit();
	public native int Mini_modem_rec_data(byte[] szData, int[] szDataLen, byte szTimeOut);
	public native int Mini_modem_reset();
	/**
	 * One of two methods returning byte instead of int. The result is signed, -128..127, and is
	 * sign-extended when compared with an int.
	 */
	public native byte Mini_printer_IsPaperExist();
	public native byte Mini_printer_TempDet(int[] iTemp);
	public native int Mini_printer_bmp_print(short usStartPoint, short usLines, byte[] szBmpData,
			byte szOffset, byte szInterval);
	public native int Mini_printer_density_set(byte szDensity);
	public native int Mini_printer_font_print(byte szFont, byte[] szByData);
	public native int Mini_printer_font_print_cmcc(byte szPrint_mode, byte[] szData, int szDatalen);
	public native int Mini_printer_parameter_set(byte[] szProperty);
	public native int Mini_printer_parameter_set_cmcc(byte[] szProperty);
	public native int Mini_printer_start();
	public native int Mini_printer_status_get();
	public native int Mini_printer_stop();
	public native int Mini_ps2_init(int iBaudRate, int iDataBit, int iStopBit, int iParity);
	/**
	 * The only method that takes a Java String. Every other text argument is a byte array whose
	 * encoding and closing zero are up to the caller, as StringManager's converters provide.
	 */
	public native int Mini_ps2_port_init(String szPort, int iBaudRate, int iDataBit, int iStopBit, int iParity);
	public native int Mini_ps2_deinit();
	public native int Mini_ps2_read(byte[] szData);
	public native int Mini_ps2_write(byte[] szData, short iLen);
	public native int Mini_psam_detect();
	/**
	 * char is Java's only unsigned primitive, 0..65535. A length such as 40000 therefore fits
	 * szAck_len and szData_len, but it would not fit the short lengths used by other calls.
	 */
	public native int Mini_psam_apdu(byte[] szApdu_cmd, char szAck_len, byte slot, byte[] szData,
			char[] szData_len);
	public native int Mini_psam_des_encrypt(byte[] szsrc, byte src_len, byte szdes_mode, byte[] szdesdata,
			byte des_len, byte[] szresult);
	public native int Mini_psam_history_get(byte index, byte[] info_buff, byte[] terminal_id, byte[] cntr,
			byte[] currency, byte[] trade_money, byte[] date, byte[] time);
	public native int Mini_psam_id_get(byte slot, byte[] info_buff, byte[] status, byte[] Id);
	/**
	 * Takes a Psam_information_cls object, which Mini_psam_userinfo_get also takes. Apart from
	 * String, it is the only non-array object parameter type in the binding.
	 */
	public native int Mini_psam_information_get(Psam_information_cls psamInfo, byte slot, byte[] buff,
			byte[] len);
	public native int Mini_psam_logon_pswd_verify(byte[] pswd, byte pswd_len, byte slot, byte[] buff,
			byte[] tries);
	public native int Mini_psam_poweron_password_modify(byte[] old_pswd, byte old_pswd_len, byte[] new_pswd,
			byte new_pswd_len, byte[] conf_pswd, byte conf_pswd_len, byte[] buff);
	public native int Mini_psam_poweron_password_vef(byte[] szPswd, byte szPswd_len, byte[] szInit_sc,
			byte szInit_sc_len, byte[] data);
	public native int Mini_psam_pwrdown(byte slot_idx);
	public native int Mini_psam_pwrup(byte slot_idx, byte vcc, short[] szAtr_len, byte[] szAtr);
	public native int Mini_psam_search(byte[] szPsam1Atr, byte[] szPsam2Atr, byte[] szPsam3Atr,
			byte[] szPsam4Atr, byte[] szPsam5Atr, byte[] szPsam6Atr, byte[] psam7Atr, byte[] psam8Atr);
	public native int Mini_psam_slotidx_sel(byte slot_idx);
	public native int Mini_psam_userinfo_get(byte[] szUser_id, byte szKey_type, byte szKey_id, byte[] szUsr_n,
			byte[] szUsr_e, Psam_information_cls psamInfo);
	public native int Mini_rfid_card_is_find(int iTime);
	public native int Mini_rfid_card_is_remove(byte[] szID);
	public native int Mini_rfid_close();
	public native int Mini_rfid_halt();
	public native int Mini_rfid_ewallet_init(byte szSectorNumber, int iValue);
	public native int Mini_rfid_ewallet_charge(byte szSectorNumber, byte byOperateMode, int[] szValue);
	public native int Mini_rfid_ewallet_read(byte szSectorNumber, int[] szValue);
	public native int Mini_rfid_m1card_pswd_verify(byte szBlockNumber, byte szKeyType, byte[] szPswd,
			byte[] szSnr);
	public native int Mini_rfid_m1card_read(byte szBlockNumber, byte[] szData, byte[] szLen);
	public native int Mini_rfid_m1card_write(byte szBlockNumber, byte[] szData);
	public native int Mini_rfid_search(byte szSecurity, int iTime, byte[] szId_len, byte[] szId);
	/**
	 * Input length is a short, so a single APDU passed here can be at most 32767 bytes long.
	 */
	public native int Mini_rfid_send_apdu(byte[] szIn_data, short slIn_len, byte[] szOut_data, short[] szOut_len);
	public native int Mini_scangun_clear_buffer();
	public native int Mini_scangun_control(byte szCtrl_command);
	public native int Mini_scangun_recv(byte[] szData);
	public native int Mini_scangun_send(byte[] szData, short slLen);
	public native int Mini_sim_blank_check(byte slot, byte[] icc_gsm8, byte[] icc_cdma8, byte[] telecom_gsm16,
			byte[] CTCC_16, byte[] cu_16);
	public native int Mini_sim_iccid_get(byte[] iccid, byte[] iccidLen);
	public native int Mini_sim_iccid_get_cmcc(byte[] iccid, byte[] iccidLen);
	public native int Mini_sim_iccid_write_cmcc(byte[] iccid, byte iccidLen);
	public native int Mini_sim_imsi_get_cmcc(byte[] szImsi, byte[] szImsi_len);
	public native int Mini_sim_imsi_write(byte[] szImsi, byte[] szImsi_len);
	public native int Mini_sim_imsi_write_cmcc(byte[] szImsi, byte szImsi_len);
	public native int Mini_sim_info_read(byte slot, byte file_id, byte[] path, byte[] file, byte len);
	public native int Mini_sim_info_write(byte slot, byte file_id, byte rec_num, byte[] file_data, byte len);
	public native int Mini_sim_pin_modify_cmcc(byte[] pin, byte pin_len, byte[] new_pin, byte new_pin_len,
			byte[] con_pin, byte con_pin_len, byte[] puk, byte puk_len, byte pin_mode);
	public native int Mini_sim_seqno_get_cmcc(byte[] seq_no, byte[] seq_len);
	public native int Mini_sim_smsc_get_cmcc(byte[] szSmsc, byte[] szSmsc_len);
	public native int Mini_sim_smsc_write(byte[] szSmsc, byte szSmsc_len);
	public native int Mini_sim_smsc_write_cmcc(byte[] szSmsc, byte szSmsc_len);
	public native int Mini_sim_write_all_cmcc(byte[] szSeqno, byte iSeqnoLen, byte[] szImsi, byte iImsiLen,
			byte[] szIccid, byte iIccidLen, byte[] szMobile, byte iMobileLen, byte[] szSmsc, byte iSmscLen,
			byte[] szFirNSSAI, byte iFirNSSAILen, byte[] szSecNSSAI, byte iSecNSSAILen, byte[] szFirAAAB,
			byte iFirAAABLen, byte[] szSecAAAB, byte iSecAAABLen, byte[] szFacNum, byte iFacNumLen,
			byte[] szField11, byte iField11Len, byte[] szField12, byte iField12Len);
	/**
	 * One data buffer with a short length, plus an output buffer and a one-slot length array, in
	 * place of the many per-field pairs of Mini_sim_write_all_cmcc.
	 */
	public native int Mini_sim_write_all_cmcc_new(byte[] data, short len, byte[] ret, short[] retLen);
	public native int Mini_wait_timeout_set(int timeout);
	/**
	 * Unlike the others, this name lacks the Mini_ prefix. CaptureTest counts calls recorded under
	 * exactly this name to check the flash toggle.
	 */
	public native int setCameraLedSwitch(byte bySwitch);
}
