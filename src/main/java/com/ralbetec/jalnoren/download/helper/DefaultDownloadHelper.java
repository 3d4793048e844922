package com.ralbetec.jalnoren.download.helper;

import com.ralbetec.jalnoren.download.constants.Constants;
import com.ralbetec.jalnoren.download.core.DownloadConfig;

/**
 * The type of a download that names none: saved under the default download folder unless the
 * config gives a path.
 */
public class DefaultDownloadHelper extends BaseFileTypeHelper<Object> {
    private static final DefaultDownloadHelper INSTANCE = new DefaultDownloadHelper();

    public static DefaultDownloadHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public String getRootPath() {
        return Constants.getDefaultDownloadPath();
    }

    @Override
    public String getFileType() {
        return DownloadConfig.DEFAULT_TYPE;
    }

    @Override
    public String getTitle() {
        return "default";
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
