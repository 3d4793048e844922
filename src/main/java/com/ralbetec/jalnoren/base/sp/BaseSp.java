/*
 * Base for named key-value stores: every read and write goes to a CommitCapable delegate that
 * getSharePreference creates on first use from the subclass's hooks. PersistManager builds the
 * delegate from the store name, the IPC flag, an MMKV flag passed as 1 or 0, a root path and a
 * keep-file-name flag. If it returns null, a plain SharedPreferences store with the same name is
 * used instead. Subclasses supply getSpName and may override the other hooks, which are read only
 * when the delegate is created.
 */
package com.ralbetec.jalnoren.base.sp;

import com.ralbetec.jalnoren.base.interfaces.CommitCapable;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.proxy.PersistManager;

import java.util.List;

public abstract class BaseSp implements CommitCapable {

    /**
     * Created once per instance and then reused for every call; it is package-private, so classes
     * in this package can read or set it directly.
     */
    CommitCapable sharePreference;

    private CommitCapable getSharePreference() {
        if (this.sharePreference == null) {
            // The lock is the BaseSp class, shared by instances of every subclass; the second null
            // check stops two threads from both creating a delegate.
            synchronized (BaseSp.class) {
                if (this.sharePreference != null) {
                    return this.sharePreference;
                }
                this.sharePreference = PersistManager.createSharePreference(getSpName(), supportIPC(), userMMKV() ? 1 : 0, getMMKVRootPath(), keepFileName());
            }
        }
        // When PersistManager returns null, the replacement is logged and a SharedPreferenceImpl
        // with the same name is kept; this step runs outside the lock.
        if (this.sharePreference == null) {
            LogUtil.printBorder().error("BaseSpUtil", "Sp获取异常，使用默认Sp进行替换");
            this.sharePreference = new SharedPreferenceImpl(getSpName());
        }

        // With forceUseCommit, the delegate's useCommit result is returned on every call. For a
        // SharedPreferenceImpl delegate this sets a lasting flag on the shared instance, so all
        // later writes commit synchronously.
        if (forceUseCommit() && this.sharePreference != null) {
            return this.sharePreference.useCommit();
        }
        return this.sharePreference;
    }

    /**
     * Sp名称
     */
    protected abstract String getSpName();

    /**
     * 是否使用MMKV进行存储
     */
    protected boolean userMMKV() {
        return true;
    }

    /**
     * mmkv存储根目录
     */
    protected String getMMKVRootPath() {
        return "";
    }

    /**
     * 保持mmkv文件名称不变
     */
    protected boolean keepFileName() {
        return false;
    }

    /**
     * 是否支持IPC
     */
    protected boolean supportIPC() {
        return true;
    }

    /**
     * 强制使用useCommit
     */
    protected boolean forceUseCommit() {
        return false;
    }

    @Override
    public List<String> allKeys() {
        return getSharePreference().allKeys();
    }

    @Override
    public boolean clearAll() {
        return getSharePreference().clearAll();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return getSharePreference().getString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return getSharePreference().getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return getSharePreference().getInt(key, defaultValue);
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        return getSharePreference().getFloat(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return getSharePreference().getLong(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        return getSharePreference().contains(key);
    }

    /**
     * Both putString variants print and swallow exceptions from the delegate, while the other put
     * methods let them reach the caller.
     */
    @Override
    public void putString(String key, String data) {
        try {
            getSharePreference().putString(key, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void putBoolean(String key, boolean data) {
        getSharePreference().putBoolean(key, data);
    }

    @Override
    public void putInt(String key, int data) {
        getSharePreference().putInt(key, data);
    }

    @Override
    public void putFloat(String key, float data) {
        getSharePreference().putFloat(key, data);
    }

    @Override
    public void putLong(String key, long data) {
        getSharePreference().putLong(key, data);
    }

    @Override
    public boolean remove(String key) {
        return getSharePreference().remove(key);
    }

    /**
     * Switches the shared delegate rather than a copy, so for a SharedPreferenceImpl delegate
     * every later write through this store commits.
     */
    @Override
    public CommitCapable useCommit() {
        return getSharePreference().useCommit();
    }

    @Override
    public String getString(String key, String defaultValue, boolean async) {
        return getSharePreference().getString(key, defaultValue, async);
    }

    @Override
    public void putString(String key, String data, boolean async) {
        try {
            getSharePreference().putString(key, data, async);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
