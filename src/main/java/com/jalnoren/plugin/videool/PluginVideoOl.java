/*
 * Routes each IVideoOl call to this plugin's screens and storage. The list calls start
 * VideoOlActivity with a kind constant and an id, which the activity turns into a repository.
 * toCustomVideo copies the bean into the full-screen player's VideoData. The cache calls share one
 * map from VideoOlCacheManager: listing reads it, while deleting removes files and entries and
 * then saves the map back.
 */
package com.jalnoren.plugin.videool;

import android.content.Context;
import android.text.TextUtils;

import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity;
import com.jalnoren.plugin.videool.activity.VideoOlActivity;
import com.jalnoren.plugin.videool.bean.VideoOlItemBean;
import com.jalnoren.plugin.videool.manager.VideoOlCacheManager;
import com.jalnoren.plugin.videool.model.VideoOlFullScreenViewModel;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.baseservice.bean.VideoCacheBean;
import com.ralbetec.jalnoren.baseservice.bean.VideoOlBean;
import com.ralbetec.jalnoren.baseservice.module.BBAppModule;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVideoOl;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The online-video plugin (IVideoOl, reached through BizVideoOl): album, OTT, collection and tag
 * lists open VideoOlActivity; a custom video opens FullScreenVideoActivity; the downloaded files
 * are listed and deleted through VideoOlCacheManager.
 */
public class PluginVideoOl extends BBAppModule<IVideoOl> implements IVideoOl {

    public PluginVideoOl(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_VideoOl";
    }

    @Override
    public String desc() {
        return "BB_BUSINESS_VideoOl";
    }

    @Override
    protected IVideoOl getModuleImpl() {
        // The module is its own implementation, so the module system hands out this same object.
        return this;
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public void toVideoAlbumOTT(String albumId) {
        // The app context may not be an activity; VideoOlActivity.start then adds the new-task
        // flag itself.
        VideoOlActivity.start(AppContextHolder.getContext(), VideoOlActivity.KIND_OTT, albumId, null);
    }

    @Override
    public void toVideoAlbum(String albumId) {
        VideoOlActivity.start(AppContextHolder.getContext(), VideoOlActivity.KIND_ALBUM, albumId, null);
    }

    @Override
    public void toVideoAlbum(String albumId, String source, Map<String, Object> params) {
        // source and params are dropped; the album opens exactly as with the one-argument call.
        toVideoAlbum(albumId);
    }

    @Override
    public void toGameVideoList(String gameId) {
        // The game id is passed as a collection id, so the list comes from CollectVideoRepository.
        VideoOlActivity.start(AppContextHolder.getContext(), VideoOlActivity.KIND_COLLECT, gameId, null);
    }

    /** A video path plays as it is; without one, the videos of appKey's category play in turn. */
    @Override
    public void toCustomVideo(VideoOlBean bean) {
        VideoOlFullScreenViewModel.VideoData data = new VideoOlFullScreenViewModel.VideoData();
        data.setAppKey(bean.getAppKey());
        data.setCategory(bean.getCategory());
        data.setVideoPath(bean.getVideoPath());
        data.setLeftBtnPath(bean.getLeftBtnPath());
        data.setRightBtnPath(bean.getRightBtnPath());
        // TextUtils.isEmpty treats null and an empty path alike, so both select ALT_TYPE; any
        // other path selects DEFAULT_TYPE.
        data.setVideoType(TextUtils.isEmpty(bean.getVideoPath())
                ? VideoOlFullScreenViewModel.VideoSource.ALT_TYPE : VideoOlFullScreenViewModel.VideoSource.DEFAULT_TYPE);
        data.setRemoveBanner(bean.getRemoveBanner());
        // The foreground activity is used when one exists; otherwise the player is started from
        // the app context.
        android.app.Activity activity = AppContextHolder.getCurrentActivity();
        FullScreenVideoActivity.Companion.start(activity != null ? activity : AppContextHolder.getContext(), data);
    }

    @Override
    public void toGameVideoCategory(String source, String categoryId, boolean isShowAd) {
        // source and isShowAd are unused; the app's own key becomes the list id and categoryId
        // travels as the tag type.
        VideoOlActivity.start(AppContextHolder.getContext(), VideoOlActivity.KIND_TAG, AppContextHolder.getAppKey(), categoryId);
    }

    @Override
    public List<VideoCacheBean> getVideoCacheList() {
        List<VideoCacheBean> list = new ArrayList<>();
        // Entries whose file is gone are skipped here but are not removed from the map.
        for (VideoOlItemBean item : VideoOlCacheManager.getInstance().getOlFileCacheMap().values()) {
            if (!VideoOlCacheManager.getInstance().isOlFileExists(item)) {
                continue;
            }
            String path = VideoOlCacheManager.getInstance().getOlFilePath(item);
            VideoCacheBean bean = new VideoCacheBean();
            bean.setVideoId(item.getId());
            bean.setTitle(item.getName());
            bean.setImgUrl(item.getCoverUrl());
            // Size is the file's length in bytes, read from disk at listing time.
            bean.setPackSize(new File(path).length());
            bean.setUseTime(item.getPlayTime());
            list.add(bean);
        }
        return list;
    }

    @Override
    public void deleteVideoCache(List<VideoCacheBean> list) {
        List<String> ids = new ArrayList<>();
        for (VideoCacheBean bean : list) {
            ids.add(bean.getVideoId());
        }
        // Only the ids are passed on, so the beans' other fields play no part in the delete.
        deleteVideoCacheById(ids);
    }

    /** Deletes the downloaded files of these videos and forgets them. */
    @Override
    public void deleteVideoCacheById(List<String> list) {
        // A set gives quick lookup for each map entry and makes duplicate ids harmless.
        Set<String> ids = new HashSet<>(list);
        Map<String, VideoOlItemBean> map = VideoOlCacheManager.getInstance().getOlFileCacheMap();
        // Iterating a copy of the values lets the loop remove entries from the live map without
        // disturbing its own iteration.
        for (VideoOlItemBean item : new ArrayList<>(map.values())) {
            if (!ids.contains(item.getId())) {
                continue;
            }
            String path = VideoOlCacheManager.getInstance().getOlFilePath(item);
            if (!TextUtils.isEmpty(path)) {
                // The result of delete is not checked; the entry leaves the map even if the file
                // stays on disk.
                new File(path).delete();
            }
            map.remove(item.getId());
        }
        // The map is saved even when no id matched, rewriting it unchanged.
        VideoOlCacheManager.getInstance().saveOlFileCacheMap(map);
    }

    @Override
    public boolean isInVideoOl() {
        // True from the list page's initView until its onDestroy.
        return VideoOlActivity.isShowing();
    }
}
