/*
 * Fronts one optional IAgreement implementation, installed through setAgreement and shared
 * statically by every caller. Each query or action forwards to that implementation when it is set,
 * and otherwise falls back to a fixed default: true for the user-info check, false for the show
 * and update checks, and nothing for reset and update. Builder gathers the display settings for an
 * agreement page, then its show calls pass back through the singleton's showAgreement to the
 * implementation. enableUserInfo remembers a true answer from the implementation in a static flag,
 * so only a false answer is asked for again.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.module.agreement.IAgreement;
import com.ralbetec.jalnoren.baseservice.module.agreement.IAgreementResult;
import com.ralbetec.jalnoren.baseservice.plugins.agreement.IBusinessAgreement;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAgreement;

import org.jetbrains.annotations.NotNull;

public class AgreementManager {
    /**
     * Created eagerly when the class loads; get() always returns this same object.
     */
    private static final AgreementManager mAgreementManager = new AgreementManager();
    /**
     * Cached answer from the implementation. Once it holds true, it is never asked for again;
     * resetAuthorize does not clear it.
     */
    private static boolean enableUserInfo = false;
    //是否仅当用户授权后才能使用用户信息
    private static boolean enableAuthorize = true;
    /**
     * Null until setAgreement is called. Because it is static, setting it through any instance
     * replaces it for all callers.
     */
    private static IAgreement mAgreement;

    public static boolean enable() {
        // True only when an implementation has been installed.
        return getImpl() != null;
    }

    public static AgreementManager get() {
        return mAgreementManager;
    }

    public static IBusinessAgreement getBusiness() {
        // Comes from BizAgreement and is independent of the implementation installed here.
        return BizAgreement.getInstance();
    }

    private static IAgreement getImpl() {
        return mAgreement;
    }

    //enableAuthorize 传true的话需用户授权后才能使用用户信息
    public void enableAuthorize(boolean enableAuthorize) {
        // Writes the static flag, so the result of enableUserInfo changes for every caller.
        AgreementManager.enableAuthorize = enableAuthorize;
    }

    public boolean enableUserInfo() {
        // The implementation is consulted only when user info is restricted and authorization is
        // required; in every other case the answer is true. Example: both conditions hold,
        // enableAuthorize is true and the implementation returns false: this call returns false
        // and the next call asks again. If the implementation returns true, that value is cached
        // and later calls skip it.
        if (!AppContextHolder.isUserInfoUnrestricted() && AppContextHolder.isAuthorizeRequired()) {
            //是否仅当用户授权后才能使用用户信息
            if (!enableAuthorize) {
                return true;
            }
            if (!enableUserInfo) {
                IAgreement impl = getImpl();
                // Returns true without caching, so an implementation installed later is still
                // consulted.
                if (impl == null) {//如果实现没有设置则默认为true
                    return true;
                }
                enableUserInfo = impl.enableUserInfo();
            }
            //是否可以使用用户信息
            return enableUserInfo;
        } else {
            //默认返回true
            return true;
        }
    }

    public Builder showAgreement(int agreementType) {
        // The builder starts in title-bar mode with auto orientation; chain setters, then call
        // show.
        return new Builder(agreementType);
    }


    //判断隐私政策,用户协议是否有更新
    public boolean isAgreementUpdate(int agreeMentType) {
        IAgreement impl = getImpl();
        // False when no implementation is installed.
        return impl != null && impl.isAgreementUpdate(agreeMentType);
    }

    //重置授权信息
    public void resetAuthorize() {
        IAgreement impl = getImpl();
        if (impl != null) {
            impl.resetAuthorizeState();
        }
    }

    public void setAgreement(IAgreement agreement) {
        mAgreement = agreement;
    }

    public boolean showAgreement(@NotNull Activity activity, @NotNull Builder builder, IAgreementResult listener) {
        IAgreement impl = getImpl();
        if (impl != null) {
            // Returns the implementation's result; without an implementation the result is false
            // and the listener is never called.
            return impl.showAgreement(activity, builder, listener);
        }
        return false;
    }

    public Builder showAgreementByPath(@NotNull String path) {
        // Uses agreement type 0, so only the path identifies the content.
        Builder builder = new Builder();
        builder.setPath(path);
        return builder;
    }

    public Builder showAgreementByUrl(@NotNull String url) {
        Builder builder = new Builder();
        builder.setUrl(url);
        return builder;
    }

    //用户协议或者隐私政策有更新
    public void updateAgreement() {
        IAgreement impl = getImpl();
        if (impl != null) {
            impl.updateAgreement();
        }
    }

    /**
     * Holds the settings the implementation reads through the getters. Every setter returns this
     * so calls can be chained.
     */
    public static class Builder {
        private final int mAgreementType;
        //协议弹窗样式
        //0--标题状态栏
        //1--确认弹窗
        private int mViewType = 0;
        private String mTitle = null;
        private String mConfirmStr = null;
        private String mCancelStr = null;
        private String mUrl = null;
        private String mH5Url = null;
        private String mPath = null;
        /**
         * 0 means auto, 1 portrait and 2 landscape, matching setScreenAuto, setScreenPortrait and
         * setScreenLandscape.
         */
        private int mOrientation = 0;
        private boolean mUseWideViewPort = true;
        private boolean mJumpLinkBySystemBrowser = false;

        //webview的访问方式 是否允许缓存
        private boolean mIsCache;

        /**
         * Stays 0 unless asTitleView is given colors; the one-argument asTitleView puts both
         * colors back to 0.
         */
        private int mTitleBarColor;

        private int mTitleColor;

        public Builder() {
            this(0);
        }

        public Builder(int agreementType) {
            mAgreementType = agreementType;
        }

        public Builder asConfirmationView() {
            // Passing nulls clears any button text set earlier.
            return asConfirmationView(null, null);
        }

        public Builder asTitleView() {
            // Also clears the title and resets both colors to 0.
            return asTitleView(null);
        }

        public int getAgreementType() {
            return mAgreementType;
        }

        public String getCancelStr() {
            return mCancelStr;
        }

        public String getConfirmStr() {
            return mConfirmStr;
        }

        public String getH5Url() {
            return mH5Url;
        }

        public boolean getIsCache() {
            return mIsCache;
        }

        public int getOrientation() {
            return mOrientation;
        }

        public String getPath() {
            return mPath;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getTitleBarColor() {
            return mTitleBarColor;
        }

        public int getTitleColor() {
            return mTitleColor;
        }

        public String getUrl() {
            return mUrl;
        }

        public boolean getUseWideViewPort() {
            return mUseWideViewPort;
        }

        public int getViewType() {
            return mViewType;
        }

        public boolean isJumpLinkBySystemBrowser() {
            return mJumpLinkBySystemBrowser;
        }

        public Builder setCache(boolean isCache) {
            mIsCache = isCache;
            return this;
        }

        public Builder setH5Url(@NotNull String h5Url) {
            mH5Url = h5Url;
            return this;
        }

        public Builder setJumpLinkBySystemBrowser(boolean jumpLinkBySystemBrowser) {
            mJumpLinkBySystemBrowser = jumpLinkBySystemBrowser;
            return this;
        }

        public Builder setPath(@NotNull String path) {
            mPath = path;
            return this;
        }

        public Builder setScreenAuto() {
            mOrientation = 0;
            return this;
        }

        public Builder setScreenLandscape() {
            mOrientation = 2;
            return this;
        }

        public Builder setScreenPortrait() {
            mOrientation = 1;
            return this;
        }

        public Builder setTitle(@NotNull String title) {
            mTitle = title;
            return this;
        }

        public Builder setUrl(@NotNull String url) {
            mUrl = url;
            return this;
        }

        public Builder setUseWideViewPort(boolean useWideViewPort) {
            mUseWideViewPort = useWideViewPort;
            return this;
        }

        public Builder setViewType(int viewType) {
            // No range check, so any int is stored as given.
            mViewType = viewType;
            return this;
        }

        public boolean show(Activity activity) {
            // Same as the two-argument show with a null listener.
            return show(activity, null);
        }

        @Override
        public @NotNull String toString() {
            // Only type, view type, URLs, path, title and orientation are included; colors, button
            // text, caching and the browser flag are left out.
            return "{ AgreementType:" + mAgreementType + ", ViewType:" + mViewType +
                    ", Url:" + mUrl +
                    ", H5Url:" + mH5Url +
                    ", FilePath:" + mPath +
                    ", title:" + mTitle +
                    ", orientation:" + mOrientation +
                    " }";
        }

        //弹窗模式
        public Builder asConfirmationView(String confirmStr, String cancelStr) {
            // Switching to confirmation mode keeps any title and colors set earlier.
            mViewType = 1;
            mConfirmStr = confirmStr;
            mCancelStr = cancelStr;
            return this;
        }

        //标题状态栏模式
        public Builder asTitleView(@Nullable String title) {
            return asTitleView(title, 0, 0);
        }

        public boolean show(Activity activity, IAgreementResult listener) {
            // A null activity returns false without reaching the manager.
            if (activity == null) {
                return false;
            }
            // Goes through the singleton, so it uses whichever implementation is installed at show
            // time.
            return AgreementManager.get().showAgreement(activity, this, listener);
        }

        //标题状态栏模式
        public Builder asTitleView(@Nullable String title, int titleColor, int titleBarColor) {
            // Keeps any confirm or cancel text set earlier.
            mViewType = 0;
            mTitle = title;

            mTitleColor = titleColor;
            mTitleBarColor = titleBarColor;
            return this;
        }
    }
}
