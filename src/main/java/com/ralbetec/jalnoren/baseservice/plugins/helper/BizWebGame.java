/*
 * Web game entry point wired like the other helpers through BaseManagerTemplate. Its own
 * implementations report no WebGL support and keep no games, and they ignore open and delete
 * requests.
 */
package com.ralbetec.jalnoren.baseservice.plugins.helper;

import com.ralbetec.jalnoren.baseservice.bean.WebGameConfigBean;
import com.ralbetec.jalnoren.baseservice.bean.WebGameInfo;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.IWebGame;
import com.ralbetec.jalnoren.baseservice.plugins.interfaces.PluginModuleChecker;
import com.ralbetec.jalnoren.baseservice.template.BaseManagerTemplate;

import java.util.Collections;
import java.util.List;

/**
 * Describe:Web游戏相关Api
 */
public class BizWebGame extends BaseManagerTemplate<IWebGame> implements IWebGame {

    private static final BizWebGame INSTANCE = new BizWebGame();

    public static IWebGame getInstance() {
        return INSTANCE.getImpl();
    }

    @Override
    protected BizWebGame getDefaultModule() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "BB_BUSINESS_WebGame";
    }

    @Override
    public boolean isModuleExist() {
        return PluginModuleChecker.isModuleInApp(this);
    }

    @Override
    public boolean isModuleEnable() {
        return PluginModuleChecker.isModuleContained(this);
    }

    /**
     * 是否支持WebGL
     */
    @Override
    public boolean isSupportWebGl() {
        // Returns false regardless of the device.
        return false;
    }

    /**
     * 打开Web游戏
     */
    @Override
    public void openGame(WebGameConfigBean config) {

    }

    /**
     * 获取本地已下载Web游戏List
     */
    @Override
    public List<WebGameInfo> getLocalGameList() {
        // Returns the shared immutable empty list from Collections, so callers can iterate it, but
        // adding to it throws UnsupportedOperationException.
        return Collections.emptyList();
    }

    /**
     * Returns null for every id, a null id included, so lookups need a null check.
     */
    @Override
    public WebGameInfo getGameInfo(String id) {
        return null;
    }

    /**
     * No-op; the id is not checked.
     */
    @Override
    public void deleteLocalGame(String gameId) {

    }
}
