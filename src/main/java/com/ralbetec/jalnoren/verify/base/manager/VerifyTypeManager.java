/*
 * Registry that maps a verification library name plus an integer type to an IVerifyBase
 * implementation. Each inject method stores an implementation under the key library name followed
 * by its own getVerifyType(), so "math" with type 2 becomes "math2". getVerify rebuilds that key
 * and falls back to one shared default object whose isSupport is false, so callers never receive
 * null. getSupportVerify picks a preset type for each known library, and getVerify serves type 6
 * from the type 4 entry.
 */
package com.ralbetec.jalnoren.verify.base.manager;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.baseservice.constants.VerifyConstants;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVerify;
import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.verify.base.interfaces.IImageVerify;
import com.ralbetec.jalnoren.verify.base.interfaces.IMultiSpeVerify;
import com.ralbetec.jalnoren.verify.base.interfaces.IMultiVerify;
import com.ralbetec.jalnoren.verify.base.interfaces.INumberVerify;
import com.ralbetec.jalnoren.verify.base.interfaces.IVerifyBase;
import com.ralbetec.jalnoren.verify.base.interfaces.VerifyBaseHelper;
import com.ralbetec.jalnoren.verify.base.util.VerifyLogUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

/**
 * 各种类型的验证框管理器
 */
public class VerifyTypeManager {
    private static volatile VerifyTypeManager instance;
    /**
     * Keys are plain string concatenation, so a second injection with the same library and type
     * replaces the first, whichever inject method was used.
     */
    public Map<String, IVerifyBase> verifyTypeMap = new ConcurrentHashMap<>();

    /**
     * Returned for every miss. It has no target activity and reports itself unsupported, so
     * callers can check isSupport instead of null.
     */
    private IVerifyBase defaultVerifyImp = new IVerifyBase() {

        @Override
        public BaseDialog getTargetDialog(Activity activity, IVerify.Builder builder) {
            return VerifyBaseHelper.getDefaultTargetDialog(this, activity, builder);
        }

        @Override
        public Class<? extends Activity> getTargetAct() {
            return null;
        }

        @Override
        public boolean isSupport() {
            return false;
        }

        @Override
        public int getVerifyType() {
            return VerifyBaseHelper.getDefaultVerifyType(this);
        }
    };

    public static VerifyTypeManager get() {
        if (instance == null) {
            synchronized (VerifyTypeManager.class) {
                if (instance == null) {
                    instance = new VerifyTypeManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null library name makes the String switch throw NullPointerException. Any name not listed
     * gets the default implementation directly, without a map lookup.
     */
    public IVerifyBase getSupportVerify(@VerifyConstants.VerifyLibrary String verifyLib) {
        switch (verifyLib) {
            case "science":
                return getVerify("science", 2);

            case "math":
                return getVerify("math", 2);

            case "pinyin":
                return getVerify("pinyin", 2);

            case "wonder":
                return getVerify("wonder", 2);

            case "google":
                return getVerify("google", 1);

            // If only "matrix1" was injected, getVerify("matrix", 3) misses and returns the
            // unsupported default, so the second lookup returns the "matrix1" entry. If both are
            // missing, the default is returned.
            case "matrix":
                //优先使用类型3的验证，不支持时再使用类型1
                IVerifyBase verify = getVerify("matrix", 3);
                if (!verify.isSupport()) {
                    verify = getVerify("matrix", 1);
                }
                return verify;

            case "abc":
                return getVerify("abc", 3);

            case "gameworld":
                return getVerify("gameworld", 9);

            case "character":
                return getVerify("character", 4);

            default:
                return defaultVerifyImp;
        }
    }

    /**
     * Never null: a missing key yields defaultVerifyImp.
     */
    public @NonNull
    IVerifyBase getVerify(@VerifyConstants.VerifyLibrary String verifyLib, int verifyType) {
        IVerifyBase verify = null;
        // Type 6 has no key of its own. A request for ("character", 6) reads the "character4"
        // entry, and an implementation injected with type 6 would be stored under a key that is
        // never read here.
        if (verifyType == 6) {
            //类型6与类型4共用同一个实现
            verify = verifyTypeMap.get(verifyLib + "4");
        } else {
            verify = verifyTypeMap.get(verifyLib + verifyType);
        }
        return verify == null ? defaultVerifyImp : verify;
    }

    public void injectVerify(@VerifyConstants.VerifyLibrary String verifyLib, IVerifyBase iVerifyBase) {
        try {
            // Calling getVerifyType on a null implementation throws. That exception is caught and
            // logged, so a failed injection leaves the map unchanged and never reaches the caller.
            verifyTypeMap.put(verifyLib + iVerifyBase.getVerifyType(), iVerifyBase);
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
    }

    /**
     * Same key scheme and the same map as injectVerify. The typed overloads differ only in their
     * parameter type.
     */
    public void injectNumberVerify(@VerifyConstants.VerifyLibrary String verifyLib, INumberVerify iNumberVerify) {
        try {
            verifyTypeMap.put(verifyLib + iNumberVerify.getVerifyType(), iNumberVerify);
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
    }

    public void injectImageVerify(@VerifyConstants.VerifyLibrary String verifyLib, IImageVerify iImageVerify) {
        try {
            verifyTypeMap.put(verifyLib + iImageVerify.getVerifyType(), iImageVerify);
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
    }

    public void injectMultiSpeVerify(@VerifyConstants.VerifyLibrary String verifyLib, IMultiSpeVerify iImageVerify) {
        try {
            verifyTypeMap.put(verifyLib + iImageVerify.getVerifyType(), iImageVerify);
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
    }

    public void injectMultiVerify(@VerifyConstants.VerifyLibrary String verifyLib, IMultiVerify iImageVerify) {
        try {
            verifyTypeMap.put(verifyLib + iImageVerify.getVerifyType(), iImageVerify);
        } catch (Exception e) {
            VerifyLogUtils.logException(e);
        }
    }
}
