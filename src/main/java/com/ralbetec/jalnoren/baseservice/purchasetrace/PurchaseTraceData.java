/*
 * Collects purchase-funnel analytics fields in one string map and sends them as named analytics
 * events. A constructor seeds name, from, a fixed vip type and a default tag, and the caller adds
 * more fields through setters or addExtra. Each send method gets a fresh copy of the map from
 * getCommonEvent, adds the current membership status and keys for that event, then passes it with
 * the source array to AnalysisManager through recordJsonEvent. The map lives as long as the
 * object, so a field set before one event also appears in every later event unless it is
 * overwritten.
 */
package com.ralbetec.jalnoren.baseservice.purchasetrace;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.ralbetec.jalnoren.base.analytics.AnalyticsEvent;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.plugins.helper.BizAccountHelper;
import com.ralbetec.jalnoren.utils.StringUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class PurchaseTraceData {
    public static final String TAG = PurchaseTraceData.class.getSimpleName();
    /**
     * The single store for every event field, keyed by the KEY_ constants or by keys the caller
     * chooses. Send methods copy it, so keys added at send time never stay here.
     */
    private final Map<String, String> result = new HashMap<>();
    /**
     * Passed as the analytics event's params on every send; it is null when the two-argument
     * constructor is used.
     */
    private String[] source;

    /**
     * These keys are public so callers can set the same fields through addExtra. The private keys
     * below are reachable only through their setters.
     */
    public static final String KEY_COUPONS_ID = "coupons_id";
    public static final String KEY_VIP_Increase_FAILURE_REASON = "vip_increase_failure_reason";
    public static final String KEY_VIP_TYPE = "vip_type";
    public static final String KEY_VIP_INCREASE_TYPE = "vip_increase_type";
    public static final String KEY_VIP_INCREASE_DAY = "vip_increase_day";
    public static final String KEY_VIP_INCREASE_MONTH = "vip_increase_month";
    /**
     * Filled at send time from the membership check, but a value stored under this key in result
     * overrides it, because getCommonEvent copies result afterward.
     */
    public static final String KEY_VIP_STATUS = "vipStatus";
    public static final String KEY_TAG = "tag";
    public static final String KEY_GOODS = "goods";
    /**
     * Written into result by setNewName and re-put by most send methods just before recording.
     */
    public static final String KEY_NEW_NAME = "new_name";
    //内购-埋点

    //字段：name
    //父字段：/
    //定义：内购名称
    private static final String KEY_NAME = "name";
    //字段：from
    //父字段：name：内购
    //定义：来源页面
    private static final String KEY_FROM = "from";
    //字段：payment
    //父字段：name：内购
    //定义：支付方式
    private static final String KEY_PAYMENT = "payment";
    //字段：albumid
    //父字段：name：内购
    //定义：专辑id
    private static final String KEY_ALBUM_ID = "albumid";
    //字段：videoid
    //父字段：name：内购
    //定义：视频id
    private static final String KEY_VIDEO_ID = "videoid";
    //字段：audioid
    //父字段：name：内购
    //定义：音频id
    private static final String KEY_AUDIO_ID = "audioid";
    //字段：sence
    //父字段：name:进入隐私申请页
    //定义：进入场景
    private static final String KEY_SENCEKEY_SENCE = "sence";
    //字段：ident
    //父字段：from：子包
    //定义：子包标志
    private static final String KEY_SUBPACKAGE_KEY  = "ident";
    //字段：activity
    //父字段：name：内购
    //定义：活动字段
    private static final String KEY_ACTIVITY = "activity";
    //字段：contain
    //父字段：name：内购
    //定义：包含栏目内容
    private static final String KEY_CONTAIN = "contain";
    //字段：contain_type
    //父字段：name：内购
    //定义：包含栏目类型
    private static final String KEY_CONTAIN_TYPE = "contain_type";
    //字段：userStatus
    //父字段：name：内购
    //定义：是否登录
    private static final String KEY_USER_STATUS = "userStatus";
    //字段：pay_type
    //父字段：name:付费结果
    //定义：类型
    private static final String KEY_PAY_TYPE = "pay_type";
    //字段：pay_price
    //父字段：name:付费结果
    //定义：支付金额
    private static final String KEY_PAY_PRICE = "pay_price";
    //字段：goodsType
    //父字段：name：内购
    //定义：付费内容名称
    private static final String KEY_GOODS_TYPE = "goodsType";

    /**
     * Event names passed to AnalyticsEvent.setEventName. The success and failure senders share the
     * result event and differ only in pay_type.
     */
    private static final String EVENT_PURCHASE_RESULT = "Q01205693_A4C5_EDC4_34E4_5B60B7FD5ADC";
    private static final String EVENT_PURCHASE_START = "H5E41D760_0777_53F4_3C84_9F99BBE4EF77";
    private static final String EVENT_VERIFY_RESULT = "VD62A409C_4BD8_A117_D04C_E3CB637F6ABB";
    private static final String EVENT_ENTER_VIEW_EXPLORE = "X76A81133_14CC_AF28_EF62_CEAB334F7ABC";
    private static final String EVENT_PAGE_VIEW_EXPLORE = "DE3C5CB03_2223_6703_D852_67AE73A8ECCC";


    /**
     * Source-retention string definitions that only drive annotation checks on setContentType; the
     * string itself is what gets stored.
     */
    @StringDef({ContentType.VIDEO,
            ContentType.AUDIO,
            ContentType.SUBPACKAGE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
        String VIDEO = "视频";
        String AUDIO = "音频";
        String SUBPACKAGE = "子包";
    }

    /**
     * Values meant for the from argument and setFrom; with source retention, any string is still
     * accepted when the code runs.
     */
    @StringDef({
            FromType.HOME,
            FromType.MV,
            FromType.GAME,
            FromType.REST,
            FromType.VIP,
            FromType.SPLASH,
            FromType.SHUT_DOWN,
            FromType.PARENT_CENTER,
            FromType.PINYIN_MV,
            FromType.PURCHASE_SHOP,
            FromType.ROUTE,
            FromType.OTHER_FOR_GAME,
            FromType.OTHER
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {
        String SPLASH = "开屏";
        String HOME = "首页";
        String MV = "MV播放页面";
        String GAME = "游戏层页面";
        String VIP = "会员中心";
        String REST = "休息页面";
        String SHUT_DOWN = "退屏";
        String PARENT_CENTER = "家长中心";
        String PINYIN_MV = "发音示范";
        String PURCHASE_SHOP = "内购商城";
        String ROUTE = "路由";
        String OTHER_FOR_GAME = "其他路由";
        String OTHER = "其他";
    }


    /**
     * Values meant for the name argument; nothing checks them when the code runs, so the stored
     * name is whatever the caller passes.
     */
    @StringDef({
            NameType.HOME_LAUNCH_PAY_DIALOG,
            NameType.HOME_PAY_DIALOG,
            NameType.NEW_PACKAGE_DIALOG,
            NameType.VIDEO_ENTRY,
            NameType.VIDEO_ALBUM_ENTRY,
            NameType.AUDIO,
            NameType.AUDIO_ALBUM,
            NameType.DISCOUNTS_MEAL_DIALOG,
            NameType.VIDEO_ALBUM_ENTRY,
            NameType.AUDIO,
            NameType.COUPON_DIALOG,
            NameType.VIP_ACTIVITY_ENTRY,
            NameType.VIP_BANNER,
            NameType.DISCOUNTS_MEAL_DIALOG,
            NameType.GAME_ENTRY,
            NameType.VIP_BANNER,
            NameType.VIP_BANNER_DOWN,
            NameType.ACCOUNT_OPERATE_RECOMMEND,
            NameType.IN_PC_ENTRY,
            NameType.MEMBER_EXPIRE_DIALOG,
            NameType.COUPON_EXPIRE_DIALOG,
            NameType.PACKAGE_ENTRY,
            NameType.VIDEO_ALBUM_ENTRY,
            NameType.AUDIO_ALBUM,
            NameType.GAME_ENTRY,
            NameType.PACKAGE_ENTRY,
            NameType.VIDEO_ALBUM_ENTRY,
            NameType.AUDIO_ALBUM,
            NameType.BANNER_NEAR_ENTRY,
            NameType.AUDIO_VIP_GUIDE,
            NameType.BACK_FROM_PACKAGE,
            NameType.BAN,
            NameType.COUPON_EXPIRE_DIALOG
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface NameType {
        String HOME_LAUNCH_PAY_DIALOG = "首页付费弹窗";

        String HOME_PAY_DIALOG = "付费弹窗";

        String NEW_PACKAGE_DIALOG = "新品弹窗";

        /**
         * 《浏览首页会员入口》
         */
        String HOME_VIP_ENTRY = "首页-会员入口";

        /**
         * 《浏览视频入口》
         */
        String VIDEO_ENTRY = "视频入口";

        /**
         * 《浏览视频专辑》
         */
        String VIDEO_ALBUM_ENTRY = "视频专辑";

        /**
         * 《浏览音频入口》
         */
        String AUDIO = "音频入口";

        /**
         * 《浏览音频专辑》
         */
        String AUDIO_ALBUM = "音频专辑";

        /**
         * 《点击优惠套餐弹窗》
         */
        String DISCOUNTS_MEAL_DIALOG = "定向优惠套餐弹窗";

        /**
         * 《浏览优惠券弹窗》
         */
        String COUPON_DIALOG = "优惠券弹窗";

        /**
         * 《直客-会员中心会员领取活动入口》
         */
        String VIP_ACTIVITY_ENTRY = "直客-会员中心活动入口";

        /**
         * 《直客-会员中心banner点选入口》
         */
        String VIP_BANNER = "直客-会员中心banner";

        /**
         * 《直客-游戏层进入》
         */
        String GAME_ENTRY = "游戏层入口";

        /**
         * 《直客-VIP中心-下方权益卡banner》
         */
        String VIP_BANNER_DOWN = "直客-VIP中心-下方权益卡banner";

        /**
         * 直客-家长中心，运营推荐曝光
         */
        String ACCOUNT_OPERATE_RECOMMEND = "直客-家长中心-大banner";

        /**
         * 浏览家长中心内会员入口引导界面
         */
        String IN_PC_ENTRY = "家长中心内会员入口";
        /**
         * 续费弹窗
         */
        String MEMBER_EXPIRE_DIALOG = "续费弹窗";
        /**
         * 优惠券到期弹窗
         */
        String COUPON_EXPIRE_DIALOG = "优惠券到期弹窗";

        /**
         * 子包页进入
         */
        String PACKAGE_ENTRY = "子包入口";

        /**
         * banner点选入口弹窗
         */
        String BANNER_NEAR_ENTRY = "banner免广告";
        /**
         * 功能禁用
         */
        String BAN = "禁用功能";

        /**
         * 非会员浏览任一音频专辑，触发音频专辑会员引导弹窗
         */
        String AUDIO_VIP_GUIDE = "音频VIP引导弹窗";
        /**
         * 从任一子包返回子包入口，触发付费弹窗
         */
        String BACK_FROM_PACKAGE = "子包退出后付费弹窗";
    }

    /**
     * Values meant for setVipIncreaseType, stored under vip_increase_type.
     */
    @StringDef({Vip_Increase_Type.Success,
            Vip_Increase_Type.Fail,
            Vip_Increase_Type.Cancel})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Vip_Increase_Type {
        String Success = "成功";
        String Fail = "失败";
        String Cancel = "取消";
    }

    /*vip类型*/
    @StringDef({Vip_Type.VIP,
            Vip_Type.Member_Increase_Package,
            Vip_Type.User_Group_Package,
            Vip_Type.App_Purchase})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Vip_Type {
        // VIP is what every constructor stores under vip_type before extras are applied.
        String VIP = "内购vip";
        String Member_Increase_Package = "vip加赠套餐";
        String User_Group_Package = "vip优惠套餐";
        /*内购*/
        String App_Purchase = "内购";
    }

    /*是否会员状态*/
    @StringDef({Vip_Status.YES,
            Vip_Status.NO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Vip_Status {
        // getVipStatus picks one of these from the current membership check.
        String YES = "是";
        String NO = "否";
    }


    /**
     * The success and failure senders write these under pay_type, so one event name carries both
     * outcomes.
     */
    private static final String PAY_STATE_SUCCESS = "成功";
    private static final String PAY_STATE_FAIL = "失败";


    /**
     * 创建时统一填充
     *
     * @param name 名称 {@link NameType}
     * @param from 来源页面 {@link FromType}
     */
    public PurchaseTraceData(@NonNull String name, @NonNull String from) {
        // Passes a null source and null extras, which addExtra skips, so only the defaults and the
        // two arguments are stored.
        this(name, from, (String[]) null, null);
    }

    /**
     * Defaults are written before addExtra, so entries in extraMap win. For example, an extraMap
     * whose vip_type is the increase-package value replaces the VIP default, and name or from keys
     * in it replace the arguments.
     */
    public PurchaseTraceData(@NonNull String name, @NonNull String from, @Nullable String[] source, Map<String, String> extraMap) {
        this.result.put(KEY_NAME, name);
        this.result.put(KEY_FROM, from);
        //固定VIP购买会员
        setVipType(Vip_Type.VIP);
        setTag("付费内容");
        // Stores the caller's array reference; later changes to that array reach every following
        // send.
        this.source = source;
        addExtra(extraMap);
    }

    /**
     * Builds one AnalyticsEvent per send, with the event id as name, the current source array as
     * params and the prepared map as extras, then hands it to AnalysisManager.recordEvent. Nothing
     * is returned.
     */
    private void recordJsonEvent(String eventId, Map<String, String> params) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent();
        analyticsEvent.setEventName(eventId);
        analyticsEvent.setParams(source);
        analyticsEvent.setExtras(params);
        AnalysisManager.recordEvent(analyticsEvent);
    }

    /**
     * 创建副本
     */
    public static PurchaseTraceData deepCopy(PurchaseTraceData purchaseTraceData) {
        // The copy gets its own map, filled from the original's result through addExtra, so later
        // setters on either object do not affect the other. The source array is shared, not
        // copied. Extras run after the defaults, so the copy keeps the original's vip_type and tag
        // even if they were changed.
        PurchaseTraceData copy = new PurchaseTraceData(purchaseTraceData.getName(),
                purchaseTraceData.getFrom(),
                purchaseTraceData.getSource(),
                purchaseTraceData.getResult());
        return copy;
    }

    /**
     * 添加扩展参数，多使用于一次性新增一个场景的通用参数
     */
    public void addExtra(Map<String, String> extra) {
        // Null or empty maps are skipped; otherwise each incoming key overwrites any current
        // value.
        if (extra != null && !extra.isEmpty()) {
            result.putAll(extra);
        }
    }

    /**
     * 添加单个扩展参数
     */
    public void addExtra(String key, String value) {
        // Unlike the map overload, this has no checks, so a null value is stored as a present key
        // with a null value.
        result.put(key, value);
    }

    /**
     * 名称 {@link NameType}
     */
    public String getName() {
        // Reads the map, so a name replaced through extras is the one returned.
        return result.get(KEY_NAME);
    }

    /**
     * 来源页面 {@link FromType}
     */
    public String getFrom() {
        return result.get(KEY_FROM);
    }

    /**
     * 商品 多个用","分隔
     */
    public void setGoods(String goodsList) {
        // Stored as given; the caller builds the comma-separated text.
        this.result.put(KEY_GOODS, goodsList);
    }

    /**
     * 专辑id
     */
    public void setAlbumId(String albumId) {
        this.result.put(KEY_ALBUM_ID, albumId);
    }

    /**
     * 设置活动字段
     */
    public void setActivity(String activity) {
        this.result.put(KEY_ACTIVITY, activity);
    }


    /**
     * 包含栏目内容
     */
    public void setContain(String contain) {
        this.result.put(KEY_CONTAIN, contain);
    }

    /**
     * 包含栏目内容，多个用","拼接
     */
    public void setContain(String[] contains) {
        // The joined text replaces any value set by the single-string overload, since both write
        // the contain key.
        String containStr = StringUtil.Companion.join(",", contains);
        this.result.put(KEY_CONTAIN, containStr);
    }

    public String getContain() {
        return this.result.get(KEY_CONTAIN);
    }

    /**
     * 包含栏目类型
     */
    public void setContentType(@ContentType String contentType) {
        this.result.put(KEY_CONTAIN_TYPE, contentType);
    }

    /**
     * @param payPrice 支付金额
     */
    public void setPayPrice(Object payPrice) {
        // String.valueOf turns any object into text, so 9.9 is stored as "9.9" and a null argument
        // becomes the text "null". Send methods replace it only when given a non-empty price.
        this.result.put(KEY_PAY_PRICE, String.valueOf(payPrice));
    }

    private String getVipStatus() {
        // Queried at each send rather than stored, so the status reflects membership when the
        // event fires.
        boolean isUserVip = BizAccountHelper.getInstance().isMembers();
        String status = isUserVip ? Vip_Status.YES : Vip_Status.NO;
        return status;
    }

    private Map<String, String> getCommonEvent() {
        // vipStatus goes in first and result is copied over it. The returned map is new, so keys
        // added for one send never reach result.
        Map<String, String> eventParams = new HashMap<>(8);
        eventParams.put(KEY_VIP_STATUS, getVipStatus());
        eventParams.putAll(result);
        return eventParams;
    }

    /**
     * 发送内购开始时的埋点
     */
    public void sendPurchaseStartEvent() {
        Map<String, String> eventParams = getCommonEvent();
        // Re-puts the new name already in result; if none was set, the key is present with a null
        // value.
        eventParams.put(KEY_NEW_NAME, getNewName());
        recordJsonEvent(EVENT_PURCHASE_START, eventParams);
    }

    /**
     * 发送内购成功时候的埋点
     *
     * @param couponsId 优惠券id
     */
    public void sendPurchaseSuccessEvent(@Nullable String couponsId) {
        // Delegates with no price, so any pay_price already in result is kept.
        sendPurchaseSuccessEvent(couponsId, null);
    }

    /**
     * 发送内购成功时候的埋点
     *
     * @param couponsId 优惠券id
     * @param payPice   实付金额
     */
    public void sendPurchaseSuccessEvent(@Nullable String couponsId, String payPice) {
        Map<String, String> eventParams = getCommonEvent();
        eventParams.put(KEY_PAY_TYPE, PAY_STATE_SUCCESS);
        // A null or empty coupon id is reported as a fixed placeholder, so the key is always
        // present in result events.
        eventParams.put(KEY_COUPONS_ID, TextUtils.isEmpty(couponsId) ? "无" : couponsId);
        eventParams.put(KEY_NEW_NAME, getNewName());
        // The price is overridden only when non-empty. After setPayPrice(9.9), a send with "8.8"
        // reports 8.8, and a send with null reports 9.9.
        if (!TextUtils.isEmpty(payPice)) {
            eventParams.put(KEY_PAY_PRICE, payPice);
        }
        recordJsonEvent(EVENT_PURCHASE_RESULT, eventParams);
    }

    /**
     * 发送探索馆点击内容进入的埋点
     */
    public void sendExploreEvent() {
        // Sends only the common fields; no pay, coupon or new-name keys are added.
        recordJsonEvent(EVENT_ENTER_VIEW_EXPLORE, getCommonEvent());
    }

    /**
     * 发送探索馆页面浏览的埋点
     */
    public void sendPageExploreEvent() {
        recordJsonEvent(EVENT_PAGE_VIEW_EXPLORE, getCommonEvent());
    }

    /**
     * 发送内购取消支付的埋点
     */
    public void sendPurchaseErrorCancel() {
        // Passes a fixed reason with no coupon or price, so coupons_id gets the placeholder and
        // pay_price keeps any stored value.
        sendPurchaseErrorEvent("取消支付", null, null);
    }

    /**
     * 发送内购网络异常的埋点
     */
    public void sendPurchaseErrorNetEvent() {
        sendPurchaseErrorEvent("网络异常", null, null);
    }

    /**
     * 发送内购失败的时候埋点
     *
     * @param reason    失败原因
     * @param couponsId 优惠券id
     */
    public void sendPurchaseErrorEvent(String reason, String couponsId) {
        sendPurchaseErrorEvent(reason, couponsId, null);
    }

    /**
     * 发送内购失败的时候埋点
     *
     * @param reason    失败原因
     * @param couponsId 优惠券id
     * @param payPrice  实付金额
     */
    public void sendPurchaseErrorEvent(String reason, String couponsId, String payPrice) {
        Map<String, String> eventParams = getCommonEvent();
        eventParams.put(KEY_PAY_TYPE, PAY_STATE_FAIL);
        // failure_reason is added only for a non-empty reason. It is a different key from the vip
        // increase failure reason set by setVipIncreaseFailReason.
        if (!TextUtils.isEmpty(reason)) {
            eventParams.put("failure_reason", reason);
        }
        eventParams.put(KEY_COUPONS_ID, TextUtils.isEmpty(couponsId) ? "无" : couponsId);
        if (!TextUtils.isEmpty(payPrice)) {
            eventParams.put(KEY_PAY_PRICE, payPrice);
        }
        eventParams.put(KEY_NEW_NAME, getNewName());
        recordJsonEvent(EVENT_PURCHASE_RESULT, eventParams);
    }

    /**
     * @param months 加赠月份
     */
    public void setVipIncreaseMonths(int months) {
        // Stored as decimal text, so 3 becomes "3".
        this.result.put(KEY_VIP_INCREASE_MONTH, String.valueOf(months));
    }

    /**
     * @param days 加赠天数
     */
    public void setVipIncreaseDays(int days) {
        this.result.put(KEY_VIP_INCREASE_DAY, String.valueOf(days));
    }

    /**
     * @param days 加赠天数
     */
    public void setVipIncreaseDays(String days) {
        // Stores the text unchanged and replaces any value from the int overload, since both write
        // the same key.
        this.result.put(KEY_VIP_INCREASE_DAY, days);
    }

    /**
     * 商品类型，还是内购vip，还是vip加赠套餐，还是vip优惠套餐
     *
     * @param vipType {@link Vip_Type}
     */
    public void setVipType(String vipType) {
        // Overwrites the VIP default that the constructor stored.
        this.result.put(KEY_VIP_TYPE, vipType);
    }

    /**
     * @param vipType 加赠结果 {@link Vip_Increase_Type}
     */
    public void setVipIncreaseType(@Vip_Increase_Type String vipType) {
        this.result.put(KEY_VIP_INCREASE_TYPE, vipType);
    }

    /**
     * @param reason 加赠失败原因
     */
    public void setVipIncreaseFailReason(String reason) {
        this.result.put(KEY_VIP_Increase_FAILURE_REASON, reason);
    }

    /**
     * 标签，非空项用","拼接
     */
    public void setTag(String... fromName) {
        // Null or empty varargs leave the current tag untouched, including the constructor's
        // default.
        if (fromName == null || fromName.length == 0) {
            return;
        }
        StringBuilder tag = new StringBuilder();
        // Null and empty entries are skipped, and separators go only between kept entries, so
        // ("a", null, "", "b") gives "a,b".
        for (String str : fromName) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            if (tag.length() != 0) {
                tag.append(",");
            }
            tag.append(str);
        }
        String tagStr = tag.toString();
        // If every entry was empty, the existing tag stays.
        if (!TextUtils.isEmpty(tagStr)) {
            this.result.put(KEY_TAG, tagStr);
        }
    }

    /**
     * Replaces the from value given to the constructor; getFrom returns the new value.
     */
    public void setFrom(String from) {
        this.result.put(KEY_FROM, from);
    }

    public void setPayment(String payment) {
        this.result.put(KEY_PAYMENT, payment);
    }

    /**
     * 内购商品名称类型
     */
    public void setGoodsType(String goodsType) {
        this.result.put(KEY_GOODS_TYPE, goodsType);
    }

    /**
     * 音频ID
     */
    public void setAudioId(String audioId) {
        this.result.put(KEY_AUDIO_ID, audioId);
    }

    /**
     * 子包标识
     */
    public void setSubPackageKey(String subPackageKey) {
        this.result.put(KEY_SUBPACKAGE_KEY, subPackageKey);
    }

    /**
     * 视频ID
     */
    public void setVideoId(String videoId) {
        this.result.put(KEY_VIDEO_ID, videoId);
    }

    /**
     * @param userStatus 是否登录
     */
    public void setUserStatus(boolean userStatus) {
        // The boolean is stored as one of two fixed texts, not as true or false.
        String status = userStatus ? "已登录" : "未登录";
        this.result.put(KEY_USER_STATUS, status);
    }

    /**
     * 设置新增Name
     */
    public void setNewName(String newName) {
        this.result.put(KEY_NEW_NAME, newName);
    }


    /**
     * Returns null until setNewName or an extras entry provides a value.
     */
    public String getNewName() {
        return this.result.get(KEY_NEW_NAME);
    }


    /**
     * 进入场景
     */
    public void setSceneParam(String sceneKey) {
        // Stored under the key spelled "sence", as KEY_SENCEKEY_SENCE defines it.
        this.result.put(KEY_SENCEKEY_SENCE, sceneKey);
    }

    /**
     * Returns the live map, so callers can read or change fields directly; deepCopy uses it to
     * seed the copy.
     */
    public Map<String, String> getResult() {
        return result;
    }

    public String[] getSource() {
        return source;
    }

    /**
     * Affects every later send, because recordJsonEvent reads the field each time.
     */
    public void setSource(String[] source) {
        this.source = source;
    }

    /**
     * All three verify senders share the verify-result event and differ only in the check_result
     * text.
     */
    private void sendVerifyResultEvent(String checkResult) {
        Map<String, String> eventParams = getCommonEvent();
        eventParams.put("check_result", checkResult);
        eventParams.put(KEY_NEW_NAME, getNewName());
        recordJsonEvent(EVENT_VERIFY_RESULT, eventParams);
    }

    /**
     * 发送验证取消事件
     */
    public void sendVerifyCancelEvent() {
        sendVerifyResultEvent("取消");
    }

    /**
     * 发送验证失败事件
     */
    public void sendVerifyErrorEvent() {
        sendVerifyResultEvent("验证失败");
    }

    /**
     * 发送验证成功事件
     */
    public void sendVerifySuccessEvent() {
        sendVerifyResultEvent("验证成功");
    }

    /**
     * Returns the joined tag, the constructor's default, or a value set through extras.
     */
    public String getTag() {
        return this.result.get(KEY_TAG);
    }

}
