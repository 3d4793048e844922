/*
 * Exposes music playback to callers through six actions in the music group. Most of them forward
 * straight to MusicPao, either opening the player, stopping it, or returning its playing state or
 * downloaded list. The welcome-audio pair reads the configured welcome album and opens its play
 * page through WelcomeAudioPao, after checking that the album id is a positive number.
 */
package com.jalnoren.route.routetable;

import android.text.TextUtils;

import com.jalnoren.config.AppConfigKeys;
import com.jalnoren.plugins.pao.MusicPao;
import com.jalnoren.plugins.pao.WelcomeAudioPao;
import com.ralbetec.jalnoren.base.route.BBRoute;
import com.ralbetec.jalnoren.base.route.BBRouteFunction;
import com.ralbetec.jalnoren.base.route.BBRouteRequest;
import com.ralbetec.jalnoren.base.route.BBRouteResponse;
import com.ralbetec.jalnoren.baseservice.impl.ConfigManager;

public class MusicRouteTable {

    public static void registerRoutes() {
        registerAction("openMusicPlayPage", MusicRouteTable::openMusicPlayPage);
        registerAction("isMusicPlaying", MusicRouteTable::isMusicPlaying);
        registerAction("stopMusicPlay", MusicRouteTable::stopMusicPlay);
        registerAction("getDownloadedList", MusicRouteTable::getDownloadedList);
        // Callers use the name getWelcomeAlbumID, while the handler method is spelled
        // getWelcomeAlbumId.
        registerAction("getWelcomeAlbumID", MusicRouteTable::getWelcomeAlbumId);
        registerAction("openWelcomeAudioPlayPage", MusicRouteTable::openWelcomeAudioPlayPage);
    }

    private static void registerAction(String actionName, BBRouteFunction action) {
        BBRoute.addAction("music", actionName, action);
    }

    public static BBRouteResponse openMusicPlayPage(BBRouteRequest request) {
        // Only albumId is required; albumName and specifyId are forwarded as empty strings when
        // missing.
        String albumId = request.getStringParam("albumId", "");
        String name = request.getStringParam("albumName", "");
        String specifyId = request.getStringParam("specifyId", "");
        if (TextUtils.isEmpty(albumId)) {
            return BBRoute.getRequestParamError("");
        }
        MusicPao.openMusicPlayPage(albumId, name, specifyId);
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse isMusicPlaying(BBRouteRequest request) {
        // The playing state goes straight into getJsonResult.
        return BBRoute.getJsonResult(MusicPao.isMusicPlaying());
    }

    public static BBRouteResponse stopMusicPlay(BBRouteRequest request) {
        MusicPao.stopMusicPlay();
        return BBRoute.getRequestSuccess();
    }

    public static BBRouteResponse getDownloadedList(BBRouteRequest request) {
        String result = MusicPao.getDownloadedList();
        return BBRoute.getJsonResult(result);
    }

    public static BBRouteResponse getWelcomeAlbumId(BBRouteRequest request) {
        // Reads audioAlbum from the homeAudioAlbum config, with an empty default. An empty value
        // is answered with a plain success that carries no data, so callers see two different
        // response shapes.
        String audioAlbum = ConfigManager.getInstance().getConfig(AppConfigKeys.homeAudioAlbum, "audioAlbum", "");
        if (TextUtils.isEmpty(audioAlbum)) {
            return BBRoute.getRequestSuccess();
        }
        return BBRoute.getJsonResult(audioAlbum);
    }

    public static BBRouteResponse openWelcomeAudioPlayPage(BBRouteRequest request) {
        String albumId = request.getStringParam("albumId", "");
        if (TextUtils.isEmpty(albumId)) {
            return BBRoute.getRequestParamError("");
        }
        int iAlbumId;
        // albumId must parse as a positive int. For example, "12" opens album 12, while "abc", "0"
        // or "-3" each return a parameter error before any page opens.
        try {
            iAlbumId = Integer.parseInt(albumId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return BBRoute.getRequestParamError("");
        }
        if (iAlbumId <= 0) {
            return BBRoute.getRequestParamError("");
        }
        WelcomeAudioPao.INSTANCE.openPlayPage(iAlbumId);
        return BBRoute.getRequestSuccess();
    }

}
