package com.ralbetec.jalnoren.base.sp;

/**
 * 和模块无关的存储统一使用DefaultSp
 * 此类提供了和模块无关的SharedPreference存储的功能
 * 格式：
 * DefaultSp.getInstance().putString(xxx, xxx);
 * DefaultSp.getInstance().putBoolean(xxx, xxx);
 * DefaultSp.getInstance().putInt(xxx, xxx);
 * DefaultSp.getInstance().putFloat(xxx, xxx);
 * DefaultSp.getInstance().putLong(xxx, xxx);
 * <p>
 * DefaultSp.getInstance().getString(xxx, xxx);
 * DefaultSp.getInstance().getBoolean(xxx, xxx);
 * DefaultSp.getInstance().getInt(xxx, xxx);
 * DefaultSp.getInstance().getFloat(xxx, xxx);
 * DefaultSp.getInstance().getLong(xxx, xxx);
 * <p>
 * DefaultSp.getInstance().contains(xxx);
 * DefaultSp.getInstance().remove(xxx);
 */
public class DefaultSp extends BaseSp {
    /**
     * Eager singleton. The backing store is still created on first read or write, with BaseSp's
     * defaults of MMKV and IPC on.
     */
    private static DefaultSp instance = new DefaultSp();

    public static DefaultSp getInstance() {
        return instance;
    }

    @Override
    protected String getSpName() {
        // Changing this name points at a different store, so values saved earlier are no longer
        // read.
        return "Jalnoren_DefaultSp";
    }
}
