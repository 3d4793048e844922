/*
 * Dialog that shows a banner image from a local file, with a close button. The constructor
 * inflates the layout and then sizes and loads the image, so the banner bean must be set before
 * bindListeners runs. A banner tap opens the bean's URL in the browser and sets a flag readable
 * through isClicked. The close button dismisses the dialog, and showing the dialog records an
 * enter event.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.pc.core.helper.BBImageLoader;
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper;
import com.ralbetec.jalnoren.pc.core.utils.BitmapUtil;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.databinding.AboutUsDialogBannerBinding;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.helper.AboutUsAnalytics;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.taldavex.magina.autolayout.AutoLayout;

public class ParentBannerDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Bounding box in design units for the banner; the image is scaled to fit inside it.
     */
    private static final float MAX_WIDTH = 1286f;

    private static final float MAX_HEIGHT = 628f;

    private final ParentBannerBean bannerBean;

    private final AboutUsDialogBannerBinding binding;

    private boolean clicked;

    public ParentBannerDialog(@NonNull Context context, ParentBannerBean bannerBean) {
        super(context, R.style.PcBaseDialog);
        binding = AboutUsDialogBannerBinding.inflate(getLayoutInflater());
        this.bannerBean = bannerBean;
        setContentView(binding.getRoot());

        bindListeners();
    }

    public boolean isClicked() {
        return clicked;
    }

    public void bindListeners() {
        binding.bannerImage.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);

        loadBannerImage();
    }

    /**
     * 加载banner图
     */
    protected void loadBannerImage() {
        try {
            Bitmap bitmap = BitmapUtil.getBitmapFromPath(bannerBean.getLocalImagePath());
            // If the file cannot be decoded, the image view keeps its layout size and nothing is
            // loaded.
            if (bitmap != null) {

                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Fit-inside scale, which also enlarges small images. Example: a 2572 by 628
                // bitmap gives min(0.5, 1.0) = 0.5, so 1286 by 314 before the AutoLayout screen
                // scale is applied.
                float scale = Math.min(MAX_WIDTH / width, MAX_HEIGHT / height);
                float pWidth = width * scale * AutoLayout.getScale();
                float pHeight = height * scale * AutoLayout.getScale();

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.bannerImage.getLayoutParams();
                params.width = (int) pWidth;
                params.height = (int) pHeight;

                BBImageLoader.loadFile(binding.bannerImage, "file://" + bannerBean.getLocalImagePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (CommonHelper.INSTANCE.isFastClick()) return;
        if (view == binding.bannerImage) {
            // The dialog stays open after a banner tap; only the flag records it.
            clicked = true;
            AboutUsAnalytics.recordClick("点击");
            ApkUtil.openBrowser(bannerBean.getUrl(), 0);
        } else if (view == binding.closeButton) {
            AboutUsAnalytics.recordClick("关闭");
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        AboutUsAnalytics.recordEnter();
    }
}
