/*
 * Default video module for BaseManagerTemplate, in which one shared instance supplies itself as
 * the default module and reports its name. The enable and exist checks go to PluginModuleChecker.
 * Only the one-argument toVideoAlbum does work, through VideoAlbumDefaults. The other navigation
 * and cache-deletion calls are empty, isInVideoOl is false and the cache list is always empty.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.bean.VideoCacheBean;
import com.ralbetec.jalnoren.baseservice.bean.VideoOlBean;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IVideoOl;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.VideoAlbumDefaults;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 视频能力 默认实现
 */
public class BizVideoOl extends BaseManagerTemplate<IVideoOl> implements IVideoOl {

    private static final BizVideoOl INSTANCE = new BizVideoOl();

    public static IVideoOl getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizVideoOl getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_VideoOl";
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
    public boolean isInVideoOl() {
        return false;
    }

    /**
     * Forwards this module and the bid to VideoAlbumDefaults.openVideoAlbum; the three-argument
     * overload further down does not share this path.
     */
    @Override
    public void toVideoAlbum(String bid) {
        VideoAlbumDefaults.openVideoAlbum(this,bid);
    }

    @Override
    public void toVideoAlbumOTT(String bid) {

    }

    @Override
    public void toGameVideoList(String bid) {

    }

    @Override
    public void toGameVideoCategory(String bid, String uploadUserId, boolean orderByDesc) {

    }

    @Override
    public void toCustomVideo(VideoOlBean data) {

    }

    @Override
    public void toVideoAlbum(String bid, String videoTitle, Map<String, Object> map) {

    }

    /**
     * Collections.emptyList is immutable, so a caller that tries to add to the result gets
     * UnsupportedOperationException.
     */
    @Override
    public List<VideoCacheBean> getVideoCacheList() {
        return Collections.emptyList();
    }

    /**
     * Ignores the list, so getVideoCacheList stays empty regardless.
     */
    @Override
    public void deleteVideoCache(List<VideoCacheBean> list) {

    }

    @Override
    public void deleteVideoCacheById(List<String> videoIds) {

    }
}
