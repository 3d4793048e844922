/*
 * List screen of DebugMenu pages sorted by the pinyin of their names, with the same unfold-all and
 * fold-all actions as the other list screens writing back into the main adapter.
 */
package com.ralbetec.jalnoren.ds.ui.fragment;

import com.ralbetec.jalnoren.debug.DebugMenu;
import com.ralbetec.jalnoren.ds.core.R;
import com.ralbetec.jalnoren.ds.data.ActionItem;
import com.ralbetec.jalnoren.ds.manager.UnfoldManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 功能列表
 */
public final class DsWidgetsFragment extends DsBaseListFragment {


    @Override
    public void initViews() {
        super.initViews();
        setLinearLayout(false);


        List actions = new ArrayList<>();
        actions.add(new ActionItem(R.drawable.ds_ic_baseline_unfold_less_24, "展开") {
            @Override
            public void perform() {
                DsWidgetsFragment.this.getAdapter().replaceItems(UnfoldManager.INSTANCE.unfoldAll(DsWidgetsFragment.this.getAdapter().getItems()));
            }
        });
        actions.add(new ActionItem(R.drawable.ds_ic_baseline_unfold_more_24, "收起") {
            @Override
            public void perform() {
                DsWidgetsFragment.this.getAdapter().replaceItems(UnfoldManager.INSTANCE.foldAll(DsWidgetsFragment.this.getAdapter().getItems()));

            }
        });
        getScrollAdapter().replaceItems(actions);
    }


    @Override
    public void loadData() {
        DebugMenu config = DebugMenu.INSTANCE;
        List pages = config.getPages();
        // Sorts in place through Kotlin's sortWith with NameComparator; a list of zero or one page
        // is already in order, so the sort is skipped.
        if (pages.size() > 1) {
            CollectionsKt.sortWith(pages, new NameComparator<>());
        }
        // The adapter gets the list from a second getPages() call, not from the local pages
        // reference.
        getAdapter().replaceItems(config.getPages());
    }

}
