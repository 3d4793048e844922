/*
 * A pause-screen ad overlay that inflates its own layout, shows an image loaded from a file path,
 * and exposes hooks for the image and close-button clicks plus a toggle for the ad tip label.
 * Every constructor funnels into initViews. Any setter must run after initViews, because the
 * setters use the views it looks up.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.widgets.RoundImageView;
import com.ralbetec.jalnoren.utils.BitmapUtil;

/**
 * 描述：暂停播放广告
 *
 */

public class AdPauseLayout extends RelativeLayout {

    private RelativeLayout adLayout;
    private RoundImageView adImage;
    private RelativeLayout adFrame;
    private TextView adTip;
    private ImageView closeButton;

    public AdPauseLayout(Context context) {
        super(context);
        initViews();
    }

    public AdPauseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdPauseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so
     * findViewById on this view can reach them.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_pau_ad, this, true);

        adLayout = (RelativeLayout) findViewById(R.id.lay_pau_ad);
        adImage = (RoundImageView) findViewById(R.id.iv_ad_pau_img);
        adFrame = (RelativeLayout) findViewById(R.id.rl_ad_pau_frame);
        adTip = (TextView) findViewById(R.id.tv_ad_pau_adtip);
        closeButton = (ImageView) findViewById(R.id.iv_ad_pau_close);

        setClickListeners();
    }

    private void setClickListeners() {
        // These empty listeners make both views clickable until setPauImgListener and
        // setPauCloseListener replace them; a view holds only one click listener, so each later
        // set overwrites the one here.
        adImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //外部点击
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public void setAdImage(String filePath) {
        // The bitmap from BitmapUtil is set straight onto the image view on the calling thread,
        // with no caching or size handling here.
        Bitmap bitmap = BitmapUtil.getBitmapFromPath(filePath);
        adImage.setImageBitmap(bitmap);
    }

    public void setPauCloseListener(OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setPauImgListener(OnClickListener listener) {
        adImage.setOnClickListener(listener);
    }


    /**
     * GONE rather than INVISIBLE, so the hidden tip takes no room in the layout.
     */
    public void setTipVisible(boolean visible) {
        adTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
