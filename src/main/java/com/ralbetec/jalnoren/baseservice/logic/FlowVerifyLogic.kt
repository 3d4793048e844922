/*
 * Decides whether a verification prompt should be shown by combining two inputs: a persisted
 * strategy (undefined, need or no_need) stored through BBSpUtil, and an in-memory success flag.
 * The strategy is loaded lazily into a cached field on first read, and every set writes it to both
 * the cache and storage. The flag is set by flowVerifySucceed and cleared by flowVerifyRelease,
 * and isShowVerify reads both inputs.
 */
package com.ralbetec.jalnoren.baseservice.logic

import android.text.TextUtils
import androidx.annotation.StringDef
import com.ralbetec.jalnoren.base.AppContextHolder
import com.ralbetec.jalnoren.base.proxy.LogUtil
import com.ralbetec.jalnoren.utils.BBSpUtil

/**
 * <pre>
 * desc   : 验证模块
 * </pre>
 */
object FlowVerifyLogic {
    const val TAG = "FlowVerifyLogic_TAG"

    /**
     * Held only in memory, so it is false again in every new process; isShowVerify reads it only
     * under the undefined and need strategies.
     */
    internal var isVerifySucceed: Boolean = false

    /**
     * An empty string means not yet loaded, and getVerifyStrategyType uses that to decide whether
     * to read storage.
     */
    @VerifyStrategyType
    private var verifyStrategyType: String = ""

    private fun log(message: () -> String) {
        if (AppContextHolder.isDebugMode()) {
            LogUtil.d(TAG, message())
        }
    }

    /**
     * Returns the cached value when it is non-empty. Otherwise it reads storage, falling back to
     * UNDEFINED when nothing was saved, and caches the result so later calls skip storage.
     */
    private fun getVerifyStrategyType(): String {
        if (!TextUtils.isEmpty(verifyStrategyType)) {
            return verifyStrategyType
        }
        val type = BBSpUtil.getString(
            SP_KEY_FLOW_VERIFY_LOGIC_VERIFY_STRATEGY_TYPE,
            VerifyStrategyType.UNDEFINED
        )
        verifyStrategyType = type
        return type
    }

    private fun setVerifyStrategyType(@VerifyStrategyType verifyStrategyType: String) {
        // The cache is updated before persisting, so the next read in this process returns the new
        // value without going back to storage.
        this.verifyStrategyType = verifyStrategyType
        BBSpUtil.putString(
            SP_KEY_FLOW_VERIFY_LOGIC_VERIFY_STRATEGY_TYPE,
            verifyStrategyType
        )
    }

    /**
     * Gives true for every stored value except NO_NEED, including UNDEFINED and any unrecognised
     * string.
     */
    fun isNeedVerifyWhenAppRestart(): Boolean {
        return (getVerifyStrategyType() == VerifyStrategyType.UNDEFINED
                || getVerifyStrategyType() == VerifyStrategyType.NEED
                || getVerifyStrategyType() != VerifyStrategyType.NO_NEED)
    }

    /**
     * 是否需要弹出验证
     */
    fun isShowVerify(): Boolean {
        log { "isShowVerify" }
        if (getVerifyStrategyType() == VerifyStrategyType.UNDEFINED) {
            log { "isShowVerify, VerifyStrategyType.UNDEFINED, isVerifySucceed: $isVerifySucceed" }
            return !isVerifySucceed
        } else if (getVerifyStrategyType() == VerifyStrategyType.NEED) {
            log { "isShowVerify, VerifyStrategyType.NEED, isVerifySucceed: $isVerifySucceed" }
            return !isVerifySucceed
        } else if (getVerifyStrategyType() == VerifyStrategyType.NO_NEED) {
            log { "isShowVerify, VerifyStrategyType.NO_NEED" }
            return false
        }
        // Reached only when the stored value matches none of the three constants; such a value
        // asks for verification.
        return true
    }

    /**
     * 是否允许设置
     */
    fun isShowVerifySetting(): Boolean {
        // Stays true only until setVerifySettingConfig stores NEED or NO_NEED. From then on it is
        // false, including after a restart, since the choice is persisted.
        return TextUtils.equals(VerifyStrategyType.UNDEFINED, getVerifyStrategyType())
    }

    /**
     * 验证成功
     */
    fun flowVerifySucceed() {
        isVerifySucceed = true
    }

    fun flowVerifyRelease() {
        isVerifySucceed = false
    }

    /**
     * 设置每次启动APP是否需要进行验证。
     */
    fun setVerifySettingConfig(isNeed: Boolean) {
        log { "setVerifySettingConfig, isNeed: $isNeed" }
        if (isNeed) {
            setVerifyStrategyType(VerifyStrategyType.NEED)
        } else {
            setVerifyStrategyType(VerifyStrategyType.NO_NEED)
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    @StringDef(
        VerifyStrategyType.UNDEFINED,
        VerifyStrategyType.NEED,
        VerifyStrategyType.NO_NEED
    )
    annotation class VerifyStrategyType {
        companion object {
            const val UNDEFINED = "undefined"
            const val NEED = "need"
            const val NO_NEED = "no_need"
        }
    }

    private const val SP_KEY_FLOW_VERIFY_LOGIC_VERIFY_STRATEGY_TYPE =
        "SP_KEY_FLOW_VERIFY_LOGIC_VERIFY_STRATEGY_TYPE"
}
