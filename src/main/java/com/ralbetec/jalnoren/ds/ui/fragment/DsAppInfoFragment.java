/*
 * Final list screen showing DebugMenu.getItems(); initViews places an unfold-all and a fold-all
 * action in the scroll adapter, and each replaces the main adapter's items with UnfoldManager's
 * result for the items currently shown.
 */
package com.ralbetec.jalnoren.ds.ui.fragment;

import com.ralbetec.jalnoren.debug.DebugMenu;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.data.ActionItem;
import com.ralbetec.jalnoren.ds.manager.UnfoldManager;

import java.util.ArrayList;
import java.util.List;

public final class DsAppInfoFragment extends DsBaseListFragment {
    @Override
    public void initViews() {
        super.initViews();
        setLinearLayout(false);
        List actions = new ArrayList<>();
        // Both actions are anonymous ActionItem subclasses holding the outer fragment, and they
        // read getAdapter().getItems() only when perform runs, not when initViews builds them.
        actions.add(new ActionItem(R.drawable.ds_ic_baseline_unfold_less_24, "展开") {
            @Override
            public void perform() {
                DsAppInfoFragment.this.getAdapter().replaceItems(UnfoldManager.INSTANCE.unfoldAll(DsAppInfoFragment.this.getAdapter().getItems()));
            }
        });
        actions.add(new ActionItem(R.drawable.ds_ic_baseline_unfold_more_24, "收起") {
            @Override
            public void perform() {
                DsAppInfoFragment.this.getAdapter().replaceItems(UnfoldManager.INSTANCE.foldAll(DsAppInfoFragment.this.getAdapter().getItems()));

            }
        });

        getScrollAdapter().replaceItems(actions);
    }

    @Override
    public void loadData() {
        getAdapter().replaceItems(DebugMenu.INSTANCE.getItems());
    }
}
