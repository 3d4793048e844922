/*
 * Reuses DsAppConfigFragment's views and fold actions but fills the list from
 * DebugMenu.getInfoItems().
 */
package com.ralbetec.jalnoren.ds.ui.fragment;

import com.ralbetec.jalnoren.debug.DebugMenu;

/**
 * 域名切换
 */
public final class DsDomainControllerFragment extends DsAppConfigFragment {
    @Override
    public void loadData() {
        getAdapter().replaceItems(DebugMenu.INSTANCE.getInfoItems());

    }
}
