/*
 * Answers runtime-permission questions and sends the user to permission settings screens. Short
 * permission names become full names through getPermission or getPermissionStartWithCom, and the
 * ALL_ fields hold those full names for the matching in getFailPermissions and
 * getFailBusinessPermissions. Most checks go through ContextCompat or the Context. The camera on
 * some devices, the microphone, install rights, overlays and GET_INSTALLED_APPS each get their own
 * probe instead, the last one cached in a static field. jumpToPermissionPage picks a settings
 * intent by manufacturer and falls back to the system app details screen whenever that intent
 * cannot be resolved or started.
 */
package com.ralbetec.jalnoren.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.base.AppContextHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionUtil {
	
	public static final String ACCESS_COARSE_LOCATION = "ACCESS_COARSE_LOCATION";
	public static final String READ_PHONE_STATE = "READ_PHONE_STATE";
	public static final String RECORD_AUDIO = "RECORD_AUDIO";
	public static final String ACCESS_NETWORK_STATE = "ACCESS_NETWORK_STATE";
	public static final String WRITE_EXTERNAL_STORAGE = "WRITE_EXTERNAL_STORAGE";
	public static final String READ_EXTERNAL_STORAGE = "READ_EXTERNAL_STORAGE";
	public static final String SYSTEM_ALERT_WINDOW = "SYSTEM_ALERT_WINDOW";
	public static final String REQUEST_INSTALL_PACKAGES = "REQUEST_INSTALL_PACKAGES";
	public static final String CAMERA = "CAMERA";

	/**
	 * Built once at class load from the short names declared above, e.g. WRITE_EXTERNAL_STORAGE
	 * becomes "android.permission.WRITE_EXTERNAL_STORAGE".
	 */
	public static final String ALL_WRITE_EXTERNAL_STORAGE = getPermission(WRITE_EXTERNAL_STORAGE);
	public static final String ALL_READ_EXTERNAL_STORAGE = getPermission(READ_EXTERNAL_STORAGE);
	public static final String ALL_ACCESS_COARSE_LOCATION = getPermission(ACCESS_COARSE_LOCATION);
	public static final String ALL_READ_PHONE_STATE = getPermission(READ_PHONE_STATE);
	public static final String ALL_RECORD_AUDIO = getPermission(RECORD_AUDIO);

	public static final String GET_INSTALLED_APPS = "GET_INSTALLED_APPS";
	/**
	 * Uses the "com.android.permission." prefix rather than "android.permission.", the same name
	 * isSupportGetInstalledAppsPermission looks up in PackageManager.
	 */
	public static final String ALL_GET_INSTALLED_APPS = getPermissionStartWithCom(GET_INSTALLED_APPS);
	//缓存是否支持GET_INSTALLED_APPS权限："1"支持，"0"不支持，空表示还未检测
	private static String IS_SUPPORT_GET_INSTALLED_APPS_PERMISSION = "";
	public static final String ALL_CAMERA = getPermission(CAMERA);


	/**
	 * 获取首次启动请求的权限
	 * @param context 上下文
	 * @return 请求的权限
	 */
	public static List<String> getFirstRequestPermission(Context context) {
		// Returns null rather than an empty list when the package info cannot be read or declares
		// no permissions, so callers must null-check; otherwise the result keeps only the entries
		// needFirstRequestPermission accepts.
		List<String> permissions = getManifestPermissions(context);
		if (permissions != null && !permissions.isEmpty()) {
			List<String> requestPermissions = new ArrayList<>();
			for (String permission : permissions) {
				if (needFirstRequestPermission(permission)) {
					requestPermissions.add(permission);
				}
			}
			return requestPermissions;
		}
		return null;
	}

	/**
	 * Accepts only two inputs: the short name GET_INSTALLED_APPS when the platform supports it,
	 * and the full READ_PHONE_STATE name. Null or empty gives false.
	 */
	public static boolean needFirstRequestPermission(String permission) {
		if (TextUtils.isEmpty(permission)) {
			return false;
		} else if (TextUtils.equals(permission,GET_INSTALLED_APPS)){
			return isSupportGetInstalledAppsPermission();
		} else {
			return permission.equals(Manifest.permission.READ_PHONE_STATE);
		}
	}

	public static List<String> getManifestPermissions(Context context){
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_PERMISSIONS);
			// Any failure, such as a null requestedPermissions array making Arrays.asList throw,
			// is swallowed and yields null.
			return Arrays.asList(packageInfo.requestedPermissions);
		}catch (Exception e) {

		}
		return null;
	}

	private static boolean checkStoragePermission(){
		return ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Skips the system dialog when already granted; otherwise the answer arrives in the activity's
	 * permission-result callback under code.
	 */
	public static void requestPermission(Activity activity,String permission, int code) {
		if (hasPermission(permission)) {
			return;
		}
		activity.requestPermissions(new String[]{permission}, code);
	}

	/**
	 * 检查权限
	 */
	public static boolean hasPermission(String permission) {
		// When BBUtilHelper.getContext() returns null every permission is reported as granted,
		// although the checks below use the AppContextHolder context.
		if (BBUtilHelper.getContext() == null) {
			return true;
		}

		// On this device family a granted camera permission is not trusted alone;
		// isHasCameraPermission opens the camera to confirm it.
		if (isCameraPermission(permission) && RomUtils.isVivo()) {
			// vivo手机的相机权限，除系统判断外还要检查相机实际是否有权限
			return ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) == PackageManager.PERMISSION_GRANTED
					&& isHasCameraPermission();
		} else {
			return ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
		}
	}

	/**
	 * 是否需要弹出权限提示
	 * 
	 * @param permission 申请的权限
	 * @return true:需要，false:不需要
	 */
	public static boolean isHaveToShowPermission(String permission) {
		// True for the short GET_INSTALLED_APPS name and for the full names of
		// WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE and RECORD_AUDIO; every other value, null
		// included, gives false.
		if (TextUtils.isEmpty(permission)) {
			return false;
		} else if (TextUtils.equals(permission,GET_INSTALLED_APPS)){
			return true;
		} else {
			return permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					|| permission.equals(Manifest.permission.READ_PHONE_STATE)
					|| permission.equals(Manifest.permission.RECORD_AUDIO);
		}
	}

	/**
	 * 是否是Android M以上，当前始终视为是
	 */
	public static boolean isOverMarshmallow() {
		// Because this returns true, the pre-M branches in getFailPermissions,
		// getFailBusinessPermissions and isHasOverlaysPermission are never taken.
		return true;
	}

	/**
	 * String codes for a permission outcome, meant to be compared with equals.
	 */
	public interface ResultCode {
		/**不通过*/
		String REJECT = "0";
		/**通过*/
		String ALLOW = "1";
		/**不通过 不提示*/
		String NO_HINT = "2";
	}

	public static String getPermission(String permissionName){
		return "android.permission." + permissionName;
	}

	public static String getPermissionStartWithCom(String permissionName){
		return "com.android.permission." + permissionName;
	}

	/**
	 * 是否申请的是存储权限，存储权限不能和其他类型的权限同时申请
	 * @param permissions 申请的权限
	 * @return true-只申请了存储权限
	 */
	public static boolean isRequestStoragePermission(String[] permissions) {
		// Example: {READ_EXTERNAL_STORAGE} gives true; {READ_EXTERNAL_STORAGE, CAMERA} gives false
		// and shows a toast in debug builds; {CAMERA} alone gives false.
		if (permissions == null || permissions.length == 0) {
			return false;
		}
		boolean hasStoragePermission = false;
		boolean hasOtherPermission = false;
		for (String permission : permissions) {
			if (isStoragePermission(permission)) {
				hasStoragePermission = true;
			} else {
				hasOtherPermission = true;
			}
		}
		if (hasStoragePermission && hasOtherPermission) {
			if (AppContextHolder.isDebug()) {
				ToastUtil.showToastShort("\u4e0d\u540c\u7c7b\u578b\u6743\u9650\u4e0d\u80fd\u540c\u65f6\u7533\u8bf7\uff0c\u9700\u8981\u533a\u5206\u5f00\u7533\u8bf7\uff01\uff01\uff01");
			}
			return false;
		}
		return hasStoragePermission;
	}

	/**
	 * 是否是存储相关的权限
	 */
	private static boolean isStoragePermission(String permission) {
		// A switch on a String throws NullPointerException for null, so every array entry must be
		// non-null.
		switch (permission) {
			case "android.permission.READ_EXTERNAL_STORAGE":
			case "android.permission.READ_MEDIA_IMAGES":
			case "android.permission.READ_MEDIA_AUDIO":
			case "android.permission.READ_MEDIA_VIDEO":
			case "android.permission.WRITE_EXTERNAL_STORAGE":
				return true;
			default:
				return false;
		}
	}

	/**
	 * 获取没有权限的权限
	 * @param context 上下文
	 * @return 请求的权限
	 */
	@Nullable
	public static ArrayList<String> getFailBusinessPermissions(Context context, List<String> permissions) {
		//android m以上才有权限管理机制
		if (!isOverMarshmallow()) {
			return null;
		}
		// Returns an empty list, never null, when nothing fails. GET_INSTALLED_APPS is added
		// whenever the platform supports it, without checking the grant; the other five are added
		// only when denied, and names outside these six are ignored.
		ArrayList<String> failPermissions = new ArrayList<>();
		//遍历权限
		for (String permission : permissions) {
			//危险权限，且没有权限，就放入失败权限表
			if(permission.equals(ALL_WRITE_EXTERNAL_STORAGE)
					|| permission.equals(ALL_READ_EXTERNAL_STORAGE)
					|| permission.equals(ALL_READ_PHONE_STATE)
					|| permission.equals(ALL_RECORD_AUDIO)
					|| permission.equals(ALL_CAMERA)
					|| permission.equals(ALL_GET_INSTALLED_APPS)) {
				if (TextUtils.equals(permission,ALL_GET_INSTALLED_APPS)){
					if (isSupportGetInstalledAppsPermission()) {
						failPermissions.add(permission);
					}
				}
				//没权限，就放入失败权限表
				else if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
					failPermissions.add(permission);
				}
			}
		}
		return failPermissions;
	}

	/**
	 * 获取没有权限的权限
	 * @param context 上下文
	 * @return 请求的权限
	 */
	@Nullable
	public static ArrayList<String> getFailPermissions(Context context, List<String> permissions) {
		//android m以上才有权限管理机制
		if (!isOverMarshmallow()) {
			return null;
		}
		// Stays null until the first failure, so a null result means every listed permission
		// passed.
		ArrayList<String> failPermissions = null;

		//遍历权限
		for (String permission : permissions) {
            /*
          安装和绘制权限的判断方式不是从系统判断是否有此权限，而是单独判断的
         */
			if (permission.equals(getPermission(REQUEST_INSTALL_PACKAGES))) {
				if (!isHasInstallPermission(context)) {
					//权限失败列表初始化
					if (failPermissions == null) {
						failPermissions = new ArrayList<>();
					}
					failPermissions.add(permission);
				}
			} else if (permission.equals(getPermission(SYSTEM_ALERT_WINDOW))) {
				if (!isHasOverlaysPermission(context)) {
					//权限失败列表初始化
					if (failPermissions == null) {
						failPermissions = new ArrayList<>();
					}
					failPermissions.add(permission);
				}
			}
			//危险权限，且没有权限，就放入失败权限表
			else if(permission.equals(ALL_WRITE_EXTERNAL_STORAGE)
					|| permission.equals(ALL_READ_EXTERNAL_STORAGE)
                    || permission.equals(ALL_READ_PHONE_STATE)
                    || permission.equals(ALL_RECORD_AUDIO)
					|| permission.equals(ALL_CAMERA)) {
				//没权限，就放入失败权限表
				if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
					//权限失败列表初始化
					if (failPermissions == null) {
						failPermissions = new ArrayList<>();
					}
					failPermissions.add(permission);
				}
			}
		}
		return failPermissions;
	}

	/**
	 * 是否是Android O及以上
	 * @return true-是
	 */
	static boolean isOverOreo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	/**
	 * Android O上是否有安装的权限
	 */
	@SuppressLint("NewApi")
	public static boolean isHasInstallPermission(Context context) {
		// Before Android O there is no per-app install switch, so true; on O and later
		// PackageManager decides, and any exception yields false.
		try {
			if (isOverOreo()) {
				return context.getPackageManager().canRequestPackageInstalls();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 判断是否有绘制权限
	 *
	 * @return true-有权限
	 */
	static boolean isHasOverlaysPermission(Context context) {
		if (isOverMarshmallow()) {
			// Overlay permission is a special access, so Settings reports it instead of
			// checkSelfPermission.
			return Settings.canDrawOverlays(context);
		}
		return true;
	}

	/**
	 * Android 10.0及以下
	 * @return true-是
	 */
	public static boolean isSDK6To10(){
		// Only the upper bound is tested, so any SDK up to Q (29) returns true.
		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q;
	}

	/**
	 * Recording format used by isHasRecordAudioPermission; these fields are public and mutable, so
	 * changing them changes what that probe tests.
	 */
	public static int sampleRateInHz = 44100;
	public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO; // 立体声
	public static int audioFormat = AudioFormat.ENCODING_PCM_16BIT; // PCM 16位
	public static int audioSource = MediaRecorder.AudioSource.MIC;
	public static int bufferSizeInBytes = 0;

	/**
	 * 麦克风权限是否已开启
	 *
	 * @return true-已开启
	 */
	public static boolean isHasRecordAudioPermission() {
		// Probes the microphone by actually starting a recording. A non-positive minimum buffer
		// size is an error code from AudioRecord, meaning the format is unsupported, so it returns
		// false.
		bufferSizeInBytes = 0;
		bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
		if(bufferSizeInBytes <= 0) {
			return false;
		}
		AudioRecord audioRecord = null;
		try {
			audioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes);
			audioRecord.startRecording();
			int state = audioRecord.getRecordingState();
			// 3 is the value of AudioRecord.RECORDSTATE_RECORDING.
			if(state != 3) { // 录音状态，3是正常开启
				return false;
			} else {
				audioRecord.stop();
				audioRecord.release();
				return true;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} finally {
			// This finally block releases the recorder on every path, including the early false
			// return and caught exceptions.
			if (audioRecord != null) {
				audioRecord.release();
			}
		}
		return false;
	}

	//魅族品牌
	private static Intent meizuIntent() {
		// Targets a device security app's per-app permission screen with this package name as an
		// extra; jumpToPermissionPage resolves it before use.
		Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
		intent.putExtra("packageName", AppContextHolder.getPackageName());
		intent.setComponent(new ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"));
		return intent;
	}

	//小米品牌
	private static Intent xiaomiIntent(Context context) {
		// Tries three targets in turn, each checked by hasIntent; setClassName on the same intent
		// replaces the previous component. If none resolves it returns the app details screen
		// instead.
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.putExtra("extra_pkgname", AppContextHolder.getPackageName());
		if (!hasIntent(context,intent)) {
			intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
			if (!hasIntent(context,intent)) {
				intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
				if (!hasIntent(context,intent)) {
					Uri packageURI = Uri.parse("package:" + AppContextHolder.getPackageName());
					intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
					return intent;
				}
			}
		}
		return intent;
	}

	//华为品牌
	private static Intent huaweiIntent() {
		// Uses the generic app details screen rather than a device-specific page.
		return AppSettingIntent();
	}

	//OPPO品牌
	private static Intent oppoIntent() {
		Intent intent = new Intent();
		intent.putExtra("packageName", AppContextHolder.getPackageName());
		intent.setComponent(new ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity"));
		return intent;
	}

	//360品牌
	private static Intent qikuIntent() {
		Intent intent = new Intent();
		// Opens an overlay settings activity in the settings app, with NEW_TASK already set.
		intent.setClassName("com.android.settings", "com.android.settings.Settings$OverlaySettingsActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	//三星品牌
	private static Intent samsungIntent() {
		return AppSettingIntent();
	}

	//乐视品牌
	private static Intent letvIntent() {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("packageName", AppContextHolder.getPackageName());
		intent.setComponent(new ComponentName("com.letv.android.letvsafe", "com.letv.android.letvsafe.PermissionAndApps"));
		return intent;
	}

	//索尼品牌
	private static Intent sonyIntent() {
		// The package name serves as the intent action here; the explicit component picks the
		// target.
		Intent intent = new Intent(AppContextHolder.getPackageName());
		intent.setComponent(new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"));
		return intent;
	}

	private static Intent vivoIntent(Context context) {
		Intent intent = new Intent();
		// If the first activity does not resolve, a second one in the same package is set without
		// checking it; jumpToPermissionPage checks the result.
		intent.setClassName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.FloatWindowManager");
		intent.putExtra("packagename", AppContextHolder.getPackageName());
		if (!hasIntent(context,intent)) {
			intent.setComponent(new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity"));
		}
		return intent;
	}

	/**
	 * 跳转至应用权限管理页面.
	 * @param context
	 */
	public static void jumpToPermissionPage(Context context) {
		Intent intent = null;
		// The lower-cased manufacturer must match a case exactly; any other string takes the
		// default app details screen.
		String brand = Build.MANUFACTURER.toLowerCase();

		switch (brand) {
			case "samsung":
				intent = samsungIntent();
				break;
			case "huawei":
				intent = huaweiIntent();
				break;
			case "meizu":
				intent = meizuIntent();
				break;
			case "xiaomi":
				intent = xiaomiIntent(context);
				break;
			case "oppo":
				intent = oppoIntent();
				break;
			case "qiku":
				intent = qikuIntent();
				break;
			case "vivo":
				intent = vivoIntent(context);
				break;
			default:
				intent = AppSettingIntent();
				break;
		}
		// Any chosen intent that no activity resolves is swapped for app details. A null context
		// also makes hasIntent false, but then nothing is started.
		if (!hasIntent(context,intent)) {
			//进入 "系统设置"
			intent = AppSettingIntent();
		}
        // NEW_TASK is required when context is not an Activity.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		if (context != null) {
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				// If starting the chosen screen throws, it retries once with app details; an
				// exception from that retry propagates to the caller.
				intent = AppSettingIntent();
				intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
				context.startActivity(intent);
			}
		}
	}

	private static Intent lgIntent() {
		Intent intent = new Intent(AppContextHolder.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("packageName", AppContextHolder.getPackageName());
		intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity"));
		return intent;
	}

	private static boolean hasIntent(Context context,Intent intent) {
		if (context == null) {
			return false;
		}
		// MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, the ones
		// startActivity could launch.
		List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list.isEmpty()) {
			return false;
		}

		return true;
	}

	/**
	 * 获取app detail
	 */
	private static Intent AppSettingIntent() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// Builds a "package:<this package>" URI, which the app details action needs to know which
		// app to show.
		Uri packageURI = Uri.fromParts("package", AppContextHolder.getPackageName(), null);
		intent.setData(packageURI);
		return intent;
	}

	/**
     * 是否是相机权限
     */
    public static boolean isCameraPermission(String permission) {
        return TextUtils.equals(permission,android.Manifest.permission.CAMERA);
    }

    /**
     * 相机是否有权限
     */
    private static boolean isHasCameraPermission() {
        // Starts at true, so a failure opening the camera or reading the private mHasPermission
        // field by reflection is swallowed and reported as granted; the camera is released in
        // finally whenever it was opened.
        Camera mCamera = null;
        boolean mHasPermission = true;
        try {
            mCamera = Camera.open();
            final Class<Camera> cameraClass = (Class<Camera>) mCamera.getClass();
            Field mHasPermissionField = cameraClass.getDeclaredField("mHasPermission");
            mHasPermissionField.setAccessible(true);
            mHasPermission = (boolean) mHasPermissionField.get(mCamera);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCamera != null) {
                mCamera.release();
            }
        }
        return mHasPermission;
    }

    private static boolean isCameraCanUse() {
        // The camera counts as usable only if it opens and writing back its own parameters does
        // not throw.
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters;
            mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        } finally {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
        return canUse;
    }
    
    public static boolean showNotificationPermission(Activity activity, int requestCode) {
    	if (activity == null) {
    		return false;
    	}
		// POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); returns true
		// only when a request was sent, with the result in the activity callback under
		// requestCode.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(activity);
			if (!notificationManagerCompat.areNotificationsEnabled()) {
				String[] permissons = new String[]{Manifest.permission.POST_NOTIFICATIONS};
				ActivityCompat.requestPermissions(activity, permissons, requestCode);
				return true;
			}
		}
		return false;
	}

	public static boolean isHasGetInstalledAppsPermission(){
         //有些平台并没实现GET_INSTALLED_APPS该权限，没有实现的都默认不再进行权限校验
		if (!isSupportGetInstalledAppsPermission()) {
			return true;
		}
		// Reached only when the platform defines the permission, so hasPermission performs a real
		// check.
		return hasPermission(ALL_GET_INSTALLED_APPS);
	}

	/**
	 * 检查是否支持GET_INSTALLED_APPS
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static boolean isSupportGetInstalledAppsPermission(){
		// Once "1" or "0" is cached, later calls skip the PackageManager lookup. A null
		// BBUtilHelper context returns false without caching, so a later call retries. Supported
		// means the permission is defined by the "android" package with base protection level
		// dangerous.
		String isSupportGetInstalledAppsPermission = IS_SUPPORT_GET_INSTALLED_APPS_PERMISSION;
		if (!TextUtils.isEmpty(isSupportGetInstalledAppsPermission)) {
			return "1".equals(isSupportGetInstalledAppsPermission);
		}
		try {
			//报错就说明该系统不支持该权限
			if (BBUtilHelper.getContext() == null) {
				return false;
			}
			PermissionInfo permissionInfo = BBUtilHelper.getContext().getPackageManager().getPermissionInfo(getPermissionStartWithCom(GET_INSTALLED_APPS), 0);
			if (permissionInfo != null
					&& "android".equals(permissionInfo.packageName)
					&& (permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
				IS_SUPPORT_GET_INSTALLED_APPS_PERMISSION = "1";
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A lookup that throws, such as for an undefined permission, or a result failing any
		// condition caches "0".
		IS_SUPPORT_GET_INSTALLED_APPS_PERMISSION = "0";
		return false;
	}
}
