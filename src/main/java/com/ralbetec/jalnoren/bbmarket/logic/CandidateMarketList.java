/*
 * Builds an ordered list of twenty market package names. Besides the seventeen tags in
 * DefaultMarketList, it names three alternative packages: com.heytap.market,
 * com.lenovo.leos.appstore.pad and com.noahedu.learnstore. MarketJumpLogic2.isMarketAvailable
 * accepts these three only as fallbacks under another tag, and passing one of them as a tag
 * returns false.
 */
package com.ralbetec.jalnoren.bbmarket.logic;

import java.util.ArrayList;

public final class CandidateMarketList extends ArrayList<String> {
    public CandidateMarketList() {
        add("com.huawei.appmarket");
        add("com.hihonor.appmarket");
        add("com.oppo.market");
        add("com.heytap.market");
        add("com.bbk.appstore");
        add("com.xiaomi.market");
        add("com.eebbk.bbkmiddlemarket");
        add("cn.dream.android.appstore");
        add("com.lenovo.leos.appstore");
        add("com.lenovo.leos.appstore.pad");
        add("com.sec.android.app.samsungapps");
        add("com.noahedu.appdetail.curtainapp");
        add("com.noahedu.learnstore");
        add("com.meizu.mstore");
        add("com.tencent.android.qqdownloader");
        add("com.qihoo.appstore");
        add("com.baidu.appsearch");
        add("com.pp.assistant");
        add("com.wandoujia.phoenix2");
        add("com.wyt.appstore_baidu");
    }
}
