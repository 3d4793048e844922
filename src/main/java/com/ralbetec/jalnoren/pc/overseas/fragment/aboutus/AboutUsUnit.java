/*
 * Registers the about-us menu entry with the parent-center configuration and forwards every
 * about-us data request to one static callback supplied by the host at init. init must run first:
 * it stores the callback and adds a new unit, whose constructor declares a single tab. When the
 * main screen is created, the unit schedules a banner check that shows a dialog at most once per
 * day. When the main screen resumes, it dismisses a banner that was clicked.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterConfigManager;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.AgreementBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.callback.AboutUsInitCallback;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.widget.AboutUsFragment;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.widget.ParentBannerDialog;
import com.ralbetec.jalnoren.utils.HandlerUtil;

import java.util.List;

import jonathanfinerty.once.Amount;
import jonathanfinerty.once.Once;

/**
 * @description: “关于我们”模块
 */
public class AboutUsUnit extends BaseMenuUnit {
    public static final String TAG_BANNER_DIALOG = "TAG_BANNER_DIALOG";

    /**
     * Shared by all static getters; while it is null each getter returns its fallback, which is
     * null, or the bundled logo for getLogoResId.
     */
    private static AboutUsInitCallback callback;

    private ParentBannerDialog bannerDialog;

    public AboutUsUnit() {
        super("关于我们");
        addTabInfo(new TabFragmentInfo<AboutUsFragment>(0, "aboutUs", AboutUsFragment.class));
    }

    @Override
    public int getMenuID() {
        return 5;
    }

    @Override
    public int getTitleResID() {
        return R.string.about_us_txt_tab;
    }

    @Override
    public int getIconResID() {
        return R.drawable.pc_ic_about_us;
    }

    @Override
    public void onMainCreate(@NonNull Context context) {
        super.onMainCreate(context);
        // Runs the banner check 200 ms later through HandlerUtil rather than inside onMainCreate.
        HandlerUtil.postTaskDelay(() -> showBannerDelayed(context), 200L);
    }

    private void showBannerDelayed(Context context) {
        showBannerIfNeeded(context);
    }

    private void showBannerIfNeeded(Context context) {
        // Skips if the tag has been marked done more than zero times today, so the dialog appears
        // at most once a day.
        if (Once.todayBeenDone(TAG_BANNER_DIALOG, Amount.moreThan(0))) {
            return;
        }
        ParentBannerBean bannerBean = getBannerData();
        if (bannerBean != null && bannerBean.isFileExist()) {
            bannerDialog = new ParentBannerDialog(context, bannerBean);
            bannerDialog.show();
            // Marked only after the dialog is shown, so a missing banner or banner file leaves the
            // check to run again on the next create.
            Once.markDone(TAG_BANNER_DIALOG);
        }
    }

    @Override
    public void onMainResume(@NonNull Context context) {
        super.onMainResume(context);
        // Only a clicked dialog that is still showing is dismissed and released; an unclicked
        // dialog stays up.
        if (bannerDialog != null && bannerDialog.isClicked()) {
            if (bannerDialog.isShowing()) {
                bannerDialog.dismiss();
                bannerDialog = null;
            }
        }
    }

    public static void init(AboutUsInitCallback callback) {
        AboutUsUnit.callback = callback;
        ParentCenterConfigManager.INSTANCE.addFragment(new AboutUsUnit());
    }

    /**
     * 获取家长推荐banner数据的回调；外部可返回banner的内容数据
     */
    @Nullable
    public static ParentBannerBean getBannerData() {
        return (callback == null) ? null : callback.getBannerData();
    }

    public static int getLogoResId() {
        return (callback == null) ? com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.R.drawable.about_us_ic_logo : callback.getLogoResId();
    }

    @Nullable
    public static String getEmailContent() {
        return (callback == null) ? null : callback.getEmailContent();
    }

    @Nullable
    public static List<ContactBean> getContactInfo() {
        return (callback == null) ? null : callback.getContactInfo();
    }

    @Nullable
    public static AgreementBean getUserAgreementData() {
        return (callback == null) ? null : callback.getUserAgreementData();
    }

    @Nullable
    public static AgreementBean getPrivacyPolicyData() {
        return (callback == null) ? null : callback.getPrivacyPolicyData();
    }
}
