/*
 * Maps each ad network to a numeric index and a display label, and offers static lookups by index
 * plus fixed subsets of providers. Indices are sparse and unique, so getAdProvider and getName
 * each find at most one constant by a linear scan over values(). getAllAdProviderType and
 * getValidAdProvider build a new list on every call, and supportPriceC2SMode picks out the four
 * providers allowed in price C2S mode.
 */
package com.ralbetec.jalnoren.ad.core;

import java.util.ArrayList;
import java.util.List;

public enum AdProviderType {
    BAIDU(2, "百度"),
    INMOBI(3, "Inmobi"),
    A4G(4, "A4G"),
    ADMOB(8, "Admob"),
    OPPO(11, "Oppo"),
    GDT(13, "广点通"),
    VIVO(14, "Vivo"),
    CSJ(15, "穿山甲"),
    VUNGLE(16, "Vungle"),
    UNITY(17, "UnityAds"),
    WANYU(21, "万裕"),
    XIAOMI(23, "小米"),
    TOPON(24, "Topon"),
    APPLOVIN(27, "Applovin"),
    KS(32, "快手"),
    HUAWEI(33, "华为"),
    UNION(35, "Union"),
    PDD(36, "拼多多"),
    JD(37, "京东"),
    UMENG(38, "友盟"),
    PDDAPI(39, "拼多多API"),
    BEIZI(40, "倍孜"),
    MANGGUO(41, "芒果"),
    TANX(42, "Tanx"),
    JDAPI(43, "京东API"),
    LRAD(45, "懒人广告"),
    ADGET360API(46, "360 API"),
    UCAPI(47, "阿里汇川 UC"),
    MEISHU(52, "MeiShu"),
    UBIX(53, "Ubix"),
    HONOR(55, "Honor"),
    YOUTUI(56, "优推"),
    HWAGD(57, "华为AGD"),
    GROMORE(59, "GroMore"),
    MPG233(60, "233乐园"),
    CMEDIA(61, "CMedia"),
    IRONSOURCE(115, "IronSource"),
    MAX(128, "Max"),
    GOOGLE_AD_MANAGER(140, "GoogleAdManager"),
    REKLAMUP(142, "ReklamUp"),
    DTEXCHANGE(143, "DtExchange"),
    ONEMOB(144, "OneMob"),
    PREMIUMADS(145, "PremiumAds"),
    UNITYLEVELPLAY(146, "UnityLevelPlay"),
    TRADPLUS_API_ADX(147, "TradPlusAPIADX"),
    TOPON_API_ADX(148, "ToponAPIADX"),
    KIDOZ(151, "KIDOZ"),
    /**
     * Declared out of index order (150 after 151); the index lookups scan by value, so order does
     * not affect them, but values() and ordinal() follow this declaration order.
     */
    XiaoMi_Columbus(150, "XiaoMi_Columbus"),
    OPPO_OVERSEA(152, "oppoOversea"),//oppo海外广告
    WEMEDIA(888, "自媒体"),
    OWN(999, "直客"),
    MV_SUSPENSION_ENTRANCE(10018, "MV悬挂入口"),
    ERROR_COLLECTION(9999, "错误收集");

    private int index;
    /**
     * Display label returned by getName(); it differs from the inherited Enum.name(), e.g. INMOBI
     * gives "Inmobi" from getName() but "INMOBI" from name().
     */
    private String name;

    AdProviderType(int index, String name) {
        this.index = index;
        this.name = name;
    }

    /**
     * Returns null for an index no constant carries, such as 0 or 1, so callers need a null check.
     */
    public static AdProviderType getAdProvider(int index) {
        for (AdProviderType value : AdProviderType.values()) {
            if (value.getIndex() == index) {
                return value;
            }
        }
        return null;
    }

    /**
     * Returns a fresh mutable list in a fixed hand-picked order, not declaration order; APPLOVIN,
     * PDD, PDDAPI, UCAPI and MAX are not included.
     */
    public static List<AdProviderType> getAllAdProviderType() {
        List<AdProviderType> list = new ArrayList<>();
        list.add(CSJ);
        list.add(GDT);

        list.add(BAIDU);
        list.add(KS);
        list.add(TOPON);
        list.add(HUAWEI);
        list.add(WANYU);
        list.add(UNION);

        list.add(OWN);
        list.add(WEMEDIA);

        list.add(OPPO);
        list.add(VIVO);

        list.add(JD);
        list.add(UMENG);
        list.add(UNITY);

        list.add(BEIZI);
        list.add(MANGGUO);
        list.add(TANX);
        list.add(JDAPI);
        list.add(LRAD);
        list.add(ADGET360API);

        list.add(ADMOB);
        list.add(VUNGLE);
        list.add(INMOBI);
        list.add(IRONSOURCE);
        list.add(A4G);


        list.add(GOOGLE_AD_MANAGER);
        list.add(REKLAMUP);
        list.add(DTEXCHANGE);
        list.add(ONEMOB);
        list.add(PREMIUMADS);
        list.add(UNITYLEVELPLAY);
        list.add(TRADPLUS_API_ADX);
        list.add(TOPON_API_ADX);

        list.add(MEISHU);
        list.add(XIAOMI);
        list.add(UBIX);
        list.add(HONOR);
        list.add(YOUTUI);
        list.add(HWAGD);
        list.add(GROMORE);
        list.add(MPG233);
        list.add(CMEDIA);
        list.add(ERROR_COLLECTION);
        list.add(KIDOZ);

        list.add(XiaoMi_Columbus);
        list.add(OPPO_OVERSEA);//oppo海外广告
        list.add(MV_SUSPENSION_ENTRANCE);
        return list;
    }

    /**
     * Same scan as getAdProvider but returns the label, e.g. 16 gives "Vungle"; an unknown index
     * gives null.
     */
    public static String getName(int index) {
        for (AdProviderType value : AdProviderType.values()) {
            if (value.getIndex() == index) {
                return value.name;
            }
        }
        return null;
    }

    public static List<AdProviderType> getValidAdProvider(boolean isOverseas) {
        List<AdProviderType> list = new ArrayList<>();

        // These three lead the list in both regions; the domestic branch yields 8 entries in total
        // and the overseas branch 6.
        list.add(OWN);
        list.add(WEMEDIA);
        list.add(HUAWEI);

        //[Android 国内]
        if (!isOverseas) {
            list.add(GDT); //广点通
            list.add(CSJ); // 穿山甲
            list.add(KS); //快手
            list.add(MPG233); // 233乐园
            list.add(CMEDIA); // cmedia
        } else {
            //[Android 海外]
            list.add(ADMOB); // admob
            list.add(UNITYLEVELPLAY); // Unity
            list.add(KIDOZ); // KIDOZ
        }
        return list;
    }

    public static boolean supportPriceC2SMode(AdProviderType adProviderType) {
        // A null argument returns false, because each check calls equals on a constant rather than
        // on the argument.
        return INMOBI.equals(adProviderType) || MANGGUO.equals(adProviderType) || KIDOZ.equals(adProviderType) || XiaoMi_Columbus.equals(adProviderType);
    }

    public int getIndex() {
        return index;
    }


    public String getName() {
        return name;
    }


}
