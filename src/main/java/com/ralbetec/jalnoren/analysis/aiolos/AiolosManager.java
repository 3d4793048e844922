/*
 * Keeps one shared AiolosConfig, fills it from manifest meta-data and caller arguments, copies it
 * field by field into an AiolosConfigBuild and hands that to the Aiolos SDK's startup. getConfig
 * and setConfig are the two ways the shared config gets set, and each also tries to register the
 * single AiolosModule under AIOLOS_ANALYSIS. startAiolos reads that config directly, so one of
 * them must run first. The initialized flag set after startup, together with the app being in the
 * foreground, gates initDevice.
 */
package com.ralbetec.jalnoren.analysis.aiolos;

import static com.ralbetec.jalnoren.analysis.constants.AnalysisModuleNames.AIOLOS_ANALYSIS;

import com.jalnoren.aiolos.Aiolos;
import com.jalnoren.aiolos.AiolosConfigBuild;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.jalnoren.base.AppContextHolder;
import com.ralbetec.jalnoren.base.ModuleRegistry;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.base.sp.DefaultSp;
import com.ralbetec.jalnoren.baseservice.constants.MetaDataType;

public class AiolosManager {

    public static final String TAG = "Aiolos";
    /**
     * Preference key whose stored long becomes the account id at each startup; with nothing
     * stored, 0 is used.
     */
    public static final String ACCOUNT_ID_KEY = "aiolos_analytics_accountid";
    /**
     * Null until getConfig creates it or setConfig replaces it; startFromApp writes its fields and
     * startAiolos reads them.
     */
    private static AiolosConfig config;
    private static final AiolosModule module = new AiolosModule();
    /**
     * Set only after startup returns and never cleared here, so afterwards isReady changes only
     * with the foreground check.
     */
    private static boolean initialized = false;

    /**
     * Calls made before startup or while the app is in the background are dropped, not queued, so
     * a caller must call again later.
     */
    public static void initDevice() {
        if (!isReady()) {
            return;
        }
        Aiolos.getInstance().initDevice();
    }

    public static boolean isReady() {
        return initialized && AppContextHolder.isForeground();
    }

    /**
     * The app's start (main process): Aiolos with the product from the manifest's AIOLOS_*
     * meta-data, the app's channel and its domain. initDevice follows once the user agreed.
     */
    public static void startFromApp(String channel, String domainInfo) {
        AiolosConfig config = getConfig();
        // A missing meta-data entry yields the empty default, which is then passed to the SDK as
        // is.
        config.appKey = AppContextHolder.getMetaString(MetaDataType.AIOLOS_APP_KEY, "");
        config.productId = AppContextHolder.getMetaString(MetaDataType.AIOLOS_PRODUCT_ID, "");
        config.projectId = AppContextHolder.getMetaString(MetaDataType.AIOLOS_PROJECT_ID, "");
        config.channel = channel;
        config.debug = AppContextHolder.isDebug();
        config.setDomainInfo(domainInfo);
        startAiolos();
    }

    public static void startAiolos() {
        AiolosConfigBuild config = new AiolosConfigBuild();
        config.setAppKey(AiolosManager.config.appKey);
        config.setChannel(AiolosManager.config.channel);
        config.setPlatform(AiolosManager.config.platform);
        config.setPlatform2(AiolosManager.config.platform2);
        config.setProjectID(AiolosManager.config.projectId);
        config.setProductID(AiolosManager.config.productId);
        config.setLifeCycleFromApp(AiolosManager.config.lifeCycleFromApp);
        config.setAccountId(DefaultSp.getInstance().getLong(ACCOUNT_ID_KEY, 0L));
        config.setEnableToInit(AiolosManager.config.enableToInit);
        config.setEventArgLength(AiolosManager.config.eventArgLength);
        config.setDisableAntiDebug(AiolosManager.config.disableAntiDebug);
        config.setPromoteType(AiolosManager.config.promoteType);
        config.setAllowToCollectAndroidId(AiolosManager.config.allowToCollectAndroidId);
        config.setAllowToCollectGoogleAdId(AiolosManager.config.allowToCollectGoogleAdId);
        config.setAllowToCollectImei(AiolosManager.config.allowToCollectImei);
        config.setAllowToCollectMac(AiolosManager.config.allowToCollectMac);
        config.setAllowToCollectSerial(AiolosManager.config.allowToCollectSerial);
        config.setDeviceType(AiolosManager.config.deviceType);
        config.setDebugABTest(AiolosManager.config.debugABTest);
        config.setDebugForRequest(AiolosManager.config.debugForRequest);
        config.setDebugABTest(AiolosManager.config.debugABTest);
        config.setOutsideHeader(AiolosManager.config.outsideHeader);
        config.setHandleException(AiolosManager.config.getHandleException());
        // Only a positive size is passed on; zero or a negative value leaves the builder with its
        // own default.
        if (AiolosManager.config.getClearEventDataSize() > 0) {
            config.setClearEventDataSize(AiolosManager.config.getClearEventDataSize());
        }
        config.setDebug(AiolosManager.config.debug);
        config.setDomainInfo(AiolosManager.config.getDomainInfo());
        // The callback is set only when present, so a null never overwrites the builder's default.
        if (AiolosManager.config.getDeviceInitCallback() != null) {
            config.setIDeviceInitCallback(AiolosManager.config.getDeviceInitCallback());
        }
        Aiolos.getInstance().startup(config);
        // Set after startup so that, if startup throws, initialized stays false and initDevice
        // keeps doing nothing.
        AiolosManager.initialized = true;
        LogUtil.aiolos().getLog().info("aiolosInit", config);
    }

    public static AiolosConfig getConfig() {
        if (config == null) {
            config = new AiolosConfig();
        }
        // Registration runs on every call, not only on creation; a repeat that raises
        // ModuleAlreadyAddedException is printed and the config is still returned.
        try {
            ModuleRegistry.register(AIOLOS_ANALYSIS, module);
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * Replaces the shared config wholesale, so fields set earlier through getConfig are lost
     * unless they were copied into the new object.
     */
    public static void setConfig(AiolosConfig config) {
        AiolosManager.config = config;
        try {
            ModuleRegistry.register(AIOLOS_ANALYSIS, module);
        } catch (ModuleAlreadyAddedException e) {
            e.printStackTrace();
        }
    }
}
