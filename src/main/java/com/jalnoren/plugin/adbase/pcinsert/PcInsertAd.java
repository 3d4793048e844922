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
     * The private constructor leaves these as the only instances: the start insert (16) and the
     * exit insert (73), each with one ParentCenterInsertAd provider.
     */
    public static final @NotNull PcInsertAd INSTANCE =new PcInsertAd(16);
    public static final @NotNull PcInsertAd EXIT = new PcInsertAd(73);

    private PcInsertAd(int adType) {
        super(new ParentCenterInsertAd(adType));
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
