/*
 * Base plugin entry point whose default implementation mostly forwards to static helpers on IBase,
 * passing this helper as the first argument. Image and bitmap loading, the QQ group key, the
 * kernel version, game-activity checks, paid and member status and several feature switches all
 * come from those IBase methods. exitApp, the two web layout factories and isMatrixPayProduct are
 * answered locally instead.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralbetec.jalnoren.baseservice.imageloader.BBBitmapLoaderListener;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderConfig;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderListener;
import com.ralbetec.jalnoren.baseservice.module.webview.BaseWebErrorLayout;
import com.ralbetec.jalnoren.baseservice.module.webview.BaseWebLoadingLayout;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IBase;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

/**
 * 基础插件辅助帮助类：该类提供插件的单例和插件是否可用判断方法
 *
 */
public class BizBase extends BaseManagerTemplate<IBase> implements IBase {

    private static final BizBase INSTANCE = new BizBase();

    /**
     * 获取当前模块的单例
     */
    public static IBase getInstance(){
        return INSTANCE.getImpl();
    }

    @Override
    protected BizBase getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_Base";
    }

    @Override
    public void loadImage(ImageView imageView, String url, BBImageLoaderConfig config, BBImageLoaderListener listener) {
        // Delegates to IBase.defaultLoadImage with this helper as the base.
        IBase.defaultLoadImage(this, imageView, url, config, listener);
    }

    /**
     * Delegates to IBase.defaultLoadBitmap with this helper first, mirroring loadImage.
     */
    @Override
    public void loadBitmap(Context context, String url, BBBitmapLoaderListener listener) {
        IBase.defaultLoadBitmap(this, context, url, listener);
    }

    /**
     * System.exit(0) terminates the whole process at once, so pending work and lifecycle callbacks
     * after this call do not run.
     */
    @Override
    public void exitApp() {
        System.exit(0);
    }

    /**
     * Returns null, so callers must handle a missing error layout.
     */
    @Override
    public BaseWebErrorLayout createWebErrorLayout(Context context) {
        return null;
    }

    /**
     * Also null; the click listener is ignored.
     */
    @Override
    public BaseWebLoadingLayout createWebLoadingLayout(Context context, View.OnClickListener onClickListener) {
        return null;
    }

    @Override
    public String getQQGroupKey() {
        return IBase.getQQGroupKeyDefault(this);
    }

    @Override
    public String getKernelVersion() {
        return IBase.getDefaultKernelVersion(this);
    }

    @Override
    public boolean isGameActivity(Activity activity) {
        return IBase.checkGameActivity(this, activity);
    }

    @Override
    public Object getAppBusinessImpl() {
        return IBase.defaultAppBusinessImpl(this);
    }

    @Override
    public boolean isPaid() {
        return IBase.isVipOrPaid(this);
    }

    /**
     * The module name is handed to IBase.isBaseEnabled together with this helper.
     */
    @Override
    public boolean moduleIsAutoRegister(String moduleName) {
        return IBase.isBaseEnabled(this, moduleName);
    }

    @Override
    public boolean isDisableAntiDebug() {
        return IBase.isDefaultSwitchOn(this);
    }

    @Override
    public int getVipPackageApiType() {
        return IBase.getDefaultCode(this);
    }

    @Override
    public boolean installAppInfoIsStrictModeOfCheck() {
        return IBase.isBaseFeatureOn(this);
    }

    @Override
    public boolean isShowAppLaunchDialogImpl() {
        return IBase.isShowDialogFromImpl(this);
    }

    /**
     * Fixed false, not routed through IBase like the other status checks.
     */
    @Override
    public boolean isMatrixPayProduct() {
        return false;
    }

    /**
     * Membership comes from IBase.isMembersByAccount, not from this class.
     */
    @Override
    public boolean isMembers() {
        return IBase.isMembersByAccount(this);
    }

}
