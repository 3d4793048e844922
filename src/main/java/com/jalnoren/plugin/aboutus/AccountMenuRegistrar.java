/*
 * Adds an account menu entry to the parent center, but only when ParentCenterPao returns a plugin.
 * The entry also reports clicks to the analysis manager. The menu unit holds one tab, keyed
 * "accountCenter", that shows AccountFragment. It is disabled while AccountPao says the account is
 * hidden. A per-instance flag lets the first onClick reach the base handler without recording an
 * analytics event.
 */
package com.jalnoren.plugin.aboutus;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jalnoren.bean.SubscribeEventType;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.pc.core.BaseMenuUnit;
import com.ralbetec.jalnoren.pc.core.ParentCenterConfigManager;

/**
 * 功能概述：
 * <ul>
 *     <li>「我的账号」菜单注册与点击埋点。</li>
 * </ul>
 * 实现思路：
 * <ul>
 *     <li>仅在 ParentCenterPao 能获取到插件时注册入口。</li>
 *     <li>第一次点击不上报埋点。</li>
 * </ul>
 * 类的调用方式说明：
 * <ul>
 *     <li>调用 {@link #addAccountMenu()} 注册菜单。</li>
 * </ul>
 */
public class AccountMenuRegistrar {

    public static void addAccountMenu() {
        // When getPlugin() returns null, no unit is created or added, and the menu entry never
        // appears.
        if (ParentCenterPao.instance.getPlugin() != null) {
            ParentCenterConfigManager.INSTANCE.addFragment(new AccountMenuUnit());
        }
    }

    public static class AccountMenuUnit extends BaseMenuUnit {

        /**
         * This flag is per instance, and each addAccountMenu call creates a new unit, so every
         * registered unit skips its own first click.
         */
        private boolean firstClickPending = true;

        public AccountMenuUnit() {
            super("我的账号");
            addTabInfo(new TabFragmentInfo<>(
                    0,
                    "accountCenter",
                    AccountFragment.class
            ));
        }

        @Override
        public int getTitleResID() {
            return R.string.pc_overseas_account_rb;
        }

        @Override
        public int getIconResID() {
            return R.drawable.pc_overseas_account_rb;
        }

        @Override
        public int getMenuID() {
            return 0;
        }

        @Override
        public boolean isEnable() {
            // The unit is enabled exactly when the account is not hidden, and this is re-read on
            // every call.
            return !AccountPao.instance.isAccountHidden();
        }

        @Override
        public void onClick(@NonNull Activity activity) {
            super.onClick(activity);
            // super.onClick has already run, so the first click still gets the base behaviour and
            // only the event is skipped. For example, three clicks record two events.
            if (firstClickPending) {
                firstClickPending = false;
                return;
            }
            AnalysisManager.aiolos().recordEvent(
                    "L54CF8649_BD3C_031D_99E3_CCC27978B128",
                    SubscribeEventType.CLICK.getDes()
            );
        }
    }
}
