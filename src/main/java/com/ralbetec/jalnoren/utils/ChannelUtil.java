/*
 * Answers questions about the build's distribution channel, a code string read from
 * BBAppHelper.getChannel(), mostly by prefix or exact match against fixed codes. Some checks
 * consult the device instead: getModificationChannel overrides the channel with a value from
 * system properties, read through HuaweiPreloadUtils or by reflection on
 * android.os.SystemProperties. The union checks ask ApkUtil which payment SDKs are supported.
 * Every value is recomputed on each call, and the only stored state is the fixed list of channels
 * that must not open the system browser.
 */
package com.ralbetec.jalnoren.utils;

import android.text.TextUtils;
import android.util.Log;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BBAppHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ChannelUtil {

	/**
	 * 该数组存放的渠道里面不能跳转到系统浏览器
	 */
	private static String[] canNotJumpBySystemBrowserChannelList = { "C021", "C027", "C030", "C034", "C035", "C023_4",
			"C023_2", "C038", "C004_1", "C009", "C040", "C041" };

	/**
	 * 非国内渠道判断
	 *
	 * @return true为国际渠道
	 */
	public static boolean isInternationalChannel() {
		// True when ApkUtil reports either of the two international build types.
		return ApkUtil.isDomesticChannelInternationalApp() || ApkUtil.isInternationalApp();
	}

	/**
	 * 华为预装渠道
	 *
	 * @return
	 */
	public static boolean isHuaweiPre() {
		return isHuaweiPre(BBAppHelper.getChannel());
	}

	public static boolean isHuaweiInternational() {
		return isHuaweiInternational(BBAppHelper.getChannel());
	}

	private static boolean isHuaweiPre(String channel) {
		// Compares the device-adjusted channel, not the raw one, so a property value of "A026"
		// outside the homeland branch counts here as "A023_PRE".
		return "A023_PRE".equals(getModificationChannel(channel));
	}

	private static boolean isHuaweiInternational(String channel) {
		// Accepts exactly "A023_1", or an adjusted channel of "A023_PRE".
		return "A023_1".equals(channel) || isHuaweiPre(channel);
	}

	public static boolean isHuaweiGroup(String channel) {
		// Combines the exact matches "A023" and "A023_SDK" with the international check, so a
		// suffixed code such as "A023_4" matches none of them.
		return isHuawei(channel) || isHuawei4SDK(channel) || isHuaweiInternational(channel);
	}

	public static String getModificationChannel() {
		return getModificationChannel(BBAppHelper.getChannel());
	}

	/**
	 * 根据系统属性修正渠道号
	 *
	 * @param channel
	 * @return
	 */
	private static String getModificationChannel(String channel) {
		// In the homeland build, the override applies only when the current channel (not the
		// argument) starts with A023, A028 or E023, and it comes from HuaweiPreloadUtils. Other
		// builds always read "ro.channel.<package>" and rename "A026" to "A023_PRE". An empty
		// property leaves the passed channel unchanged.
		if (ApkUtil.isHomeland()) {
			if (isHuawei() || isHonor() || isHarmony()) {
				String huaweiBuildProp = HuaweiPreloadUtils.getHuaweiChannel();
				if (!TextUtils.isEmpty(huaweiBuildProp)) {
					return huaweiBuildProp;
				}
			}
		} else {
			String huaweiBuildProp = getHuaweiChannel();
			if (!TextUtils.isEmpty(huaweiBuildProp)) {
				if (TextUtils.equals("A026", huaweiBuildProp)) {
					return "A023_PRE";
				} else {
					return huaweiBuildProp;
				}
			}
		}

		return channel;
	}

	/**
	 * 华为SDK
	 *
	 * @return
	 */
	public static boolean isHuawei4SDK() {
		// Any channel starting with "A023_SDK" passes here, while the String overload below needs
		// the exact code.
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}
		return BBAppHelper.getChannel().startsWith("A023_SDK");
	}

	public static boolean isHuawei4SDK(String channel) {
		return "A023_SDK".equals(channel);
	}

	/**
	 * 三星
	 *
	 * @return
	 */
	public static boolean isSamsung() {
		// The prefix checks share one pattern: a null or empty channel gives false, otherwise
		// startsWith decides, so e.g. "A022_3" counts for isSamsung.
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}
		return BBAppHelper.getChannel().startsWith("A022");
	}

	/**
	 * 华为组
	 *
	 * @return
	 */
	public static boolean isHuawei() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}
		return BBAppHelper.getChannel().startsWith("A023");
	}

	private static boolean isHuawei(String channel) {
		return "A023".equals(channel);
	}

	/**
	 * 华为TV
	 *
	 * @return
	 */
	public static boolean isHuaweiTV() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}
		return BBAppHelper.getChannel().startsWith("C023_2");
	}

	/**
	 * 小米组
	 *
	 * @return
	 */
	public static boolean isXiaomi() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}
		return BBAppHelper.getChannel().startsWith("A004");
	}

	/**
	 * Oppo组
	 *
	 * @return
	 */
	public static boolean isOppo() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}

		return BBAppHelper.getChannel().startsWith("A016");
	}

	/**
	 * BBK
	 *
	 * @return
	 */
	public static boolean isBBK() {
		String channelId = BBAppHelper.getChannel();
		if (TextUtils.isEmpty(channelId)) {
			return false;
		}
		return channelId.startsWith("C022");
	}

	public static boolean isVivo() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}

		return BBAppHelper.getChannel().startsWith("A017");
	}

	public static boolean isAD01() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}
		return BBAppHelper.getChannel().startsWith("AD01");
	}

	/**
	 * 华为官方
	 *
	 * @return
	 */
	public static boolean isHuaweiUnite() {//华为官方
		// Requires both the channel prefix and RomUtils reporting the matching ROM on the device.
		return isHuawei() && RomUtils.isHuawei();
	}

	/***
	 * iflytek
	 * @return
	 */
	public static boolean isIFlytek() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}

		return BBAppHelper.getChannel().startsWith("C025");
	}

	/**
	 * 华为鸿蒙channel
	 * HARMONYOS
	 *
	 * @return
	 */
	public static boolean isHarmony() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}

		return BBAppHelper.getChannel().startsWith("E023");
	}

	public static boolean isUMaide() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}

		return BBAppHelper.getChannel().startsWith("C020");
	}

	/**
	 * 小米官方
	 *
	 * @return
	 */
	public static boolean isMiUiUnite() {//小米官方
		return isXiaomi() && RomUtils.isXiaomi();
	}

	/**
	 * HuanTv
	 *
	 * @return
	 */
	public static boolean isHuanTv() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}

		return BBAppHelper.getChannel().startsWith("C040");
	}

	/**
	 * 荣耀
	 *
	 * @return
	 */
	public static boolean isHonor() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}

		return BBAppHelper.getChannel().startsWith("A028");
	}

	/**
	 * 荣耀官方
	 *
	 * @return
	 */
	public static boolean isHonorUnit() {//荣耀官方
		return isHonor() && RomUtils.isHonor();
	}

	/**
	 * 联想组
	 *
	 * @return
	 */
	public static boolean isLenovo() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}

		return BBAppHelper.getChannel().startsWith("C026");
	}

	public static boolean isCombinedTransport() {
		// Reads the manifest meta-data MARKET_CHANNELS_SORT with "" as the default, so a missing
		// entry gives false.
		String marketChannelsSort = AppContextHolder.getMetaString("MARKET_CHANNELS_SORT", "");
		return "mc_006".equals(marketChannelsSort);
	}

	public static boolean isCanNotJumpBySystemBrowser() {
		// A linear scan with TextUtils.equals, which tolerates a null channel.
		for (String channelId : canNotJumpBySystemBrowserChannelList) {
			if (TextUtils.equals(channelId, BBAppHelper.getChannel())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 海信
	 */
	public static boolean isHisense() {
		if (TextUtils.isEmpty(BBAppHelper.getChannel())) {
			return false;
		}
		return BBAppHelper.getChannel().startsWith("C009");
	}

	/**
	 * 音箱渠道
	 */
	public static boolean isSpeakersChannel() {
		String channel = BBAppHelper.getChannel();
		// Exact matches only, so suffixed codes are not speaker channels.
		return "C006".equals(channel) || "C001".equals(channel) || "C004".equals(channel);
	}


	public static boolean isUnion() {
		// True if any of the four payment SDK checks in ApkUtil passes.
		return isLenovoUnion() || isHuaweiUnion() || isXiaomiUnion() || isHonorUnion();
	}


	//联想SDK
	public static boolean isLenovoUnion() {
		return ApkUtil.isSupportLenovoPay();
	}

	//华为SDK
	public static boolean isHuaweiUnion() {
		return ApkUtil.isSupportHuaweiPay();
	}

	//小米SDK
	public static boolean isXiaomiUnion() {
		return ApkUtil.isSupportXiaoPay();
	}

	//荣耀SDK
	public static boolean isHonorUnion() {
		return ApkUtil.isSupportHonorPay();
	}

	/**
	 * 按渠道判断是否支持对应的联运支付
	 */
	public static String getIsSupportUnionPayString() {
		boolean support;
		// The first matching channel family decides which payment check is used; e.g. "A004_1"
		// fails isHuawei and passes isXiaomi, so the result is "1" only if
		// ApkUtil.isSupportXiaoPay() is true. Channels of no listed family fall back to isUnion.
		if (isHuawei()) {
			support = ApkUtil.isSupportHuaweiPay();
		} else if (isXiaomi()) {
			support = ApkUtil.isSupportXiaoPay();
		} else if (isOppo()) {
			support = ApkUtil.isSupportOppoPay();
		} else if (isVivo()) {
			support = ApkUtil.isSupportVivoPay();
		} else {
			support = isUnion();
		}
		return support ? "1" : "0";
	}


	/**
	 * VIVO渠道号处理
	 */
	public static String getVivoChannel() {
		return getChannelWithFullChannelStr("A017");
	}

	/**
	 * 三星渠道号处理
	 */
	public static String getSamsungChannel() {
		return getChannelWithFullChannelStr("A022");
	}

	/**
	 * 获取渠道号
	 *
	 * @return
	 */
	public static String getChannel() {
		return BBAppHelper.getChannel();
	}

	/**
	 * 从带有二级渠道号的字符串中取出渠道号
	 * A023_xxx -> A023
	 */
	public static String getChannelWithFullChannelStr(String fullChannelStr) {
		// Null or empty input gives "". Without "_" the string is returned whole, and otherwise
		// the text before the first "_" is returned, so "A023_4" gives "A023" and "_X" gives "".
		if (TextUtils.isEmpty(fullChannelStr)) {
			return "";
		}
		try {
			if (!fullChannelStr.contains("_")) {
				return fullChannelStr;
			}
			return fullChannelStr.split("_")[0];
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fullChannelStr;
	}

	/**
	 * 通过系统属性获取华为渠道号
	 *
	 * @return
	 */
	public static String getHuaweiChannel() {
		// The key is "ro.channel." plus the app's package name; a null or empty result is
		// normalised to "".
		String prepreModifyChannel = getHuaweiChannel("ro.channel." + AppContextHolder.getPackageName());
		if (!TextUtils.isEmpty(prepreModifyChannel)) {
			return prepreModifyChannel;
		}
		return "";
	}

	public static String getHuaweiChannel(String key) {
		String pre = "";
		try {
			// SystemProperties is not part of the public SDK, so it is reached by reflection; its
			// get(String) is static, so the receiver passed to invoke is ignored.
			Class<?> classType = Class.forName("android.os.SystemProperties");
			Method getMethod = classType.getDeclaredMethod("get", String.class);
			pre = (String) getMethod.invoke(classType, key);
		} catch (ClassNotFoundException e) {
			Log.e("", "get huawei channel meets ClassNotFoundException" + e.getMessage());
		} catch (NoSuchMethodException e) {
			Log.e("", "get huawei channel meets NoSuchMethodException" + e.getMessage());
		} catch (IllegalAccessException e) {
			Log.e("", "get huawei channel meets IllegalAccessException" + e.getMessage());
		} catch (InvocationTargetException e) {
			Log.e("", "get huawei channel meets InvocationTargetException" + e.getMessage());
		} catch (Exception e) {
			Log.e("", "get huawei channel meets Exception" + e.getMessage());
		}
		// The value read is logged at info level on every call.
		Log.i("", "get huawei channel is: " + pre);
		return pre;
	}

	public static boolean weMediaIsNotExist() {
		// True when AppModuleManager has no module registered under "BB_BUSINESS_WeMedia".
		return !AppModuleManager.get().contain("BB_BUSINESS_WeMedia");
	}
}
