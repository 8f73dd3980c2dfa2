/*
 * Stand-in for the terminal module's native library (a device), behind slam.ajni.JniCall.
 * Every call appends a line to calls.log in the device folder (the environment variable
 * MINI_DEVICE_DIR): its name and its byte-array inputs in hex (a String input as text).
 * It returns the number in <CallName>.ret there when that file exists, else 1. A call's byte-array
 * output is filled from <CallName>.out when that file exists, and its length output gets the count.
 * Mini_battery_detect reads its .out as the type byte and the voltage, two bytes little-endian.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void path(char *buf, size_t size, const char *name, const char *ext)
{
	const char *dir = getenv("MINI_DEVICE_DIR");
	snprintf(buf, size, "%s/%s%s", dir ? dir : ".", name, ext);
}

/* Reads <name>.out into buf; -1 when there is none. */
static int readOut(const char *name, unsigned char *buf, int size)
{
	char p[4096];
	path(p, sizeof p, name, ".out");
	FILE *f = fopen(p, "rb");
	if (!f)
		return -1;
	int n = (int) fread(buf, 1, size, f);
	fclose(f);
	return n;
}

static void setLen(JNIEnv *e, jarray len, int n)
{
	if (len == NULL || (*e)->GetArrayLength(e, len) < 1)
		return;
	if ((*e)->IsInstanceOf(e, len, (*e)->FindClass(e, "[B"))) {
		jbyte v = (jbyte) n;
		(*e)->SetByteArrayRegion(e, (jbyteArray) len, 0, 1, &v);
	} else if ((*e)->IsInstanceOf(e, len, (*e)->FindClass(e, "[S"))) {
		jshort v = (jshort) n;
		(*e)->SetShortArrayRegion(e, (jshortArray) len, 0, 1, &v);
	} else if ((*e)->IsInstanceOf(e, len, (*e)->FindClass(e, "[I"))) {
		jint v = n;
		(*e)->SetIntArrayRegion(e, (jintArray) len, 0, 1, &v);
	} else if ((*e)->IsInstanceOf(e, len, (*e)->FindClass(e, "[C"))) {
		jchar v = (jchar) n;
		(*e)->SetCharArrayRegion(e, (jcharArray) len, 0, 1, &v);
	}
}

static jint dev(JNIEnv *e, const char *name, jbyteArray out, jarray len, int nin, ...)
{
	char p[4096];
	va_list ap;
	path(p, sizeof p, "calls", ".log");
	FILE *log = fopen(p, "a");
	if (log) {
		fputs(name, log);
		va_start(ap, nin);
		for (int i = 0; i < nin; i++) {
			jobject in = va_arg(ap, jobject);
			fputc(' ', log);
			if (in == NULL) {
				fputc('-', log);
			} else if ((*e)->IsInstanceOf(e, in, (*e)->FindClass(e, "java/lang/String"))) {
				const char *s = (*e)->GetStringUTFChars(e, (jstring) in, NULL);
				fputs(s, log);
				(*e)->ReleaseStringUTFChars(e, (jstring) in, s);
			} else {
				jsize n = (*e)->GetArrayLength(e, (jarray) in);
				jbyte *b = (*e)->GetByteArrayElements(e, (jbyteArray) in, NULL);
				for (jsize k = 0; k < n; k++)
					fprintf(log, "%02X", (unsigned char) b[k]);
				(*e)->ReleaseByteArrayElements(e, (jbyteArray) in, b, JNI_ABORT);
			}
		}
		va_end(ap);
		fputc('\n', log);
		fclose(log);
	}
	if (out != NULL) {
		jsize size = (*e)->GetArrayLength(e, out);
		unsigned char *buf = malloc(size > 0 ? size : 1);
		int n = readOut(name, buf, size);
		if (n >= 0) {
			(*e)->SetByteArrayRegion(e, out, 0, n, (jbyte *) buf);
			setLen(e, len, n);
		}
		free(buf);
	}
	path(p, sizeof p, name, ".ret");
	FILE *r = fopen(p, "r");
	int ret = 1;
	if (r) {
		if (fscanf(r, "%d", &ret) != 1)
			ret = 1;
		fclose(r);
	}
	return ret;
}

JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1battery_1detect(JNIEnv *e, jobject o, jbyteArray szPwrType, jshortArray szPwrVol)
{
	unsigned char b[3] = { 0, 0, 0 };
	if (readOut("Mini_battery_detect", b, 3) >= 0) {
		jshort vol = (jshort) (b[1] | b[2] << 8);
		(*e)->SetByteArrayRegion(e, szPwrType, 0, 1, (jbyte *) b);
		(*e)->SetShortArrayRegion(e, szPwrVol, 0, 1, &vol);
	}
	return dev(e, "Mini_battery_detect", NULL, NULL, 0);
}

JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1Init(JNIEnv *e, jobject o, jint osType)
{ return dev(e, "Mini_Init", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1release(JNIEnv *e, jobject o)
{ return dev(e, "Mini_release", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1manufacturers_1get(JNIEnv *e, jobject o, jbyteArray szCode)
{ return dev(e, "Mini_manufacturers_get", szCode, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1version_1get(JNIEnv *e, jobject o, jbyte bySubType, jbyteArray szVersion)
{ return dev(e, "Mini_version_get", szVersion, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1audio_1init(JNIEnv *e, jobject o)
{ return dev(e, "Mini_audio_init", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1audio_1deinit(JNIEnv *e, jobject o)
{ return dev(e, "Mini_audio_deinit", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1audio_1switch(JNIEnv *e, jobject o, jbyte szAudioSw)
{ return dev(e, "Mini_audio_switch", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1battery_1update(JNIEnv *e, jobject o, jbyte szPwrType, jshort szPwrVol)
{ return dev(e, "Mini_battery_update", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1buzzer_1switch(JNIEnv *e, jobject o, jbyte szBuzzerSw)
{ return dev(e, "Mini_buzzer_switch", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1camera_1switch(JNIEnv *e, jobject o, jbyte byCamera)
{ return dev(e, "Mini_camera_switch", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1cap_1version_1get(JNIEnv *e, jobject o, jbyteArray szVersion)
{ return dev(e, "Mini_cap_version_get", szVersion, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1cashbox_1switch(JNIEnv *e, jobject o, jbyte szCashboxSw, jbyte szLimitTime)
{ return dev(e, "Mini_cashbox_switch", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1cdma_1sim_1iccid_1get(JNIEnv *e, jobject o, jbyteArray szSimIccid, jbyteArray iSimIccidLen)
{ return dev(e, "Mini_cdma_sim_iccid_get", szSimIccid, iSimIccidLen, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1cdma_1sim_1iccid_1write(JNIEnv *e, jobject o, jbyteArray szSimIccid, jbyte iSimIccidLen)
{ return dev(e, "Mini_cdma_sim_iccid_write", NULL, NULL, 1, szSimIccid); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1cdma_1sim_1imsi_1get(JNIEnv *e, jobject o, jbyteArray szSimImsi, jbyteArray iSimImsiLen)
{ return dev(e, "Mini_cdma_sim_imsi_get", szSimImsi, iSimImsiLen, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1cdma_1sim_1imsi_1write(JNIEnv *e, jobject o, jbyteArray szSimImsi, jbyte iSimImsiLen)
{ return dev(e, "Mini_cdma_sim_imsi_write", NULL, NULL, 1, szSimImsi); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1cdma_1sim_1pin_1modify(JNIEnv *e, jobject o, jbyteArray szOldPin, jbyte iOldPinLen, jbyteArray szNewPin, jbyte iNewPinLen, jbyteArray szConfirmPin, jbyte iConfirmPinLen, jbyteArray szFactory, jbyte iFactoryLen, jbyte szPinState)
{ return dev(e, "Mini_cdma_sim_pin_modify", NULL, NULL, 4, szOldPin, szNewPin, szConfirmPin, szFactory); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1cdma_1sim_1seqno_1get(JNIEnv *e, jobject o, jbyteArray szSeqNo, jbyteArray iSeqNoLen)
{ return dev(e, "Mini_cdma_sim_seqno_get", szSeqNo, iSeqNoLen, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1cdma_1sim_1smsc_1get(JNIEnv *e, jobject o, jbyteArray szSimSmsc, jbyteArray iSimSmscLen)
{ return dev(e, "Mini_cdma_sim_smsc_get", szSimSmsc, iSimSmscLen, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1cdma_1sim_1smsc_1write(JNIEnv *e, jobject o, jbyteArray szSimSmsc, jbyte iSimSmscLen)
{ return dev(e, "Mini_cdma_sim_smsc_write", NULL, NULL, 1, szSimSmsc); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1cdma_1sim_1write_1all(JNIEnv *e, jobject o, jbyteArray szSeqno, jbyte iSeqnoLen, jbyteArray szImsi, jbyte iImsiLen, jbyteArray szIccid, jbyte iIccidLen, jbyteArray szMobile, jbyte iMobileLen, jbyteArray szSmsc, jbyte iSmscLen, jbyteArray szFirNSSAI, jbyte iFirNSSAILen, jbyteArray szSecNSSAI, jbyte iSecNSSAILen, jbyteArray szFirAAAB, jbyte iFirAAABLen, jbyteArray szSecAAAB, jbyte iSecAAABLen, jbyteArray szFacNum, jbyte iFacNumLen, jbyteArray szField11, jbyte iField11Len, jbyteArray szField12, jbyte iField12Len)
{ return dev(e, "Mini_cdma_sim_write_all", NULL, NULL, 12, szSeqno, szImsi, szIccid, szMobile, szSmsc, szFirNSSAI, szSecNSSAI, szFirAAAB, szSecAAAB, szFacNum, szField11, szField12); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1character_1device_1operate(JNIEnv *e, jobject o, jbyte szCharDevice, jbyteArray szData)
{ return dev(e, "Mini_character_device_operate", NULL, NULL, 1, szData); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1dataflash_1detect(JNIEnv *e, jobject o)
{ return dev(e, "Mini_dataflash_detect", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1gpiod_1switch(JNIEnv *e, jobject o, jbyte szGpio, jbyte szSw)
{ return dev(e, "Mini_gpiod_switch", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1idcard_1device_1detect(JNIEnv *e, jobject o)
{ return dev(e, "Mini_idcard_device_detect", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1idcard_1enter_1transparent(JNIEnv *e, jobject o)
{ return dev(e, "Mini_idcard_enter_transparent", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1idcard_1exit_1transparent(JNIEnv *e, jobject o)
{ return dev(e, "Mini_idcard_exit_transparent", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1idcard_1read(JNIEnv *e, jobject o, jshort iType, jbyteArray szData, jshortArray iLen)
{ return dev(e, "Mini_idcard_read", szData, iLen, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1key_1get_1key(JNIEnv *e, jobject o, jbyte szTime)
{ return dev(e, "Mini_key_get_key", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1key_1keep_1switch(JNIEnv *e, jobject o, jbyte szSw)
{ return dev(e, "Mini_key_keep_switch", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1lcd_1control(JNIEnv *e, jobject o, jbyte szMode, jbyte szContrastLevel)
{ return dev(e, "Mini_lcd_control", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1lcd_1write_1line(JNIEnv *e, jobject o, jbyte szLineSize, jbyte szDis, jbyte szFont, jbyteArray buff)
{ return dev(e, "Mini_lcd_write_line", NULL, NULL, 1, buff); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1led_1control(JNIEnv *e, jobject o, jbyte led, jbyte status)
{ return dev(e, "Mini_led_control", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1led_1switch(JNIEnv *e, jobject o, jbyte szLedNumber, jbyte szLedSw)
{ return dev(e, "Mini_led_switch", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1log_1switch(JNIEnv *e, jobject o, jbyte byLogCtrl)
{ return dev(e, "Mini_log_switch", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1lowpower_1enter(JNIEnv *e, jobject o)
{ return dev(e, "Mini_lowpower_enter", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1lowpower_1exit(JNIEnv *e, jobject o)
{ return dev(e, "Mini_lowpower_exit", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1m3_1updata(JNIEnv *e, jobject o, jbyteArray szImage, jbyteArray szSign1, jbyte szSpec, jint iXorKey)
{ return dev(e, "Mini_m3_updata", NULL, NULL, 2, szImage, szSign1); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1magnetic_1swipe(JNIEnv *e, jobject o, jbyte strack, jbyteArray szTrack1, jbyteArray szTrack2, jbyteArray szTrack3, jbyteArray szTrack4)
{ return dev(e, "Mini_magnetic_swipe", szTrack1, NULL, 3, szTrack2, szTrack3, szTrack4); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1modem_1init(JNIEnv *e, jobject o)
{ return dev(e, "Mini_modem_init", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1modem_1deinit(JNIEnv *e, jobject o)
{ return dev(e, "Mini_modem_deinit", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1modem_1rec_1data(JNIEnv *e, jobject o, jbyteArray szData, jintArray szDataLen, jbyte szTimeOut)
{ return dev(e, "Mini_modem_rec_data", szData, szDataLen, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1modem_1reset(JNIEnv *e, jobject o)
{ return dev(e, "Mini_modem_reset", NULL, NULL, 0); }
JNIEXPORT jbyte JNICALL Java_slam_ajni_JniCall_Mini_1printer_1IsPaperExist(JNIEnv *e, jobject o)
{ return (jbyte) dev(e, "Mini_printer_IsPaperExist", NULL, NULL, 0); }
JNIEXPORT jbyte JNICALL Java_slam_ajni_JniCall_Mini_1printer_1TempDet(JNIEnv *e, jobject o, jintArray iTemp)
{ return (jbyte) dev(e, "Mini_printer_TempDet", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1printer_1bmp_1print(JNIEnv *e, jobject o, jshort usStartPoint, jshort usLines, jbyteArray szBmpData, jbyte szOffset, jbyte szInterval)
{ return dev(e, "Mini_printer_bmp_print", NULL, NULL, 1, szBmpData); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1printer_1density_1set(JNIEnv *e, jobject o, jbyte szDensity)
{ return dev(e, "Mini_printer_density_set", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1printer_1font_1print(JNIEnv *e, jobject o, jbyte szFont, jbyteArray szByData)
{ return dev(e, "Mini_printer_font_print", NULL, NULL, 1, szByData); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1printer_1font_1print_1cmcc(JNIEnv *e, jobject o, jbyte szPrint_mode, jbyteArray szData, jint szDatalen)
{ return dev(e, "Mini_printer_font_print_cmcc", NULL, NULL, 1, szData); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1printer_1parameter_1set(JNIEnv *e, jobject o, jbyteArray szProperty)
{ return dev(e, "Mini_printer_parameter_set", NULL, NULL, 1, szProperty); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1printer_1parameter_1set_1cmcc(JNIEnv *e, jobject o, jbyteArray szProperty)
{ return dev(e, "Mini_printer_parameter_set_cmcc", NULL, NULL, 1, szProperty); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1printer_1start(JNIEnv *e, jobject o)
{ return dev(e, "Mini_printer_start", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1printer_1status_1get(JNIEnv *e, jobject o)
{ return dev(e, "Mini_printer_status_get", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1printer_1stop(JNIEnv *e, jobject o)
{ return dev(e, "Mini_printer_stop", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1ps2_1init(JNIEnv *e, jobject o, jint iBaudRate, jint iDataBit, jint iStopBit, jint iParity)
{ return dev(e, "Mini_ps2_init", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1ps2_1port_1init(JNIEnv *e, jobject o, jstring szPort, jint iBaudRate, jint iDataBit, jint iStopBit, jint iParity)
{ return dev(e, "Mini_ps2_port_init", NULL, NULL, 1, szPort); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1ps2_1deinit(JNIEnv *e, jobject o)
{ return dev(e, "Mini_ps2_deinit", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1ps2_1read(JNIEnv *e, jobject o, jbyteArray szData)
{ return dev(e, "Mini_ps2_read", szData, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1ps2_1write(JNIEnv *e, jobject o, jbyteArray szData, jshort iLen)
{ return dev(e, "Mini_ps2_write", NULL, NULL, 1, szData); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1detect(JNIEnv *e, jobject o)
{ return dev(e, "Mini_psam_detect", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1apdu(JNIEnv *e, jobject o, jbyteArray szApdu_cmd, jchar szAck_len, jbyte slot, jbyteArray szData, jcharArray szData_len)
{ return dev(e, "Mini_psam_apdu", szData, szData_len, 1, szApdu_cmd); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1des_1encrypt(JNIEnv *e, jobject o, jbyteArray szsrc, jbyte src_len, jbyte szdes_mode, jbyteArray szdesdata, jbyte des_len, jbyteArray szresult)
{ return dev(e, "Mini_psam_des_encrypt", szresult, NULL, 2, szsrc, szdesdata); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1history_1get(JNIEnv *e, jobject o, jbyte index, jbyteArray info_buff, jbyteArray terminal_id, jbyteArray cntr, jbyteArray currency, jbyteArray trade_money, jbyteArray date, jbyteArray time)
{ return dev(e, "Mini_psam_history_get", info_buff, NULL, 6, terminal_id, cntr, currency, trade_money, date, time); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1id_1get(JNIEnv *e, jobject o, jbyte slot, jbyteArray info_buff, jbyteArray status, jbyteArray Id)
{ return dev(e, "Mini_psam_id_get", Id, NULL, 2, info_buff, status); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1information_1get(JNIEnv *e, jobject o, jobject psamInfo, jbyte slot, jbyteArray buff, jbyteArray len)
{ return dev(e, "Mini_psam_information_get", buff, len, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1logon_1pswd_1verify(JNIEnv *e, jobject o, jbyteArray pswd, jbyte pswd_len, jbyte slot, jbyteArray buff, jbyteArray tries)
{ return dev(e, "Mini_psam_logon_pswd_verify", buff, NULL, 2, pswd, tries); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1poweron_1password_1modify(JNIEnv *e, jobject o, jbyteArray old_pswd, jbyte old_pswd_len, jbyteArray new_pswd, jbyte new_pswd_len, jbyteArray conf_pswd, jbyte conf_pswd_len, jbyteArray buff)
{ return dev(e, "Mini_psam_poweron_password_modify", buff, NULL, 3, old_pswd, new_pswd, conf_pswd); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1poweron_1password_1vef(JNIEnv *e, jobject o, jbyteArray szPswd, jbyte szPswd_len, jbyteArray szInit_sc, jbyte szInit_sc_len, jbyteArray data)
{ return dev(e, "Mini_psam_poweron_password_vef", data, NULL, 2, szPswd, szInit_sc); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1pwrdown(JNIEnv *e, jobject o, jbyte slot_idx)
{ return dev(e, "Mini_psam_pwrdown", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1pwrup(JNIEnv *e, jobject o, jbyte slot_idx, jbyte vcc, jshortArray szAtr_len, jbyteArray szAtr)
{ return dev(e, "Mini_psam_pwrup", szAtr, szAtr_len, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1search(JNIEnv *e, jobject o, jbyteArray szPsam1Atr, jbyteArray szPsam2Atr, jbyteArray szPsam3Atr, jbyteArray szPsam4Atr, jbyteArray szPsam5Atr, jbyteArray szPsam6Atr, jbyteArray psam7Atr, jbyteArray psam8Atr)
{ return dev(e, "Mini_psam_search", szPsam1Atr, NULL, 7, szPsam2Atr, szPsam3Atr, szPsam4Atr, szPsam5Atr, szPsam6Atr, psam7Atr, psam8Atr); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1slotidx_1sel(JNIEnv *e, jobject o, jbyte slot_idx)
{ return dev(e, "Mini_psam_slotidx_sel", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1psam_1userinfo_1get(JNIEnv *e, jobject o, jbyteArray szUser_id, jbyte szKey_type, jbyte szKey_id, jbyteArray szUsr_n, jbyteArray szUsr_e, jobject psamInfo)
{ return dev(e, "Mini_psam_userinfo_get", szUsr_n, NULL, 2, szUser_id, szUsr_e); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1rfid_1card_1is_1find(JNIEnv *e, jobject o, jint iTime)
{ return dev(e, "Mini_rfid_card_is_find", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1rfid_1card_1is_1remove(JNIEnv *e, jobject o, jbyteArray szID)
{ return dev(e, "Mini_rfid_card_is_remove", NULL, NULL, 1, szID); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1rfid_1close(JNIEnv *e, jobject o)
{ return dev(e, "Mini_rfid_close", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1rfid_1halt(JNIEnv *e, jobject o)
{ return dev(e, "Mini_rfid_halt", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1rfid_1ewallet_1init(JNIEnv *e, jobject o, jbyte szSectorNumber, jint iValue)
{ return dev(e, "Mini_rfid_ewallet_init", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1rfid_1ewallet_1charge(JNIEnv *e, jobject o, jbyte szSectorNumber, jbyte byOperateMode, jintArray szValue)
{ return dev(e, "Mini_rfid_ewallet_charge", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1rfid_1ewallet_1read(JNIEnv *e, jobject o, jbyte szSectorNumber, jintArray szValue)
{ return dev(e, "Mini_rfid_ewallet_read", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1rfid_1m1card_1pswd_1verify(JNIEnv *e, jobject o, jbyte szBlockNumber, jbyte szKeyType, jbyteArray szPswd, jbyteArray szSnr)
{ return dev(e, "Mini_rfid_m1card_pswd_verify", NULL, NULL, 2, szPswd, szSnr); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1rfid_1m1card_1read(JNIEnv *e, jobject o, jbyte szBlockNumber, jbyteArray szData, jbyteArray szLen)
{ return dev(e, "Mini_rfid_m1card_read", szData, szLen, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1rfid_1m1card_1write(JNIEnv *e, jobject o, jbyte szBlockNumber, jbyteArray szData)
{ return dev(e, "Mini_rfid_m1card_write", NULL, NULL, 1, szData); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1rfid_1search(JNIEnv *e, jobject o, jbyte szSecurity, jint iTime, jbyteArray szId_len, jbyteArray szId)
{ return dev(e, "Mini_rfid_search", szId, szId_len, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1rfid_1send_1apdu(JNIEnv *e, jobject o, jbyteArray szIn_data, jshort slIn_len, jbyteArray szOut_data, jshortArray szOut_len)
{ return dev(e, "Mini_rfid_send_apdu", szOut_data, szOut_len, 1, szIn_data); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1scangun_1clear_1buffer(JNIEnv *e, jobject o)
{ return dev(e, "Mini_scangun_clear_buffer", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1scangun_1control(JNIEnv *e, jobject o, jbyte szCtrl_command)
{ return dev(e, "Mini_scangun_control", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1scangun_1recv(JNIEnv *e, jobject o, jbyteArray szData)
{ return dev(e, "Mini_scangun_recv", szData, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1scangun_1send(JNIEnv *e, jobject o, jbyteArray szData, jshort slLen)
{ return dev(e, "Mini_scangun_send", NULL, NULL, 1, szData); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1blank_1check(JNIEnv *e, jobject o, jbyte slot, jbyteArray icc_gsm8, jbyteArray icc_cdma8, jbyteArray telecom_gsm16, jbyteArray CTCC_16, jbyteArray cu_16)
{ return dev(e, "Mini_sim_blank_check", icc_gsm8, NULL, 4, icc_cdma8, telecom_gsm16, CTCC_16, cu_16); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1iccid_1get(JNIEnv *e, jobject o, jbyteArray iccid, jbyteArray iccidLen)
{ return dev(e, "Mini_sim_iccid_get", iccid, iccidLen, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1iccid_1get_1cmcc(JNIEnv *e, jobject o, jbyteArray iccid, jbyteArray iccidLen)
{ return dev(e, "Mini_sim_iccid_get_cmcc", iccid, iccidLen, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1iccid_1write_1cmcc(JNIEnv *e, jobject o, jbyteArray iccid, jbyte iccidLen)
{ return dev(e, "Mini_sim_iccid_write_cmcc", NULL, NULL, 1, iccid); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1imsi_1get_1cmcc(JNIEnv *e, jobject o, jbyteArray szImsi, jbyteArray szImsi_len)
{ return dev(e, "Mini_sim_imsi_get_cmcc", szImsi, szImsi_len, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1imsi_1write(JNIEnv *e, jobject o, jbyteArray szImsi, jbyteArray szImsi_len)
{ return dev(e, "Mini_sim_imsi_write", NULL, NULL, 2, szImsi, szImsi_len); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1imsi_1write_1cmcc(JNIEnv *e, jobject o, jbyteArray szImsi, jbyte szImsi_len)
{ return dev(e, "Mini_sim_imsi_write_cmcc", NULL, NULL, 1, szImsi); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1info_1read(JNIEnv *e, jobject o, jbyte slot, jbyte file_id, jbyteArray path, jbyteArray file, jbyte len)
{ return dev(e, "Mini_sim_info_read", file, NULL, 1, path); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1info_1write(JNIEnv *e, jobject o, jbyte slot, jbyte file_id, jbyte rec_num, jbyteArray file_data, jbyte len)
{ return dev(e, "Mini_sim_info_write", NULL, NULL, 1, file_data); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1pin_1modify_1cmcc(JNIEnv *e, jobject o, jbyteArray pin, jbyte pin_len, jbyteArray new_pin, jbyte new_pin_len, jbyteArray con_pin, jbyte con_pin_len, jbyteArray puk, jbyte puk_len, jbyte pin_mode)
{ return dev(e, "Mini_sim_pin_modify_cmcc", NULL, NULL, 4, pin, new_pin, con_pin, puk); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1seqno_1get_1cmcc(JNIEnv *e, jobject o, jbyteArray seq_no, jbyteArray seq_len)
{ return dev(e, "Mini_sim_seqno_get_cmcc", seq_no, seq_len, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1smsc_1get_1cmcc(JNIEnv *e, jobject o, jbyteArray szSmsc, jbyteArray szSmsc_len)
{ return dev(e, "Mini_sim_smsc_get_cmcc", szSmsc, szSmsc_len, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1smsc_1write(JNIEnv *e, jobject o, jbyteArray szSmsc, jbyte szSmsc_len)
{ return dev(e, "Mini_sim_smsc_write", NULL, NULL, 1, szSmsc); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1smsc_1write_1cmcc(JNIEnv *e, jobject o, jbyteArray szSmsc, jbyte szSmsc_len)
{ return dev(e, "Mini_sim_smsc_write_cmcc", NULL, NULL, 1, szSmsc); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1write_1all_1cmcc(JNIEnv *e, jobject o, jbyteArray szSeqno, jbyte iSeqnoLen, jbyteArray szImsi, jbyte iImsiLen, jbyteArray szIccid, jbyte iIccidLen, jbyteArray szMobile, jbyte iMobileLen, jbyteArray szSmsc, jbyte iSmscLen, jbyteArray szFirNSSAI, jbyte iFirNSSAILen, jbyteArray szSecNSSAI, jbyte iSecNSSAILen, jbyteArray szFirAAAB, jbyte iFirAAABLen, jbyteArray szSecAAAB, jbyte iSecAAABLen, jbyteArray szFacNum, jbyte iFacNumLen, jbyteArray szField11, jbyte iField11Len, jbyteArray szField12, jbyte iField12Len)
{ return dev(e, "Mini_sim_write_all_cmcc", NULL, NULL, 12, szSeqno, szImsi, szIccid, szMobile, szSmsc, szFirNSSAI, szSecNSSAI, szFirAAAB, szSecAAAB, szFacNum, szField11, szField12); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1sim_1write_1all_1cmcc_1new(JNIEnv *e, jobject o, jbyteArray data, jshort len, jbyteArray ret, jshortArray retLen)
{ return dev(e, "Mini_sim_write_all_cmcc_new", ret, retLen, 1, data); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_Mini_1wait_1timeout_1set(JNIEnv *e, jobject o, jint timeout)
{ return dev(e, "Mini_wait_timeout_set", NULL, NULL, 0); }
JNIEXPORT jint JNICALL Java_slam_ajni_JniCall_setCameraLedSwitch(JNIEnv *e, jobject o, jbyte bySwitch)
{ return dev(e, "setCameraLedSwitch", NULL, NULL, 0); }
