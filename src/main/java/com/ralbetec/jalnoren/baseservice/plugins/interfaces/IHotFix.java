/*
 * Declares a plugin contract for requesting hot-fix info on demand and for looking up a game's
 * patch file path by its int id.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

public interface IHotFix extends IBasePlugin {

    /**
     * 热修复服务手动检测服务端热修复更信息
     */
    void startRequestServiceHotFixInfo();

    /**
     * 根据游戏ID获取游戏补丁存储文件路径
     *
     * @param gameId 游戏ID
     */
    String getGamePatchPath(int gameId);

}
