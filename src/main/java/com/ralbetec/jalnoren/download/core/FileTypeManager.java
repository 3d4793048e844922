/*
 * Registers download helpers by file type and routes each download to the helper for its type.
 * createDownloadInfo turns a DownloadConfig into a DownloadInfo by asking that helper for key,
 * URLs, paths and priority, and gives it a new persistent id. The pending and downloading
 * bookkeeping, cache and low-space clean-up, and every listener callback are passed to the
 * matching type's helper, or to all helpers when the type is not known. A type with no registered
 * helper is ignored by the callbacks and rejected by createDownloadInfo and addPending.
 */
package com.ralbetec.jalnoren.download.core;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSp;
import com.ralbetec.jalnoren.download.constants.Constants;
import com.ralbetec.jalnoren.download.helper.DefaultDownloadHelper;
import com.ralbetec.jalnoren.download.helper.FileTypeHelper;
import com.ralbetec.jalnoren.download.helper.IFileTypeHelper;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;
import com.ralbetec.jalnoren.download.template.IDownloadListener;

import java.util.HashMap;
import java.util.Map;

public class FileTypeManager implements IDownloadListener {

	private static FileTypeManager INSTANCE = new FileTypeManager();
	/**
	 * Keyed by each helper's getFileType value; a plain HashMap with no locking of its own.
	 */
	final Map<String, FileTypeHelper> mFileTypeHelperMap = new HashMap<String, FileTypeHelper>();

	/**
	 * The default helper is registered first, so its type is always available on the shared
	 * instance.
	 */
	public FileTypeManager() {
		addFileType(DefaultDownloadHelper.getInstance());
	}

	public static FileTypeManager getInstance() {
		return INSTANCE;
	}

	public void addDownloading(DownloadInfo downloadInfo) {
		if (downloadInfo == null) {
			return;
		}

		// Types without a registered helper are dropped silently.
		FileTypeHelper filePendingHelper = getHelper(downloadInfo.getType());
		if (filePendingHelper != null) {
			filePendingHelper.addDownloading(downloadInfo.getKey());
		}
	}

	public void addFileType(IFileTypeHelper helper) {
		// Duplicates are skipped, so the first helper registered for a type wins and later ones
		// are ignored.
		if (helper == null || mFileTypeHelperMap.containsKey(helper.getFileType())) {
			return;
		}
		mFileTypeHelperMap.put(helper.getFileType(), new FileTypeHelper(helper));
	}

	/**
	 * Returns the helper's answer, or false for a null info or an unregistered type.
	 */
	public boolean addPending(DownloadInfo downloadInfo) {
		if (downloadInfo == null) {
			return false;
		}

		FileTypeHelper filePendingHelper = getHelper(downloadInfo.getType());
		if (filePendingHelper != null) {
			return filePendingHelper.addPending(downloadInfo);
		}
		return false;
	}

	public void clearCache() {
		listFileType(new ListFileTypeCallback() {
			@Override
			public void onCallback(FileTypeHelper helper) {
				if (helper != null) {
					helper.getHelper().clearCache();
				}
			}
		});
	}

	/**
	 * Returns null at the first failed step: unknown or unavailable type, empty key, empty URL, a
	 * download URL without http(s) scheme, or empty file path; failures are logged only in debug
	 * builds.
	 */
	public DownloadInfo createDownloadInfo(DownloadConfig downloadConfig) {
		if (downloadConfig == null) {
			return null;
		}

		FileTypeHelper filePendingHelper = getHelper(downloadConfig.getType());
		if (filePendingHelper == null || !filePendingHelper.getHelper().isAvailable(downloadConfig)) {
			if (AppContextHolder.isDebug()) {
				LogUtil.addTags("Json").build().log(DownloadHelper.TAG, "下载失败", "不支持该下载类型:" + downloadConfig.getType());
			}

			return null;
		}

		// Called before key, URLs and paths are read, so the helper can prepare the config they
		// depend on.
		filePendingHelper.getHelper().onDownloadInfoCreate(downloadConfig);

		String key = filePendingHelper.getHelper().getKey(downloadConfig);
		if (TextUtils.isEmpty(key)) {
			if (AppContextHolder.isDebug()) {
				LogUtil.addTags("Json").build().log(DownloadHelper.TAG, "下载失败", "Key 为空", downloadConfig);
			}
			return null;
		}

		String url = filePendingHelper.getHelper().getUrl(downloadConfig);
		if (TextUtils.isEmpty(url)) {
			if (AppContextHolder.isDebug()) {
				LogUtil.addTags("Json").build().log(DownloadHelper.TAG, "下载失败", "下载地址 为空", downloadConfig);
			}
			return null;
		}

		String downloadUrl = filePendingHelper.getHelper().getDownloadUrl(url, downloadConfig);
		if (TextUtils.isEmpty(downloadUrl) || (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://"))) {
			if (AppContextHolder.isDebug()) {
				LogUtil.addTags("Json").build().log(DownloadHelper.TAG, "下载失败", "下载地址不合法", downloadConfig);
			}
			return null;
		}

		String filePath = filePendingHelper.getHelper().getFilePath(downloadConfig); // 保存的文件地址
		String icon = filePendingHelper.getHelper().getIconUrl(downloadConfig); // 图标地址
		String iconPath = filePendingHelper.getHelper().getIconPath(downloadConfig); //  图标保存的地址

		if (TextUtils.isEmpty(filePath)) {
			if (AppContextHolder.isDebug()) {
				LogUtil.addTags("Json").build().log(DownloadHelper.TAG, "下载失败", "保存路径 为空", downloadConfig);
			}
			return null;
		}

		DownloadInfo downloadInfo = new DownloadInfo();
		// The id counter is persisted in preferences and only advanced after every check has
		// passed, so rejected configs use up no id; for example a stored 41 yields id 42 and
		// stores 42.
		int downloadId = DefaultSp.getInstance().getInt(Constants.DOWNLOAD_INDEX_KEY, 0) + 1;
		DefaultSp.getInstance().putInt(Constants.DOWNLOAD_INDEX_KEY, downloadId);

		downloadInfo.setId(downloadId);
		downloadInfo.setKey(key);
		downloadInfo.setType(downloadConfig.getType());
		downloadInfo.setUrl(url);
		downloadInfo.setDownloadUrl(downloadUrl);
		downloadInfo.setFilePath(filePath);
		downloadInfo.setIcon(icon);
		downloadInfo.setIconPath(iconPath);
		downloadInfo.setExtraInfoStr(downloadConfig.getExtraInfoStr());
		// A config priority of 0 means unset, so the helper's own default is used instead.
		downloadInfo.setPriority(downloadConfig.getPriority() == 0 ? filePendingHelper.getHelper().getPriority() : downloadConfig.getPriority());

		return downloadInfo;
	}

	@SuppressWarnings("unused")
	public IDownloadListener getDownloadListener() {
		return this;
	}

	public FileTypeHelper getHelper(String type) {
		return mFileTypeHelperMap.get(type);
	}

	/**
	 * Sums every helper's limit; a negative total is clamped to 0, for example limits 3 and -5
	 * give -2 and so return 0.
	 */
	public int getMaxParallelRunningCount() {
		if (mFileTypeHelperMap == null || mFileTypeHelperMap.size() == 0) {
			return 0;
		}

		int count = 0;
		for (FileTypeHelper fileDownloadingHelper : mFileTypeHelperMap.values()) {
			int itemCount = fileDownloadingHelper.getHelper().getMaxParallelRunningCount();
			count += itemCount;
		}

		if (count < 0) {
			return 0;
		}

		return count;
	}

	/**
	 * True as soon as any type has a pending download.
	 */
	public boolean hasPendingInfo() {
		for (FileTypeHelper filePendingHelper : mFileTypeHelperMap.values()) {
			if (filePendingHelper.hasPendingInfo()) {
				return true;
			}
		}

		return false;
	}

	public void init() {

	}

	/**
	 * Checks only that a helper is registered, not that it would accept a given config.
	 */
	public boolean isFileTypeAvailable(String type) {
		if (TextUtils.isEmpty(type)) {
			return false;
		}

		return mFileTypeHelperMap.containsKey(type);
	}

	/**
	 * Every type is searched, because only the key is known here.
	 */
	public boolean isPending(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}

		for (FileTypeHelper filePendingHelper : mFileTypeHelperMap.values()) {
			if (filePendingHelper == null) {
				continue;
			}

			if (filePendingHelper.isPending(key)) {
				return true;
			}
		}

		return false;
	}

	public final void listFileType(ListFileTypeCallback callback) {
		for (FileTypeHelper fileTypeHelper : mFileTypeHelperMap.values()) {
			callback.onCallback(fileTypeHelper);
		}
	}

	/**
	 * Each callback looks up the helper by the info's type and forwards the event to that helper's
	 * listener, if it has one.
	 */
	@Override
	public void onCompleted(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
		FileTypeHelper filePendingHelper = getHelper(downloadInfo.getType());
		if (filePendingHelper == null) {
			return;
		}

		if (filePendingHelper.getDownloadListener() != null) {
			filePendingHelper.getDownloadListener().onCompleted(downloadTask, downloadInfo);
		}
	}

	@Override
	public void onFailed(BaseDownloadTask downloadTask, DownloadInfo downloadInfo, int errorCode, String error) {
		FileTypeHelper filePendingHelper = getHelper(downloadInfo.getType());
		if (filePendingHelper == null) {
			return;
		}

		if (filePendingHelper.getDownloadListener() != null) {
			filePendingHelper.getDownloadListener().onFailed(downloadTask, downloadInfo, errorCode, error);
		}
	}

	public void onLowSpace() {
		listFileType(new ListFileTypeCallback() {
			@Override
			public void onCallback(FileTypeHelper helper) {
				if (helper != null) {
					helper.getHelper().onLowSpace();
				}
			}
		});
	}

	@Override
	public void onPaused(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
		FileTypeHelper filePendingHelper = getHelper(downloadInfo.getType());
		if (filePendingHelper == null) {
			return;
		}

		if (filePendingHelper.getDownloadListener() != null) {
			filePendingHelper.getDownloadListener().onPaused(downloadTask, downloadInfo);
		}
	}

	@Override
	public void onPending(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
		FileTypeHelper filePendingHelper = getHelper(downloadInfo.getType());
		if (filePendingHelper == null) {
			return;
		}

		if (filePendingHelper.getDownloadListener() != null) {
			filePendingHelper.getDownloadListener().onPending(downloadTask, downloadInfo);
		}
	}

	@Override
	public void onProgress(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
		FileTypeHelper filePendingHelper = getHelper(downloadInfo.getType());
		if (filePendingHelper == null) {
			return;
		}

		if (filePendingHelper.getDownloadListener() != null) {
			filePendingHelper.getDownloadListener().onProgress(downloadTask, downloadInfo);
		}
	}

	@Override
	public void onStart(BaseDownloadTask downloadTask, DownloadInfo downloadInfo) {
		FileTypeHelper filePendingHelper = getHelper(downloadInfo.getType());
		if (filePendingHelper == null) {
			return;
		}

		if (filePendingHelper.getDownloadListener() != null) {
			filePendingHelper.getDownloadListener().onStart(downloadTask, downloadInfo);
		}
	}

	/**
	 * The key's type is not known here, so every helper is asked to remove it.
	 */
	public void removeDownloadInfo(final String key) {
		listFileType(new ListFileTypeCallback() {
			@Override
			public void onCallback(FileTypeHelper helper) {
				if (helper != null) {
					helper.remove(key);
				}
			}
		});
	}

	/**
	 * Lets callers visit each registered helper through listFileType.
	 */
	public interface ListFileTypeCallback {
		void onCallback(FileTypeHelper helper);
	}
}
