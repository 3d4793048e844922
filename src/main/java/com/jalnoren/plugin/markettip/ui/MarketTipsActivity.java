/*
 * Shared base for the rating prompt screens. launch picks the portrait or landscape subclass,
 * passes the app key, name and ad place as extras, and records the show time. initView finishes at
 * once when no key arrived. Otherwise it loads the matching background and stub, then, once laid
 * out, scales the image to the view width and passes the stub and that width to the subclass's
 * bindLayout. notifyClosed reports every close to AdPlugin and posts an RxBus event only when the
 * back key was not used.
 */
package com.jalnoren.plugin.markettip.ui;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.markettip.R;
import com.jalnoren.plugin.markettip.databinding.MarketTipsActivityLayoutMainBinding;
import com.jalnoren.plugin.markettip.manager.MarketRatingGuide;
import com.jalnoren.plugins.pao.AdPlugin;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.utils.RxBus;

public abstract class MarketTipsActivity<T extends ViewBinding> extends BaseAppActivity {
    private static final String EXTRA_APP_KEY = "APP_KEY";
    private static final String EXTRA_APP_NAME = "APP_NAME";
    private static final String EXTRA_AD_PLACE = "AD_PLACE";
    private static final String EXTRA_CHANNEL = "CHANNEL";
    /**
     * Created by the subclass in bindLayout, so it stays null until the posted image fit has run.
     */
    protected T binding;
    private MarketTipsActivityLayoutMainBinding mainBinding;
    private View tipsView;
    private String appKey;
    private String appName;
    private String adPlace;
    /**
     * 是否通过返回键关闭
     */
    private boolean closedByBack = false;


    /**
     * 是否是竖版
     *
     * @return
     */
    abstract boolean isPortrait();

    /**
     * 按控件宽度缩放图片，并绑定提示布局
     *
     * @param imageView
     */
    private void fitImageToView(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) return;

        int imageWidth = drawable.getIntrinsicWidth();
        drawable.getIntrinsicHeight();
        int parentWidth = imageView.getWidth();
        imageView.getHeight();

        // Scales by width alone and applies the same factor to height; a 2339 px-wide drawable in
        // a 1170 px view gives 0.5.
        float scaleX = (float) parentWidth / imageWidth;
        float scale = scaleX;

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(0, 0);

        imageView.setImageMatrix(matrix);
        // The image matrix is only honoured with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.invalidate();

        // The view width is passed as maskWidth, so the subclass positions its label with the same
        // factor the image was drawn at.
        bindLayout(tipsView, parentWidth);
    }

    /**
     * 启动弹窗
     *
     * @param isPortrait 是否是竖版
     *
     */
    public static void launch(boolean isPortrait, String appKey, String appName, String adPlace) {
        try {
            Intent intent = new Intent();
            // started from the application context: it needs a task of its own
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_APP_KEY, appKey);
            intent.putExtra(EXTRA_APP_NAME, appName);
            intent.putExtra(EXTRA_AD_PLACE, adPlace);
            if (isPortrait) {
                intent.setClass(AppContextHolder.getContext(), PortraitMarketTipsActivity.class);
            } else {
                intent.setClass(AppContextHolder.getContext(), LandscapeMarketTipsActivity.class);
            }
            AppContextHolder.getContext().startActivity(intent);
            // Reached only if startActivity did not throw, so a failed launch records no show
            // time.
            MarketRatingGuide.getInstance().saveShowTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View initContentView() {
        mainBinding = MarketTipsActivityLayoutMainBinding.inflate(getLayoutInflater());
        return mainBinding.getRoot();
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        super.initData();
        appKey = getIntent().getStringExtra(EXTRA_APP_KEY);
        appName = getIntent().getStringExtra(EXTRA_APP_NAME);
        adPlace = getIntent().getStringExtra(EXTRA_AD_PLACE);
    }

    @Override
    protected void initView() {
        super.initView();
        // Depends on initData having filled appKey first. The screen closes before any stub is
        // inflated, so bindLayout never runs.
        if(TextUtils.isEmpty(appKey)){
            MarketRatingGuide.logDebug("appKey 为空，异常");
            finish();
            return;
        }
        if (isPortrait()) {
            mainBinding.imageView.setImageResource(R.drawable.market_tip_bg_main_portrait);
            tipsView = mainBinding.portraitStub.inflate();
        } else {
            mainBinding.imageView.setImageResource(R.drawable.market_tips_bg_main_landscape);
            tipsView = mainBinding.landscapeStub.inflate();
        }
        // Posted so the image view has its measured width when fitImageToView reads it.
        mainBinding.imageView.post(new Runnable() {
            @Override
            public void run() {
                fitImageToView(mainBinding.imageView);
            }
        });
    }

    /**
     * 布局绑定，适配
     *
     * @param view
     * @param maskWidth
     */
    protected abstract void bindLayout(View view, int maskWidth);


    /**
     * 通知关闭
     */
    protected void notifyClosed() {
        AdPlugin.INSTANCE.onClose(appKey, appName, adPlace, closedByBack);
        if (!closedByBack) {
            // Only closes from the button or the timer post this event, because closedByBack is
            // false for them.
            RxBus.get().post("MARKET_TIPS_EVENT", true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Must be set before notifyClosed so the report marks a back-key close and the RxBus event
        // is skipped.
        closedByBack = true;
        notifyClosed();
    }
}
