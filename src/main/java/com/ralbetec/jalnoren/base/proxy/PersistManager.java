/*
 * Static entry point for persistence that delegates preference creation to a PersistModule
 * installed through setPersistManager. File names get a configurable tag prefix unless the name is
 * registered as common or the caller opts out. The module and tag must be set before the first
 * store is requested. Without a module, creation throws when AppContextHolder reports debug and
 * returns null otherwise.
 */
package com.ralbetec.jalnoren.base.proxy;

import android.text.TextUtils;

import com.ralbetec.android.base.module.PreferenceStore;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.interfaces.CommitCapable;
import com.ralbetec.jalnoren.base.interfaces.Storage;
import com.ralbetec.jalnoren.base.modules.PersistModule;

import java.util.ArrayList;
import java.util.List;

public class PersistManager {

    public static final int TYPE_SP = PersistModule.TYPE_SP;
    public static final int TYPE_MMKV = PersistModule.TYPE_MMKV;

    /**
     * Null until setPersistManager is called. Each delegating method checks it before use.
     */
    private static PersistModule mPersistManager;

    //不添加文件名前缀的公共名称
    private static List<String> mCommonPersistName = new ArrayList<>();
    //文件名前缀
    private static String mFileNameTag;
    private static boolean hasInit = false;

    private static PersistModule getModule(){
        return mPersistManager;
    }

    /**
     * Empty names and duplicates are ignored, so registering a name twice has no extra effect.
     */
    public static void addCommonPersistName(String fileName) {
        if (!TextUtils.isEmpty(fileName) && !mCommonPersistName.contains(fileName)) {
            mCommonPersistName.add(fileName);
        }
    }

    public static boolean isCommonPersistName(String fileName) {
        return mCommonPersistName.contains(fileName);
    }

    /**
     * Read at each getFileName call, so only stores requested afterwards see a new tag.
     */
    public static void setFileNameTag(String fileNameTag) {
        mFileNameTag = fileNameTag;
    }


    /**
     * 设置持久化模块
     */
    public static void setPersistManager(PersistModule persistModule) {
        mPersistManager = persistModule;
    }

    public static Storage getXmlPersist(String fileName) {
        return null;
    }

    public static Storage getXmlPersistFromPath(String filePath) {
        return null;
    }

    public static Storage getFilePersist(String filePath) {
        return null;
    }

    public static Storage getFilePersistFromPath(String filePath) {
        return null;
    }

    /**
     * Defaults to engine TYPE_MMKV and applies the file name prefix.
     */
    @Deprecated
    public static CommitCapable createSharePreference(String sp, boolean needMultiProcess) {
        return createSharePreference(sp, needMultiProcess, PersistModule.TYPE_MMKV);
    }

    /**
     * Passes a null secret key and keeps the prefix.
     */
    public static CommitCapable createSharePreference(String sp, boolean needMultiProcess, int engineType) {
        return createSharePreference(sp, needMultiProcess, engineType, null,false);
    }

    /**
     * @param unMergePersistName 为 true 时不拼接文件名前缀
     */
    public static CommitCapable createSharePreference(String sp, boolean needMultiProcess, int engineType, String secretKey,boolean unMergePersistName) {
        // Example: with tag "u1", "settings" is opened as "u1_settings", or as "settings" when
        // unMergePersistName is true.
        if (getModule() != null) {
            return getModule().createSharePreference(unMergePersistName ? sp : getFileName(sp), needMultiProcess, engineType, secretKey);
        }
        // Debug builds fail fast on wrong initialization order, while other builds return null,
        // which callers must handle.
        if (AppContextHolder.isDebug()) {
            throw new RuntimeException("持久化未初始化就触发数据获取,请检查初始化顺序");
        }
        return null;
    }

    /**
     * Always prefixed, and without a module it returns null even in debug builds.
     */
    @Deprecated
    public static PreferenceStore getPlatformAvatars(String name) {
        if (getModule() != null) {
            return getModule().getPlatformAvatars(getFileName(name));
        }
        return null;
    }

    /**
     * Single-process, TYPE_MMKV and prefixed name.
     */
    public static CommitCapable getSharePreference(String name) {
        return createSharePreference(name, false, PersistModule.TYPE_MMKV);
    }

    /**
     * 获取文件名称，自动添加Tag前缀
     */
    public static String getFileName(String name) {
        // Example: a null or empty tag, or a name in the common list, returns the name unchanged;
        // otherwise tag "u1" and name "cfg" give "u1_cfg".
        return TextUtils.isEmpty(mFileNameTag) || isCommonPersistName(name) ? name : mFileNameTag + "_" + name;
    }
}
