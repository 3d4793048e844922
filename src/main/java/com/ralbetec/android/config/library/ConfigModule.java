/*
 * Exposes the config service as one registered module that forwards each call to one of two shared
 * adapters, or to a reporter created on first use. initSimple or initPackageInfo must run first,
 * because they create both adapters; until then getters return null and requests and setters do
 * nothing. For each call, requests and getConfig check ProductConfig.GlobalConfig2.isConfigured().
 * When it is true they go to the remote adapter, keyed by the business product id; otherwise they
 * go to the local one. Most request variants only fill in defaults and end in requestWithFlag.
 */
package com.ralbetec.android.config.library;

import com.ralbetec.android.base.BaseModule;
import com.ralbetec.android.base.ModuleAlreadyAddedException;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.config.library.adapter.ConfigServiceAdapter;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.bean.report.IReportBean;
import com.ralbetec.android.config.library.interfaces.DataCallback;
import com.ralbetec.android.config.library.interfaces.RequestResultListener;
import com.ralbetec.android.config.library.report.ConfigReporter;
import com.ralbetec.android.config.library.report.ReportHandler;
import com.ralbetec.jalnoren.network.bean.ProductConfig;
import com.ralbetec.jalnoren.network.util.ProjectHelper;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigModule extends BaseModule implements ConfigService<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>,
        ConfigReporter {

    /**
     * The adapters and reporter are static, so every path that reaches them shares them, and each
     * is assigned only while it is still null.
     */
    private volatile static ConfigModule instance;
    private volatile static ConfigServiceAdapter localAdapter;
    private volatile static ConfigServiceAdapter remoteAdapter;
    private volatile static ConfigReporter reporter;

    private ConfigModule() {
        super(ModuleManager.getContext());
    }

    /**
     * Double-checked locking; instance is volatile so other threads see it fully built.
     * Registration under getModuleName() runs only in a thread that found instance null outside
     * the lock. If two threads race, the second add raises ModuleAlreadyAddedException, which is
     * caught and printed, and the existing instance is still returned.
     */
    public static ConfigModule getInstance() {
        if (instance == null) {
            synchronized (ConfigModule.class) {
                if (instance == null) {
                    instance = new ConfigModule();
                }
                try {
                    ModuleManager.addModule(instance.getModuleName(), instance);
                } catch (ModuleAlreadyAddedException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }


    private ConfigServiceAdapter getGlobalAdapter() {
        if (null == localAdapter) {
            localAdapter = new GlobalConfig2();
        }
        return localAdapter;
    }

    /**
     * Creates a ReportHandler on first use; the report methods call this only for that side effect
     * and then read the static field.
     */
    private ConfigReporter getReporter() {
        if (null == reporter) {
            reporter = new ReportHandler();
        }
        return reporter;
    }

    /**
     * Each adapter is created only if it is still null, so repeated init calls keep the existing
     * adapters and their state; the remote adapter exists only after this has run.
     */
    private ConfigServiceAdapter initAdapters() {
        if (null == localAdapter) {
            localAdapter = new GlobalConfigFactory();
        }
        if (null == remoteAdapter) {
            remoteAdapter = new NestedProductConfigFactory();
        }
        return localAdapter;
    }

    @Override
    public Object getIModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return "config";
    }

    @Override
    public int getModuleVersion() {
        return 10000;
    }

    @Override
    public void release() {
    }

    @Override
    public String[] listDependencies() {
        return null;
    }

    @Override
    public String desc() {
        return "config全局接口";
    }

    @Override
    public GrayReleaseConfigBean getGrayReleaseConfig() {
        // Returns null until initSimple or initPackageInfo has created the local adapter; the same
        // holds for the other getters below.
        if (null != localAdapter) {
            return localAdapter.getGrayReleaseConfig();
        }
        return null;
    }

    @Override
    public PushConfigBean getPushConfig() {
        if (null != localAdapter) {
            return localAdapter.getPushConfig();
        }
        return null;
    }

    @Override
    public UpdateConfigBean getUpdateConfig() {
        if (null != localAdapter) {
            return localAdapter.getUpdateConfig();
        }
        return null;
    }

    @Override
    public BasicPackageInfoBean getBasicPackageInfo() {
        if (null != localAdapter) {
            return localAdapter.getBasicPackageInfo();
        }
        return null;
    }

    @Override
    public CommentConfigBean getCommentConfig() {
        if (null != localAdapter) {
            return localAdapter.getCommentConfig();
        }
        return null;
    }

    @Override
    public void report(IReportBean reportBean) {
        getReporter();
        reporter.report(reportBean);
    }

    @Override
    public void reportError(String id) {
        getReporter();
        reporter.reportError(id);
    }

    @Override
    public void reportFailure(String id) {
        getReporter();
        reporter.reportFailure(id);
    }

    /**
     * Only the local adapter receives this setting, as with setConfigDataProcessSwitch and
     * setResultListener, so it never reaches the remote adapter used when nested-product config is
     * configured.
     */
    @Override
    public void setConfigName(String configName) {
        if (null != localAdapter) {
            localAdapter.setConfigName(configName);
        }
    }

    @Override
    public void setConfigDataProcessSwitch(boolean configDataProcess) {
        if (localAdapter != null)
            localAdapter.setConfigDataProcessSwitch(configDataProcess);
    }

    /**
     * Defaults: no server key, no custom parameter and no forced server fetch.
     */
    @Override
    public void requestConfigs(DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        requestWithFlag(null, null, false, callback);
    }

    @Override
    public void requestConfig(String serverKey, boolean forceServer, DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        requestWithFlag(serverKey, null, forceServer, callback);
    }

    @Override
    public void queryByKey(String serverKey, DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        requestWithFlag(serverKey, null, false, callback);
    }

    /**
     * @param serverKey   服务器的key
     * @param customParam 自定义参数
     * @param forceServer 是否强制需要自服务器端
     * @param callback    回调
     */
    @Override
    public void requestWithFlag(String serverKey, String customParam, boolean forceServer, DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        // The route is chosen on every call, not at init, so a change in isConfigured() moves
        // later requests between adapters. The product id goes through String.valueOf, so an id of
        // 42 is sent as "42".
        if (ProductConfig.GlobalConfig2.isConfigured()) {
            NestedProductParam nestedProductParam = NestedProductParam.build(String.valueOf(ProjectHelper.getBusinessProductId()));
            requestNestedProductConfig(nestedProductParam, serverKey, customParam, forceServer, callback);
        } else {
            // With no local adapter the request is dropped and the callback is never called; the
            // remote route behaves the same way when remoteAdapter is null.
            if (null != localAdapter) {
                localAdapter.requestWithFlag(serverKey, customParam, forceServer, callback);
            }

        }
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        // Mirrors the routing in requestWithFlag: in the remote route the result is the map stored
        // under the product id string, the same name getConfigByName takes. The result is null
        // when the chosen adapter is missing.
        if (ProductConfig.GlobalConfig2.isConfigured()) {
            if (null != remoteAdapter) {
                return remoteAdapter.getConfigByName(String.valueOf(ProjectHelper.getBusinessProductId()));
            }
        } else if (null != localAdapter) {
            return localAdapter.getConfig();
        }
        return null;
    }

    @Override
    public void setResultListener(RequestResultListener listener) {
        if (null != localAdapter) {
            localAdapter.setResultListener(listener);
        }
    }


    @Override
    public void requestNestedProductConfig(NestedProductParam nestedProductParam, String serverKey, String customParam, boolean forceServer,
                                           DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        if (null != remoteAdapter) {
            remoteAdapter.requestNestedProductConfig(nestedProductParam, serverKey, customParam, forceServer, callback);
        }
    }

    @Override
    public void requestRemoteConfig(String serverKey, String customParam, DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        requestWithFlag(serverKey, customParam, false, callback);
    }

    @Override
    public void initSimple(int tag, String packName, boolean isTestUrl, boolean flag) {
        // Adapters are created before forwarding, so the null check passes after the first init;
        // initPackageInfo does the same.
        initAdapters();
        if (null != localAdapter) {
            localAdapter.initSimple(tag, packName, isTestUrl, flag);
        }
    }

    @Override
    public void requestNestedProduct(NestedProductParam nestedProductParam, String customParam, DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback) {
        // Fixed defaults are no server key and no forced fetch, and the call goes straight to the
        // remote adapter without the isConfigured() check.
        requestNestedProductConfig(nestedProductParam, null, customParam, false, callback);
    }

    @Override
    public void requestDataCallback(DataCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>> callback, String customParam) {
        requestWithFlag(null, customParam, false, callback);
    }


    @Override
    public void initPackageInfo(int tag, String packName, boolean isTestUrl, boolean dataIntegrityConstraint, boolean flag) {
        initAdapters();
        if (null != localAdapter)
            localAdapter.initPackageInfo(tag, packName, isTestUrl, dataIntegrityConstraint, flag);
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfigByName(String configName) {
        // Reads the remote adapter directly, whatever isConfigured() returns.
        if (null != remoteAdapter) {
            return remoteAdapter.getConfigByName(configName);
        }
        return null;
    }
}
