/*
 * List screen filled from DebugMenu's debug items, with two toolbar actions in the scroll adapter
 * that rewrite the main adapter's items: the first passes them through UnfoldManager.unfoldAll,
 * the second through foldAll.
 */
package com.ralbetec.jalnoren.ds.ui.fragment;

import com.ralbetec.jalnoren.debug.DebugMenu;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.data.ActionItem;
import com.ralbetec.jalnoren.ds.manager.UnfoldManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用配置
 */
public class DsAppConfigFragment extends DsBaseListFragment {
    @Override
    public void initViews() {
        super.initViews();
        setLinearLayout(false);
        List actions = new ArrayList<>();
        // Each action reads the adapter's current items at click time, so folding applies to
        // whatever list is shown, including items loaded after initViews.
        actions.add(new ActionItem(R.drawable.ds_ic_baseline_unfold_less_24, "展开") {
            @Override
            public void perform() {
                DsAppConfigFragment.this.getAdapter().replaceItems(UnfoldManager.INSTANCE.unfoldAll(DsAppConfigFragment.this.getAdapter().getItems()));
            }
        });
        actions.add(new ActionItem(R.drawable.ds_ic_baseline_unfold_more_24, "收起") {
            @Override
            public void perform() {
                DsAppConfigFragment.this.getAdapter().replaceItems(UnfoldManager.INSTANCE.foldAll(DsAppConfigFragment.this.getAdapter().getItems()));

            }
        });
        getScrollAdapter().replaceItems(actions);
    }

    @Override
    public void loadData() {
        getAdapter().replaceItems(DebugMenu.INSTANCE.getDebugItems());
    }

}
