/*
 * Supplies do-nothing fallbacks for IPcSetting. The eye-care mode is reported as not shown, and
 * the hide, show and withdraw-policy calls ignore their arguments.
 */
package com.ralbetec.jalnoren.baseservice.plugins.parentcenter;

public final class PcSettingDefaults {


    public static boolean isShowEyeCareModel(IPcSetting instance) {
        return false;
    }

    public static void hideEyeCareModel(IPcSetting instance) {

    }

    public static void showEyeCareModel(IPcSetting instance, String waterMaskText) {

    }

    public static void showWithdrawPolicyDialog(IPcSetting instance) {

    }


}
