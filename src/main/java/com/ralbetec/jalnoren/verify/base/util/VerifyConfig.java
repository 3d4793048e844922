/*
 * Holds the settings and runtime state of a verification flow: lock window, tap debounce, the
 * window in which verification can be skipped, verify type and UI options. One shared instance
 * comes from get(), and per-library instances are kept in a concurrent map. The password, verify
 * type and show count are stored in a CachedPreferences file whose name includes the library name,
 * so each library's data stays separate. Everything else lives only in memory. Lock and skip
 * checks compare the current time with stamps set by lock() and setLastUnLockTime().
 */
package com.ralbetec.jalnoren.verify.base.util;

import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.ipc.annotation.IPCExport;
import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.utils.MD5Util;
import com.ralbetec.jalnoren.verify.base.callback.VerifyConfigCallback;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public class VerifyConfig {
    /**
     * Set by lock(); isLock() clears it lazily once lockMaxTime has passed since lockTime.
     */
    private boolean isLock;//是否被锁,被锁状态时无论怎么验证都返回false
    private long lockTime;//被锁时对应的时间戳
    private long lockMaxTime = 60 * 1000L;//锁住的最大时间
    private long avoidVerifyTime = 15 * 60 * 1000L;//15分钟间隔
    private CharSequence title;
    private int verifyType = 3;
    private boolean avoidVerify;//是否需要间隔时间来免验证，与每次都验证相反
    private int maxErrorTime = 3;//最大错误次数
    private boolean isGoogle;//是否为谷歌渠道，默认false
    private boolean isForceClose = false; // 是否需要强制关闭
    /**
     * Stamp of the previous isOnce() call, used for the 800 ms debounce.
     */
    private long lastTime;//上一次点击的时间戳
    private long lastUnLockTime;
    private boolean vertical;//是否竖屏
    private int voiceId;
    /**
     * Stays -1 until setPostResultOnFinish is called.
     */
    private int postResultTime = -1;//返回通知业务结果延时时间，默认-1
    private int tempPostTime = -1;//返回通知业务结果延时时间，默认-1
    private String libName;//当前使用的库模块名称，用于区分多模块使用时的数据存储作用域
    private String currentSpPrefix;
    private boolean showForget = true;//是否展示忘记密码，默认自动展示：true
    private int defaultVerifyType = 3;//默认的验证类型
    private boolean isInAgeVerify;//当前是否在年龄验证库

    private VerifyConfigCallback callback;

    private static final String SP_FILE_PREFIX = "verify_";
    private static final String SP_VERIFY_TYPE = "SP_VERIFY_TYPE";
    private static final String KEY_SP_SHOW_TIME = "KEY_SP_SHOW_TIME";//存储展示次数
    private static final String SP_VERIFY_FILE_NAME = "SP_VERIFY_FILE_NAME";
    private static final String SP_VERIFY_PASSWORD = "SP_VERIFY_PASSWORD";


    private VerifyConfig() {
    }

    static {
        // Static blocks and field initializers run in textual order, so the initializer on the
        // later instance declaration runs after this and sets it to null again. cacheConfig has no
        // initializer, so the map created here is kept.
        instance = null;
        cacheConfig = new ConcurrentHashMap<>();
    }

    private static volatile VerifyConfig instance = null;

    public static VerifyConfig get() {
        if (instance == null) {
            synchronized (VerifyConfig.class) {
                if (instance == null) {
                    instance = new VerifyConfig();
                }
            }
        }

        return instance;
    }

    public CachedPreferences getSp() {
        // On the no-arg instance libName is null, and string concatenation turns it into "null".
        // For libName "age" the name is "SP名称verify_ageSP_VERIFY_FILE_NAME".
        String sp = "SP名称" + SP_FILE_PREFIX + libName + VerifyConfig.SP_VERIFY_FILE_NAME;
        VerifyLogUtils.logDebug("SP名称" + sp);
        return CachedPreferences.getInstance(sp);
    }

    public void savePassword(String password) {
        savePassword(password, true);
    }

    public void savePassword(String password, boolean encrypt) {
        if (encrypt) {
            // Stores the uppercased MD5Encode result of password followed by SALT. A later
            // comparison against getPassword() must hash the input the same way.
            getSp().putString(VerifyConfig.SP_VERIFY_PASSWORD, MD5Util.MD5Encode(password + SALT).toUpperCase());
        } else {
            getSp().putString(VerifyConfig.SP_VERIFY_PASSWORD, password);
        }
    }

    @IPCExport(instance = "get")
    public String getPassword() {
        // Returns "" when no password has been saved yet.
        return getSp().getString(VerifyConfig.SP_VERIFY_PASSWORD, "");
    }

    @IPCExport(instance = "get")
    public boolean isOnce(){
        long currentTime = System.currentTimeMillis();
        // Math.abs also covers a clock that moved backwards. Example: calls at 0, 500 and 1400 ms
        // give false at 500 and true at 1400, because the rejected call also moves lastTime.
        if (Math.abs(currentTime - lastTime) < 800) {
            lastTime = currentTime;
            return false;
        } else {
            lastTime = currentTime;
            return true;
        }
    }

    @IPCExport(instance = "get")
    public boolean avoidVerify() {
        // lastUnLockTime starts at 0, so this stays false until setLastUnLockTime is given a
        // recent stamp. With the 15-minute default, an unlock 10 minutes ago returns true.
        return avoidVerify && Math.abs(System.currentTimeMillis() - lastUnLockTime) <= avoidVerifyTime;
    }

    @IPCExport(instance = "get")
    public long getLockMaxTime() {
        return lockMaxTime;
    }

    @IPCExport(instance = "get")
    public boolean isLock() {
        if (isLock) {//已被锁
            long currentTimeMillis = System.currentTimeMillis();
            long dValue = Math.abs(currentTimeMillis - lockTime);
            // Reading the lock can clear it. If lock() ran at t, a check at t+60000 with the
            // default lockMaxTime returns false.
            if (dValue >= lockMaxTime) {
                isLock = false;
            }
        }
        return isLock;
    }

    @IPCExport(instance = "get")
    public void lock(){
        isLock = true;
        // Calling lock() again restarts the full lockMaxTime window.
        lockTime = System.currentTimeMillis();
    }

    /**
     * 锁住默认配置
     */
    @IPCExport
    public static void ipcLock() {
        get().lock();
    }

    @IPCExport(instance = "get")
    public void setLastUnLockTime(long lastUnLockTime) {
        this.lastUnLockTime = lastUnLockTime;
    }

    @IPCExport(instance = "get")
    public int getMaxErrorTime() {
        return maxErrorTime;
    }

    public void setMaxErrorTime(int maxErrorTime) {
        this.maxErrorTime = maxErrorTime;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    @IPCExport(instance = "get")
    public boolean isVertical() {
        return vertical;
    }

    public void setLockMaxTime(long maxTimeMillis) {
        lockMaxTime = maxTimeMillis;
    }

    public void setAvoidVerifyTime(long maxTimeMillis) {
        avoidVerifyTime = maxTimeMillis;
    }

    public void setGoogle(boolean isGoogle) {
        this.isGoogle = isGoogle;
    }

    @IPCExport(instance = "get")
    public boolean isGoogle() {
        return isGoogle;
    }

    @IPCExport(instance = "get")
    public boolean isLimitTraffic() {
        // With no callback set, traffic is treated as unlimited.
        if (callback == null) {
            return false;
        }
        return callback.limitTraffic();
    }

    public static final String SALT = "PASSWORD_SALT_PLACEHOLDER";
    /**
     * 标题
     */
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * 标题
     */
    @IPCExport(instance = "get")
    public CharSequence getTitle() {
        return title;
    }

    /**
     * 显示不同的验证类型
     */
    public void setVerifyType(int verifyType) {
        // A non-positive type restores the stored value, or defaultVerifyType when nothing is
        // stored. The result is written back in both cases. Example: setVerifyType(0) on an empty
        // file stores and uses 3.
        if (verifyType <= 0) {
            verifyType = getSp().getInt(VerifyConfig.SP_VERIFY_TYPE, defaultVerifyType);
        }
        VerifyLogUtils.logDebug("setVerifyType no prefix,verifyType = " + verifyType);
        this.verifyType = verifyType;
        getSp().putInt(VerifyConfig.SP_VERIFY_TYPE, this.verifyType);
    }

    @IPCExport(instance = "get")
    public int getVerifyType() {
        return verifyType;
    }

    /**
     * true：在时间间隔内免验证，false：每次都需要验证
     *
     * @param avoidVerify
     */
    public void setAvoidVerify(boolean avoidVerify) {
        this.avoidVerify = avoidVerify;
    }

    public void setForceClose(boolean isClose) {
        this.isForceClose = isClose;
    }

    @IPCExport(instance = "get")
    public boolean isForceClose() {
        return this.isForceClose;
    }

    /**
     * 设置语音id
     *
     * @param voiceId
     */
    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }

    /**
     * 语音id
     */
    @IPCExport(instance = "get")
    public int getVoiceId() {
        return voiceId;
    }

    public void setCallback(VerifyConfigCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置结束后返回结果的延时
     *
     * @param delayTime
     */
    public void setPostResultOnFinish(int delayTime) {
        this.postResultTime = delayTime;
    }

    /**
     * 获取结束后返回结果的延时
     */
    @IPCExport(instance = "get")
    public int getPostResultTime() {
        return postResultTime;
    }

    /**
     * 设置结束后返回结果的延时
     *
     * @param delayTime
     */
    public void setTempPostTime(int delayTime) {
        this.tempPostTime = delayTime;
    }

    /**
     * 获取结束后返回结果的延时
     */
    @IPCExport(instance = "get")
    public int getTempPostTime() {
        return tempPostTime;
    }

    /**
     * 设置不同类型的年龄验证
     *
     * @param verifyType
     */
    public void setVerifyType(int verifyType, String prefix) {
        if (verifyType <= 0) {
            // Stores the type under a prefixed key in the same file, so several types can coexist.
            // It still overwrites the single verifyType field, which is shared with the unprefixed
            // overload.
            verifyType = getSp().getInt(prefix + VerifyConfig.SP_VERIFY_TYPE, defaultVerifyType);
        }
        VerifyLogUtils.logDebug("setVerifyType  prefix,verifyType = " + verifyType);
        this.verifyType = verifyType;
        getSp().putInt(prefix + VerifyConfig.SP_VERIFY_TYPE, this.verifyType);
    }


    private static Map<String, VerifyConfig> cacheConfig;

    public static VerifyConfig get(@VerifyConstants.VerifyLibrary String libName) {
        // Also assigns the shared static instance field, so a later get() returns the config
        // fetched here last. The second lookup inside the lock stops two threads from creating
        // separate configs for the same libName.
        instance = cacheConfig.get(libName);
        if (instance == null) {
            synchronized (VerifyConfig.class) {
                instance = cacheConfig.get(libName);
                if (instance == null) {
                    instance = new VerifyConfig(libName);
                    cacheConfig.put(libName, instance);
                }
            }
        }
        return instance;
    }


    private VerifyConfig(@VerifyConstants.VerifyLibrary String libName) {
        this.libName = libName;

    }

    /**
     * 设置默认的年龄验证类型
     *
     * @param type
     */
    public void setDefaultVerifyType(int type) {
        // Only affects later setVerifyType calls with a non-positive type, because it is read only
        // as their fallback.
        this.defaultVerifyType = type;
    }


    /**
     * 更新展示次数
     */
    public void updateShowTime(){
        // The count starts at 0 when nothing is stored, so the first call stores 1.
        int times = getSp().getInt(VerifyConfig.KEY_SP_SHOW_TIME,0);
        VerifyLogUtils.logDebug("更新展示次数：" + times);
        getSp().putInt(VerifyConfig.KEY_SP_SHOW_TIME,++times);
    }

    /**
     * 设置是否显示忘记密码
     *
     * @param show
     */
    public void setShowForget(boolean show) {
        showForget = show;
    }

    /**
     * 是否显示忘记密码
     */
    @IPCExport(instance = "get")
    public boolean isShowForget() {
        return showForget;
    }

    /**
     * 设置是否已进入年龄验证库
     * @param inVerify
     */
    public void setInAgeVerify(boolean inVerify) {
        this.isInAgeVerify = inVerify;
    }
}
