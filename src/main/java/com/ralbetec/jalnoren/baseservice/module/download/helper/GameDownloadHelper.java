/*
 * Singleton helper for game resource downloads. It sets the type tag, a key built from spKey, the
 * title and HTTPS support. It does not override the file path, so the base class decides where
 * files go.
 */
package com.ralbetec.jalnoren.baseservice.module.download.helper;

import android.text.TextUtils;

import com.ralbetec.jalnoren.baseservice.module.download.bean.GameDownloadConfig;
import com.ralbetec.jalnoren.baseservice.module.download.constants.DownloadFileType;
import com.ralbetec.jalnoren.download.core.DownloadConfig;
import com.ralbetec.jalnoren.download.core.DownloadInfo;
import com.ralbetec.jalnoren.download.helper.BaseFileTypeHelper;
import com.ralbetec.jalnoren.download.template.BaseDownloadTask;

public class GameDownloadHelper extends BaseFileTypeHelper<GameDownloadConfig> {
    private static GameDownloadHelper INSTANCE = new GameDownloadHelper();
    private static final String ID_PREFIX = "game-";

    /**
     * Example: "level1" gives "game-level1". An empty value gives null.
     */
    public static String getDownloadKey(String spKey) {
        return TextUtils.isEmpty(spKey) ? null : ID_PREFIX + spKey;
    }

    public static GameDownloadHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public String getFileType() {
        return DownloadFileType.GAME;
    }


    @Override
    public String getKey(DownloadConfig<GameDownloadConfig> config) {
        if (config == null || config.getExtraInfo() == null) {
            return null;
        }
        GameDownloadConfig info = config.getExtraInfo();
        return getDownloadKey(info.getSpKey());
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getTitle() {
        return "游戏资源下载管理";
    }

    /**
     * Only delegates to the base class; finished game files get no extra processing here.
     */
    @Override
    public void onCompleted(BaseDownloadTask task, DownloadInfo info) {
        super.onCompleted(task, info);
    }

    @Override
    public boolean supportHttps() {
        return true;
    }
}
