package com.ralbetec.jalnoren.base.sp;

import com.ralbetec.jalnoren.base.interfaces.CommitCapable;

/**
 * 和模块无关的存储统一使用DefaultSp
 * 此类提供了和模块无关的SharedPreference存储的功能
 * 格式：
 * DefaultSpUtil.getDefaultSp().putString(xxx, xxx);
 * DefaultSpUtil.getDefaultSp().putBoolean(xxx, xxx);
 * DefaultSpUtil.getDefaultSp().putInt(xxx, xxx);
 * DefaultSpUtil.getDefaultSp().putFloat(xxx, xxx);
 * DefaultSpUtil.getDefaultSp().putLong(xxx, xxx);
 *
 * DefaultSpUtil.getDefaultSp().getString(xxx, xxx);
 * DefaultSpUtil.getDefaultSp().getBoolean(xxx, xxx);
 * DefaultSpUtil.getDefaultSp().getInt(xxx, xxx);
 * DefaultSpUtil.getDefaultSp().getFloat(xxx, xxx);
 * DefaultSpUtil.getDefaultSp().getLong(xxx, xxx);
 *
 * DefaultSpUtil.getDefaultSp().contains(xxx);
 * DefaultSpUtil.getDefaultSp().remove(xxx);
 */
public class DefaultSpUtil {
    // 默认Sp名称常量
    private static final String defaultSpName = "Jalnoren_DefaultSpUtil";
    // 默认Sp
    private static CommitCapable defaultSp = new SharedPreferenceImpl(defaultSpName);

    /**
     * 获取默认Sp实例对象
     */
    public static CommitCapable getDefaultSp() {
        // A plain SharedPreferences store that does not go through PersistManager. Its name
        // differs from DefaultSp's, so it does not share DefaultSp's store.
        return defaultSp;
    }
}
