/*
 * List screen without toolbar actions that fills its adapter from DebugMenu.getModuleList() each
 * time loadData runs.
 */
package com.ralbetec.jalnoren.ds.ui.fragment;

import com.ralbetec.jalnoren.debug.DebugMenu;

/**
 * 模块管理
 */
public final class DsModulesFragment extends DsBaseListFragment {
    @Override
    public void initViews() {
        super.initViews();
        setLinearLayout(false);
    }

    @Override
    public void loadData() {
        getAdapter().replaceItems(DebugMenu.INSTANCE.getModuleList());
    }

}
