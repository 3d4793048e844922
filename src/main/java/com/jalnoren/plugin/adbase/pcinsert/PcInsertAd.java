package com.jalnoren.plugin.adbase.pcinsert;

import android.view.ViewGroup;

import com.jalnoren.plugin.adbase.base.AdController;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.baseservice.plugins.ad.AdActionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 家长中心插屏广告
 */
public final class PcInsertAd extends AdController<BNative, ParentCenterInsertAd> {
    /**
     * The private constructor leaves this as the only instance, so every caller shares one
     * ParentCenterInsertAd provider.
     */
    public static final @NotNull PcInsertAd INSTANCE =new PcInsertAd();

    private PcInsertAd() {
        super(new ParentCenterInsertAd());
    }

    @Override
    public @NotNull String getLogTag() {
        return "PcInsert";
    }



    public void showInto(@Nullable ViewGroup viewGroup) {
        getProvider().showInto(viewGroup);
    }

    public void setAdListener(@Nullable AdActionListener adActionListener) {
        // This passes the listener to the provider's load call rather than only storing it.
        getProvider().load(adActionListener);
    }
}
