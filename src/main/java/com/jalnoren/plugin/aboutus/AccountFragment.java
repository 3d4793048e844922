/*
 * Shows the parent-centre account page and switches it between a subscriber layout and a free-user
 * layout. onResume picks the layout from the subscribed flag and the purchase list. Two boolean
 * flags make each state's exposure events fire once per stay in that state, and they reset when
 * the state flips. Clicks open the subscription flow or the Play Store subscriptions page and
 * record a matching click event.
 */
package com.jalnoren.plugin.aboutus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.jalnoren.bean.OwnPurchaseBean;
import com.jalnoren.bean.SubscribeEventType;
import com.jalnoren.managers.PurchaseManager;
import com.jalnoren.plugin.aboutus.databinding.PcAccountMainFragmentBinding;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.utils.UIUtil2;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;
import com.ralbetec.jalnoren.subscribe.base.bean.SubscribeSourceRouteBean;
import com.ralbetec.jalnoren.utils.ClickUtils;
import com.ralbetec.jalnoren.utils.LanguageUtil;
import com.ralbetec.jalnoren.utils.SoundUtil;

import java.util.List;

public class AccountFragment extends BaseFragment<BasePresenter<Object>> implements View.OnClickListener {

    private PcAccountMainFragmentBinding binding;

    // 是否已记录不同状态下的曝光
    private boolean subscribedExposed = false;
    /**
     * After onResume at most one of the two flags is true, because setting one clears the other;
     * returning to a state after a switch therefore reports its exposure again.
     */
    private boolean freeExposed = false;

    @Override
    public @NonNull View onCreateView(@NonNull LayoutInflater inflater) {
        binding = PcAccountMainFragmentBinding.inflate(inflater);
        // This page-level exposure is recorded on every view creation, separately from the
        // per-state exposures recorded in onResume.
        AnalysisManager.aiolos()
                .recordEvent("L54CF8649_BD3C_031D_99E3_CCC27978B128", SubscribeEventType.EXPOSURE.getDes());
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps and a detached fragment, where getActivity is null, are both ignored
        // before any routing.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The enter text and the enter point view lead to the same subscribe route and the same
        // click event.
        if (v == binding.tvEnter || v == binding.enterPointView) {
            // 免费用户
            ParentCenterPao.instance.openSubscribe(activity, new SubscribeSourceRouteBean("家长中心", "家长中心-立即开通"), false);
            AnalysisManager.aiolos()
                    .recordEvent("Q1F7ADC3B_DB45_24BF_FD2A_3E30BE78EACA", SubscribeEventType.CLICK.getDes());
        } else if (v == binding.layoutSubsDetail) {
            // 会员用户
            ParentCenterPao.instance.openSubscribe(activity, new SubscribeSourceRouteBean("家长中心", "家长中心-订阅套餐信息"), false);
            AnalysisManager.aiolos()
                    .recordEvent("K8175DBEA_18B4_13FD_EB22_E79AAAE092E6", SubscribeEventType.CLICK.getDes());
        } else if (v == binding.layoutSubsManager) {
            // 会员用户
            openSubscriptionPage(activity, null);
            AnalysisManager.aiolos()
                    .recordEvent("REAC889FF_B204_1F15_B127_D1C3C409EC1C", SubscribeEventType.CLICK.getDes());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SoundUtil.get().releaseEffect();
    }

    @Override
    public void onResume() {
        super.onResume();
        List<OwnPurchaseBean> list = PurchaseManager.instance.getPurchaseList();
        // The subscriber layout needs the subscribed flag and also a non-null, non-empty purchase
        // list; a subscribed account with no purchases falls through to the free layout.
        if (AccountPao.instance.isSubscribed() && list != null && !list.isEmpty()) {
            // 会员用户
            binding.layoutSubsDetail.setVisibility(View.VISIBLE);
            // Only the first purchase's name is used, followed by the localized active-state text.
            String subsTitle = list.get(0)
                    .getName() + UIUtil2.getStringById(R.string.pc_overseas_account_subs_active);
            binding.tvSubsTitle.setText(subsTitle);
            binding.layoutSubsManager.setVisibility(View.VISIBLE);
            binding.layoutNoSubs.setVisibility(View.GONE);
            if(!subscribedExposed){
                ParentCenterPao.instance.reportExposure(new SubscribeSourceRouteBean("家长中心", "家长中心-订阅套餐信息"));
                AnalysisManager.aiolos()
                        .recordEvent("K8175DBEA_18B4_13FD_EB22_E79AAAE092E6", SubscribeEventType.EXPOSURE.getDes());
                AnalysisManager.aiolos()
                        .recordEvent("REAC889FF_B204_1F15_B127_D1C3C409EC1C", SubscribeEventType.EXPOSURE.getDes());
                subscribedExposed = true;
            }
            freeExposed = false;
        } else {
            // 免费用户
            binding.layoutNoSubs.setVisibility(View.VISIBLE);
            binding.layoutSubsDetail.setVisibility(View.GONE);
            binding.layoutSubsManager.setVisibility(View.GONE);
            if(!freeExposed){
                ParentCenterPao.instance.reportExposure(new SubscribeSourceRouteBean("家长中心", "家长中心-立即开通"));
                AnalysisManager.aiolos()
                        .recordEvent("Q1F7ADC3B_DB45_24BF_FD2A_3E30BE78EACA", SubscribeEventType.EXPOSURE.getDes());
                freeExposed = true;
            }
            subscribedExposed = false;
        }
    }

    /**
     * An empty or null sku opens the plain subscriptions page; otherwise the sku and this app's
     * package name are appended as query parameters, so sku "abc" adds "sku=abc&package=" plus the
     * package name.
     */
    public void openSubscriptionPage(Activity activity, String subscribeSku) {
        Uri uri;
        if (TextUtils.isEmpty(subscribeSku)) {
            uri = Uri.parse("https://play.google.com/store/account/subscriptions");
        } else {
            uri = Uri.parse("https://play.google.com/store/account/subscriptions?sku=" + subscribeSku + "&package=" + AppContextHolder.getPackageName());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setFlags replaces any existing flags on the intent with NEW_TASK alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Every clickable control routes to this fragment's onClick, which tells them apart by view
     * identity.
     */
    private void initViews() {
        binding.tvEnter.setOnClickListener(this);
        binding.enterPointView.setOnClickListener(this);
        binding.layoutSubsDetail.setOnClickListener(this);
        binding.layoutSubsManager.setOnClickListener(this);
        // 当app语言为中文时，描述文字横向排列，否则纵向排列
        if (LanguageUtil.getLanguage()
                .startsWith("zh")) {
            binding.layoutDes.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            binding.layoutDes.setOrientation(LinearLayout.VERTICAL);
        }
    }
}
