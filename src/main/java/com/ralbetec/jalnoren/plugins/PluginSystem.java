/*
 * Static helpers that act through the shared UnityPlayer.currentActivity: microphone and camera
 * checks, device and app information, copying and unzipping assets, toasts and dialogs, and
 * launching other apps, stores, installers, media viewers and share targets. Most launch methods
 * first test ShellCmdBuilder.isCmdStartActivity(): when it is true, they describe the same action,
 * flags, data URI, MIME type and extras through the builder, call execShellCmd and return;
 * otherwise they build an Intent and call startActivity. currentActivity must be set before any
 * method that uses it is called.
 */
package com.ralbetec.jalnoren.plugins;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.ralbetec.jalnoren.network.util.StreamUtils;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginSystem {
	/**
	 * The toast is kept across makeText calls, so a new message reuses this one Toast with new
	 * text and duration instead of creating another.
	 */
	private static Toast toast = null;

	private static long lastTimeOpenLink = -1;

	/**
	 * Probes microphone access by actually opening a 44100 Hz stereo 16-bit recorder, so the
	 * result reflects what the device allows at run time. Any error thrown while creating the
	 * recorder is caught by the outer Throwable handler and gives false.
	 */
	public static boolean HasRecordPermission() {
		boolean rd;
		try {

			final int SAMPLE_RATE = 44100;
			final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
			final int CHANNELS = AudioFormat.CHANNEL_IN_STEREO;
			final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

			int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE,
					CHANNELS, ENCODING);

			AudioRecord recorder = new AudioRecord(AUDIO_SOURCE, SAMPLE_RATE,
					CHANNELS, ENCODING, BUFFER_SIZE);
			// If startRecording throws IllegalStateException, it is only logged, and the state
			// check below then gives false.
			try {
				recorder.startRecording();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			// The recorder is released on both branches so the microphone is not left held after
			// the probe.
			if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
				recorder.stop();
				recorder.release();
				rd = true;
			} else {
				recorder.release();
				rd = false;
			}
		} catch (Throwable t) {
			t.printStackTrace();
			rd = false;
		}
		return rd;
	}

	/**
	 * Reads the RECORD_AUDIO grant state for this package from PackageManager without opening any
	 * device, unlike HasRecordPermission.
	 */
	public static boolean hasRecordPermissionAuthorization() {
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		boolean b = (PackageManager.PERMISSION_GRANTED == pm
				.checkPermission(permission.RECORD_AUDIO,
						UnityPlayer.currentActivity.getPackageName()));

		return b;
	}

	/**
	 * Same grant check as above, but for CAMERA.
	 */
	public static boolean hasVideoAccessAuthorization() {
		PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
		boolean b = (PackageManager.PERMISSION_GRANTED == pm
				.checkPermission(permission.CAMERA,
						UnityPlayer.currentActivity.getPackageName()));

		return b;
	}

	/**
	 * Copies an asset to targetPath, first creating the parent directory named by everything
	 * before the last '/', and deleting any existing file so the copy starts empty. targetPath
	 * must contain a '/', because lastIndexOf would return -1 and substring(0, -1) would throw
	 * before the try block.
	 */
	public static void copyAssetsFile(String assetsFile, String targetPath) {
		String dirPath = targetPath.substring(0, targetPath.lastIndexOf("/"));
		File dir = new File(dirPath);

		// A failure to make the directory is only logged; the FileOutputStream below then fails
		// and lands in the catch.
		if (!dir.exists() && !dir.mkdirs()) {
			Log.e("--CopyAssets--", "cannot create directory.");
		}

		InputStream is = null;
		FileOutputStream fos = null;
		try {
			File outFile = new File(targetPath);
			if (outFile.exists()) {
				outFile.delete();
			}

			is = UnityPlayer.currentActivity.getAssets().open(
					assetsFile);
			fos = new FileOutputStream(outFile);

			byte[] buffer = new byte[1024];

			int byteCount = 0;
			// The asset is copied in 1024-byte chunks until read signals the end.
			while ((byteCount = is.read(buffer)) > 0) {
				fos.write(buffer, 0, byteCount);
			}
			System.out.println("write file" + assetsFile);

			is.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(is);
			StreamUtils.closeQuietly(fos);
		}
	}

	/**
	 * Builds one pipe-separated string: the MAC address, app version name, model, the literal
	 * android, OS release, brand, then a block of android.os.Build fields each written as "NAME
	 * value|". For example, it starts as "mac|1.0|model|android|12|brand|PRODUCT p|BOARD b|" and
	 * continues through "USER u|". A null MAC address is written as the text "null" by string
	 * concatenation.
	 */
	public static String getDeviceInfo() {
		String macaddr = PluginSystem.getMacAddress();
		String version = PluginSystem.getVersionName();

		String phoneTp = android.os.Build.MODEL;
		String osVer = android.os.Build.VERSION.RELEASE;
		String fen = android.os.Build.BRAND;

		String all = "PRODUCT " + android.os.Build.PRODUCT
				+ "|BOARD " + android.os.Build.BOARD
				+ "|BOOTLOADER " + android.os.Build.BOOTLOADER
				+ "|BRAND " + android.os.Build.BRAND
				+ "|CPU_ABI " + android.os.Build.CPU_ABI
				+ "|CPU_ABI2 " + android.os.Build.CPU_ABI2
				+ "|DEVICE " + android.os.Build.DEVICE
				+ "|DISPLAY " + android.os.Build.DISPLAY
				+ "|FINGERPRINT " + android.os.Build.FINGERPRINT
				+ "|HARDWARE " + android.os.Build.HARDWARE
				+ "|HOST " + android.os.Build.HOST
				+ "|ID " + android.os.Build.ID
				+ "|MANUFACTURER " + android.os.Build.MANUFACTURER
				+ "|MODEL " + android.os.Build.MODEL
				+ "|PRODUCT " + android.os.Build.PRODUCT
				+ "|RADIO " + android.os.Build.RADIO
				+ "|SERIAL " + android.os.Build.SERIAL
				+ "|TAGS " + android.os.Build.TAGS
				+ "|TIME " + android.os.Build.TIME
				+ "|TYPE " + android.os.Build.TYPE
				+ "|USER " + android.os.Build.USER + "|";
		return macaddr + "|" + version + "|" + phoneTp + "|android" + "|"
				+ osVer + "|" + fen + "|" + all;
	}

	/**
	 * Returns JSON with the keys mask (MAC address), model, version (app version name), system
	 * (Build.DEVICE), systemVersion (OS release), resolution and all. A JSONException from put is
	 * logged, and the object is returned with the keys that were already filled.
	 */
	public static String getDeviceInfoJson() {
		String mask = getMacAddress();
		String version = PluginSystem.getVersionName();

		String phoneTp = android.os.Build.DEVICE;
		String osVer = android.os.Build.VERSION.RELEASE;
		String fen = android.os.Build.BRAND;
		// Holds the default display's width and height in pixels joined by a comma, for example
		// 720,1280.
		String imei = UnityPlayer.currentActivity.getWindowManager()
				.getDefaultDisplay().getWidth()
				+ ","
				+ UnityPlayer.currentActivity.getWindowManager()
						.getDefaultDisplay().getHeight();
		getDeviceInfo();
		JSONObject json = new JSONObject();
		try {
			json.put("mask", mask);
			json.put("model", "");
			json.put("version", version);
			json.put("system", phoneTp);
			json.put("systemVersion", osVer);
			json.put("resolution", imei);
			json.put("all", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	public static int getIpAddress() {
		WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity
				.getApplicationContext().getSystemService(
						Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getIpAddress();
	}

	/**
	 * Reads the MAC address from the current Wi-Fi connection info, through the same
	 * application-context WIFI_SERVICE that getIpAddress uses.
	 */
	public static String getMacAddress() {
		WifiManager wifiManager = (WifiManager) UnityPlayer.currentActivity
				.getApplicationContext().getSystemService(
						Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

	public static int getSDKVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public static String getSystemModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * Looks up this package's versionName and returns the empty string instead of null on
	 * NameNotFoundException.
	 */
	public static String getVersionName() {
		try {
			PackageInfo info = UnityPlayer.currentActivity
					.getPackageManager().getPackageInfo(
							UnityPlayer.currentActivity.getPackageName(), 0);
			return info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void insertImageToMedia(String filePath, String title,
			String desc) {
		UnityPlayer.currentActivity.sendBroadcast(new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
						+ filePath)));
	}

	/**
	 * Opens the system package installer for the APK at filePath, with EXTRA_RETURN_RESULT false,
	 * EXTRA_NOT_UNKNOWN_SOURCE true, and this app named as the installer package.
	 */
	public static void installApp(String filePath) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			ShellCmdBuilder
					.get()
					.setAction("android.intent.action.INSTALL_PACKAGE")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.setDataUri(Uri.parse("file://" + filePath).toString())
					.addPram(Intent.EXTRA_RETURN_RESULT, false)
					.addPram(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
					.addPram(
							Intent.EXTRA_INSTALLER_PACKAGE_NAME,
							UnityPlayer.currentActivity.getApplicationInfo().packageName)
					.execShellCmd();
			return;
		}

		Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
		intent.setData(Uri.parse("file://" + filePath));
		intent.putExtra(Intent.EXTRA_RETURN_RESULT, false);
		intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
		intent.putExtra(Intent.EXTRA_INSTALLER_PACKAGE_NAME,
				UnityPlayer.currentActivity.getApplicationInfo().packageName);
		UnityPlayer.currentActivity.startActivity(intent);
	}

	/**
	 * Returns true when getPackageInfo finds the package; only NameNotFoundException maps to
	 * false.
	 */
	public static boolean isAppInstalled(String packageName) {
		PackageInfo packageInfo;
		try {
			packageInfo = UnityPlayer.currentActivity.getPackageManager()
					.getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			packageInfo = null;
		}
		return packageInfo != null;
	}

	public static boolean isTablet(Context context) {
		// Masks screenLayout down to its size bits, so LARGE (3) and XLARGE (4) count as a tablet,
		// while NORMAL (2) gives false.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Starts the package's launcher activity, returning without action when PackageManager has no
	 * launch intent for it.
	 */
	public static void launchApp(String packageName) {
		Intent intent = UnityPlayer.currentActivity.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return;
		}
		if (ShellCmdBuilder.isCmdStartActivity()) {
			// The shell path needs an explicit component, so the class name is taken from the
			// launch intent and paired with packageName.
			ComponentName comp = intent.getComponent();
			ShellCmdBuilder.get().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.setComponent(packageName, comp.getClassName()).execShellCmd();
			return;
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UnityPlayer.currentActivity.startActivity(intent);
	}

	public static void launchMarket(String packageName) {
	}

	public static void launchXiaoMiMarket(String packageName) {
		String xiaomi = "com.xiaomi.market";
		if (ShellCmdBuilder.isCmdStartActivity()) {
			
			if (isAppInstalled(xiaomi)) {
				ShellCmdBuilder
						.get()
						.setAction("android.intent.action.VIEW")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.setDataUri(Uri.parse("market://details?id=" + packageName).toString())
						.setComponent(xiaomi,
								"com.xiaomi.market.ui.AppDetailActivity")
						.execShellCmd();
			} else {
				ShellCmdBuilder.get().setAction("android.intent.action.VIEW")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.setDataUri(Uri.parse("market://details?id=" + packageName).toString())
						.execShellCmd();
			}
			

			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName));
		if (isAppInstalled(xiaomi)) {
			intent.setClassName(xiaomi, "com.xiaomi.market.ui.AppDetailActivity");
		}
		UnityPlayer.currentActivity.startActivity(intent);
	}
	
	/**
	 * Follows the same flow as launchXiaoMiMarket, but with a different store package and entry
	 * activity.
	 */
	public static void launchSamsungMarket(String packageName) {
		String samsungapps = "com.sec.android.app.samsungapps";
		if (ShellCmdBuilder.isCmdStartActivity()) {
			
			if (isAppInstalled(samsungapps)) {
				ShellCmdBuilder
						.get()
						.setAction("android.intent.action.VIEW")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.setDataUri(Uri.parse("market://details?id=" + packageName).toString())
						.setComponent(samsungapps,
								"com.sec.android.app.samsungapps.Main")
						.execShellCmd();
			} else {
				ShellCmdBuilder.get().setAction("android.intent.action.VIEW")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.setDataUri(Uri.parse("market://details?id=" + packageName).toString())
						.execShellCmd();
			}
			

			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName));
		if (isAppInstalled(samsungapps)) {
			intent.setClassName(samsungapps, "com.sec.android.app.samsungapps.Main");
		}
		UnityPlayer.currentActivity.startActivity(intent);
	}
	
	
	private static void openMark(String packageName) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			ShellCmdBuilder
					.get()
					.setAction(Intent.ACTION_VIEW)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.setDataUri(
							Uri.parse("market://details?id=" + packageName).toString())
					.execShellCmd();
			return;
		}

		Intent localIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName));
		UnityPlayer.currentActivity.startActivity(localIntent);
	}

	/**
	 * No runOnUiThread is used here, so the caller must already be on a thread with a Looper,
	 * normally the UI thread. duration is passed straight to Toast.
	 */
	public static void makeText(final String str, final int duration) {
		if (toast == null) {
			toast = Toast.makeText(UnityPlayer.currentActivity, str, duration);
		} else {
			toast.setText(str);
			toast.setDuration(duration);
		}
		toast.show();
	}

	/**
	 * Asks for a viewer of filePath as video/mp4, whatever the file's real format is.
	 */
	public static void playMedia(String filePath) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			ShellCmdBuilder
					.get()
					.setAction(Intent.ACTION_VIEW)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.setDataUri(Uri.parse("file:///" + filePath).toString())
					.setMimeType("video/mp4")
					.execShellCmd();

			return;
		}

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("file:///" + filePath), "video/mp4");
		UnityPlayer.currentActivity.startActivity(intent);
	}

	/**
	 * Reads a whole asset into one array sized by available() and returns null if the asset cannot
	 * be opened or read.
	 */
	public static byte[] readFormAssetsFile(String file) {
		InputStream is = null;
		try {
			is = UnityPlayer.currentActivity.getAssets().open(file);
			// 获取文件的字节数
			int lenght = is.available();
			// 创建byte数组
			byte[] buffer = new byte[lenght];
			// 将文件中的数据读到byte数组中
			is.read(buffer);
			is.close();
			return buffer;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(is);
		}
		return null;
	}

	/**
	 * Shares content as plain text, or as an image plus text when imgPath names an existing
	 * regular file; a missing or non-regular file falls back to plain text. In the Intent path,
	 * the branches only set the type and stream and then meet at the shared code at the end.
	 */
	public static void shareTo(String content, String imgPath) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		if (imgPath == null || imgPath.equals("")) {
			if (ShellCmdBuilder.isCmdStartActivity()) {
				ShellCmdBuilder.get().setAction(Intent.ACTION_SEND)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
						.addPram(Intent.EXTRA_TEXT, content)
						.setMimeType("text/plain")
						.execShellCmd();
				return;
			}
			shareIntent.setType("text/plain");
		} else {

			File file = new File(imgPath);

			// The MIME subtype is the text after the last dot, with jpg mapped to jpeg:
			// "photo.jpg" gives image/jpeg and "a.png" gives image/png. A path with no dot yields
			// the whole path as the subtype.
			String filePostfix = imgPath.substring(
					imgPath.lastIndexOf(".") + 1, imgPath.length());
			String type;
			if ("jpg".equals(filePostfix)) {
				type = "image/" + "jpeg";
			} else {
				type = "image/" + filePostfix;
			}

			System.out.println(" imgPath   " + imgPath);
			System.out.println(" exists   " + file.exists());
			System.out.println(" isFile   " + file.isFile());

			// 如果文件存在并且是普通文件
			if (file.exists() && file.isFile()) {
				shareIntent.setType(type);
				Uri u = Uri.fromFile(file);
				shareIntent.putExtra(Intent.EXTRA_STREAM, u);

				if (ShellCmdBuilder.isCmdStartActivity()) {
					ShellCmdBuilder.get().setAction(Intent.ACTION_SEND)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.setDataUri(u.toString())
							.addPram(Intent.EXTRA_TEXT, content)
							.setMimeType(type)
							.execShellCmd();
					return;
				}
			} else {
				shareIntent.setType("text/plain");
				if (ShellCmdBuilder.isCmdStartActivity()) {
					ShellCmdBuilder.get().setAction(Intent.ACTION_SEND)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
							.addPram(Intent.EXTRA_TEXT, content)
							.setMimeType("text/plain")
							.execShellCmd();
					return;
				}
			}
		}

		// Every Intent branch ends here, so the text is attached whether or not an image stream
		// was set.
		shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		UnityPlayer.currentActivity.startActivity(shareIntent);
	}

	/**
	 * Shows message with yes and no buttons; yes finishes the current activity, and no only
	 * dismisses the dialog.
	 */
	public static void showAlertDialog(final String message) {
		showAlertDialog(message,
				UnityPlayer.currentActivity.getText(android.R.string.yes),
				UnityPlayer.currentActivity.getText(android.R.string.no),
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						UnityPlayer.currentActivity.finish();
					}
				});
	}

	/**
	 * The first argument is shown as the dialog title and no body text is set. The positive button
	 * calls listener.onClick(null), so the View it receives is null, while the negative button has
	 * no listener and only dismisses.
	 */
	public static void showAlertDialog(final String title,
			final CharSequence buttonPositive,
			final CharSequence buttonNegative, final OnClickListener listener) {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(UnityPlayer.currentActivity)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle(title)
						.setPositiveButton(buttonPositive,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										if (listener != null) {
											listener.onClick(null);
										}
									}
								}).setNegativeButton(buttonNegative, null)
						.show();
			}
		});

	}
	
	/**
	 * Opens the system uninstall dialog for the package URI, for example package:com.example.app.
	 */
	public static void uninstallApp(String packageName) {
		if (ShellCmdBuilder.isCmdStartActivity()) {
			ShellCmdBuilder
					.get()
					.setAction("android.intent.action.UNINSTALL_PACKAGE")
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.setDataUri(Uri.parse("package:" + packageName).toString())
					.addPram(Intent.EXTRA_RETURN_RESULT, false)
					.execShellCmd();
			return;
		}
		
		Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
		intent.setData(Uri.parse("package:" + packageName));
		intent.putExtra(Intent.EXTRA_RETURN_RESULT, false);
		UnityPlayer.currentActivity.startActivity(intent);
	}

	/**
	 * Extracts a zip stored in the app's assets, where filePath is an asset path, into folder,
	 * handling entries in archive order. File entries go to folder/name through createNewFile, so
	 * their parent directory must already exist or have come from an earlier directory entry. IO
	 * errors propagate to the caller after the finally block has closed the streams.
	 */
	public static void unzipToFolder(String filePath, String folder)
			throws Exception {
		InputStream is = UnityPlayer.currentActivity.getAssets().open(filePath);
		ZipInputStream inZip = new ZipInputStream(is);
		ZipEntry zipEntry;
		String szName = "";
		FileOutputStream out = null;

		try {
		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();
			if (zipEntry.isDirectory()) {
				// strip the trailing separator to get the folder name
				szName = szName.substring(0, szName.length() - 1);
				File folderFile = new File(folder + File.separator + szName);
				folderFile.mkdirs();
			} else {
				File file = new File(folder + File.separator + szName);
				file.createNewFile();
				// get the output stream of the file
				out = new FileOutputStream(file);
				int len;
				byte[] buffer = new byte[1024];
				// read (len) bytes into buffer
				while ((len = inZip.read(buffer)) != -1) {
					// write (len) byte from buffer at the position 0
					out.write(buffer, 0, len);
					out.flush();
				}
				out.close();
			}
		}
		inZip.close();
		} finally {
			StreamUtils.closeQuietly(out);
			StreamUtils.closeQuietly(inZip);
		}
	}
}
