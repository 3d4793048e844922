/*
 * Window showing an ItemListWidget's items: a menu list bound to the inherited adapter, and a
 * content list whose CommonAdapter starts empty and is refilled on each widget refresh. The
 * constructor builds views, installs the refresh callback and triggers one refresh; onClosed
 * removes the callback.
 */
package com.ralbetec.jalnoren.ds.ui.window;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbetec.jalnoren.ds.base.BaseWindowLayout;
import com.ralbetec.jalnoren.ds.base.widget.ItemListWidget;
import com.ralbetec.jalnoren.ds.core.databinding.DsLayoutWindowDownloadBinding;
import com.ralbetec.jalnoren.ds.ui.adapter.CommonAdapter;

import java.util.ArrayList;

public class DownloadWindowLayout extends BaseWindowLayout {

    private ItemListWidget downloadWindow;
    private DsLayoutWindowDownloadBinding binding;
    private CommonAdapter contentAdapter;

    /**
     * Views must exist before bindCallbacks, because the refresh callback writes to binding and
     * contentAdapter.
     */
    public DownloadWindowLayout(Context context, ItemListWidget itemListWidget) {
        super(context, itemListWidget.getName());
        this.downloadWindow = itemListWidget;
        setupViews();
        bindCallbacks();
    }


    private void setupViews() {
        // Inflating with attachToRoot true adds the layout as a child of this window layout.
        this.binding = DsLayoutWindowDownloadBinding.inflate(LayoutInflater.from(getContext()), this, true);
        addToolItems();
        this.binding.rvMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        this.binding.rvMenu.setAdapter(adapter);
        this.contentAdapter = new CommonAdapter(new ArrayList());
        this.binding.rvContent.setAdapter(this.contentAdapter);
        this.binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void bindCallbacks() {
        downloadWindow.setOnRefresh(() -> {
            // Posting to rvContent runs the replacement on the view's UI thread, so a refresh
            // reported from another thread still updates the adapter on the UI thread.
            binding.rvContent.post(() -> {
                contentAdapter.replaceItems(downloadWindow.getItems());
            });
            return null;
        });
        downloadWindow.refresh();
    }

    @Override
    public void onClosed() {
        // Clearing the callback stops later refreshes from touching this closed window's views.
        downloadWindow.setOnRefresh(null);
    }
}
