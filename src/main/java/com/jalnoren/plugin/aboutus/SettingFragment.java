/*
 * Shows the settings page, where tapping the revocation row opens the privacy options form; one
 * event is recorded when the views are set up and another on each accepted tap.
 */
package com.jalnoren.plugin.aboutus;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.jalnoren.plugin.aboutus.databinding.PcSettingMainFragmentBinding;
import com.jalnoren.plugins.pao.UmpPao;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.pc.core.presenter.BasePresenter;
import com.ralbetec.jalnoren.pc.core.widget.BaseFragment;

import jonathanfinerty.once.Once;

public class SettingFragment extends BaseFragment<BasePresenter<Object>> {

    /**
     * Once stores marks under this key for the whole app, so every instance of this fragment
     * shares the same tap window.
     */
    private static final String ONCE_KEY = "SettingFragment";

    private PcSettingMainFragmentBinding binding;

    @Override
    public @NonNull View onCreateView(@NonNull LayoutInflater inflater) {
        binding = PcSettingMainFragmentBinding.inflate(inflater);
        initViews();
        return binding.getRoot();
    }

    private void initViews() {
        // 点击后显示隐私选项表单
        binding.revocationLayout.setOnClickListener(v -> showPrivacyOptions(v));
        // Recorded each time the view is built, not on click.
        AnalysisManager.recordEvent("E66B9E914_E559_3AE3_F0EF_5C20231025A4");
    }

    /**
     * 显示隐私选项表单
     */
    private static void showPrivacyOptions(View v) {
        // 连击阻止
        if (Once.beenDone(500L, ONCE_KEY)) {
            return;
        }
        // Each accepted tap starts a new 500 ms window; for taps at 0, 300 and 600 ms, the first
        // passes, the second falls within 500 ms and is dropped without re-marking, and the third,
        // 600 ms after the mark, passes.
        Once.markDone(ONCE_KEY);

        AnalysisManager.recordEvent("E66B9E914_E559_3AE3_F0EF_5C20231025A5");
        UmpPao.showPrivacyOptionsForm();
    }
}
