/*
 * Character-rest plugin contract. One call shows the rest animation from type, rule and source
 * values; another requests a config image by ids, paths and a version.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

/**
 * 描述：角色休息业务
 *
 */
public interface ICharactersRest extends IBasePlugin {
    /**
     * 展示动画角色休息
     */
    void showRest(int type,
                  int showRulesType,
                  boolean setOn,
                  String appInfo,
                  String pointSource,
                  String healthJson,
                  long shortcutId);

    void requestConfigImage(String type, String appId, String channelId, String path, String imageUrl, String def_path, String configVersion);
}
