/*
 * Declares a plugin contract for web games: a WebGL support check, opening a game from its config,
 * and listing, looking up and deleting locally stored games by string id.
 */
package com.ralbetec.jalnoren.baseservice.plugins.interfaces;

import com.ralbetec.jalnoren.baseservice.bean.WebGameConfigBean;
import com.ralbetec.jalnoren.baseservice.bean.WebGameInfo;

import java.util.List;

public interface IWebGame extends IBasePlugin {

    boolean isSupportWebGl();

    void openGame(WebGameConfigBean gameConfigBean);

    void deleteLocalGame(String id);

    List<WebGameInfo> getLocalGameList();

    WebGameInfo getGameInfo(String id);
}
