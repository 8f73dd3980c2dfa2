/*
 * Wraps a native device library (JniCall) and a camera and image helper (Common) behind one
 * Android-facing API, adding init checks, serialized access and a low-power manager. Nearly every
 * device method returns -128 when JniCall.mLoadLibraryOk is false. It returns -1 unless Mini_Init
 * has succeeded and Interface.acquire (or a tryAcquire variant) grants access; otherwise it
 * returns the native result after Interface.release. Mini_Init must come first: it initializes the
 * module, caches a battery reading and starts a background thread that about every 1.5 s either
 * advances the screen-driven low-power state machine or refreshes the battery cache.
 * Mini_lowpower_init registers the screen receiver that drives that machine, and Mini_release
 * stops the thread and releases the module.
 */
package slam.ajni;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import cn.com.selnorio.idcr.DecodeWlt;

import com.GzReader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import scan.idcard.reg.Common;

/**
 *
 * 封装JniCall中的所有方法，并为方法添加额外的功能
*/
public class AJniMethod {
     
    private static final String TAG = "AJni";
  
    /**
     * Receiver for the screen on/off broadcasts that drive mLowPowerMode. It is created in the
     * constructor but registered only by Mini_lowpower_init. Its synchronized onReceive locks this
     * same object, so lowpowerProc's synchronized(m_receiver) blocks exclude the receiver while
     * they run.
     */
    private BroadcastReceiver m_receiver;
    
    /**
     * Native call wrapper, null until the first Mini_Init fetches JniCall.getInstance(). Methods
     * gated on mInitok never reach it while null, because mInitok only turns true after baseInit
     * has used it.
     */
    private JniCall mJni = null;
    
    /**
     * Camera and image helper, taken from Common.getInstance() in the constructor; the camera and
     * picture methods use it without the mInitok check or the Interface gate.
     */
    private Common mCommon = null;
    
   
    
    /**
     * Set only when baseInit gets a native init result of 1 and both Interface identity queries
     * succeed; cleared by a failed baseInit or by Mini_release. Nearly every device method returns
     * -1 while it is false.
     */
    private boolean mInitok = false;
    
    /**
     * One-element arrays passed to the native battery call as out-parameters; they double as the
     * cache that Mini_battery_detect copies to callers. Filled first by Mini_Init, then by each
     * good reading of the battery thread or of the periodic low-power wakeup.
     */
    private byte[] mPwrType = new byte[1];
    private short[] mPwrVol = new short[1];
    /**
     * Counts consecutive failed battery readings in the thread; a good reading sets it back to 0,
     * and the third failure in a row triggers a module reset and also resets it.
     */
    private byte mPwrDetFail = 0;
    /**
     * Starts with no permits. batteryDetExit adds one, and the battery thread's timed tryAcquire
     * takes it to leave its loop; the 1500 ms timeout on that wait is also the thread's tick.
     */
    private Semaphore mBatDetExit = new Semaphore(0);
    
    /**
     * Low-power state: 0 normal polling, 1 screen off and counting down to entry, 2 module in low
     * power, -1 exit pending for the battery thread to perform. Written by the receiver,
     * lowpowerProc, the enter and exit methods, and Mini_lowpower_active.
     */
    private byte mLowPowerMode = 0;
    /**
     * Tick counter for the current mode, held in a byte; -1 means the next tick counts 0. Its
     * thresholds, 5 in mode 1 and 100 in mode 2, both stay under the byte limit of 127.
     */
    private byte mLowPowerCnt = -1;
    
    /**
     * When 0, the screen-off countdown ends without entering low power and the battery is polled
     * instead; any other value allows entry. Changed by Mini_lowpower_active.
     */
    private byte mLowPowerActive = 1;
    /**
     * True from a screen-on broadcast until the next screen-off one. Read and written while holding
     * m_receiver, as onReceive does.
     */
    private boolean mScreenOn = false;
    
    //上下文
    private Context mContext;
    
    /**
     * Selects the cmcc print path in Mini_printer_font_print and Mini_printer_parameter_set; when
     * false, both forward straight to the plain native calls.
     */
    private boolean mM3PrintUpdate = false;
    
    /**
     * Static, so shared by every instance: the 11-byte parameter block the cmcc print path sends.
     * Mini_printer_parameter_set overwrites its leading bytes with the caller's property bytes.
     */
    private static byte[] mParams = {2,5,0,2,0,0,0,0x11,0,0,0};
    /**
     * Static; true once mParams has been sent since the last cmcc font print, so that print does
     * not send it again. Each cmcc font print clears it.
     */
    private static Boolean mSetParamsFlag = false; 
    
    /**
     * Reported by Mini_version_get for subtypes above 5 in place of asking the module.
     */
    private String mJarVersion = "2014.10.17-15:00:00";
    
    /*
     *用来初始化所有的属性
     */
    public AJniMethod(){
        // 监听亮屏/灭屏, 切换低功耗状态
        m_receiver = new BroadcastReceiver() {
            // Synchronized on the receiver object, the same monitor lowpowerProc takes with
            // synchronized(m_receiver), so a screen change cannot land between the mode test and
            // the mode write inside those blocks.
            @Override
            public synchronized void onReceive(Context context, Intent intent) {
                // Only ACTION_SCREEN_ON and ACTION_SCREEN_OFF are registered in
                // Mini_lowpower_init; any other action would pass both branches and change
                // nothing.
                String action = intent.getAction();
                // Screen on during low power (mode 2) marks an exit as pending (-1) for the
                // battery thread, and a pending exit stays pending. From any other mode it goes
                // straight back to normal. The count returns to -1 in both cases.
                if (action.equals(Intent.ACTION_SCREEN_ON)) {
                    mScreenOn = true;
                    if (mLowPowerMode == 2 || mLowPowerMode == -1) {
                        mLowPowerMode = -1;
                    } else {
                        mLowPowerMode = 0;
                    }
                    mLowPowerCnt = -1;
                    Log.i(TAG, " screen on...");
                } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                    mScreenOn = false;
                    // Screen off always forces mode 1 with the count at 0, even from mode 2 or a
                    // pending exit. If entry is allowed, lowpowerProc then enters low power when
                    // the count reaches 5, after five ticks of about 1.5 s.
                    mLowPowerMode = 1;
                    mLowPowerCnt = 0;
                    Log.i(TAG, " screen off...");
                }
            }
        };
        // Only the Common helper is fetched here; the JniCall instance waits for Mini_Init, and
        // the receiver stays unregistered until Mini_lowpower_init.
        if (mCommon == null) {
            
            mCommon = Common.getInstance();
        }
    }
    
    /**
     * Brings the native side up for Mini_Init, which already holds the Interface gate. Returns
     * true only when the native Mini_Init returned 1 and both Interface queries succeeded, and
     * sets mInitok to match.
     */
    private boolean baseInit(){
        boolean result = false;
        
        // At most two attempts, but only a failed native Mini_Init retries: it releases the native
        // side and waits 2 s first. Once the native init returns 1 the loop breaks, so a failed
        // identity query ends init at once.
        for (int i = 0; i < 2; i++) {
            
            if(mJni.Mini_Init(Interface.getOSType()) != 1){
                mJni.Mini_release();
                SystemClock.sleep(2000);
                continue;
            }
            
            // Both Interface.getFactoryCode and Interface.getTerminalType must return true, and
            // the terminal-type query only runs after the factory code succeeded.
            if (Interface.getFactoryCode()) {
                
                Log.i(TAG, " 获取厂家编码成功!");
                if (Interface.getTerminalType()) 
                {
                    result = true;
                    mInitok = true;
                }
            }
            // This failure log also covers the case where the factory code succeeded but the
            // terminal type did not.
            if (!result) {
                
                Log.i(TAG, " 获取厂家编码 失败!");
            }
            break;
        }
        
        // Also reached when both native init attempts failed; clearing mInitok keeps every gated
        // method at -1.
        if (!result) {
            
            mInitok = false;
        }
        return result;
    }
    /**
       	      释放电池检测线程
    */
    private void batteryDetExit(){
        
        // Adds one permit to mBatDetExit. The running battery thread takes it at its next 1500 ms
        // wait and exits, so stopping takes up to one tick plus any call in progress.
        mBatDetExit.release();
    }
    
    /**
       	* 启动电池检测线程
     */
    private void batteryDetStart(){
        // Starts the battery thread. After draining stale permits it loops on a 1500 ms timed wait
        // on mBatDetExit; each timeout is one tick that first runs lowpowerProc and polls the
        // battery only when that returns false. It leaves the loop only on a permit, and an
        // interrupt ends it through the catch.
        new Thread(){
            
            @Override
            public void run(){
               
                try{
                    // Without this drain, a permit from a batteryDetExit that no thread took, such
                    // as one left over from an earlier release, would make the new thread stop on
                    // its first wait.
                    while(mBatDetExit.tryAcquire(0, TimeUnit.MILLISECONDS))
                    {
                       
                        //防止释放多余信号
                        // 调用 Acquire,避免释放电池监测时出现信号量累加
                       
                    }
                    Log.i(TAG, " battery proc running...");
                    while(true){
                       
                        // A permit arriving within the 1500 ms ends the thread; a timeout returns
                        // false and the tick proceeds.
                        if(mBatDetExit.tryAcquire(1500, TimeUnit.MILLISECONDS))
                        {
                            
                            break;
                        }
                        
                        // A true return means the tick belonged to the low-power logic (countdown,
                        // in low power, or an exit attempt), so the battery is not polled this
                        // time.
                        if(lowpowerProc())
                            continue;
                        // 每次都尝试获取信号量, 减小对串口操作阻塞
                        if(Interface.tryAcquire()){
                            // A result of 1 refreshes mPwrType and mPwrVol in place, which is the
                            // cache Mini_battery_detect hands out. The reading is passed back with
                            // Mini_battery_update unless Interface.mOsSubType is 3.
                            if(1 == mJni.Mini_battery_detect(mPwrType,mPwrVol))
                            {
                                if (Interface.mOsSubType !=3 ) {
                                    
                                    mJni.Mini_battery_update(mPwrType[0], mPwrVol[0]);
                                }
                                mPwrDetFail = 0;
                            }
                            else{
                                // On the third failure in a row, after at least three ticks or
                                // about 4.5 s, the module is released, reset with resetM3 and
                                // initialized again before the gate is released. The Mini_Init
                                // result is not checked, and the count restarts at 0.
                                mPwrDetFail++;
                                if(mPwrDetFail>=3){
                                    mPwrDetFail = 0;
                                    mJni.Mini_release();
                                    resetM3();
                                    mJni.Mini_Init(Interface.getOSType());
                                }
                            }
                            // Released only when tryAcquire succeeded; when the gate is busy the
                            // tick simply skips polling.
                            Interface.release();
                        }   
                        
                    }
                    Log.i(TAG, " battery detect proc exit...");
                }catch(InterruptedException e){
                    e.printStackTrace();
                }
            }
        }.start();
    }
    
    /**
     * One tick of the low-power state machine. Returns false only when the caller should poll the
     * battery: in normal mode, when the countdown ends with low power disabled, or when the
     * periodic exit returned -1. Every other path returns true.
     */
    private boolean lowpowerProc(){
        
        if(mLowPowerMode == -1){
            
            // A pending exit (-1) is performed here. On success, and also after the final failed
            // attempt, lowpowerReset sets mode 0 and count -1, so polling resumes next tick. If
            // the exit returns before taking the gate, the mode stays -1 and the exit is retried
            // next tick.
            Mini_lowpower_exit();
           
        } else if(mLowPowerMode == 0){
            // Normal mode: false tells the thread to poll the battery.
            return false;
           
        } else if (mLowPowerMode == 1) {
            
            // From screen off the count starts at 0, so entry comes on the fifth tick, about 7.5 s
            // later; after a reset to -1 it takes six ticks, about 9 s.
            mLowPowerCnt++;
            if (mLowPowerCnt == 5) {
                mLowPowerCnt = -1;
                
                // With low power disabled the count is still back at -1, so while the screen stays
                // off this check repeats every six ticks, and each of those ticks polls the
                // battery.
                if (mLowPowerActive == 0) {
                    
                    return false;
                }
                
                // Mini_lowpower_enter sets mode 2 on success. After two failed attempts it sets
                // mode 0, which drops the screen-off state until the next screen-off broadcast.
                Mini_lowpower_enter();
                // A screen-on during the entry found mode 1 and set 0, which the entry then
                // overwrote with 2. The exit is made pending, so the module does not stay in low
                // power with the screen on.
                synchronized (m_receiver) {
                    if (mLowPowerMode == 2 && mScreenOn) {
                        mLowPowerMode = -1;
                    }
                }
                
                return true;
            }
        } else if (mLowPowerMode == 2) {
            
            // In low power the count climbs to 100 ticks, roughly 150 s at 1.5 s each, before the
            // module is woken for a battery reading; ticks below that return true without touching
            // the module.
            mLowPowerCnt++;
            
            if (mLowPowerCnt >= 100) {
                mLowPowerCnt = 0;
                
                // A -1 skips the reading here and returns false, so the thread polls on this same
                // tick; after a final failed exit, lowpowerReset has already set mode 0. A
                // successful exit also set mode 0 before the screen check below.
                if (Mini_lowpower_exit() == -1) {
                    
                    return false;
                }
                
                // 定期检测电池
                if(Interface.acquire()){
                    
                    // This reading waits on Interface.acquire() rather than the thread's
                    // tryAcquire() and logs the values; the cache changes only on a result of 1.
                    if (1 == mJni.Mini_battery_detect(mPwrType, mPwrVol)) {
                        
                      
                        Log.i(TAG, " mPwrType=" + mPwrType[0]
                                + ", mPwrVol=" + mPwrVol[0]);
                        if (Interface.mOsSubType != 3) {
                            
                            mJni.Mini_battery_update(mPwrType[0], mPwrVol[0]);
                        }
                    }
                    
                    Interface.release();
                }
                // Back to the screen-off countdown, so the module goes back into low power about
                // six ticks (9 s) after this reading, unless the screen came on meanwhile.
                synchronized (m_receiver) {
                    if (!mScreenOn) {
                        mLowPowerMode = 1;
                    }
                    mLowPowerCnt = -1;
                }
                
                return true;
            }
            
        }
        
        // Reached after a performed exit, on a mode-1 or mode-2 tick below its threshold, or with
        // an unexpected mode value; all of these skip polling.
        return true;
    }
    
    /**
     * Common tail of Mini_lowpower_exit: returns the state machine to normal with a fresh count
     * and releases the Interface gate that the exit acquired, so no caller releases it again. Step
     * 0 logs success; any other step logs the final failure.
     */
    private void lowpowerReset(int step){
        
        mLowPowerMode = 0;
        mLowPowerCnt = -1;
        if (step == 0) {
            
            Log.i(TAG, " exit lowpower ok...");
        }else{
            
            Log.e(TAG, " exit lowpower fail on step3...");
        }
        Interface.release();
    }
    
    /**
     * Hardware reset step run with the gate already held, by the battery thread and by
     * Mini_lowpower_exit. Terminal type 2 gets GPIO 0x07 driven to 0 for 300 ms and back to 1;
     * every type then waits 3 s before the next native call.
     */
    private void resetM3(){
     
        if (Interface.mTerminalType == 2)
        {
           
            mJni.Mini_gpiod_switch((byte) 0x07, (byte) 0);
            SystemClock.sleep(300);
            mJni.Mini_gpiod_switch((byte) 0x07, (byte) 1);
        }
        SystemClock.sleep(3000);
    }
    
    /**
      * M3固件初始化
     */
    public int Mini_Init(){
        
        
        // Once mInitok is true this returns 1 at once, without touching the module or starting a
        // second battery thread.
        Log.v(TAG, " mInitok==" + mInitok);
        if (mInitok) {
            
            Log.e(TAG, " already init ok!");
            return 1;
        }
        
        // The JniCall instance is fetched only here. Mini_release does not clear it, so a later
        // Mini_Init reuses the same instance.
        if (mJni == null) {
            
            mJni = JniCall.getInstance();
        }
        
        // As in the other wrappers, a failed native library load gives -128 before anything else
        // runs.
        if (JniCall.mLoadLibraryOk == false) {
            
            return -128;
        }
        
        // Audio is initialized and switched on before the gate is taken, whatever baseInit later
        // returns; Mini_release undoes both directly, outside the gate, as well.
        mJni.Mini_audio_init();
        mJni.Mini_audio_switch((byte)1);
        // Uses tryAcquire(); a false result returns -1 without initializing and leaves mInitok
        // false, so the call can be repeated.
        if (Interface.tryAcquire()) {
            if (baseInit() == false) {
                
                Interface.release();
                return -1;
            }
            
            // Seeds the cached power type and voltage before the thread starts, so
            // Mini_battery_detect has values at once. Its result is not checked, so a failed first
            // reading leaves the cache as it was.
            mJni.Mini_battery_detect(mPwrType, mPwrVol);
          
            Log.i(TAG, " mPwrType=" + mPwrType[0] + ", mPwrVol=" + mPwrVol[0]);
            Interface.release();
            // The thread starts only after the gate is released, and Mini_Init returns without
            // waiting for its first tick.
            batteryDetStart();
            return 1;
        }
        return -1;
    }
    /*
     * 初始化库目录
     */
    public void Mini_InitLibDir(String szDirName){
        
        // Passes the directory straight to Common with no library, init or gate check, so it works
        // before Mini_Init.
        mCommon.initLibDir(szDirName);
        Log.i(TAG, " initLibDir ok!");
    }
    
    /**
      * 音频编码 反初始化
     */
    public int Mini_audio_deinit(){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            // Gated form of the native audio deinit; Mini_release calls the same native function
            // directly, outside the gate.
            if (mInitok && Interface.acquire()) {
                
                int result = mJni.Mini_audio_deinit();
           
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 音频编码 参数初始化
     */
    public int Mini_audio_init(){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            // Mini_Init already runs the native audio init directly; this wrapper repeats it only
            // once mInitok is true, and under the gate.
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_audio_init();
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
       * 音频管理芯片开关
     */
    public int Mini_audio_switch(byte szAudioSw){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            // Mini_Init switches audio to 1 and Mini_release switches it to 0 directly; this gated
            // form reaches the module only while initialized.
            if (mInitok && Interface.acquire()) {
                
                int result = mJni.Mini_audio_switch(szAudioSw);
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * 电池电量探测
     */
    public int Mini_battery_detect(byte[] szPwrType,short[] szPwrVol){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            // No native call is made. The values come from the cache filled by Mini_Init and by
            // good readings of the battery thread, which in low power come only about every 150 s.
            // The gate is still taken, and both arrays need at least one element.
            if (mInitok && Interface.acquire()) {
                
                szPwrType[0] = mPwrType[0];
                szPwrVol[0] = mPwrVol[0];
                Interface.release();
                return 1;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 蜂鸣开关
     */
    public int Mini_buzzer_switch(byte szBuzzerSw){
        // Logs the requested state at error level on every call, before the library check.
        Log.e("AJniMethod","Mini_buzzer_switch szBuzzerSw = " + szBuzzerSw);
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                int result = mJni.Mini_buzzer_switch(szBuzzerSw);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
    	*关闭摄像头
     */
    public void Mini_camera_deinit(){
        try{
            
                // Camera methods bypass mInitok and the Interface gate; they only reach mCommon,
                // which the constructor sets.
                mCommon.deinit();
          
        }catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    /*
     *初始化摄像头
     */
    public void Mini_camera_init(Context context){
        
        try{
            
            // The screen keep time is 50 when Interface.mTerminalType is 0 and 80 for any other
            // type; the overload below takes it from the caller.
            mCommon.init(context,(Interface.mTerminalType == 0) ? 50 : 80);
        }catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
    /*
    	  * 初始化摄像头
     */
    public void Mini_camera_init(Context context,int iScreenKeepTime){
        try{
            
            mCommon.init(context,iScreenKeepTime);
  
        }catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
    
    /*
     * 启动摄像头预览并拍照
     */
    public int Mini_camera_play(byte[] szMode, byte[] imgBuff,int[] iSize){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            
            
            // The current terminal type is pushed to Common before every play. Only the library
            // check applies here, not mInitok or the gate, and the result is Common's.
            mCommon.setTerminalType(Interface.mTerminalType);
            return mCommon.Mini_camera_play(szMode, imgBuff, iSize);
            
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
        
    }

    
    /*
     * 设置摄像头显示比例
     */
    public int Mini_camera_ratio(int iWidth, int iHeight){
        try{
            
            // Ratio handling is entirely Common's; an exception maps to -1.
            return mCommon.Mini_camera_ratio(iWidth, iHeight);
            
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
        
    }
    
    /*
     * 设置摄像头旋转角度
     */
    public void Mini_camera_set_display_orientation(int iOrientation){
        try{
            // The orientation goes to Common unchanged, with no range check here.
            mCommon.setDisplayOrientation(iOrientation);
        }catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
    /*
     * 设置退出照相界面，需要弹出菜单的信息
     * 信息标题，文字颜色，字体大小
     */
    public void Mini_camera_set_exit_info(String strTitle){
        try{
            // Title-only form; the three-argument overload below also sets color and size.
            mCommon.setExitInfo(strTitle);
        }catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
    public void Mini_camera_set_exit_info(String strTitle,int textColor,int textSize){
        try{
            // The values reach Common as size then color, the reverse of this method's parameter
            // order; the take-again, take-ok and tip-info setters below do the same.
            mCommon.setExitInfo(strTitle,textSize,textColor);
        }catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    /*
     * 设置闪光灯模式
     * 
     * mode - 闪光灯模式
     */
    public void Mini_camera_set_flash_mode(int mode){
        try{
            // The mode value goes to Common unchanged; since the method returns nothing, a failure
            // shows only as a printed stack trace.
            mCommon.setFlashMode(mode);
            
        }catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
    /*
     *  设置摄像头对焦模式
     */
    public void Mini_camera_set_focus_mode(int mode){
        try{
            // Same shape as the flash setter: a void call into Common, with exceptions printed.
            mCommon.setFocusMode(mode);
            
        }catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
    public void Mini_camera_set_takeagain_info(String info,int textColor,int textSize){
        try{
            // Size and color also swap places on the way to Common here.
            mCommon.setTakeAgainInfo(info,textSize,textColor);
            
        }catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
    public void Mini_camera_set_takeok_info(String info,int textColor,int textSize){
        try{
            // Sets the take-ok text, with color and size again passed to Common as size then
            // color.
            mCommon.setTakeOkInfo(info,textSize,textColor);
            
        }catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    /*
     * 设置摄像头界面提示信息
     */
    public void Mini_camera_set_tip_info(String tipInfo){
        try{
            // Plain tip text; the three-argument overload adds color and size.
            mCommon.setTipInfo(tipInfo);
            
        }catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
    public void Mini_camera_set_tip_info(String info,int textColor, int textSize){
        
        try{
            mCommon.setTipInfo(info,textSize,textColor);
            
        }catch (Exception e) {
            
            e.printStackTrace();
        }
    }
    
   
    /**
      * 摄像头模式开关
     */
    public int Mini_camera_switch(byte byCamera){
        try{
           
            // Unlike the other device wrappers, this has no library, init or gate check. Before
            // the first Mini_Init mJni is null, so the call throws and the catch returns -1.
            return mJni.Mini_camera_switch(byCamera);
           
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
       * 获取电容屏固件版本
     */
    public int Mini_cap_version_get(byte[] szVersion){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                // Fills the caller's szVersion through the native call under the gate; the buffer
                // size it needs is set by the native side.
                int result = mJni.Mini_cap_version_get(szVersion);
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
       * 钱箱开关
     */
    public int Mini_cashbox_switch(byte szCashboxSw,byte szLimitTime){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                // Both the switch value and the limit time go to the native call unchanged.
                int result = mJni.Mini_cashbox_switch(szCashboxSw, szLimitTime);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
       * CDMA卡ICCID读取
     */
    public int  Mini_cdma_sim_iccid_get(byte[] szSimIccid,byte[] iSimIccidLen){ 
        try{
        
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
           
            // The CDMA SIM wrappers gate with Interface.tryAcquire() in place of acquire(); a
            // false result falls through to -1, the same as a missing init.
            if (mInitok && Interface.tryAcquire()) {
                int result = mJni.Mini_cdma_sim_iccid_get(szSimIccid, iSimIccidLen);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
        
    }
    
    /**
      * CDMA卡ICCID写入
     */
    public int Mini_cdma_sim_iccid_write(byte[] szSimIccid,byte iSimIccidLen){ 
        try{
        
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
           
            if (mInitok && Interface.tryAcquire()) {
                // The length is a signed byte, so a value above 127 arrives negative.
                int result = mJni.Mini_cdma_sim_iccid_write(szSimIccid, iSimIccidLen);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * CDMA卡IMSI读取
     */
    public int Mini_cdma_sim_imsi_get(byte[] szSimImsi,byte[] iSimImsiLen){
       try{
         
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
           
            if (mInitok && Interface.tryAcquire()) {
                int result = mJni.Mini_cdma_sim_imsi_get(szSimImsi, iSimImsiLen);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * CDMA卡IMSI写入
     */
    public int Mini_cdma_sim_imsi_write(byte[] szSimImsi,byte iSimImsiLen){
        try{
        
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
           
            if (mInitok && Interface.tryAcquire()) {
                int result = mJni.Mini_cdma_sim_imsi_write(szSimImsi, iSimImsiLen);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      *CDMA卡PIN码修改
     */
    public int Mini_cdma_sim_pin_modify(byte[] szOldPin,byte iOldPinLen,byte[] szNewPin,
                                        byte iNewPinLen,byte[] szConfirmPin,byte iConfirmPinLen,
                                        byte[] szFactory,byte iFactoryLen,byte szPinState){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
           
            if (mInitok && Interface.tryAcquire()) {
                // All nine arguments, including szPinState, are forwarded as given; new and
                // confirm PIN are not compared here.
                int result = mJni.Mini_cdma_sim_pin_modify(szOldPin, iOldPinLen, szNewPin, iNewPinLen, szConfirmPin, iConfirmPinLen, szFactory, iFactoryLen, szPinState);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
          
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
       * CDMA卡序列号读取
     */
    public int Mini_cdma_sim_seqno_get(byte[] szSeqNo,byte[] iSeqNoLen){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
           
            if (mInitok && Interface.tryAcquire()) {
                int result = mJni.Mini_cdma_sim_seqno_get(szSeqNo, iSeqNoLen);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
          
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * CDMA卡SMCS读取
     */
    public int Mini_cdma_sim_smsc_get(byte[] szSimSmsc,byte[] iSimSmscLen){
        try{
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
           
            if (mInitok && Interface.tryAcquire()) {
                int result = mJni.Mini_cdma_sim_smsc_get(szSimSmsc, iSimSmscLen);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
          
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * CDMA卡SMCS写入
     */
    public int Mini_cdma_sim_smsc_write(byte[] szSimSmsc,byte iSimSmscLen){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
           
            if (mInitok && Interface.tryAcquire()) {
                int result = mJni.Mini_cdma_sim_smsc_write(szSimSmsc, iSimSmscLen);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
          
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * CDMA卡信息整体写入
     */
    public int  Mini_cdma_sim_write_all(byte[] szSeqno,byte iSeqnoLen,byte[] szImsi,byte iImsiLen,
                                        byte[] szIccid,byte iIccidLen,byte[] szMobile,byte iMobileLen, 
                                        byte[] szSmsc, byte iSmscLen,byte[] szFirNSSAI,byte iFirNSSAILen, 
                                        byte[] szSecNSSAI,byte iSecNSSAILen,byte[] szFirAAAB,byte iFirAAABLen, 
                                        byte[] szSecAAAB,byte iSecAAABLen, byte[] szFacNum,byte iFacNumLen,
                                        byte[] szField11,byte iField11Len, byte[] szField12,byte iField12Len){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
        
            if (mInitok && Interface.tryAcquire()) {
                // The 12 buffer and length pairs go to the native call unchanged; unlike the cmcc
                // write-all further down, this uses tryAcquire() with no argument.
                int result = mJni.Mini_cdma_sim_write_all(szSeqno, iSeqnoLen, szImsi, iImsiLen, szIccid, iIccidLen, szMobile, iMobileLen, szSmsc, iSmscLen, szFirNSSAI, iFirNSSAILen, szSecNSSAI, iSecNSSAILen, szFirAAAB, iFirAAABLen, szSecAAAB, iSecAAABLen, szFacNum, iFacNumLen, szField11, iField11Len, szField12, iField12Len);
            
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 字符设备操作
     */
    public int Mini_character_device_operate(byte szCharDevice,byte[] szData){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                // Device selector and data buffer go to the native call unchanged.
                int result = mJni.Mini_character_device_operate(szCharDevice, szData);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 数据存储Dataflash检测
     */
    public int Mini_dataflash_detect(){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_dataflash_detect();
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
     /**
      * 开关控制
     */
    public int Mini_gpiod_switch(byte szGpio, byte szSw){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               // Same native GPIO call that resetM3 makes, here gated by mInitok and the Interface
               // gate.
               int result = mJni.Mini_gpiod_switch(szGpio, szSw);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    public int Mini_idcard_detect(int iType){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                // Runs one RF search with security 0, passing iType as the search's time argument.
                // The ID found in the 64-byte buffer is discarded, and the RF channel is closed
                // before the gate is released, so only the search code is returned.
                int Security = 0;
                byte[] iIdLen = new byte[1];
                byte[] szId = new byte[64];
                int result = mJni.Mini_rfid_search((byte)Security, iType, iIdLen, szId);
                mJni.Mini_rfid_close();
                Interface.release();
                return result;
            }
        }catch (Exception e) {
          
            e.printStackTrace();
        }
        
        return -1;
    }
    
    public int Mini_idcard_device_detect(){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               int result = mJni.Mini_idcard_device_detect();
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    
    /**
      * 进入透传模式
     */
    public int  Mini_idcard_enter_transparent(){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               // Entering and leaving transparent mode each take the gate only for their own call;
               // it is not held in between.
               int result = mJni.Mini_idcard_enter_transparent();
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 退出透传模式
     */
    public int  Mini_idcard_exit_transparent(){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               int result = mJni.Mini_idcard_exit_transparent();
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    public int  Mini_idcard_read(int iType,IDCardInfo idInfo){
        // Delegates to the short[]/byte[] overload with null photo length and buffer.
        return Mini_idcard_read(iType, idInfo,null,null);
    }
    
    public int  Mini_idcard_read(int iType,IDCardInfo idInfo,String szPicName){
        
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                // Two 2048-byte buffers: one for the raw card record, one for the photo bytes
                // Parse_card_info extracts, whose count lands in imgLen[0].
                byte[] buf = new byte[2048];
                short[] len = new short[1];
                byte[] imgbuf = new byte[2048];
                int[] imgLen = new int[1];
                int result = mJni.Mini_idcard_read((short)iType, buf, len);
                if(1 == result){
                    IDCardProc idProc = new IDCardProc();
                    idProc.Parse_card_info(buf,idInfo,imgLen,imgbuf);
                    String dstpath = null;
                    File wltFile = null;
                try {  
                    // The photo is staged in a temporary .wlt file because Wlt2Bmp works on file
                    // paths; the decoded picture is written to szPicName.
                    wltFile = File.createTempFile("image", ".wlt");
                    dstpath = wltFile.getAbsolutePath();
                    FileOutputStream ou = new FileOutputStream(wltFile);  
                    
                       ou.write(imgbuf, 0, imgLen[0]);  
                    ou.flush();
                    ou.close();
                    DecodeWlt myDecodeWlt = new DecodeWlt();
                    // result is replaced by Wlt2Bmp's return value, so after a good card read the
                    // caller sees the decoder's code.
                    result = myDecodeWlt.Wlt2Bmp(dstpath,szPicName);//照片路径
                 } catch (Exception e) {  
                
                       e.printStackTrace();  
                       // Any error while writing or decoding gives -1, and the finally block
                       // deletes the temporary file whenever it was created.
                       result = -1;
                } finally {
                    if (wltFile != null) {
                        wltFile.delete();
                    }
                } 
                   
                }
                // A failed card read skips the photo work, and its native code is returned after
                // the release.
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    public int  Mini_idcard_read(int iType,IDCardInfo idInfo,short[] imgLen,byte[] imgbuf){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                byte[] buf = new byte[2048];
                short[] len = new short[1];
                
                int result = mJni.Mini_idcard_read((short)iType, buf, len);
                // A failed read returns the native code at once. On success the fields and photo
                // go into the caller's idInfo, imgLen and imgbuf, and the result is reported as 1.
                if(1 != result){
                    Interface.release();
                    return result;
                }
                IDCardProc idProc = new IDCardProc();
                idProc.Parse_card_info(buf,idInfo,imgLen,imgbuf);
                Interface.release();
                return 1;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 按键获取键值
     */
    public int Mini_key_get_key(byte szTime){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               // szTime goes to the native key wait unchanged.
               int result = mJni.Mini_key_get_key(szTime);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     *启用重复功能
     */
    public int Mini_key_keep_switch(byte szSw){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               int result = mJni.Mini_key_keep_switch(szSw);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * LCD控制
     */
    public int Mini_lcd_control(byte szMode, byte szContrastLevel) {
        
        try {
            if (JniCall.mLoadLibraryOk == false) {
                return -128;
            }
            
            if (mInitok && Interface.acquire()) {
                // Mode and contrast level are forwarded unchanged under the gate.
                int result = mJni.Mini_lcd_control(szMode, szContrastLevel);
                Interface.release();
                return result;    
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    public int Mini_lcd_write_line(byte szLineSize,byte szDis, byte szFont,byte[] buff ){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                
                // Line size, display position and font go with the buffer unchanged.
                int result = mJni.Mini_lcd_write_line(szLineSize,szDis,szFont,buff);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 设置Led灯开关状态
     */
    public int Mini_led_control(byte led,byte status){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
              
                int result = mJni.Mini_led_control(led, status);
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * led灯开关
     */
    public int Mini_led_switch(byte szLedNumber, byte szLedSw){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               int result = mJni.Mini_led_switch(szLedNumber, szLedSw);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
        * 打开关闭日志文件
     */
    
    public int Mini_log_switch(byte byLogCtrl){
        
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
              
                int result = mJni.Mini_log_switch(byLogCtrl);
               
                Interface.release();
                return result;
            }
           
        }catch(Exception ex){
           
            ex.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 设置是否使用lowpower
     */
    public void Mini_lowpower_active(byte szstatus){
        
        // Needs neither mInitok nor the gate; only the library check guards it.
        if (JniCall.mLoadLibraryOk == false) {
            
            return;
        }
        // Takes effect at the next countdown, because lowpowerProc reads mLowPowerActive only when
        // the screen-off count reaches 5. Setting mode 0 also drops any countdown in progress. In
        // low power, the exit is left pending (-1) for the battery thread instead.
        mLowPowerActive = szstatus;
        mLowPowerMode = (byte) (mLowPowerMode == 2 || mLowPowerMode == -1 ? -1 : 0);
        mLowPowerCnt = -1;


    }
    
    public int Mini_lowpower_deinit(){
        
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
           
            // -1 here means no receiver is registered; Mini_lowpower_init calls this first and
            // ignores that result.
            if (mContext == null) {
               
                return -1;
            }
            mContext.unregisterReceiver(m_receiver);
           
            // Clearing mContext makes a repeat call return -1 instead of unregistering again.
            mContext = null;
            return 1;
        }catch (Exception e) {
           
            e.printStackTrace();

        }
        return -1;
    }
    
    /**
     * Puts the module into low power with up to two native attempts 1 s apart, setting mode 2 on
     * success. If both fail, the gate is not obtained or an exception occurs, mode falls back to 0
     * and the screen-off countdown is dropped. Nothing limits it to the battery thread, so a
     * direct call changes the same shared mode.
     */
    public int Mini_lowpower_enter() {
        
        try {
            if (JniCall.mLoadLibraryOk == false) {
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                for (int i = 0; i < 2; i++) {
                    // Each attempt holds the gate, including the 1 s pause after a failure.
                    if (mJni.Mini_lowpower_enter() == 1) {
                        mLowPowerMode = 2;
                        Log.i(TAG, " enter lowpower ok...");
                        Interface.release();
                        
                        return 1;
                    }
                    Log.e(TAG, " enter lowpower fail...");
                    SystemClock.sleep(1000);
                }
                Interface.release();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A mode of 0 here ends the screen-off state until the next screen-off broadcast; a
        // missing library returns -128 earlier and leaves the mode unchanged.
        mLowPowerMode = 0;
        return -1;
    }
    /**
       * 退出低功耗，退出失败尝试重新初始化M3
     */
    public int Mini_lowpower_exit() {

        try {
            if (JniCall.mLoadLibraryOk == false) {
                return -128;
            }
            // Attempts escalate: a plain exit; on terminal type 2, a second try after 3 s; then
            // resetM3 and a last try. Every path that took the gate releases it through
            // lowpowerReset, which also sets normal mode even after the last failure.
            if (mInitok && Interface.acquire()) {
                if (mJni.Mini_lowpower_exit() == 1) {
                    // 退出成功
                    lowpowerReset(0);

                    return 1;
                }
                Log.e(TAG, " exit lowpower fail on step1...");
                if (Interface.mTerminalType == 2) {
                    SystemClock.sleep(3000);
                    if (mJni.Mini_lowpower_exit() == 1) {
                        // 退出成功
                        lowpowerReset(0);

                        return 1;
                    }
                }
                Log.e(TAG, " exit lowpower fail on step2...");
                // resetM3 pulses the GPIO only on terminal type 2 but waits 3 s on every type
                // before the last try.
                resetM3();
                if (mJni.Mini_lowpower_exit() == 1) {
                    lowpowerReset(0);

                    return 1;
                }
                lowpowerReset(1);

                return -1;
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
        return -1;
    }

   /**
    * Registers the screen receiver for ACTION_SCREEN_ON and ACTION_SCREEN_OFF, first undoing any
    * earlier registration through Mini_lowpower_deinit. Android delivers these two broadcasts only
    * to receivers registered at runtime, so until this succeeds, screen changes never move the
    * low-power mode. A null context returns -1 without unregistering anything.
    */
   public int Mini_lowpower_init(Context context) {
        try{
            
           if (JniCall.mLoadLibraryOk == false) 
           {
                
                return -128;
            }
            if (context == null) 
            {
               
                return -1;
            }
            
            Mini_lowpower_deinit();
            // The context is kept so that deinit unregisters from the same one.
            mContext = context;
            
             //创建并设置过滤器
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            context.registerReceiver(m_receiver, filter);
            //创建并设置过滤器
            filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(m_receiver, filter);
             
           return 1;   
        }catch (Exception e) {
            
            e.printStackTrace();
        }
         
        return -1;
     
     
    }
  
   
   /**
     *  M3固件升级
    */
    public int Mini_m3_updata(byte[] szImage,byte[] szSign1,byte szSpec,int iXorKey){
        try{
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
           
            if (mInitok && Interface.acquire()) {
               
                // Image, signature, spec and key go to the native updater unchanged.
                int result = mJni.Mini_m3_updata(szImage, szSign1, szSpec, iXorKey);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        // This wrapper reports -2, not -1, when init or the gate fails or an exception occurs; a
        // missing library still gives -128.
        return -2;
    }
    
    /**
      * 磁条卡刷卡
     */
    public int Mini_magnetic_swipe(byte strack,byte[] szTrack1,byte[] szTrack2,byte[] szTrack3,byte[] szTrack4){
       // No library check or try block here; mInitok false still short-circuits before mJni is
       // used, giving -1.
       if (mInitok && Interface.acquire()) {
          
            int iRet = mJni.Mini_magnetic_swipe(strack, szTrack1, szTrack2, szTrack3, szTrack4);
            
            Interface.release();
            return iRet;
        }
       
      return -1;
    }
    
    /**
      * 获取厂家编码
     */
    public int Mini_manufacturers_get(byte[] szCode){
        
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                
                // Copies Interface.mFactoryCode[0] without a native call, though the gate is still
                // taken.
                szCode[0] = Interface.mFactoryCode[0];
                Interface.release();
                return 1;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     *  收发器参数复位
     */
    public int Mini_modem_deinit(){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_modem_deinit();
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
       * 收发器参数初始化
     */
    public int Mini_modem_init(){
      
        // As with the magnetic swipe, there is no library check or catch here; without init it
        // returns -1 before reaching mJni.
        if (mInitok && Interface.acquire()) 
        {
          
            int result = mJni.Mini_modem_init();
            
             Interface.release();
             return result;
        }
        return -1;
    }
    
    /**
      * 收发器收取数据    
     */
    public int Mini_modem_rec_data(byte[] szData, int[] szDataLen , byte szTimeOut){
        try{
       
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                // Buffer, length array and timeout go to the native receive unchanged.
                int result = mJni.Mini_modem_rec_data(szData, szDataLen, szTimeOut);
                Interface.release();
                return result;
            }
        }catch (Exception e) {
          
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
       * 收发器复位
    */
    public int Mini_modem_reset(){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
              
                int result = mJni.Mini_modem_reset();
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 获取操作系统类型
     */
    public int Mini_os_type_get(){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
           
            if (mInitok && Interface.acquire()) {
               
                int result;
                // Reports Interface.mOsSubType, the value for which 3 makes the battery thread
                // skip Mini_battery_update; no native call is made.
                result = Interface.mOsSubType; 
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    public int Mini_pic_ana(byte[] img,byte[] szparam,int iImgSize,byte[] szWlt,int[] szWltLen){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            
            // Image analysis is done by Common; only the library check applies, not mInitok or the
            // gate.
            return mCommon.Mini_pic_ana(img, szparam, iImgSize, szWlt, szWltLen);
            
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1; 
    }
    
    /*
     * 图片质量分析
     */
    public String[] Mini_pic_ana(byte[] img,byte[] param,int level){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                // Null covers both a missing library and an exception.
                return null;
            }
            
            return mCommon.Mini_pic_ana(img, param, level);
            
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return null; 
    }
    
    /*
    * 图象模糊度检测等级
     */
    public void Mini_pic_set_blurdetect_level(int iLevel){
        
        try{
            
            // The blur level goes to Common unchanged, with no checks.
            mCommon.setBlurDetectLevel(iLevel);
            
        }catch (Exception e) {
           
            e.printStackTrace();
        } 
    }
    
    public int Mini_printer_IsPaperExist(){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                // The native byte widens to int with its sign, so a status byte of 0xFF reaches
                // the caller as -1.
                byte status = mJni.Mini_printer_IsPaperExist();
               
                Interface.release();
                return status;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    public int Mini_printer_TempDet(int[] iTemp){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                // iTemp is passed to the native call, and the returned status byte widens with its
                // sign as in the paper check.
                byte status = mJni.Mini_printer_TempDet(iTemp);
               
                Interface.release();
                return status;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    /**
       * 样式打印
     */
    public int Mini_printer_bmp_print(short usStartPoint,short usLines,byte[] szBmpData,
                                      byte szOffset,byte szInterval){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                // Start point, line count, bitmap, offset and interval are forwarded as given.
                int result = mJni.Mini_printer_bmp_print(usStartPoint,usLines,szBmpData,szOffset,szInterval);
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 打印头加热时间设置
     */
    public int Mini_printer_density_set(byte szDensity){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
              
                int result = mJni.Mini_printer_density_set(szDensity);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }

    /**
      * 字符样式打印
     */
    public int Mini_printer_font_print(byte szFont ,byte[] szByData){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            
            if (mInitok && Interface.acquire()) {
                int result = -1;
                // With mM3PrintUpdate set, font 0x01 prints through the cmcc call after sending
                // mParams if it has not been sent since the last such print. Font 0x00 prints a
                // line break, and other fonts leave result at -1. Either way mSetParamsFlag is
                // cleared, so the next print sends mParams again.
                if (mM3PrintUpdate) {
                    if (szFont == 0x01) {
                        if (mSetParamsFlag == false) {
                            mSetParamsFlag = true;
                            mJni.Mini_printer_parameter_set_cmcc(mParams);
                        }
                        result = mJni.Mini_printer_font_print_cmcc(szFont, szByData, szByData.length);
                    } else if (szFont == 0x00) {
                        // CR LF encodes to 2 bytes in GBK and is printed in mode 1.
                        byte[] lf = "\r\n".getBytes("GBK");
                        result = mJni.Mini_printer_font_print_cmcc((byte)1, lf, lf.length);
                    }
                    mSetParamsFlag = false;
                } else {
                    // Without mM3PrintUpdate the plain native font print is used, and mParams
                    // plays no part.
                    result = mJni.Mini_printer_font_print(szFont, szByData);
                }
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    /**
     *CMCC字符样式打印
     */
    public int Mini_printer_font_print_cmcc(byte szPrint_mode, byte[] szData, int szDatalen){
        try{
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            
            if (mInitok && Interface.acquire()) {
               
                // Direct cmcc print; mParams and mSetParamsFlag are neither sent nor changed.
                int result = mJni.Mini_printer_font_print_cmcc(szPrint_mode, szData, szDatalen);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
        
        
    }
    
    /**
       * 字符样式打印参数设置
     */
    public int Mini_printer_parameter_set(byte[] szProperty){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            
            if (mInitok && Interface.acquire()) {
                int result;
                // On the cmcc path, the caller's bytes overwrite the start of mParams only if it
                // has not been sent since the last print; e.g. 4 bytes replace mParams[0..3] and
                // the other 7 keep their values. mParams is what gets sent, so a second call
                // before printing re-sends the earlier block without copying.
                if (mM3PrintUpdate) {
                    if (mSetParamsFlag == false) {
                        System.arraycopy(szProperty, 0, mParams, 0, szProperty.length);
                        mSetParamsFlag = true;
                    }

                    result = mJni.Mini_printer_parameter_set_cmcc(mParams);
                } else {
                    // Plain path: szProperty goes to the native call unchanged, and mParams is
                    // untouched.
                    result = mJni.Mini_printer_parameter_set(szProperty);
                }
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
     * CMCC字符样式打印参数设置
     */
    public int Mini_printer_parameter_set_cmcc(byte[] szProperty){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            
            if (mInitok && Interface.acquire()) {
               
                // Sends szProperty directly and leaves mParams and the flag untouched, so a later
                // cmcc font print may still send mParams first.
                int result = mJni.Mini_printer_parameter_set_cmcc(szProperty);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }

    /**
       * 打印机开始（主要初始化打印时参数初始值）
     */
    public int Mini_printer_start(){
        try{
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            
            if (mInitok && Interface.acquire()) {
               int result = mJni.Mini_printer_start();
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 打印机状态获取
     */
    public int Mini_printer_status_get(){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_printer_status_get();
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 打印停止(在收到打印结束信号后调用此函数进行打印完成状态处理)
     */
    public int Mini_printer_stop(){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_printer_stop();
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 外部串口复位
     */
    public int Mini_ps2_deinit(){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_ps2_deinit();
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 串口初始化  波特率115200 数据位8 停止位1 无校验
     */
    public int Mini_ps2_init(){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
              
                return -128;
            }
            
            if (mInitok && Interface.acquire()) 
            {
               
                // Fixed line settings, passed as 115200, 8, 1 and 0; the four-argument overload
                // takes them from the caller.
                int result = mJni.Mini_ps2_init(115200, 8, 1, 0);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    public int Mini_ps2_init(int iBaudRate,int iDataBit,int iStopBit,int iParity){
        
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_ps2_init(iBaudRate, iDataBit, iStopBit, iParity);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 指定外部串口并初始化
     */
    public int Mini_ps2_init(String szPort,int iBaudRate,int iDataBit,int iStopBit,int iParity){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            
            if (mInitok && Interface.acquire()) {
                // The named-port overload maps to the native Mini_ps2_port_init instead of
                // Mini_ps2_init.
                int result = mJni.Mini_ps2_port_init(szPort,iBaudRate,iDataBit,iStopBit,iParity);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 串口数据读取
     */
    public int Mini_ps2_read(byte[] szData){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                return -128;
            }
            
            if (mInitok && Interface.acquire()) {
               int result = mJni.Mini_ps2_read(szData);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 串口数据写入
     */
    public int Mini_ps2_write(byte[] szData,short iLen){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
           
            if (mInitok && Interface.acquire()) {
              
                // iLen is a short, so the length reaching the native write is at most 32767.
                int result = mJni.Mini_ps2_write(szData, iLen);
           
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * PSAM卡状态检测
     */
    public int Mini_psam_Detect() {
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                
                // Maps to the native Mini_psam_detect.
                int result = mJni.Mini_psam_detect();
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 发送apdu指令
     */
    public int Mini_psam_apdu(byte[] szApdu_cmd,char szAck_len,byte slot,byte[] szData,char[] szData_len){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                int result;
                 result = mJni.Mini_psam_apdu(szApdu_cmd, szAck_len, slot, szData, szData_len);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * des加解密，需要密钥下载，获取MAC功能
     */
    public int Mini_psam_des_encrypt(byte[] szsrc,byte src_len,byte szdes_mode,byte[] szdesdata, byte des_len,byte[] szresult ){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               int result;
                 result = mJni.Mini_psam_des_encrypt(szsrc,src_len,szdes_mode,szdesdata,des_len,szresult);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 获取指定账户交易记录
     */
    public int Mini_psam_history_get(byte index,byte[] info_buff,byte[] terminal_id,byte[] cntr,
                                     byte[] currency,byte[] trade_money,byte[] date,byte[] time){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               int result;
                 result = mJni.Mini_psam_history_get(index, info_buff, terminal_id, cntr, currency, trade_money, date, time);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 获取证书ID，验证证书链接，有效性
     */
    public int Mini_psam_id_get(byte slot,byte[] info_buff ,byte[] status,byte[] Id){
        try{
          
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                int result;
                 result = mJni.Mini_psam_id_get(slot, info_buff, status, Id);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
       * 获取PSAM卡信息
     */
    public int Mini_psam_information_get(Psam_information_cls psamInfo,byte slot,byte[] buff,byte[] len){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                int result = mJni.Mini_psam_information_get(psamInfo, slot, buff,len);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 登陆密码验证
     */
    public int Mini_psam_logon_pswd_verify(byte[] pswd,byte pswd_len,byte slot,byte[] buff , byte[] tries){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                int result;
                result = mJni.Mini_psam_logon_pswd_verify(pswd, pswd_len, slot, buff,tries);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 修改开机密码
     */
    public int Mini_psam_poweron_password_modify(byte[] old_pswd,byte old_pswd_len,byte[] new_pswd,
                                                 byte new_pswd_len,byte[] conf_pswd,byte conf_pswd_len,
                                                 byte[] buff){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
              int result;
               result = mJni.Mini_psam_poweron_password_modify(old_pswd, old_pswd_len, new_pswd, new_pswd_len, conf_pswd, conf_pswd_len, buff);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 开机密码校验
      * @param szPswd 密码
      * @param szPswd_len 密码长度 密码长度为密码实际长度
      * @param szInit_sc 初始化种子
      * @param szInit_sc_len 初始化种子长度
      * @param data 输出密码验证结果
     */
    public int Mini_psam_poweron_password_vef(byte[] szPswd,byte szPswd_len,byte[] szInit_sc,
                                              byte szInit_sc_len,byte[] data ){
        try{
          
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
              // The logs bracket the native check and record only the result code, not the
              // password.
              Log.v(TAG," verifying pswd begin");
               int result;
                result = mJni.Mini_psam_poweron_password_vef(szPswd, szPswd_len, szInit_sc, szInit_sc_len, data);
              Log.v(TAG," verify res=" + result);
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
       * PSAM 下电
     */
    public int Mini_psam_pwrdown(byte slot_idx){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                int result = mJni.Mini_psam_pwrdown(slot_idx);
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * PSAM上电
     */
    public int Mini_psam_pwrup(byte slot_idx,byte vcc,short[] szAtr_len,byte[] szAtr){
        try{
          
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
              
                // Slot and vcc go with the ATR length and buffer; Mini_sim_pwrup below uses the
                // same call for slot 0.
                int result = mJni.Mini_psam_pwrup(slot_idx, vcc, szAtr_len, szAtr);
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * Psam 检测
     */
    public int Mini_psam_search(byte[] szPsam1Atr,byte[] szPsam2Atr,byte[] szPsam3Atr,
                                byte[] szPsam4Atr,byte[] szPsam5Atr,byte[] szPsam6Atr,
                                byte[] psam7Atr,byte[] psam8Atr){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_psam_search(szPsam1Atr, szPsam2Atr, szPsam3Atr, szPsam4Atr, szPsam5Atr, szPsam6Atr, psam7Atr, psam8Atr);
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * Psam Slot切换
     */
    public int Mini_psam_slotidx_sel(byte slot_idx){
        
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
              int result;
                result = mJni.Mini_psam_slotidx_sel(slot_idx);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 获取用户密钥信息
     */
    public int Mini_psam_userinfo_get(byte[] szUser_id,byte szKey_type,byte szKey_id,
                                      byte[] szUsr_n,byte[] szUsr_e,Psam_information_cls psamInfo){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               int result;
                 result = mJni.Mini_psam_userinfo_get(szUser_id, szKey_type, szKey_id, szUsr_n, szUsr_e, psamInfo);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;    
    }
    
    /**
      * M3释放
     */
    public int Mini_release() {
        
        // Returns 1 when nothing is initialized, so a second release after a successful one also
        // reports success.
        if (mInitok == false) {
            
            return 1;
        }
        if (JniCall.mLoadLibraryOk == false) {
           
            return -128;
        }
        
        // The thread stop is signalled first, and audio is switched off and deinitialized outside
        // the gate before the native release runs under the gate.
        batteryDetExit();
        mJni.Mini_audio_switch((byte)0);
        mJni.Mini_audio_deinit();
        if (Interface.acquire()) {
            
            mJni.Mini_release();
            // mInitok is cleared only here, under the gate, so when acquire fails -1 comes back
            // with the flag still set.
            mInitok = false;
            Interface.release();
           return 1;
        }
        return -1;
    }
    
    public int Mini_rfid_card_is_find(int iTime){
        
        try {
            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }

            if (mInitok && Interface.acquire()) {
                int result = mJni.Mini_rfid_card_is_find(iTime);

                Interface.release();
                return result;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_rfid_card_is_remove(byte[] szID){
        try{
            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }
            if (mInitok && Interface.acquire()) {

                int result = mJni.Mini_rfid_card_is_remove(szID);

                Interface.release();
                return result;
            }
        }catch (Exception e) {

            e.printStackTrace();
        }
        return -1;

    }

    public int Mini_rfid_close(){
        try{
            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }
            if (mInitok && Interface.acquire()) {

                // Closes the RF channel under the gate; Mini_idcard_detect does the same right
                // after its search.
                int result = mJni.Mini_rfid_close();

                Interface.release();
                return result;
            }
        }catch (Exception e) {

            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_rfid_halt(){
        try{
            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }
            if (mInitok && Interface.acquire()) {

                int result = mJni.Mini_rfid_halt();

                Interface.release();
                return result;
            }
        }catch (Exception e) {

            e.printStackTrace();
        }
        return -1;
    }

    /**
      * M1卡电子钱包初始化
     */
    public int Mini_rfid_m1card_ewallet_init(byte szSectorNumber,int iValue){

        try {
            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }
            if (mInitok && Interface.acquire()) {

                // Sector number and value go to the native wallet init unchanged.
                int result = mJni.Mini_rfid_ewallet_init(szSectorNumber, iValue);

                Interface.release();
                return result;
            }
        }catch (Exception e) {

            e.printStackTrace();
        }
        return -1;

    }

    /**
     * M1 卡电子钱包操作
     */
    public int Mini_rfid_m1card_ewallet_operate(byte szSectorNumber,byte byOperateMode,int[] szValue){

        try {
            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }
            if (mInitok && Interface.acquire()) {

                // The wallet operate wrapper maps to the native Mini_rfid_ewallet_charge, with
                // byOperateMode passed through.
                int result = mJni.Mini_rfid_ewallet_charge(szSectorNumber, byOperateMode,szValue);


                Interface.release();
                return result;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return -1;
    }

    /**
      * M1卡电子钱包读取
     */
    public int Mini_rfid_m1card_ewallet_read(byte szSectorNumber,int[] szValue){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_rfid_ewallet_read(szSectorNumber, szValue);
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_rfid_m1card_pswd_verify(byte szBlockNumber,byte szKeyType,byte[] szPswd,byte[] szSnr){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_rfid_m1card_pswd_verify(szBlockNumber, szKeyType, szPswd, szSnr);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_rfid_m1card_read(byte szBlockNumber,byte[] szData,byte[] szLen){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_rfid_m1card_read(szBlockNumber, szData, szLen);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_rfid_m1card_write(byte szBlockNumber,byte[] szData){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_rfid_m1card_write(szBlockNumber, szData);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_rfid_search(byte szSecurity,int iTime,byte[] szId_len,byte[] szId){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                
                // Same native search Mini_idcard_detect uses, but here the found ID and its length
                // are left in the caller's arrays.
                int result = mJni.Mini_rfid_search(szSecurity, iTime, szId_len, szId);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_rfid_send_apdu(byte[] szIn_data,short slIn_len,byte[] szOut_data, short[] szOut_len){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                
                int result = mJni.Mini_rfid_send_apdu(szIn_data, slIn_len, szOut_data, szOut_len);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    public int Mini_scangun_clear_buffer(){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }       
            if (mInitok && Interface.acquire()) {
               int result = mJni.Mini_scangun_clear_buffer();
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    /**
     *扫描头控制
     */
    public int Mini_scangun_control(byte szCtrl_command){
        try{
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               int result = mJni.Mini_scangun_control(szCtrl_command);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      *接收数据
     */
    public int Mini_scangun_recv(byte[] szData){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_scangun_recv(szData);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * 发送数据
     */
    public int Mini_scangun_send(byte[] szData, short slLen){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
              
                return -128;
            }
            if (mInitok && Interface.acquire()) {
              
                int result = mJni.Mini_scangun_send(szData, slLen);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
          
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
      * sim卡空白检测
     */
    public int Mini_sim_blank_check(byte slot,byte[] icc_gsm8,byte[] icc_cdma8,byte[] telecom_gsm16,byte[] CTCC_16,byte[] cu_16){
        try{
          
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                int result;
                result = mJni.Mini_sim_blank_check(slot, icc_gsm8, icc_cdma8, telecom_gsm16, CTCC_16,cu_16);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    	* SIM卡iccid读取
     */
    public int Mini_sim_iccid_get(byte[] iccid, byte[] iccidLen) {
        try {
            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }
            if (mInitok && Interface.acquire()) {
                int result;
                // The generic iccid read uses acquire(); the cmcc variant below uses
                // tryAcquire(1000).
                result = mJni.Mini_sim_iccid_get(iccid, iccidLen);

                Interface.release();
                return result;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return -1;
    }

    /**
      * SIM卡iccid读取
     */
    public int Mini_sim_iccid_get_cmcc(byte[] iccid,byte[] iccidLen){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }
            // The cmcc SIM wrappers gate with tryAcquire and an argument: 1000 for these single
            // calls, 3000 for the GzReader and write-all calls.
            if (mInitok && Interface.tryAcquire(1000)) {
                
                int result = mJni.Mini_sim_iccid_get_cmcc(iccid, iccidLen);

                Interface.release();
                return result;
            }
        }catch (Exception e) {

            e.printStackTrace();
        }
        return -1;
    }
    
     /*
    	  * 读取ICCID和IMSI
     */
    public int Mini_sim_iccid_imsi_get_cmcc_new(byte[] iccid, byte[] iccidLen, byte[] imsi, byte[] imsiLen) 
    {
        try 
        {

            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }
            if (mInitok && Interface.tryAcquire(3000)) {

                // GzReader reads ICCID and IMSI in one call into a 60-byte buffer and reports
                // success as 0, unlike the 1 that the JniCall wrappers check for.
                byte[] buf = new byte[60];
                int ret = 0;
                try {
                    ret = GzReader.GetIMSI(buf);
                    
                    if (ret != 0) {
                        
                        Log.e(TAG, "读ICCID和IMSI返回: " + ret);
                    } else {
                    
                        String answer = new String(buf,"US-ASCII");
                        if (answer != null && answer.length() > 30) {
                            
                            // ICCID and IMSI are split at the first comma; a reply with no comma,
                            // or with the comma at index 0, still ends in 1 with the outputs
                            // untouched.
                            int nPos = answer.indexOf(',');
                            
                            if (nPos > 0) {
                                
                                // 去除, 及最后四位
                                String iccidStr = Interface.swapHL(answer.substring(0, nPos - 4));
                                // E.g. with the comma at index 24, the ICCID is swapHL of chars 0
                                // to 19, dropping the four before the comma. The IMSI is chars 3
                                // to 17 (15 chars) of swapHL of everything after the comma; a
                                // shorter result throws and gives -1.
                                String imsiStr = Interface.swapHL(answer.substring(nPos + 1)).substring(3, 18);

                                Log.i(TAG, " iccid=" + iccidStr);
                                Log.i(TAG, " imsi=" + imsiStr);
                                // Each output is filled only when both its buffer and its length
                                // array are non-null; the lengths are stored as bytes, and the
                                // buffers must be large enough for the copied text.
                                if (iccid != null && iccidLen != null) {

                                    byte[] iccidBytes = iccidStr.getBytes();
                                    iccidLen[0] = (byte) iccidBytes.length;
                                    System.arraycopy(iccidBytes, 0, iccid, 0,
                                            iccidBytes.length);
                                }
                                if (imsi != null && imsiLen != null) {

                                    byte[] imsiBytes = imsiStr.getBytes();
                                    imsiLen[0] = (byte) imsiBytes.length;
                                    System.arraycopy(imsiBytes, 0, imsi, 0, imsiBytes.length);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    
                    // A parse error is logged and reported as failure.
                    Log.e(TAG,e.toString());
                    ret = -1;
                }
                
                // The lock is released before the result is mapped: 0 becomes 1, and
                // anything else becomes -1.
                Interface.release();
                if (ret != 0) {
                    return -1;
                }
                return 1;
            }
        } catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }

    /**
      * 写iccid
     */
    public int Mini_sim_iccid_write_cmcc(byte[] iccid,byte iccidLen){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.tryAcquire(1000)) {
               
                int result = mJni.Mini_sim_iccid_write_cmcc(iccid, iccidLen);
                   
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }

    /**
       * 获取IMSI 
     */
    public int Mini_sim_imsi_get_cmcc(byte[] szImsi,byte[] szImsi_len){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
           
            if (mInitok && Interface.tryAcquire(1000)) {
                int result = mJni.Mini_sim_imsi_get_cmcc(szImsi, szImsi_len);
              
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }

    /**
       * imsi写入
     */
    public int Mini_sim_imsi_write(byte[] szImsi,byte[] szImsi_len){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
              
                return -128;
            }
            if (mInitok && Interface.acquire()) {
                
                // Non-cmcc IMSI write: acquire() and a length passed as an array, unlike the cmcc
                // write below, which takes a single byte.
                int result = mJni.Mini_sim_imsi_write(szImsi, szImsi_len);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }

    /**
      * IMSI写入
     */
    public int Mini_sim_imsi_write_cmcc(byte[] szImsi,byte szImsi_len){
        try{
          
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.tryAcquire(1000)) {
                
                int result = mJni.Mini_sim_imsi_write_cmcc(szImsi, szImsi_len);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_info_read(byte slot,byte file_id,byte[] path,byte[] file ,byte len){
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_sim_info_read(slot, file_id, path, file, len);
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_info_write(byte slot,byte file_id,byte rec_num,byte[] file_data,byte len){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_sim_info_write(slot, file_id, rec_num, file_data, len);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    public int Mini_sim_pin_modify_cmcc(byte[] pin,byte pin_len,byte[] new_pin,byte new_pin_len,byte[] con_pin,byte con_pin_len,
                                        byte[] puk,byte puk_len,byte pin_mode){
                                            
        try{
           
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.tryAcquire(1000)) {
               
                int result = mJni.Mini_sim_pin_modify_cmcc(pin, pin_len, new_pin, new_pin_len, con_pin, con_pin_len, puk, puk_len, pin_mode);
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }

    /**
      * SIM卡下电
     */
    public int Mini_sim_pwrdown(){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                // SIM power-down reuses the PSAM call on slot 0.
                int result = mJni.Mini_psam_pwrdown((byte)0);
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * SIM卡上电
     */
    public int Mini_sim_pwrup(short[] szAtr_len, byte[] szAtr) {
        try {
            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }
            if (mInitok && Interface.acquire()) {
                // SIM power-up reuses the PSAM call with slot 0 and vcc 2, with szAtr_len and
                // szAtr passed through.
                int result = mJni.Mini_psam_pwrup((byte) 0, (byte) 2,
                        szAtr_len, szAtr);

                Interface.release();
                return result;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return -1;
    }

    /**
      *  SIM卡序列号获取
     */
    public int Mini_sim_seqno_get_cmcc(byte[] ver, byte[] seq_no, byte[] seq_len) {
        try {
            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }
            if (mInitok && Interface.tryAcquire(1000)) {
                int result = 0;
                // The serial number is read into a local 20-byte buffer, with its byte count in
                // len[0].
                byte[] buf = new byte[20];
                byte[] len = new byte[1];
                result = mJni.Mini_sim_seqno_get_cmcc(buf, len);

                // The gate is released right after the native read; a result other than 1 is
                // returned as is, and the outputs are left untouched.
                Interface.release();
                if (result != 1) {
                    return result;
                }

                String strTmp = new String(buf);
                
                strTmp = Interface.GetSubString(strTmp);
                // After GetSubString, a 16-char string or a 20-char one ending in 9000 sets ver[0]
                // to 0, and any other tail sets 1. A string shorter than 16 chars makes substring
                // throw, and the method returns -1.
                if (strTmp.length() == 16 || strTmp.substring(16).equals("9000")) {

                    ver[0] = 0; // 清除
                } else {

                    ver[0] = 1; // 设置
                }
                
                // Copies len[0] bytes of the raw 20-byte buffer, not the trimmed string, so seq_no
                // must hold that many.
                System.arraycopy(buf, 0, seq_no, 0, len[0]);
                seq_len[0] = len[0];
                
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    
    /*
    	  * sim卡序列号获取
     */
    public int Mini_sim_seqno_get_cmcc_new(byte[] sn, byte[] snLen) {
        try {
            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }
            if (mInitok && Interface.tryAcquire(3000)) {
                int result = 0;

                // GetCardSN writes the serial number straight into the caller's sn; 0 maps to 1,
                // and any other code is logged and becomes -1.
                result = GzReader.GetCardSN(sn);

                Interface.release();

                if (result != 0) {
                    
                    Log.v(TAG," 读卡序列号返回: " + result);
                    
                    return -1;
                }
                
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
      *  SMSC读取
     */
    public int Mini_sim_smsc_get_cmcc(byte[] szSmsc,byte[] szSmsc_len){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
            if (mInitok && Interface.tryAcquire(1000)) {
                
                int result = mJni.Mini_sim_smsc_get_cmcc(szSmsc, szSmsc_len);
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }

    /**
      * SMSC写入
     */
    public int Mini_sim_smsc_write(byte[] szSmsc,byte szSmsc_len){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.acquire()) {
               
                int result = mJni.Mini_sim_smsc_write(szSmsc, szSmsc_len);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }

    /**
      * CMCC SMSC写入
     */
    public int Mini_sim_smsc_write_cmcc(byte[] szSmsc,byte szSmsc_len){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            if (mInitok && Interface.tryAcquire(1000)) {
                
                int result = mJni.Mini_sim_smsc_write_cmcc(szSmsc, szSmsc_len);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    /**
       * CMCC卡信息整体写入
     */
    public int Mini_sim_write_all_cmcc(byte[] szSeqno,byte iSeqnoLen,byte[] szImsi,byte iImsiLen,
                                           byte[] szIccid,byte iIccidLen,byte[] szMobile,byte iMobileLen, 
                                           byte[] szSmsc, byte iSmscLen,byte[] szFirNSSAI,byte iFirNSSAILen, 
                                           byte[] szSecNSSAI,byte iSecNSSAILen,byte[] szFirAAAB,byte iFirAAABLen, 
                                           byte[] szSecAAAB,byte iSecAAABLen, byte[] szFacNum,byte iFacNumLen,
                                           byte[] szField11,byte iField11Len, byte[] szField12,byte iField12Len){
        try{
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            // Uses the longer tryAcquire(3000), as the other multi-field cmcc writes do.
            if (mInitok && Interface.tryAcquire(3000)) {
               
                int result = mJni.Mini_sim_write_all_cmcc(szSeqno, iSeqnoLen, szImsi, iImsiLen, 
                                                              szIccid, iIccidLen,szMobile,iMobileLen, 
                                                              szSmsc,iSmscLen,szFirNSSAI,iFirNSSAILen, 
                                                              szSecNSSAI,iSecNSSAILen,szFirAAAB,iFirAAABLen, 
                                                              szSecAAAB,iSecAAABLen, szFacNum,iFacNumLen,
                                                              szField11,iField11Len, szField12,iField12Len);
               
                Interface.release();
                return result;
            }
        }catch (Exception e) {
           
            e.printStackTrace();
        }
        return -1;
    }
    
    public int Mini_sim_write_all_cmcc_new(byte[] data, short len, byte[] ret, short[] retLen) 
    {
        try {
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            
            if (mInitok && Interface.tryAcquire(3000))
            {
              // All four arguments go to the native call unchanged, under the same
              // tryAcquire(3000) gate.
              int result = mJni.Mini_sim_write_all_cmcc_new(data, len, ret, retLen);
              
              Interface.release();
              return result;
            }
            
        } catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }

    public int Mini_sim_write_cmcc_new(byte[] data,byte[] ret) {
        try {
            if (JniCall.mLoadLibraryOk == false) {

                return -128;
            }
            if (mInitok && Interface.tryAcquire(3000))
            {
                // GzReader reports success as 0; then ret is logged as trimmed US-ASCII text and 1
                // is returned, while other codes are logged and give -1.
                int result = GzReader.WriteCard(data, ret);

                Interface.release();
                if (result == 0) {
                    
                    String tmp = new String(ret,"US-ASCII");
                    Log.i(TAG, "写卡成功" + ", " + tmp.trim());

                    return 1;
                }else{
                    
                    Log.v(TAG, " 写卡返回: " + result);
                    return -1;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return -1;
    }
 
   /**
     *获取终端 型号
     */
    public int Mini_terminal_type_get(){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
               
                return -128;
            }
                
            if (mInitok && Interface.acquire()) {
                
                // Reports Interface.mTerminalType, the value that selects the GPIO pulse in
                // resetM3 and the default camera keep time; no native call is made.
                int result = Interface.mTerminalType ;
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    /**
    	* 获取版本信息, bySubType大于5时返回jar包版本
     */
    public int Mini_version_get(byte bySubType,byte[] MiniVersion){
        // A subtype above 5 returns the 19-byte mJarVersion with no library, init or gate check,
        // so MiniVersion must hold at least 19 bytes and gets no terminator. The byte is signed,
        // so negative subtypes take the native branch.
        if(bySubType > 5 ){
            byte str[] = mJarVersion.getBytes();
            System.arraycopy(str, 0, MiniVersion, 0, str.length);
            return 1;
        }else{
            try{
                if (JniCall.mLoadLibraryOk == false) {
                    
                    return -128;
                }
                    
                if (mInitok && Interface.acquire()) {
                   
                    int result = mJni.Mini_version_get(bySubType, MiniVersion);
                   
                    Interface.release();
                    return result;
                }
            }catch (Exception e) {
                
                e.printStackTrace();
            }
            return -1;
        }
        
    }
    
    /**
     * 设置调用超时时间
     */
    public int Mini_wait_timeout_set(int timeout){
        try{
            
            if (JniCall.mLoadLibraryOk == false) {
                
                return -128;
            }
            
            if (mInitok && Interface.acquire()) {
                
                // The timeout goes to the native side unchanged, with no range check here.
                int result = mJni.Mini_wait_timeout_set(timeout);
                
                Interface.release();
                return result;
            }
        }catch (Exception e) {
            
            e.printStackTrace();
        }
        return -1;
    }
    
    
}
