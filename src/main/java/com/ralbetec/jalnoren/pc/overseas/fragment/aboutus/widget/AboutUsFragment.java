/*
 * Fragment for the About Us page. It shows the logo and one clickable card per contact from
 * AboutUsContactHelper; unless LoginManager reports enabled, it also shows underlined privacy and
 * user-agreement links plus a version line. populateView fills the inflated binding, so the
 * binding must be set first. Contact cards open an email chooser for open type 0 or the browser
 * for open type 1. Every click, on a contact or an agreement, first passes CommonHelper's
 * fast-click check and is then recorded through AboutUsAnalytics.
 */
package com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.widget;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralbetec.jalnoren.baseservice.BBAppHelper;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.pc.core.helper.AgreementHelper;
import com.ralbetec.jalnoren.pc.core.helper.BBImageLoader;
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper;
import com.ralbetec.jalnoren.pc.core.manager.LoginManager;
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.AboutUsUnit;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.bean.ContactBean;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.databinding.AboutUsLayoutContactItemBinding;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.databinding.PcFragmentAboutUsBinding;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.helper.AboutUsAnalytics;
import com.ralbetec.jalnoren.pc.overseas.fragment.aboutus.helper.AboutUsContactHelper;
import com.ralbetec.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.utils.BBAnimatorUtil;
import com.taldavex.magina.autolayout.util.AutoLayoutCompat;

import java.util.List;

public class AboutUsFragment extends BaseFragment<BasePresenter<Object>> implements View.OnClickListener {

    private PcFragmentAboutUsBinding binding;

    /***
     * 联系方式点击
     * @param bean
     */
    private void onContactClick(ContactBean bean) {
        // Rapid repeat taps are dropped before any other check, and entries with no URL do nothing
        // and are not recorded.
        if (CommonHelper.INSTANCE.isFastClick()) return;
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) return;

        AboutUsAnalytics.recordItemClick(bean.getType());

        // Open types other than 0 and 1 fall through silently; getContacts filters those out of
        // configured data.
        switch (bean.getOpenType()) {
            case 0:
                sendEmail(bean.getUrl());
                break;
            case 1:
                ApkUtil.openBrowser(bean.getUrl(), 0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (CommonHelper.INSTANCE.isFastClick()) return;

        // Only the two agreement links use this listener, and they are wired up only when their
        // views are shown.
        if (v == binding.privacyText) {
            AboutUsAnalytics.recordItemClick("隐私政策");
            AgreementHelper.INSTANCE.showPrivacy(getActivity());
        } else if (v == binding.serviceText) {
            AboutUsAnalytics.recordItemClick("使用协议");
            AgreementHelper.INSTANCE.showUserService(getActivity());
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater) {
        // The binding is assigned before populateView because every step there reads it.
        binding = PcFragmentAboutUsBinding.inflate(inflater);
        populateView();

        return binding.getRoot();
    }


    /**
     * 初始化
     */
    private void populateView() {

        // Goes through the shared instance, so the page view is reported only the first time while
        // that instance lives, not on later creations of this view.
        AboutUsAnalytics.getInstance().recordPageView();

        // logo
        binding.logo.setBackgroundResource(AboutUsUnit.getLogoResId());

        //联系方式
        List<ContactBean> list = AboutUsContactHelper.getContacts();
        // Clearing the old cards keeps repeated calls from adding a second set.
        if (binding.contactRoot.getChildCount() != 0) {
            binding.contactRoot.removeAllViews();
        }
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (ContactBean item : list) {
            addContactItem(item, layoutInflater);
        }

        if (LoginManager.INSTANCE.isEnable()) {
            binding.privacyLayout.setVisibility(View.GONE);
            binding.privacyText.setVisibility(View.GONE);
            binding.serviceText.setVisibility(View.GONE);
            binding.versionText.setVisibility(View.GONE);
        } else {

            //下划线
            binding.privacyText.setPaintFlags(binding.privacyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            binding.serviceText.setPaintFlags(binding.serviceText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            //隐私政策、服务条件
            binding.privacyText.setOnClickListener(this);
            binding.serviceText.setOnClickListener(this);
            //版本
            String versionInfo = binding.versionText.getContext().getString(R.string.pc_common_version) + AppContextHolder.getVersionName() + " " + BBAppHelper.getChannel();
            binding.versionText.setText(versionInfo);
        }
    }

    /***
     * 发送邮件
     * @param url
     */
    private void sendEmail(String url) {
        try {
            Intent intent;

            // The URL must be a mailto URI with no query of its own, because "?body=" is appended
            // to it. The body is URL-encoded for the query, and the plain text is used for
            // EXTRA_TEXT.
            intent = new Intent("android.intent.action.SENDTO");
            String value = AboutUsUnit.getEmailContent();
            // With empty content the URI is used as given and no extra text is set; otherwise
            // content Hi there adds ?body=Hi%20there.
            if (!TextUtils.isEmpty(value)) {
                url += "?body=" + Uri.encode(value);
                intent.putExtra(Intent.EXTRA_TEXT, value);
            }
            intent.setData(Uri.parse(url));

            // Any exception from building or starting the intent is caught and only printed.
            startActivity(Intent.createChooser(intent, "Email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加联系方式
     */
    private void addContactItem(ContactBean contact, LayoutInflater layoutInflater) {
        AboutUsLayoutContactItemBinding contactItemBinding = AboutUsLayoutContactItemBinding.inflate(layoutInflater);
        // Loads the configured image; on failure it falls back to the bundled icon for the
        // contact's type, so a bad image URL still shows an icon.
        BBImageLoader.loadImage(contactItemBinding.icon, contact.getImage(), new ImageLoaderListener() {
            @Override
            public void onError() {
                BBImageLoader.loadImage(contactItemBinding.icon, AboutUsContactHelper.getIconForContact(contact));
            }

            @Override
            public void onSuccess() {

            }
        });

        // Each card gets its own white background with corner radius 32 and a 1-unit light gray
        // border, both scaled through AutoLayoutCompat for the screen.
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(Color.WHITE);
        //绘制边角半径
        shapeDrawable.setCornerRadius(AutoLayoutCompat.scaleFloat(32));
        shapeDrawable.setStroke(AutoLayoutCompat.toScaledPixels(1), Color.parseColor("#FFDCDCDC"));
        contactItemBinding.contactLayout.setBackground(shapeDrawable);

        contactItemBinding.name.setText(contact.getName());
        // Clicks pass through onContactItemClick to onContactClick, which holds the fast-click
        // check and the dispatch.
        contactItemBinding.getRoot().setOnClickListener(view -> onContactItemClick(contact, view));

        //点击动画
        BBAnimatorUtil.setClickScaleAndSound(contactItemBinding.getRoot());

        // Cards are appended in list order.
        binding.contactRoot.addView(contactItemBinding.getRoot());
    }

    /**
     * 联系方式点击效果
     *
     * @param contact 联系方式实体
     * @param v       当前布局
     */
    private void onContactItemClick(ContactBean contact, View v) {
        onContactClick(contact);
    }
}
