/*
 * Builds the ordered fallback list of seventeen market tags, one per store. Each tag is a case
 * that both MarketJumpLogic2.isMarketAvailable and doJumpMarket handle.
 * getMarketTagFromRemainingMarket takes the first entry that is installed and not already
 * rejected, so this order sets precedence.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import java.util.ArrayList;

public final class DefaultMarketList extends ArrayList<String> {
    public DefaultMarketList() {
        add("com.huawei.appmarket");
        add("com.hihonor.appmarket");
        add("com.oppo.market");
        add("com.bbk.appstore");
        add("com.xiaomi.market");
        add("com.eebbk.bbkmiddlemarket");
        add("cn.dream.android.appstore");
        add("com.lenovo.leos.appstore");
        add("com.sec.android.app.samsungapps");
        add("com.noahedu.appdetail.curtainapp");
        add("com.meizu.mstore");
        add("com.tencent.android.qqdownloader");
        add("com.qihoo.appstore");
        add("com.baidu.appsearch");
        add("com.pp.assistant");
        add("com.wandoujia.phoenix2");
        add("com.wyt.appstore_baidu");
    }
}
