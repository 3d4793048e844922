/*
 * Collects device, screen, locale and product values for request headers, read from platform APIs
 * or ProductConfig and kept in static fields. Values that rarely change, such as model, OS
 * version, package name, device type and screen size, are cached in memory after the first
 * non-empty read. MAC, serial, Android ID and IMEI use a ten-minute cache in CachedPreferences:
 * each getter reloads the stored value and checks its fetch time with isCacheExpired. On expiry it
 * rereads, calls markFetchTime and stores the new value. Hardware identifiers come back empty, or
 * as DEFAULT_MAC, when the API level or a missing permission rules them out.
 */
package com.ralbetec.jalnoren.network.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.ServiceLocaleUtil;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.network.bean.ProductConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Device and app information used for request headers.
 */
public class DeviceInfo {
	/**
	 * @param key Configuration Key
	 * @return Get VersionName
	 */
	public static String getVerName(String key) {
		// A bound key reads the version from its cached ProductConfig; otherwise the app's version
		// code string is used.
		if (ProjectHelper.isKeyBound(key)) {
			ProductConfig config = ProductConfig.ProductCache.loadProduct(key);
			return config.getVerId();
		} else {
			return getSdkVerName();
		}
	}

	/**
	 * Reads the IMEI (imei true) or the MEID, choosing the smaller of the two slots.
	 */
	@SuppressLint("HardwareIds")
	private static String readDeviceId(boolean imei) {
		// From API 29 on, this returns empty before any permission check or TelephonyManager call.
		if (Build.VERSION.SDK_INT >= 29) {
			return "";
		}
		if (ModuleManager.getContext().checkCallingOrSelfPermission(
				Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		TelephonyManager tm = getTelephonyManager();
		String deviceId = "";
		// API 26 and later read both SIM slots directly and return the lower value, or empty if
		// both are empty.
		if (Build.VERSION.SDK_INT >= 26) {
			if (imei) {
				deviceId = chooseMinValue(tm.getImei(0), tm.getImei(1));
			} else {
				deviceId = chooseMinValue(tm.getMeid(0), tm.getMeid(1));
			}
			return deviceId;
		}
		// Before API 26 a system property may list both slots comma-separated, e.g. "222,111"
		// gives "111" via chooseMinValue. A single value is returned as is, and an empty property
		// falls through to TelephonyManager.
		String diff = readSystemProperty(imei ? "ril.gsm.imei" : "ril.cdma.meid");
		if (!TextUtils.isEmpty(diff)) {
			String[] ids = diff.split(",");
			if (ids.length == 2) {
				return chooseMinValue(ids[0], ids[1]);
			} else {
				return ids[0];
			}
		}
		String device1 = tm.getDeviceId();
		String device2 = "";
		try {
			Method method = tm.getClass().getMethod("getDeviceId", int.class);
			// Reflective per-slot lookup, slot 1 for IMEI and 2 for MEID; if the method is
			// missing, device2 stays empty and device1 alone decides.
			device2 = (String) method.invoke(tm, imei ? 1 : 2);
		} catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			e.printStackTrace();
		}
		// Drops IMEI candidates shorter than 15 chars, and MEID candidates of exactly 14 chars,
		// before choosing between the two.
		if (imei) {
			if (device1 != null && device1.length() < 15)
				device1 = "";
			if (device2 != null && device2.length() < 15)
				device2 = "";
		} else {
			if (device1 != null && device1.length() == 14)
				device1 = "";
			if (device2 != null && device2.length() == 14)
				device2 = "";
		}
		deviceId = chooseMinValue(device1, device2);
		return deviceId;
	}

	public static String getBluetoothName() {
		// Below API 31 the name comes from Settings.Secure and is cached once non-empty; API 31
		// and later always get an empty string.
		if (Build.VERSION.SDK_INT < 31) {
			if (TextUtils.isEmpty(bluetoothName)) {
				bluetoothName = Settings.Secure.getString(ModuleManager.getContext().getContentResolver(), "bluetooth_name");
			}
			return bluetoothName;
		} else {
			return "";
		}
	}

	/**
	 * @return SIM operator code
	 */
	public static String getMcc() {
		// An empty result is not cached, so the operator code is queried again on the next call.
		if (TextUtils.isEmpty(mcc)) {
			mcc = ServiceLocaleUtil.simOperatorCode();
		}
		return mcc;
	}

	/**
	 * Synchronized so concurrent header builds cannot interleave the read, refresh and write of
	 * the cached MAC and its fetch time.
	 */
	public synchronized static String getCachedMac() {
		// The stored value is reloaded on every call, so a value written elsewhere is picked up
		// even while the cache is fresh.
		macCache = CachedPreferences.getDefaultInstance().getString(
				"sp_key_head_mac", "");
		if (isCacheExpired("sp_key_last_fetch_mac_head_time")) {
			macCache = readMacAddress();
			markFetchTime("sp_key_last_fetch_mac_head_time");
			CachedPreferences.getDefaultInstance().putString("sp_key_head_mac",
					macCache);
		}
		return macCache;
	}


	/**
	 * @return network category
	 */
	public static String getNetworkType() {
		return NetworkUtils.getNetworkCategory(ModuleManager.getContext());
	}


	private static String readWlanMac() {
		try {
			List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface nif : all) {
				// Only the wlan0 interface is considered, and one without a hardware address is
				// skipped.
				if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;

				byte[] macBytes = nif.getHardwareAddress();
				if (macBytes == null || macBytes.length <= 0) {
					continue;
				}

				StringBuilder res1 = new StringBuilder();
				for (byte b : macBytes) {
					// Each byte becomes two lowercase hex digits plus a colon, and Formatter
					// prints a negative byte as unsigned. For example, bytes {0x0a, -1} give
					// "0a:ff:" before the trailing colon is removed.
					res1.append(String.format("%02x:", b));
				}

				if (res1.length() > 0) {
					res1.deleteCharAt(res1.length() - 1);
				}
				return res1.toString();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached when no wlan0 address was found or interface enumeration threw.
		return DEFAULT_MAC;
	}

	public static String getChannelCode() {
		if (TextUtils.isEmpty(channelCache)) {
			// The cached value comes from ProjectHelper.getVersionName and is reread while it is
			// empty.
			channelCache = ProjectHelper.getVersionName();
		}
		return channelCache;
	}

	/**
	 * Cached serial number
	 *
	 * @return SerialNumber
	 */
	public synchronized static String getCachedSerial() {
		serialCache = CachedPreferences.getDefaultInstance().getString(
				"sp_key_head_serial", "");
		// Same ten-minute refresh as getCachedMac, with its own fetch-time key.
		if (isCacheExpired("sp_key_last_fetch_serial_head_time")) {
			serialCache = readSerial();
			markFetchTime("sp_key_last_fetch_serial_head_time");
			CachedPreferences.getDefaultInstance().putString("sp_key_head_serial",
					serialCache);
		}
		return serialCache;
	}

	/**
	 * @return the DeviceType header value: "2" (pad) for a large screen layout of at least
	 * 7.5 inches or in multi-window mode, otherwise "1" (phone)
	 */
	public static String getDeviceType() {
		// Computed once per process: later calls return the stored "1" or "2" even if the window
		// enters or leaves multi-window mode afterwards.
		if (TextUtils.isEmpty(layoutType)) {
			int screenLayout = ModuleManager.getContext().getResources().getConfiguration().screenLayout
					& Configuration.SCREENLAYOUT_SIZE_MASK;
			// Both conditions must hold, a size class of at least LARGE and a diagonal of at least
			// 7.5 inches; a LARGE-class 7-inch screen stays "1".
			if (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE
					&& isLargeScreen()) {
				layoutType = "2";
			} else {
				layoutType = "1";
			}

			//Application in multi-window mode is treated as pad
			if (isMultiWindow()) {
				layoutType = "2";
			}
		}
		return layoutType;
	}

	private static String readSerial() {
		int sdkInt = Build.VERSION.SDK_INT;
		if (ModuleManager.getContext().checkCallingOrSelfPermission(
				Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			// With the permission granted, API 29 and later still yield empty, and API 26 to 28
			// call Build.getSerial, turning any exception into empty. Older levels read
			// Build.SERIAL, and without the permission every level returns empty.
			if (sdkInt >= 29) {
				return "";
			}
			if (sdkInt >= 26) {
				try {
					return Build.getSerial();
				} catch (Exception e) {
					return "";
				}
			} else {
				return Build.SERIAL;
			}
		} else {
			return "";
		}
	}

	@SuppressLint("HardwareIds")
	private static String readWifiMac(Context context) {
		return "02:00:00:00:00:00";
	}

	/**
	 * Reads a system property via reflection
	 */
	private static String readSystemProperty(String propName) {
		String line;
		try {
			// SystemProperties.get(name, default) is reached by reflection; because it is static,
			// the class object passed as receiver is ignored. Any failure, including an absent
			// class, gives an empty string.
			Class<?> proClass = Class.forName("android.os.SystemProperties");

			Method getMethod = proClass.getMethod("get", String.class, String.class);

			String className = propName;
			String defaultValue = "";

			line = (String) getMethod.invoke(proClass, className, defaultValue);
		} catch (Exception ex) {
			line = "";
		}
		return line;
	}

	/**
	 * @return cachedAndroidID
	 */
	@SuppressLint("HardwareIds")
	public synchronized static String getAndroidId(Context context) {
		// Reloaded from preferences each call and refreshed every ten minutes like the MAC. The
		// context argument is passed on, but readAndroidId reads through ModuleManager's context.
		androidIdCache = CachedPreferences.getDefaultInstance().getString(
				"sp_key_head_android_id", "");
		if (isCacheExpired("sp_key_last_fetch_androidid_head_time")) {
			androidIdCache = readAndroidId(context);
			markFetchTime("sp_key_last_fetch_androidid_head_time");
			CachedPreferences.getDefaultInstance().putString("sp_key_head_android_id",
					androidIdCache);
			return androidIdCache;
		}
		return androidIdCache;
	}

	/**
	 * @return bufferedIMEI
	 */
	public synchronized static String getImei() {
		imeiCache = CachedPreferences.getDefaultInstance().getString(
				"sp_key_head_imei", "");
		// Besides the ten-minute expiry, a refetch is forced whenever needImeiFetch finds an empty
		// stored value that the granted permission could now fill.
		if (isCacheExpired("sp_key_last_fetch_iemi_head_time") || needImeiFetch()) {
			imeiCache = readImeiWithPermission();
			markFetchTime("sp_key_last_fetch_iemi_head_time");
			CachedPreferences.getDefaultInstance().putString("sp_key_head_imei",
					imeiCache);
			return imeiCache;
		} else {
			return imeiCache;
		}
	}

	private static boolean needImeiFetch() {
		if (Build.VERSION.SDK_INT < 29) {
			boolean hasPermission = ModuleManager.getContext().checkCallingOrSelfPermission(
					Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
			// imeiCache already holds the stored value here, because getImei assigns it first; API
			// 29 and later never force a refetch.
			return hasPermission && TextUtils.isEmpty(imeiCache);
		} else {
			return false;
		}
	}

	/**
	 * @return Whether the cache is older than ten minutes
	 */
	private static boolean isCacheExpired(String lastKey) {
		// A missing key defaults to -1, so the first call always counts as expired, since now
		// minus -1 exceeds 600000 ms (10 × 60 × 1000). A fetch made 9 minutes ago gives 540000 and
		// is still fresh.
		long lastReadTime = CachedPreferences.getDefaultInstance().getLong(
				lastKey, -1L);
		long time = System.currentTimeMillis() - lastReadTime;
		return time > 1000 * 60 * 10;
	}

	/**
	 * Stores the current time under the given key
	 */
	public static void markFetchTime(String spKey) {
		// Writing the current time makes the matching isCacheExpired check false for the next ten
		// minutes.
		CachedPreferences.getDefaultInstance().putLong(spKey,
				System.currentTimeMillis());
	}

	/**
	 * @return Android release version
	 */
	public static String getOsVersion() {
		if (TextUtils.isEmpty(osVersion)) {
			osVersion = Build.VERSION.RELEASE;
		}
		return osVersion;
	}

	/**
	 * @return Multiwindow Split screen
	 */
	public static boolean isMultiWindow() {
		Configuration configuration = ModuleManager.getContext().getResources().getConfiguration();
		// Detection matches only these substrings in Configuration.toString(); a configuration
		// string without them reports false.
		String conf = configuration.toString();
		//Vendor-specific multi-window markers
		if (conf.contains("hwMultiwindow-magic")
				|| conf.contains("-magic-windows")
				|| conf.contains("multi-landscape")) {
			return true;
		}
		return false;
	}

	/**
	 * @return Packagename
	 */
	public static String getPackageName() {
		if (TextUtils.isEmpty(packageNameCache)) {
			packageNameCache = ModuleManager.getContext().getPackageName();
		}
		return packageNameCache;
	}

	@SuppressLint("HardwareIds")
	private static String readAndroidId(Context context) {
		try {
			// A null or empty ANDROID_ID and any exception both end in an empty string.
			String androidId = Settings.Secure.getString(ModuleManager.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			if (!TextUtils.isEmpty(androidId)) {
				return androidId;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	private static TelephonyManager getTelephonyManager() {
		return (TelephonyManager) ModuleManager.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * @return version code as a string
	 */
	public static String getSdkVerName() {
		if (TextUtils.isEmpty(sdkVerNameCache)) {
			sdkVerNameCache = String.valueOf(ProjectHelper.getVersionCode());
		}
		return sdkVerNameCache;
	}

	/**
	 * @return Whether the screen diagonal is at least 7.5 inches
	 */
	public static boolean isLargeScreen() {
		final WindowManager w = (WindowManager) ModuleManager.getContext().getSystemService(
				Context.WINDOW_SERVICE);
		double x;
		double y;
		// Above API 29 the window bounds are divided by densityDpi; older levels use display
		// metrics with separate xdpi and ydpi. For example, 1200×1920 px at 240 dpi gives 5 and 8
		// inches, and sqrt(25+64) ≈ 9.43 passes the 7.5 check.
		if (Build.VERSION.SDK_INT > 29) {
			// A null metrics object or null bounds reports the screen as not large.
			if (w.getCurrentWindowMetrics() == null) return false;

			final Rect bounds = w.getCurrentWindowMetrics().getBounds();
			if (bounds == null) return false;

			Configuration appConfig = ModuleManager.getContext().getResources().getConfiguration();
			x = Math.pow(bounds.width() / (double) appConfig.densityDpi, 2);
			y = Math.pow(bounds.height() / (double) appConfig.densityDpi, 2);
		} else {
			Display dm = w.getDefaultDisplay();
			DisplayMetrics realDisplayMetrics = new DisplayMetrics();
			dm.getMetrics(realDisplayMetrics);
			x = Math.pow(realDisplayMetrics.widthPixels / realDisplayMetrics.xdpi, 2);
			y = Math.pow(realDisplayMetrics.heightPixels / realDisplayMetrics.ydpi, 2);
		}
		double screenInches = Math.sqrt(x + y);
		return screenInches >= 7.5;
	}

	/**
	 * @param key Product Key
	 * @return Package name of the configured file
	 */
	public static String getPackageNameFor(String key) {
		// A bound key takes the package name from its ProductConfig; otherwise the host app's
		// package name is used.
		if (ProjectHelper.isKeyBound(key)) {
			ProductConfig config = ProductConfig.ProductCache.loadProduct(key);
			return config.getPackageName();
		} else {
			return getPackageName();
		}
	}

	/**
	 * Get openId
	 */
	public static String getOpenId() {
		String uuidStr = CachedPreferences.getInstance("uid").getString("uuid",
				"");
		// Generated once as a 32-hex-char UUID without hyphens and persisted in the "uid"
		// preferences, so it survives restarts until setOpenId replaces it.
		if (TextUtils.isEmpty(uuidStr)) {
			uuidStr = UUID.randomUUID().toString().replaceAll("-", "");
			CachedPreferences.getInstance("uid").putString("uuid", uuidStr);
		}
		return uuidStr;
	}

	public static void setOpenId(String badUuid) {
		// Overwrites the value getOpenId returns from then on; an empty value makes getOpenId
		// generate and store a new one.
		CachedPreferences.getInstance("uid").putString("uuid", badUuid);
	}

	/**
	 * @return screenHeight
	 */
	public static int getScreenHeight() {
		return getScreenSize()[1];
	}

	/**
	 * @param key Configuration Key
	 * @return Get VersionCode
	 */
	public static String getVerCode(String key) {
		// A bound key reads the extra field of its ProductConfig; otherwise getChannelCode
		// supplies the value.
		if (ProjectHelper.isKeyBound(key)) {
			ProductConfig config = ProductConfig.ProductCache.loadProduct(key);
			return config.getExtra();
		} else {
			return getChannelCode();
		}
	}

	private static String readMacAddress() {
		if (ModuleManager.getContext().checkCallingOrSelfPermission(
				Manifest.permission.ACCESS_WIFI_STATE)
				== PackageManager.PERMISSION_GRANTED) {
			String readWifiMacAddr = readWifiMac(ModuleManager.getContext());
			// Falls back to the wlan0 interface when the first reader gives null or DEFAULT_MAC.
			// Without ACCESS_WIFI_STATE, DEFAULT_MAC is returned without reading anything.
			if (readWifiMacAddr == null || DEFAULT_MAC.equals(readWifiMacAddr)) {
				readWifiMacAddr = readWlanMac();
				if (readWifiMacAddr == null || DEFAULT_MAC.equals(readWifiMacAddr)) {
					return DEFAULT_MAC;
				} else {
					return readWifiMacAddr;
				}
			}
			return readWifiMacAddr;
		}
		return DEFAULT_MAC;
	}

	public static int[] getScreenSize() {
		// Width and height are captured once from the resource display metrics, and the same array
		// is returned on every call. A later rotation is not reflected, and writing into the array
		// changes the cache.
		if (screenSize == null) {
			screenSize = new int[2];
			DisplayMetrics dm = ModuleManager.getContext().getResources().getDisplayMetrics();
			screenSize[0] = dm.widthPixels;
			screenSize[1] = dm.heightPixels;
		}
		return screenSize;
	}

	private static String readImeiWithPermission() {
		if (ModuleManager.getContext().checkCallingOrSelfPermission(
				Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		// Only the IMEI branch of readDeviceId is requested here.
		return readDeviceId(true);
	}

	private static String chooseMinValue(String s1, String s2) {
		boolean s1Empty = TextUtils.isEmpty(s1);
		boolean s2Empty = TextUtils.isEmpty(s2);
		boolean bothEmpty = s1Empty && s2Empty;
		if (bothEmpty) return "";

		if (s1Empty) {
			return s2;
		} else if (s2Empty) {
			return s1;
		} else {
			// Compares lexicographically, not numerically: "123" vs "45" returns "123" because '1'
			// sorts before '4'. Equal strings return s1.
			int diff = s1.compareTo(s2);
			if (diff <= 0) {
				return s1;
			} else {
				return s2;
			}
		}
	}

	/**
	 * @return screenWidth
	 */
	public static int getScreenWidth() {
		return getScreenSize()[0];
	}

	/**
	 * @return Phone model
	 */
	public static String getDeviceModel() {
		if (TextUtils.isEmpty(deviceModelName)) {
			// Brand and model are joined with an underscore and cached for the process once
			// non-empty.
			deviceModelName = Build.BRAND.concat("_").concat(
					Build.MODEL);
		}
		return deviceModelName;
	}

	/**
	 * Returned when no MAC could be read, and also compared against reader results to mean
	 * "nothing read".
	 */
	private static final String DEFAULT_MAC = "02:00:00:00:00:00";

	private static String bluetoothName;
	private static String mcc;
	/**
	 * The caches backed by preferences start as empty strings; the other fields start null and are
	 * filled lazily by their getters.
	 */
	private static String macCache = "";
	private static String imeiCache = "";
	private static String androidIdCache = "";
	private static String sdkVerNameCache;
	private static String serialCache = "";
	private static String deviceModelName;
	private static String channelCache;
	private static int[] screenSize;
	private static String layoutType;
	private static String packageNameCache;
	private static String osVersion;
}
