/*
 * Adds the product settings entry to the parent center without any precondition. The menu unit
 * holds one tab, keyed "protect_appSetting", that shows SettingFragment, with menu id 2. It is
 * enabled only while UmpPao reports the privacy settings button as enabled.
 */
package com.jalnoren.plugin.aboutus;

import com.jalnoren.plugins.pao.UmpPao;
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterConfigManager;

/**
 * 功能概述：
 * <ul>
 *     <li>注册父中心「产品设置」入口，并控制菜单是否可用。</li>
 * </ul>
 * 实现思路：
 * <ul>
 *     <li>通过 {@link ParentCenterConfigManager#addFragment(BaseMenuUnit)} 将入口注册到父中心。</li>
 *     <li>菜单可用性与 UMP 插件状态（{@link UmpPao#isPrivacySettingsButtonEnabled()}）联动。</li>
 * </ul>
 * 类的调用方式说明：
 * <ul>
 *     <li>调用 {@link #addSettingMenu()} 完成注册。</li>
 * </ul>
 */
public class SettingMenuRegistrar {

    public static void addSettingMenu() {
        // Unlike the account registrar, no plugin check guards this call, so a unit is added every
        // time it runs.
        ParentCenterConfigManager.INSTANCE.addFragment(new SettingMenuUnit());
    }

    public static class SettingMenuUnit extends BaseMenuUnit {

        public SettingMenuUnit() {
            super("产品设置");
            addTabInfo(new TabFragmentInfo<>(
                    0,
                    "protect_appSetting",
                    SettingFragment.class
            ));
        }

        @Override
        public int getTitleResID() {
            return R.string.pc_overseas_app_setting_rb;
        }

        @Override
        public int getIconResID() {
            return R.drawable.pc_rb_setting;
        }

        @Override
        public int getMenuID() {
            return 2;
        }

        @Override
        public boolean isEnable() {
            // This is a static lookup on each call, so the entry follows the current UMP state
            // rather than a value fixed when the unit was registered.
            return UmpPao.isPrivacySettingsButtonEnabled();
        }
    }
}
