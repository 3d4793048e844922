/*
 * Full-screen no-network notice that closes on any tap on its root view. The layout and paddings
 * follow App's portrait flag, and for Arabic the text is swapped for an image with its own
 * paddings.
 */
package com.jalnoren.activity;

import android.view.View;
import android.widget.ImageView;

import com.jalnoren.R;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 无网弹窗
 */
public class CommonUnNetworkActivity extends BaseAppActivity {
    private View rootView;
    private AutoTextView tipsText;
    private ImageView tipsImage;

    /**
     * 设置布局文件
     */
    @Override
    protected View initContentView() {
        // The portrait flag picks between two layouts that must both hold the tip ids looked up in
        // initView.
        if (App.get().isPortrait) {
            rootView = getLayoutInflater().inflate(
                    R.layout.common_unnetwork_activity_vertical, null);
        } else {
            rootView = getLayoutInflater().inflate(
                    R.layout.common_unnetwork_activity, null);
        }
        return rootView;
    }

    /**
     * Left empty without calling super, so any base version is skipped and no intent data is read.
     */
    @Override
    protected void initExtra() {

    }

    @Override
    protected void initView() {
        super.initView();
        // Depends on rootView having been set by initContentView.
        tipsText = (AutoTextView) rootView.findViewById(R.id.common_unnetwork_activity_tips);
        tipsImage = (ImageView) rootView.findViewById(R.id.common_unnetwork_activity_tips_ar);
        // Only an exact "ar" switches to the image; any other value keeps the text.
        if ("ar".equals(LanguageUtil.getLanguage())) {
            tipsText.setVisibility(View.GONE);
            tipsImage.setVisibility(View.VISIBLE);
            if (App.get().isPortrait) {
                // Each orientation has its own scaled paddings because the two layouts differ.
                AutoLayoutCompat.setPaddingScaled(tipsImage, 550F, 20F, 130F, 0F);
            } else {
                AutoLayoutCompat.setPaddingScaled(tipsImage, 680F, 150F, 130F, 0F);
            }
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsImage.setVisibility(View.GONE);
            if (App.get().isPortrait) {
                AutoLayoutCompat.setPaddingScaled(tipsText, 500F, 80F, 50F, 80F);

            } else {
                AutoLayoutCompat.setPaddingScaled(tipsText, 680F, 210F, 130F, 80F);
            }
        }

        // The whole root view acts as the dismiss target, so no separate button is needed.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }
}
