/*
 * Binds video list items to rows, showing each item's cover image, name, a hot or new tag, and a
 * downloaded marker taken from the cache manager. The adapter holds one selected position, and the
 * row whose layout position equals it gets the selected icon and text color. setSelectedPosition
 * redraws the whole list when the selection changes, while setDataAndSelect sets the selection
 * together with new data.
 */
package com.jalnoren.plugin.videool.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.ds.base.BaseAdapter;
import com.ralbetec.jalnoren.ds.base.BaseViewHolder;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.bean.VideoOlItemBean;
import com.jalnoren.plugin.videool.manager.VideoOlCacheManager;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoader;
import com.ralbetec.jalnoren.baseservice.imageloader.BBImageLoaderConfig;

import java.util.List;

/**
 * 视频列表适配器
 */
public class VideoOlAdapter extends BaseAdapter<VideoOlItemBean> {

    /**
     * -1 means no row is selected, since no layout position is negative.
     */
    private int selectedPosition = -1;

    public VideoOlAdapter() {
        // Starts with no data. Items arrive later through setData or setDataAndSelect.
        super(R.layout.adapter_video, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoOlItemBean item) {
        ImageView iv_tv = (ImageView) helper.findView(R.id.iv_tv);
        ImageView iv_icon = (ImageView) helper.findView(R.id.iv_icon);
        TextView tv_name = (TextView) helper.findView(R.id.tv_name);
        ImageView iv_tag = (ImageView) helper.findView(R.id.iv_tag);
        ImageView iv_down = (ImageView) helper.findView(R.id.iv_down);
        BBImageLoader.loadImage(iv_icon, item.getCoverUrl(),
                new BBImageLoaderConfig.Builder()
                        .setAsBitmap(true)
                        .setPlaceHolderResId(R.mipmap.ic_default_circle)
                        .setErrorResId(R.mipmap.ic_default_circle)
                        .build());
        tv_name.setText(item.getName());
        // The check uses the layout position, so the highlight follows the row index, not the
        // item; after new data arrives, the same index stays highlighted unless it is reset.
        if (selectedPosition == helper.getLayoutPosition()) {
            // 选中项
            iv_tv.setImageResource(R.mipmap.icon_video_list_tv_selected);
            tv_name.setTextColor(tv_name.getResources().getColor(R.color.color_video_list_tv_selecte));
        } else {
            // 未选中项
            iv_tv.setImageResource(R.mipmap.icon_video_list_tv);
            tv_name.setTextColor(tv_name.getResources().getColor(R.color.color_video_list_tv));
        }
        // Hot takes precedence over new, so an item that is both shows only the hot tag.
        if (item.isHot()) {
            iv_tag.setImageResource(R.mipmap.icon_video_tag_hot);
            iv_tag.setVisibility(View.VISIBLE);
        } else {
            if (item.isNew()) {
                iv_tag.setImageResource(R.mipmap.icon_video_tag_new);
                iv_tag.setVisibility(View.VISIBLE);
            } else {
                iv_tag.setVisibility(View.GONE);
            }
        }
        // The download marker is shown only when the cache manager reports a cached file for this
        // item.
        iv_down.setVisibility(VideoOlCacheManager.getInstance().isOlFileExists(item) ? View.VISIBLE : View.GONE);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // notifyDataSetChanged is skipped when the position is unchanged, so repeated calls with
        // the same index don't rebind every row.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    public void setDataAndSelect(List<VideoOlItemBean> newData, int selectedPosition) {
        // Selection is assigned before setData, so binds for the new data already use it. It is
        // not compared with the old value.
        this.selectedPosition = selectedPosition;
        super.setData(newData);
    }

    /**
     * The callback carries the clicked item rather than its position.
     */
    public interface OnItemClickListener {
        void onItemClick(VideoOlItemBean videoOlItemBean);
    }

}
