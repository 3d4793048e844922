/*
 * Holds the package info and four parsed configs (update, gray release, comment and push) and
 * decides for each server config item whether it is shown, by checking it against rows stored in a
 * local database table. Initialisation through initPackageInfo or initSimple writes package info
 * to shared preferences and initialises the database module named dbconfig_dataprocess. A subclass
 * passes a server config map to processAllConfigs, processConfigs or processConfigsByKey.
 * filterAndSaveConfigs sets each item's show flag, hands the map to onConfigsReceived and then
 * onConfigsLoaded, and only then saves and deletes rows. parseCommonConfigs fills the
 * getter-backed config fields on its own path, and most request methods here are empty hooks.
 */
package com.ralbetec.android.config.library.adapter;

import android.text.TextUtils;

import com.ralbetec.android.base.util.CachedPreferences;
import com.ralbetec.android.base.util.LogUtil2;
import com.ralbetec.android.config.library.ConfigKeys;
import com.ralbetec.android.config.library.ConfigModule;
import com.ralbetec.android.config.library.ConfigService;
import com.ralbetec.android.config.library.bean.BasicPackageInfoBean;
import com.ralbetec.android.config.library.bean.CommentConfigBean;
import com.ralbetec.android.config.library.bean.ConfigDataProcess;
import com.ralbetec.android.config.library.bean.GrayReleaseConfigBean;
import com.ralbetec.android.config.library.bean.PushConfigBean;
import com.ralbetec.android.config.library.bean.RequestResultParam;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.StatData;
import com.ralbetec.android.config.library.bean.UpdateConfigBean;
import com.ralbetec.android.config.library.bean.param.NestedProductParam;
import com.ralbetec.android.config.library.interfaces.DataCallback;
import com.ralbetec.android.config.library.interfaces.RequestResultListener;
import com.ralbetec.android.config.library.mode.UpdateModes;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.android.db.IDatabase;
import com.ralbetec.android.db.crud.DBSupport;
import com.ralbetec.android.util.AppUtils;
import com.ralbetec.android.util.GsonUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 向外提供的配置服务支撑父类适配器，供表达层实现配置逻辑处理
 */
public abstract class ConfigServiceAdapter<T extends ConfigDataProcess,R> implements ConfigService<R> {

    /**
     * Cache key written by setConfigName and returned by getConfigName. It starts as an empty
     * string, not null, and nothing else in this class reads it.
     */
    private String configName = "";
    /**
     * Receives results from notifyResult; while it is null, notifications are silently dropped.
     */
    private RequestResultListener resultListener;
    /**
     * This field and the update, comment and push fields below are filled only by
     * parseCommonConfigs. Each becomes null when its own parse fails or when clearConfigs runs, so
     * their getters can return null.
     */
    private GrayReleaseConfigBean grayReleaseConfig;
    /**
     * Set by saveBasicPackageInfo, or lazily by getBasicPackageInfo from preferences; clearConfigs
     * leaves it untouched.
     */
    private BasicPackageInfoBean basicPackageInfo;
    private UpdateConfigBean updateConfig;
    private CommentConfigBean commentConfig;
    private PushConfigBean pushConfig;


    /**
     * Shared by both init entry points; initSimple reaches it with isPad fixed to false.
     */
    private void saveBasicPackageInfo(@UpdateModes.UpdateMode int packageType, String baseUrl, boolean isDebug, boolean isPad, boolean configDataProcessSwitch) {
        ConfigModule.getInstance().setDebug(isDebug);
        basicPackageInfo = new BasicPackageInfoBean();
        // The bean reads the debug flag back from ConfigModule right after setting it there, so it
        // records whatever value the module holds after the set.
        basicPackageInfo.setDebug(ConfigModule.getInstance().isDebug());
        basicPackageInfo.setPackageType(packageType);
        basicPackageInfo.setBaseUrl(baseUrl);
        basicPackageInfo.setPad(isPad);
        basicPackageInfo.setConfigDataProcessSwitch(configDataProcessSwitch);
        // Persisted as JSON under basicPackageInfoBeanKey, which lets getBasicPackageInfo rebuild
        // the bean when the field is null, for example in a new process.
        CachedPreferences.getDefaultInstance().putString(ConfigKeys.basicPackageInfoBeanKey, GsonUtils.toJson(basicPackageInfo));
        // The stored version code defaults to 0, so the first run always writes the current code;
        // after that it is rewritten only when the app version changes.
        if (AppUtils.getAppVersionCode() != CachedPreferences.getDefaultInstance().getInt(ConfigKeys.appVersionCodeKey, 0)) {
            CachedPreferences.getDefaultInstance().putInt(ConfigKeys.appVersionCodeKey, AppUtils.getAppVersionCode());
        }
        // Database init failures are printed and swallowed, so initialisation finishes even if the
        // module cannot be opened.
        try {
            DatabaseManager.getInstance().initModule("dbconfig_dataprocess", null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 解析升级、灰度、评论、推送配置，解析失败的配置置空
     */
    protected synchronized void parseCommonConfigs(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configsMap) {
        // A null map returns early and leaves all four existing config fields as they were, rather
        // than clearing them.
        if (configsMap == null) {
            LogUtil2.logError("ConfigService", " gson server config fail ");
            return;
        }
        // Each config has its own try block, so one failure nulls only that field and the others
        // still parse. Failures include a missing key, an empty list or bad JSON. Only the first
        // list item is used, and its start and end times are copied onto the parsed bean.
        try {
            updateConfig = GsonUtils.fromJson(configsMap.get("updateConfig").get(0).getData(), UpdateConfigBean.class);
            updateConfig.setStartTime(configsMap.get("updateConfig").get(0).getStartTime());
            updateConfig.setEndTime(configsMap.get("updateConfig").get(0).getEndTime());
        } catch (Exception e) {
            LogUtil2.logError("ConfigService", " gson update config fail ");
            updateConfig = null;
        }
        try {
            grayReleaseConfig = GsonUtils.fromJson(configsMap.get("grayReleaseConfig").get(0).getData(), GrayReleaseConfigBean.class);
            grayReleaseConfig.setStartTime(configsMap.get("grayReleaseConfig").get(0).getStartTime());
            grayReleaseConfig.setEndTime(configsMap.get("grayReleaseConfig").get(0).getEndTime());
        } catch (Exception e) {
            LogUtil2.logError("ConfigService", " gson gray release config fail ");
            grayReleaseConfig = null;
        }
        try {
            commentConfig = GsonUtils.fromJson(configsMap.get("appCommentConfig").get(0).getData(), CommentConfigBean.class);
            commentConfig.setStartTime(configsMap.get("appCommentConfig").get(0).getStartTime());
            commentConfig.setEndTime(configsMap.get("appCommentConfig").get(0).getEndTime());
        } catch (Exception e) {
            LogUtil2.logError("ConfigService", " gson comment config fail ");
            commentConfig = null;
        }
        try {
            pushConfig = GsonUtils.fromJson(configsMap.get("pushConfig").get(0).getData(), PushConfigBean.class);
            pushConfig.setStartTime(configsMap.get("pushConfig").get(0).getStartTime());
            pushConfig.setEndTime(configsMap.get("pushConfig").get(0).getEndTime());
        } catch (Exception e) {
            LogUtil2.logError("ConfigService", " gson push config fail ");
            pushConfig = null;
        }
    }

    /**
     * 通知监听器请求结果
     */
    protected void notifyResult(String configName, boolean isSuccess) {
        // Without a listener the result is discarded and nothing is queued for later.
        if (resultListener == null) {
            return;
        }
        resultListener.onRequestResult(RequestResultParam.build(configName, isSuccess));
    }

    /**
     * 清空配置
     */
    protected void clearConfigs() {
        // Only the four parsed configs are cleared; basicPackageInfo and configName stay as they
        // were.
        updateConfig = null;
        grayReleaseConfig = null;
        commentConfig = null;
        pushConfig = null;
    }

    @Override
    public PushConfigBean getPushConfig() {
        return pushConfig;
    }

    /**
     * 处理并返回数据
     *
     * @param configName 配置名
     * @param callback 回调
     */
    @Override
    public void requestNestedProduct(NestedProductParam param, String configName, DataCallback<R> callback) {

    }

    /**
     * Goes through processConfigs with a null name, so filterAndSaveConfigs receives null for both
     * names and onConfigsReceived is called with a null key.
     */
    protected void processAllConfigs(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configMap, Class<T> clazz){
        processConfigs(null, configMap, clazz);
    }
    /**
     * The name given here is handed over as filterKey, with null as configName, so this is the
     * value onConfigsReceived finally receives.
     */
    protected void processConfigs(String configName, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configMap, Class<T> clazz) {
        filterAndSaveConfigs(null, configName, configMap, clazz);
    }
    /**
     * Only filterKey reaches onConfigsReceived; configName is accepted but unused on this path.
     */
    protected void dispatchConfigs(String configName, String filterKey, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configMap){
        onConfigsReceived(filterKey, configMap);
    }

    /**
     * No-op in this class, so the callback is never invoked unless a subclass overrides the
     * method.
     */
    @Override
    public void requestConfig(String configName, boolean isReport, DataCallback<R> callback) {

    }

    /**
     * 根据统计数据标记各配置项是否需要目标上报
     */
    protected void markTargetReported(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configsMap, StatData statData) {
        // For each key with a non-empty list, every item under it is marked reported exactly when
        // the stat codes contain that key. For example, stat codes ["pushConfig"] mark all items
        // under "pushConfig" true and all others false. A null statData or null codes marks every
        // item false.
        if (configsMap != null && !configsMap.isEmpty()) {
            for (Map.Entry<String, CopyOnWriteArrayList<ServerCommonBean>> entry : configsMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                List<ServerCommonBean> serverCommonBeans = entry.getValue();
                if (serverCommonBeans != null && !serverCommonBeans.isEmpty()) {
                    boolean isReported = statData != null && statData.getStatCodes() != null
                            && statData.getStatCodes().contains(entry.getKey());
                    for (int i = 0; i < serverCommonBeans.size(); i++) {
                        serverCommonBeans.get(i).setTargetReported(isReported);
                    }
                }
            }
        }
    }

    @Override
    public void initPackageInfo(@UpdateModes.UpdateMode int packageType, String baseUrl, boolean isDebug, boolean isPad, boolean configDataProcessSwitch) {
        // Thin delegate; all the work, including the preference write and the database init,
        // happens in saveBasicPackageInfo.
        saveBasicPackageInfo(packageType, baseUrl, isDebug, isPad, configDataProcessSwitch);
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfig() {
        // Returns null in this class, so callers must handle null unless a subclass overrides it.
        return null;
    }

    /**
     * 通过回调通知子类处理解析到的配置项集合：在该回调中可重新构造配置集合进行处理或保存
     *
     * @param configName           请求时设置的缓存key
     * @param configsMap 解析到的配置项集合
     */
    protected void onConfigsReceived(String configName, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configsMap) {

        // The default ignores configName and just forwards the map, so overriding onConfigsLoaded
        // alone is enough when the key does not matter.
        onConfigsLoaded(configsMap);
    }

    /**
     * 通过回调通知子类处理解析到的配置项集合：通常情况下解析前后无需对配置做改变的情况不需要重写该方法
     *
     * @param configsMap 解析到的配置项集合
     */
    protected void onConfigsLoaded(ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configsMap) {

    }

    @Override
    public GrayReleaseConfigBean getGrayReleaseConfig() {
        return grayReleaseConfig;
    }

    @Override
    public BasicPackageInfoBean getBasicPackageInfo() {
        // Loads lazily, at most until a value is held. An empty stored string or a parse exception
        // yields a new default bean, and once the field is set, preferences are not read again.
        if (basicPackageInfo == null) {
            try {
                String basicInfo = CachedPreferences.getDefaultInstance().getString(ConfigKeys.basicPackageInfoBeanKey, "");
                if (!TextUtils.isEmpty(basicInfo)) {
                    basicPackageInfo = GsonUtils.fromJson(basicInfo, BasicPackageInfoBean.class);
                }else{
                    basicPackageInfo = new BasicPackageInfoBean();
                }
            } catch (Exception e) {
                e.printStackTrace();
                basicPackageInfo = new BasicPackageInfoBean();
            }
        }
        return basicPackageInfo;
    }

    /**
     * Empty hook, like requestConfigs, requestConfigByKey, requestConfigByTags, queryByKey and
     * requestWithFlag below: none of them touches its callback here.
     */
    @Override
    public void requestRemoteConfig(String txtList, String cacheKey, DataCallback<R> callback) {

    }

    /**
     * 根据key请求配置并解析，不进行缓存记录；
     *
     * @param key         对应的key
     * @param configName  请求参数
     * @param needReport    是否上报
     * @param callback    回调
     */
    @Override
    public void requestNestedProductConfig(NestedProductParam param, String key, String configName, boolean needReport, DataCallback<R> callback) {

    }

    @Override
    public UpdateConfigBean getUpdateConfig() {
        return updateConfig;
    }

    @Override
    public void requestConfigs(DataCallback<R> callback) {

    }

    public void requestConfigByKey(String key, DataCallback<R> callback) {

    }

    public void requestConfigByTags(DataCallback<R> callback, String tags) {

    }

    @Override
    public void initSimple(int packageType, String baseUrl, boolean isDebug, boolean configDataProcessSwitch) {
        // Phone defaults: isPad is always false on this path.
        initPackageInfo(packageType, baseUrl, isDebug, false, configDataProcessSwitch);
    }

    @Override
    public void queryByKey(String cacheKey, DataCallback<R> callback) {

    }

    //提供给需要具体业务细化的方法实现
    public void requestDataCallback(DataCallback<R> callback, String cacheKey){

    }

    @Override
    public void requestWithFlag(String txtList, String cacheKey, boolean requestTag, DataCallback<R> callback) {

    }

    /**
     * Passes both names through unchanged; dispatchConfigs later forwards only filterKey.
     */
    protected void processConfigsByKey(String configName, String filterKey, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configsMap, Class<T> clazz){
        filterAndSaveConfigs(configName, filterKey, configsMap, clazz);
    }

    /**
     * 判断serverConfigId是否与数据库查出来的ID一致（检查活动是否更新），一致说明没更新，更新为已展示
     * 不一致—>数据可能有更新，根据ispercent进行判断，更新percentValue，isShow值（是否满足百分比），有几种情况：
     * 1.非灰度，更新本地，进行展示
     * 2.灰度，重新生成，在灰度内需要展示
     * 3.灰度，重新生成，在灰度外不用展示，可能有本地数据，也可能没有
     * 4.数据库中无数据，有没有本地数据均可，重新生成（防止之前请求错误异常没有生成本地数据）
     * @param configName 需要请求的key
     * @param filterKey 根据key从缓存值中查询对应配置数据
     * @param configsMap 缓存的数据对象集合
     * @param clazz ConfigDataProcess 的子类
     */

    private void filterAndSaveConfigs(final String configName, final String filterKey, ConcurrentHashMap<String, CopyOnWriteArrayList<ServerCommonBean>> configsMap, Class<T> clazz) {
        LogUtil2.logArgs("数据测试","方法开始时间："+System.currentTimeMillis());
        // A null or empty map returns before any database read, so onConfigsReceived is not called
        // either.
        if (configsMap == null || configsMap.isEmpty()) {
            LogUtil2.logArgs("数据测试","方法结束时间："+System.currentTimeMillis());
            return;
        }

        ConcurrentHashMap<Integer, T> existingDataMap = new ConcurrentHashMap<>();
        List<T> existingDatas;
        LogUtil2.logArgs("数据测试","数据库读数据开始时间："+System.currentTimeMillis());
        // Loads every stored row of clazz and indexes it by config ID. If two rows share an ID,
        // the later one replaces the earlier in the map, and only that one is saved back below.
        existingDatas = DatabaseManager.where("").find(clazz);
        if (existingDatas != null && !existingDatas.isEmpty()){
            for (T data : existingDatas){
                existingDataMap.put(data.getConfigID(), data);
            }
        }
        LogUtil2.logArgs("数据测试","数据库读数据结束时间："+System.currentTimeMillis());

        LogUtil2.logArgs("数据测试","数据筛选开始时间："+System.currentTimeMillis());
        // Collects stored rows whose config version changed and that are no longer percent-based;
        // they are removed after the save step.
        List<T> deleteList = new ArrayList<>();
        for (Map.Entry<String, CopyOnWriteArrayList<ServerCommonBean>> entry : configsMap.entrySet()) {
            CopyOnWriteArrayList<ServerCommonBean> serverCommonBeans = entry.getValue();
            if (serverCommonBeans != null && !serverCommonBeans.isEmpty()) {
                for (ServerCommonBean result : serverCommonBeans) {
                    T existingData = existingDataMap.get(result.getConfigID());
                    if (existingData != null) {
                        // With the same version, the stored decision is reused with no new draw. A
                        // user inside a 30% rollout therefore stays inside until the config
                        // version changes.
                        if (existingData.getConfigVerID() == result.getConfigVerID()){
                            result.setShowData(existingData.getIsShow() == 1);
                        }else {
                            if (result.getIsPercent() == 1) {
                                // Changed version of a percent config: a new draw overwrites the
                                // existing row in place.
                                updatePercentConfig(existingDataMap, result, existingData);
                            }else {
                                // Changed version of a non-percent config: the item is always
                                // shown and its stored row is queued for deletion.
                                result.setShowData(true);
                                deleteList.add(existingData);
                            }
                        }
                    } else {
                        // Unknown config ID: a percent config gets a new row through
                        // updatePercentConfig, while a non-percent one is shown and nothing is
                        // stored.
                        if (result.getIsPercent() == 1) {
                            updatePercentConfig(existingDataMap, result, null);
                        }else {
                            result.setShowData(true);
                        }
                    }
                }
            }
        }
        //更新配置
        dispatchConfigs(configName, filterKey, configsMap);
        // Dispatch happens before any database write, so subclasses see the final show flags while
        // the rows are not yet saved.
        LogUtil2.logArgs("数据测试","数据筛选结束时间："+System.currentTimeMillis());
        LogUtil2.logArgs("数据测试","数据库操作开始时间："+System.currentTimeMillis());
        // Every row in the map is saved, including unchanged rows, rows whose ID is absent from
        // the server map, and rows queued for deletion. Because the delete step runs afterwards,
        // those queued rows still end up removed.
        if (!existingDataMap.isEmpty()){
            //保存数据库数据
            for (Map.Entry<Integer, T> entry : existingDataMap.entrySet()) {
                DBSupport data = entry.getValue();
                if (data != null) {
                    data.save();
                }
            }
            existingDataMap.clear();
        }
        if (!deleteList.isEmpty()){
            // If no database handle exists for clazz, the delete list is simply cleared and no
            // rows are removed.
            IDatabase iDatabase = DatabaseManager.getInstance().getIDatabaseForClass(clazz);
            if (iDatabase != null){
                for (T data: deleteList) {
                    // Deletes by config ID rather than by row, so every stored row carrying that
                    // ID goes.
                    iDatabase.deleteAll(clazz,"configid = ?",String.valueOf(data.getConfigID()));
                }
            }
            deleteList.clear();
        }
        LogUtil2.logArgs("数据测试","数据库操作结束时间："+System.currentTimeMillis());

        LogUtil2.logArgs("数据测试","方法结束时间："+System.currentTimeMillis());

    }

    /**
     * A new Random is created on every call, so each config's draw is independent of the others.
     */
    private boolean isHitPercent(int percent) {
        Random rand = new Random();
        // 生成一个 0-99 之间的随机数
        int randomNumber = rand.nextInt(100);

        // 判断是否在百分比 percent 中
        return randomNumber < percent;
    }

    /**
     * Example: with percentValue 30, a draw of 17 shows the item and stores isShow 1, while a draw
     * of 42 stores 0. The row also takes the ID, percent and version, so the next pass with the
     * same version reuses this result. Putting the row in the map is what gets it saved.
     */
    protected void updatePercentConfig(ConcurrentHashMap<Integer,T> existingDatas, ServerCommonBean result, T existingData){
        // The draw is 0 to 99 inclusive and is compared with <. A percent of 100 or more always
        // shows; 0 or less never does.
        boolean isShow = isHitPercent(result.getPercentValue());
        result.setShowData(isShow);
        if (existingData == null){
            existingData = newDataProcess();
        }
        existingData.setIsShow(isShow?1:0);
        existingData.setConfigID(result.getConfigID());
        existingData.setPercentValue(result.getPercentValue());
        existingData.setConfigVerID(result.getConfigVerID());
        existingDatas.put(result.getConfigID(),existingData);

    }
    /**
     * Supplies the empty row that updatePercentConfig fills when a percent config has no stored
     * row yet.
     */
    public abstract T newDataProcess();


    /**
     * 保存请求的key
     */
    @Override
    public void setConfigName(String configName) {
        this.configName = configName;
    }

    /**
     * 设置请求结果监听
     */
    @Override
    public void setResultListener(RequestResultListener listener) {
        this.resultListener = listener;
    }

    /**
     * 通过 {@link #requestConfig} 或 {@link #requestConfigs} 请求时设置的缓存key
     *
     * @return 缓存key
     */
    public String getConfigName() {
        return configName;
    }

    @Override
    public Map<String, CopyOnWriteArrayList<ServerCommonBean>> getConfigByName(String cacheKey) {
        return null;
    }

    @Override
    public CommentConfigBean getCommentConfig() {
        return commentConfig;
    }

    @Override
    public void setConfigDataProcessSwitch(boolean isOpen) {
        // A no-op while the field is still unloaded, because getBasicPackageInfo is not called
        // here; in that case the switch is neither applied nor persisted.
        if (basicPackageInfo != null) {
            basicPackageInfo.setConfigDataProcessSwitch(isOpen);
            CachedPreferences.getDefaultInstance().putString(ConfigKeys.basicPackageInfoBeanKey, GsonUtils.toJson(basicPackageInfo));
        }
    }


}
