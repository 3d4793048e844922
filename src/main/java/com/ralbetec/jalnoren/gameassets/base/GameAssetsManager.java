/*
 * Forwards each asset bundle call to the IGameAssets implementation that AppModuleManager returns
 * for the "GameAssets" module, repeating that lookup on every call. When no module is returned,
 * the void calls do nothing, isReady and isInstall give false, getDownloadInfo gives null and
 * getRootPath gives an empty string. checkKeyListState then never calls its callback. download
 * starts nothing by itself; the module is looked up only when the returned DownloadTask is
 * executed.
 */
package com.ralbetec.jalnoren.gameassets.base;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.gameassets.base.model.DynamicDownloadInfo;

import java.util.List;

/**
 * Game asset bundles downloaded on demand, by key. The work is the "GameAssets" module's; without
 * that module in the app the feature is unsupported and nothing is downloaded.
 */
public class GameAssetsManager {
    public static final String MODULE_NAME = "GameAssets";
    private static final GameAssetsManager INSTANCE = new GameAssetsManager();

    /** What the GameAssets module does for each bundle key. */
    public interface IGameAssets {
        void checkKeyListState(List<String> keys, StateCallback callback);

        boolean isReady(String key);

        boolean isInstall(String key);

        void download(String key);

        void stop(String key);

        void stopNClear(String key);

        DynamicDownloadInfo getDownloadInfo(String key);

        String getRootPath(String key);
    }

    /** The states of checked keys, once known. */
    public interface StateCallback {
        void onChecked(List<DynamicDownloadInfo> infos);
    }

    /** A download that starts when executed. */
    public class DownloadTask {
        private final String key;

        /**
         * Package-private, so tasks are made through download. As an inner class, each task holds
         * a reference to its manager.
         */
        DownloadTask(String key) {
            this.key = key;
        }

        public void execute() {
            IGameAssets impl = impl();
            if (impl != null) {
                impl.download(key);
            }
        }
    }

    public static GameAssetsManager get() {
        return INSTANCE;
    }

    /**
     * Nothing is cached here, so every public method calls getModule again.
     */
    private IGameAssets impl() {
        return AppModuleManager.get().getModule(MODULE_NAME, IGameAssets.class);
    }

    public boolean isSupport() {
        return impl() != null;
    }

    /**
     * With no module the callback is never invoked, so callers waiting on it get no answer.
     */
    public void checkKeyListState(List<String> keys, StateCallback callback) {
        IGameAssets impl = impl();
        if (impl != null) {
            impl.checkKeyListState(keys, callback);
        }
    }

    public boolean isReady(String key) {
        IGameAssets impl = impl();
        return impl != null && impl.isReady(key);
    }

    public boolean isInstall(String key) {
        IGameAssets impl = impl();
        return impl != null && impl.isInstall(key);
    }

    /**
     * Only the key is captured now. The module lookup and the download call happen in execute, so
     * with no module at that time, execute does nothing.
     */
    public DownloadTask download(String key) {
        return new DownloadTask(key);
    }

    public void stop(String key) {
        IGameAssets impl = impl();
        if (impl != null) {
            impl.stop(key);
        }
    }

    public void stopNClear(String key) {
        IGameAssets impl = impl();
        if (impl != null) {
            impl.stopNClear(key);
        }
    }

    public DynamicDownloadInfo getDownloadInfo(String key) {
        IGameAssets impl = impl();
        return impl == null ? null : impl.getDownloadInfo(key);
    }

    /**
     * Returns an empty string rather than null when no module is present; isSupport tells that
     * case apart from a real path.
     */
    public String getRootPath(String key) {
        IGameAssets impl = impl();
        return impl == null ? "" : impl.getRootPath(key);
    }
}
