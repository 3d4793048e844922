/*
 * Holds the options for one login request as plain mutable fields, read and written only through
 * the accessors below. Nothing here checks or combines them, so whoever builds the request decides
 * which fields matter. Each object field may be null, and the primitives start at style 1,
 * platform 0 and both flags false.
 */
package com.ralbetec.jalnoren.baseservice.bean;

import com.ralbetec.jalnoren.baseservice.plugins.account.IAccountCallback;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountLoginConfig {

    /**
     * Starts at 1 rather than 0, so a config whose style is never set still carries 1.
     */
    private int style = 1;
    @Nullable
    private String gotoUrl;
    /**
     * Stored as a direct reference with no copy or weak wrapper, so the callback object stays
     * reachable for as long as this config is.
     */
    @Nullable
    private IAccountCallback callBack;
    @Nullable
    private String source;
    @Nullable
    private String contextTag;
    @Nullable
    private String scene;
    private boolean isSupportPayAction;
    @Nullable
    private String locationName;
    private boolean isShowTitleLayout;
    private int platform;

    @Nullable
    public final IAccountCallback getCallBack() {
        return this.callBack;
    }

    public final void setCallBack(@Nullable IAccountCallback callBack) {
        this.callBack = callBack;
    }

    @Nullable
    public final String getContextTag() {
        return this.contextTag;
    }

    public final void setContextTag(@Nullable String contextTag) {
        this.contextTag = contextTag;
    }

    @Nullable
    public final String getGotoUrl() {
        return this.gotoUrl;
    }

    public final void setGotoUrl(@Nullable String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }

    @Nullable
    public final String getLocationName() {
        return this.locationName;
    }

    public final void setLocationName(@Nullable String locationName) {
        this.locationName = locationName;
    }

    public final int getPlatform() {
        return this.platform;
    }

    public final void setPlatform(int platform) {
        this.platform = platform;
    }

    @Nullable
    public final String getScene() {
        return this.scene;
    }

    public final void setScene(@Nullable String scene) {
        this.scene = scene;
    }

    @Nullable
    public final String getSource() {
        return this.source;
    }

    public final void setSource(@Nullable String source) {
        this.source = source;
    }

    public final int getStyle() {
        return this.style;
    }

    public final void setStyle(int style) {
        this.style = style;
    }

    public final boolean isShowTitleLayout() {
        return this.isShowTitleLayout;
    }

    public final void setShowTitleLayout(boolean isShowTitleLayout) {
        this.isShowTitleLayout = isShowTitleLayout;
    }

    public final boolean isSupportPayAction() {
        return this.isSupportPayAction;
    }

    public final void setSupportPayAction(boolean isSupportPayAction) {
        this.isSupportPayAction = isSupportPayAction;
    }

    /**
     * The same string constant is declared twice, once on the interface and once on the nested
     * Companion, so callers can read it either way; an edit must be made in both places to keep
     * the two equal.
     */
    public interface From {
        @NotNull
        String PersonalInfoList = "个人信息与权限";

        public static final class Companion {
            /**
             * Single instance behind a private constructor; it carries no state, only the
             * constant.
             */
            static final Companion INSTANCE = new Companion();

            @NotNull
            public static final String PersonalInfoList = "个人信息与权限";

            private Companion() {
            }
        }
    }

}
