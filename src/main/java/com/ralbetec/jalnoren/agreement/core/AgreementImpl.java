/*
 * Singleton IAgreement implementation that checks a one-time initialization flag before most
 * calls. It hands display to AgreementHelper2, update checks and paths to AgreementManager2, and
 * flags and domains to AgreementSettings. When showAgreement succeeds, the result callback goes
 * into a static map keyed by its toString(). exitApp and finishWithResult later take it out by
 * that key and invoke it once. initialize registers this object with AgreementManager and must run
 * before showAgreement, updateAgreement, isAgreementUpdate and getAgreementPath, or those log an
 * error and return false, empty or nothing.
 */
package com.ralbetec.jalnoren.agreement.core;

import android.app.Activity;

import com.ralbetec.jalnoren.agreement.core.bean.AgreementBean2;
import com.ralbetec.jalnoren.agreement.core.common.AgreementConstants;
import com.ralbetec.jalnoren.agreement.core.common.AgreementHelper2;
import com.ralbetec.jalnoren.agreement.core.common.AgreementSettings;
import com.ralbetec.jalnoren.agreement.core.common.HtmlUtil;
import com.ralbetec.jalnoren.agreement.core.manager.AgreementManager2;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.module.agreement.IAgreement;
import com.ralbetec.jalnoren.baseservice.module.agreement.IAgreementResult;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AgreementImpl implements IAgreement {

    /**
     * Callbacks waiting for a result, keyed by their toString(); the flag passed to exitApp or
     * finishWithResult must equal that string.
     */
    private static Map<String, IAgreementResult> pendingResults = new HashMap<>();

    public static void exitApp(String resultFlag) {
        // Removing before invoking means each stored callback is notified at most once, and an
        // unknown or repeated flag does nothing.
        IAgreementResult iAgreementResult = pendingResults.remove(resultFlag);
        if (iAgreementResult != null) {
            iAgreementResult.onExitApp();
        }
    }

    public static void finishWithResult(String resultFlag, boolean result) {
        IAgreementResult iAgreementResult = pendingResults.remove(resultFlag);
        if (iAgreementResult != null) {
            iAgreementResult.onResult(result);
        }
    }

    /**
     * Needs no initialization: wraps the builder in AgreementBean2 and lets HtmlUtil deliver the
     * loaded HTML to obs.
     */
    public static void queryAgreement(AgreementManager.Builder builder, Observer<String> obs) {
        AgreementBean2 mProXieBean = new AgreementBean2(builder);
        HtmlUtil.INSTANCE.loadHtml(mProXieBean, obs);
    }

    /**
     * Set only by initialize and never cleared in this class.
     */
    private static boolean initialized;

    public static AgreementImpl getInstance() {
        return instance;
    }

    private static AgreementImpl instance;

    public static void switchDomain(BBDomain serviceDomain) {
        AgreementSettings.INSTANCE.setServiceDomain(serviceDomain);
    }

    /**
     * Stores the domain as the CDN domain, while switchDomain sets the service domain.
     */
    public static void setDomain(BBDomain serviceDomain) {
        AgreementSettings.INSTANCE.setCdnDomain(serviceDomain);
    }

    static {
        // Created eagerly so getInstance never returns null.
        instance = new AgreementImpl();
    }

    @Override
    public boolean showAgreement(@NotNull Activity context, @NotNull AgreementManager.Builder builder, IAgreementResult iAgreementResult) {
        if (!initialized) {
            LogUtil.e(AgreementConstants.logTag, "调用前，请先初始化SDK");
            return false;
        }
        if (AppContextHolder.isDebug()) {
            LogUtil.i(AgreementConstants.logTag, "show info: " + builder.toString());
        }
        // The callback is stored only when the helper reports the agreement was shown, so a false
        // return leaves nothing pending.
        if (AgreementHelper2.INSTANCE.showAgreement(context, builder, iAgreementResult)){
            if (iAgreementResult != null) {
                pendingResults.put(iAgreementResult.toString(), iAgreementResult);
            }
            return true;
        }
        return false;
    }

    public void initialize(@NotNull AgreementConfig config) {
        if (initialized) {
            LogUtil.e(AgreementConstants.logTag, "SDK已经初始化完毕");
            return;
        }
        // The flag is set before registration and helper init, so a second call just logs and
        // returns.
        initialized = true;
        AgreementManager.get().setAgreement(this);
        AgreementHelper2.INSTANCE.init(config);
    }

    @Override
    public void updateAgreement() {
        if (!initialized) {
            LogUtil.e(AgreementConstants.logTag, "调用前，请先初始化SDK");
            return;
        }
        AgreementManager2.INSTANCE.fetchProtocolUpdate();
    }

    @Override
    public boolean enableUserInfo() {
        // The user-info getter, setter and reset skip the initialization check and work at any
        // time.
        return AgreementSettings.INSTANCE.isUserInfoEnabled();
    }

    @Override
    public void enableUserInfo(boolean b) {
        AgreementSettings.INSTANCE.setUserInfoEnabled(b);
    }

    @Override
    public boolean isAgreementUpdate(int type) {
        if (!initialized) {
            LogUtil.e(AgreementConstants.logTag, "调用前，请先初始化SDK");
            return false;
        }
        return AgreementManager2.INSTANCE.isProtocolUpdated(type);
    }

    @Override
    public String getAgreementPath(int type) {
        if (!initialized) {
            LogUtil.e(AgreementConstants.logTag, "调用前，请先初始化SDK");
            // Uninitialized calls get an empty string, not null.
            return "";
        }
        return AgreementManager2.INSTANCE.getAgreementPath(type);
    }

    @Override
    public void resetAuthorizeState() {
        // Reset only turns the user-info flag off.
        AgreementSettings.INSTANCE.setUserInfoEnabled(false);
    }
}
