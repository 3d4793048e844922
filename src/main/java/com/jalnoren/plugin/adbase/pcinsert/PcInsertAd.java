package com.jalnoren.plugin.adbase.pcinsert;

import android.view.ViewGroup;

import com.jalnoren.plugin.adbase.base.AdController;
import com.ralbetec.jalnoren.ad.strategy.api.BNative;
import com.ralbetec.jalnoren.baseservice.plugins.ad.AdActionListener;

import org.jetbrains.annotations.l;
import org.jetbrains.annotations.m;

/**
 * 家长中心插屏广告
 */
public final class PcInsertAd extends AdController<BNative, ParentCenterInsertAd> {
    /**
     * The private constructor leaves this as the only instance, so every caller shares one
     * ParentCenterInsertAd provider.
     */
    public static final @l PcInsertAd INSTANCE =new PcInsertAd();

    private PcInsertAd() {
        super(new ParentCenterInsertAd());
    }

    @Override
    public @l String getLogTag() {
        return "PcInsert";
    }



    public void showInto(@m ViewGroup viewGroup) {
        getProvider().showInto(viewGroup);
    }

    public void setAdListener(@m AdActionListener adActionListener) {
        // This passes the listener to the provider's load call rather than only storing it.
        getProvider().load(adActionListener);
    }
}
