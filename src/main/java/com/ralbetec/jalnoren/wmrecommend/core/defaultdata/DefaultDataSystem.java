/*
 * Builds and serves per-place default recommendation lists. processData asks
 * DefaultDataCacheManager to load cached source data, then in its end callback filters the raw
 * beans in four passes and saves the result as prepared data with a PrepareCallback. The passes
 * drop ids already in the online data, drop error, current-app and unpublished items, apply and
 * tidy the place blacklist, and cap the list to the place's process count. getDataList later reads
 * that prepared data and wraps each usable bean in a RecommendsData with a callback. Per-place
 * state lives in a lazily created map of PlaceDefaultDataBo, whose canNotProcess flag keeps a
 * second processData run for a place from filtering while one is marked active, and
 * updateBlackList records shown items into the stored blacklist that the third pass reads.
 */
package com.ralbetec.jalnoren.wmrecommend.core.defaultdata;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.business.BusinessConfig;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic.DefaultDataCommonBo;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic.PlaceDefaultDataBo;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.logic.PrepareCallback;
import com.ralbetec.jalnoren.wmrecommend.core.defaultdata.util.DefaultDataCache;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.util.BlackListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// 默认图系统
public class DefaultDataSystem {

    private static final String TAG = "默认图系统";

    /**
     * Log tag used only before a place's PlaceDefaultDataBo is found; once it is, that object's
     * own getLogTag is used instead.
     */
    private String getTAG() {
        return "WMR_在线数据_" + TAG;
    }

    /**
     * Created eagerly when the class loads; getInstance just returns this field.
     */
    static DefaultDataSystem INSTANCE = new DefaultDataSystem();

    public static DefaultDataSystem getInstance() {
        return INSTANCE;
    }

    private DefaultDataSystem() {
    }

    // <位置id, 位置默认图数据对象>
    private Map<Integer, PlaceDefaultDataBo> mDefaultDataCommonBoMap;

    /**
     * 获取默认图数据
     *
     * @param fPlaceId 位置Id
     * @return 默认图数据，无数据时返回 null
     */
    public List<RecommendsData> getDataList(int fPlaceId) {
        // 获取位置配置
        DefaultDataCommonBo defaultDataCommonBo = getDefaultDataCommonBo(fPlaceId);
        // A place gets its PlaceDefaultDataBo only through the PlaceConfig overload of
        // getDefaultDataCommonBo, which processData calls, so a place that has never been
        // processed returns null here.
        if (defaultDataCommonBo == null) {
            WMRLog.i(getTAG(), "getDataList 返回空，位置信息:" + fPlaceId);
            return null;
        }

        WMRLog.i(defaultDataCommonBo.getLogTag(), "【获取数据】getDefaultDataList");

        // 从内存里取出已准备好的数据
        List<RecommendsBean> recommendsList = DefaultDataCacheManager.getInstance().getPreparedData(defaultDataCommonBo.placeId);
        // Reads the list saved by the fourth pass of processData, not the raw source list; an
        // empty result means nothing was prepared for this place.
        if (WMRCollectionUtil.isEmpty(recommendsList)) {
            WMRLog.i(defaultDataCommonBo.getLogTag(), "本地无数据 + list");
            return null;
        }

        // 最终返回的数据
        ArrayList<RecommendsData> recommendsDataArrays = new ArrayList<>();
        for (RecommendsBean recommendsBean : recommendsList) {
            // passOver marks a non-push-all bean whose local image path matched a registered asset
            // name; it is reset for each bean.
            boolean passOver = false;
            
            if (recommendsBean == null) continue;
            // Push-all places skip the image and installed checks: every non-null prepared bean is
            // returned, with a callback told to ignore the blacklist.
            if (defaultDataCommonBo.placeConfig.isPushAllApp()) {// 标识推所有应用
                // 检查是否跳转应用市场
                recommendsBean.checkIsJumpMarket();


                WMRLog.i(defaultDataCommonBo.getLogTag(), "返回数据:" + WMRGsonUtil.getGson().toJson(recommendsBean));
                RecommendsData recommendsData = new RecommendsData();
                recommendsData.setRecommendsBean(recommendsBean);
                RecommendsCallbackImpl recommendsCallbackImpl = new RecommendsCallbackImpl();
                recommendsCallbackImpl.setIgnoreBlacklist(true);// 忽视黑名单
                recommendsData.setIRecommendsAppCallback(recommendsCallbackImpl);

                recommendsDataArrays.add(recommendsData);
            } else {
                // places was set to this place's id in processData's second pass, so the
                // asset-name lookup below is keyed by the same place.
                int places = recommendsBean.getPlaces();
                String localImagePath = recommendsBean.getLocalImagePath();
                // 检查本地图片是否存在
                if (!TextUtils.isEmpty(localImagePath)) {
                    // An item that is not push-all is returned only if its local image path
                    // contains one of the image names registered for its place in
                    // DefaultDataCache.assetsResourceMap. For example, a path ".../img_a.png" passes
                    // if the place's list holds "img_a". With no names for that place, nothing
                    // from it is returned.
                    List<String> imageNames = WMRCollectionUtil.isEmpty(DefaultDataCache.assetsResourceMap)
                            ? null
                            : (List<String>) DefaultDataCache.assetsResourceMap.get(places);
                    if (!WMRCollectionUtil.isEmpty(imageNames)) {
                        for (String imageName : imageNames) {
                            if (localImagePath.contains(imageName)) {
                                passOver = true;
                                break;
                            }
                        }
                    }
                }

                // A matching image is not enough on its own: installed apps are still dropped,
                // since processData removes installed beans only while a blacklist exists and they
                // can reach the prepared list.
                if (passOver) {
                    if (recommendsBean.isRealInstall()) {
                        WMRLog.i(defaultDataCommonBo.getLogTag(), "已安装:" + recommendsBean.getPackageNameKey());
                        continue;
                    }
                    recommendsBean.checkIsJumpMarket();

                    WMRLog.i(defaultDataCommonBo.getLogTag(), "返回数据:" + WMRGsonUtil.getGson().toJson(recommendsBean));
                    RecommendsData recommendsData = new RecommendsData();
                    recommendsData.setRecommendsBean(recommendsBean);
                    RecommendsCallbackImpl recommendsCallbackImpl = new RecommendsCallbackImpl();
                    // Unlike the push-all branch, this callback keeps blacklist handling on.
                    recommendsCallbackImpl.setIgnoreBlacklist(false);// 不忽视黑名单
                    recommendsData.setIRecommendsAppCallback(recommendsCallbackImpl);

                    recommendsDataArrays.add(recommendsData);
                    continue;
                }
    
                // Reached when the image path is empty, no asset names are registered for the
                // place, or none matches; the message says the file is missing in all three cases.
                WMRLog.i(defaultDataCommonBo.getLogTag(), "文件不存在:" + recommendsBean.getLocalImagePath());
            }
        }

        // An empty result is reported as null, the same as a missing place or missing prepared
        // data, so callers need only one null check.
        return WMRCollectionUtil.isNoEmpty(recommendsDataArrays) ? recommendsDataArrays : null;
    }

    /**
     * 获取位置对应的默认图数据对象
     *
     * @param fPlaceId 位置Id
     * @return 当前位置的数据对象，不存在时返回 null
     */
    public PlaceDefaultDataBo getDefaultDataCommonBo(int fPlaceId) {
        // Lookup only; unlike the PlaceConfig overload it never creates an entry.
        return getDefaultDataCommonBoMap().get(fPlaceId);
    }

    public Map<Integer, PlaceDefaultDataBo> getDefaultDataCommonBoMap() {
        // The map is created on first access, so callers get an empty map rather than null before
        // any place is registered.
        if (mDefaultDataCommonBoMap == null) mDefaultDataCommonBoMap = new HashMap<>();

        return mDefaultDataCommonBoMap;
    }

    /**
     * 开始处理数据
     */
    public void processData(PlaceConfig fPlaceConfig,             // 位置对象
                            List<Integer> fIds, // 当前有效的应用Id
                            IProcessData fIProcessData  // 处理数据回调
    ) {
        // 准备好数据
        DefaultDataCacheManager.getInstance().prepareCacheData(fPlaceConfig, new IProcessData() {
            // Runs once prepareCacheData reports it is done; all filtering happens here, after the
            // cache is ready.
            @Override
            public final void end() {
                // 获取位置配置
                PlaceDefaultDataBo defaultDataCommonBo = getDefaultDataCommonBo(fPlaceConfig);

                // 从内存里取出最原始的数据
                List<RecommendsBean> recommendsList = DefaultDataCacheManager.getInstance().getDefaultData(defaultDataCommonBo.placeId);
                if (WMRCollectionUtil.isEmpty(recommendsList)) {
                    WMRLog.i(defaultDataCommonBo.getLogTag(), "当前数据为空");
                    // The caller's callback is ended directly, so even an empty source reports
                    // end() once without touching a preparation that is already running.
                    if (fIProcessData != null) {
                        fIProcessData.end();
                    }
                    return;
                }

                WMRLog.i(defaultDataCommonBo.getLogTag(), "canNotProcessList:" + defaultDataCommonBo.canNotProcess);

                // canNotProcess acts as a per-place busy flag: the first run sets it and stores
                // the caller's callback on the place object, which is later handed to
                // PrepareCallback; a run that finds it set only ends its own callback. This method
                // never clears the flag.
                if (!defaultDataCommonBo.canNotProcess) {// 没在等待数据
                    defaultDataCommonBo.canNotProcess = true;
                    // 保存处理数据回调
                    defaultDataCommonBo.callback = fIProcessData;
                    // processCount starts at the place's configured number and is reduced below by
                    // the number of online ids; e.g. processNumber 6 with 2 online ids leaves room
                    // for 4 default items.
                    defaultDataCommonBo.processCount = defaultDataCommonBo.placeConfig.getProcessNumber();

                    // 第一层过滤
                    // 过滤线上已经存在的内容
                    if (!WMRCollectionUtil.isEmpty(fIds)) {
                        WMRLog.i(defaultDataCommonBo.getLogTag(), "开始过滤存在于在线数据中的数据");
                        Iterator<RecommendsBean> iterator = recommendsList.iterator();
                        while (iterator.hasNext()) {
                            RecommendsBean recommendsBean = iterator.next();
                            // 在线的应用Id中存在当前预备数据源的应用时，进行过滤操作
                            if (fIds.contains(recommendsBean.getAppID())) {
                                WMRLog.i(defaultDataCommonBo.getLogTag(), "已存在于在线数据中，需过滤掉，AppId:" + recommendsBean.getAppID());

                                iterator.remove();
                            } else {
                                // In run environment 2 the package key of each kept bean gets the
                                // suffix ".overseas", e.g. "a.b" becomes "a.b.overseas"; this
                                // happens only inside the online-id filter loop.
                                if (BusinessConfig.getInstance().runEnvironment == 2) {// 海外
                                    recommendsBean.setPackageNameKey(recommendsBean.getPackageNameKey() + ".overseas");
                                }
                            }
                        }
                        WMRLog.i(defaultDataCommonBo.getLogTag(), "过滤结束");

                        // 减去在线数据的数量
                        defaultDataCommonBo.processCount -= fIds.size();
                    }

                    WMRLog.i(defaultDataCommonBo.getLogTag(), "用于接下来处理的数据:" + WMRGsonUtil.getGson().toJson(recommendsList));
                    WMRLog.i(defaultDataCommonBo.getLogTag(), "需处理的数据量是:" + defaultDataCommonBo.processCount);

                    //第二层过滤
                    ArrayList<RecommendsBean> recommendsBeanArrayList = new ArrayList<>();
                    for (RecommendsBean recommendsBean : recommendsList) {
                        if (recommendsBean == null) continue;
                        // Every candidate is stamped with this place's id and material id -1
                        // before any filtering, so items later read by getDataList carry the place
                        // used for the asset-name lookup.
                        recommendsBean.setPlaces(defaultDataCommonBo.placeId);
                        recommendsBean.setMaterialID(-1);

                        // 根据图片类型设置本地图片路径
                        recommendsBean.setLocalImagePath(DefaultDataImpl.getInstance().getAssetsPath() + "/" + recommendsBean.getDefaultDataLocalImagePath(defaultDataCommonBo.placeConfig.getImageType()));

                        // 非推送所有应用时，进行过滤
                        if (!defaultDataCommonBo.placeConfig.isPushAllApp()) {
                            // 错误数据跳过
                            if (recommendsBean.isErrorData(true, defaultDataCommonBo.placeConfig.getImageTypeList())) {
                                WMRLog.e(defaultDataCommonBo.getLogTag(), "error bean:" + WMRGsonUtil.getGson().toJson(recommendsBean));
                                continue;
                            }

                            // 当前App过滤掉
                            if (recommendsBean.isCurApp()) continue;

                            // 当前市场未发布,过滤
                            if (recommendsBean.isUnPublish()) {
                                WMRLog.e(defaultDataCommonBo.getLogTag(), "当前市场未发布，过滤掉");
                                continue;
                            }
                        }

                        // 过滤后加入
                        recommendsBeanArrayList.add(recommendsBean);
                    }
                    WMRLog.i(defaultDataCommonBo.getLogTag(), "第一层过滤后:" + WMRGsonUtil.getGson().toJson(recommendsBeanArrayList));
                    WMRLog.i(defaultDataCommonBo.getLogTag(), "第一层过滤后 size:" + recommendsBeanArrayList.size());

                    // 第三层过滤
                    if (!defaultDataCommonBo.placeConfig.isPushAllApp()) {
                        // 获取当前黑名单
                        // 黑名单
                        List<BlackListBean> blackListBeanList = DefaultDataCacheManager.getInstance().getBlackListData(defaultDataCommonBo.placeId);

                        WMRLog.i(defaultDataCommonBo.getLogTag(), "处理黑名单逻辑");
                        if (WMRCollectionUtil.isEmpty(blackListBeanList)) {
                            WMRLog.i(defaultDataCommonBo.getLogTag(), "默认图黑名单为空，停止处理黑名单逻辑");
                        } else {
                            // depletedList holds the identifiers that BlackListUtil reports as
                            // depleted from the stored entries.
                            ArrayList<String> depletedList = BlackListUtil.collectDepletedIdents(blackListBeanList); // 需要清空的包名

                            if (!WMRCollectionUtil.isEmpty(recommendsBeanArrayList)) {
                                // 清空方式：
                                // 1. 检查当前数据是否包含了需要清空的数据
                                //  1.1 包含
                                //      1.1.1 检查是否全部都被清除
                                //          1.1.1.1 全部清除
                                //              1.1.1.1.1 删除黑名单单纯持有清除数据中存有的数据
                                //          1.1.1.2 还有未清除的数据，无操作
                                //  1.2 当前没有数据，直接删除黑名单数据持有的所有数据
                                if (!WMRCollectionUtil.isEmpty(depletedList)) {
                                    // clearFlag stays true only if every non-installed candidate
                                    // is depleted. Example: candidates A (depleted) and B
                                    // (installed) clear the blacklist; adding C (not depleted)
                                    // keeps it. If all candidates are installed, it is cleared as
                                    // well.
                                    boolean clearFlag = true;
                                    for (RecommendsBean data : recommendsBeanArrayList) {
                                        if (data.isRealInstall()) continue; // 已安装跳过
                                        if (!depletedList.contains(data.getIdentifier())) {// 没有需要删除的数据，直接停止操作
                                            clearFlag = false;
                                            break;
                                        }
                                    }

                                    if (clearFlag) {
                                        WMRLog.i(defaultDataCommonBo.getLogTag(), "默认图黑名单清空");
                                        // Saving the emptied list resets the stored blacklist; the
                                        // in-memory list is now empty too, so the filter below
                                        // falls through to the no-blacklist branch.
                                        blackListBeanList.clear();
                                        DefaultDataCacheManager.getInstance().saveBlackListData(defaultDataCommonBo.placeId, blackListBeanList);
                                    }
                                }
                            } else {
                                // With no candidates left after the second pass, the stored
                                // blacklist is reset whether or not its entries are depleted.
                                WMRLog.i(defaultDataCommonBo.getLogTag(), "默认图黑名单清空");
                                blackListBeanList.clear();
                                DefaultDataCacheManager.getInstance().saveBlackListData(defaultDataCommonBo.placeId, blackListBeanList);
                            }
                        }


                        // This check sees the list after any reset above, so a blacklist cleared
                        // in this run removes nothing in the same run.
                        if (WMRCollectionUtil.isEmpty(recommendsBeanArrayList)) {
                            WMRLog.i(defaultDataCommonBo.getLogTag(), "无数据进行黑名单过滤");

                        } else if (!WMRCollectionUtil.isEmpty(blackListBeanList)) {
                            WMRLog.i(defaultDataCommonBo.getLogTag(), "开始过滤在黑名单中数据");
                            // 将达到展示次数的数据全部剔除掉
                            HashSet<String> unShowIdents = new HashSet<>(); // 不需要展示的集合
                            for (BlackListBean item : blackListBeanList) {
                                if (item == null) continue;

                                if (!item.showNumIsDepleted()) continue;

                                unShowIdents.add(item.getIdent());
                            }

                            Iterator<RecommendsBean> iterator = recommendsBeanArrayList.iterator();
                            while (iterator.hasNext()) {
                                RecommendsBean recommendsBean = iterator.next();

                                // 已安装剔除
                                if (recommendsBean.isRealInstall()) {
                                    iterator.remove();
                                    continue;
                                }

                                // 待剔除数据
                                if (unShowIdents.contains(recommendsBean.getIdentifier())) {
                                    iterator.remove();
                                }
                            }
                        } else {
                            WMRLog.i(defaultDataCommonBo.getLogTag(), "无黑名单数据");
                        }
                    }

                    // 第四层过滤
                    // 过滤至数量
                    if (WMRCollectionUtil.isEmpty(recommendsBeanArrayList)) {
                        WMRLog.i(defaultDataCommonBo.getLogTag(), "无数据需进行准备");

                        // 完成准备工作
                        defaultDataCommonBo.finishPreparation();
                    } else {
                        ArrayList<RecommendsBean> fourFilterList = new ArrayList<>();

                        for (RecommendsBean recommendsBean : recommendsBeanArrayList) {
                            // Keeps the first processCount items in source order; e.g.
                            // processCount 3 with five candidates saves the first three, and
                            // processCount 0 or less saves an empty list.
                            if (fourFilterList.size() >= defaultDataCommonBo.processCount) break;

                            fourFilterList.add(recommendsBean);
                        }

                        WMRLog.i(defaultDataCommonBo.getLogTag(), "存入内存中的数据:" + WMRGsonUtil.getGson().toJson(fourFilterList));
                        // 保存数据
                        DefaultDataCacheManager.getInstance().savePreparedData(defaultDataCommonBo.placeId, fourFilterList,
                                new PrepareCallback(defaultDataCommonBo)
                        );
                    }
                } else {
                    // Another run for this place is marked active, so this call skips all
                    // filtering and ends its callback at once.
                    if (fIProcessData != null) {
                        fIProcessData.end();
                    }
                }
            }
        });
    }

    /**
     * 更新黑名单数据
     *
     * @param fRecommendsBeanList 黑名单数据
     */
    public void updateBlackList(int fPlaceId,                             // 位置
                                List<RecommendsBean> fRecommendsBeanList  // 黑名单数据
    ) {
        // Only places already registered through processData can take blacklist updates; others
        // are ignored.
        PlaceDefaultDataBo defaultDataCommonBo = getDefaultDataCommonBo(fPlaceId);
        if (defaultDataCommonBo == null) {
            WMRLog.i(getTAG(), "updateBlackList停止处理，位置信息:" + fPlaceId);
            return;
        }

        defaultDataCommonBo = getDefaultDataCommonBo(fPlaceId);

        WMRLog.i(defaultDataCommonBo.getLogTag(), "【更新默认图本地黑名单数据】");

        // 空数据不处理
        if (WMRCollectionUtil.isEmpty(fRecommendsBeanList)) return;

        List<BlackListBean> blackListBeanList = DefaultDataCacheManager.getInstance().getBlackListData(defaultDataCommonBo.placeId);
        // With no stored blacklist, one new entry is built per given bean via BlackListBean.create
        // and saved as the new list.
        if (WMRCollectionUtil.isEmpty(blackListBeanList)) {
            WMRLog.i(defaultDataCommonBo.getLogTag(), "创建新的黑名单");
            if (WMRCollectionUtil.isEmpty(fRecommendsBeanList)) {
                blackListBeanList = null;
            } else {
                blackListBeanList = new ArrayList<>();
                for (RecommendsBean recommendsBean : fRecommendsBeanList) {
                    blackListBeanList.add(BlackListBean.create(recommendsBean));
                }
            }
            String json = WMRGsonUtil.getGson().toJson(blackListBeanList);

            WMRLog.i(defaultDataCommonBo.getLogTag(), "更新黑名单数据:" + json);

            DefaultDataCacheManager.getInstance().saveBlackListData(defaultDataCommonBo.placeId, blackListBeanList);
            return;
        }

        // 更新验证数据
        BlackListUtil.updateBlackList(fRecommendsBeanList, blackListBeanList);

        String json = WMRGsonUtil.getGson().toJson(blackListBeanList);

        WMRLog.i(defaultDataCommonBo.getLogTag(), "更新默认图黑名单数据:" + json);

        // 保存
        DefaultDataCacheManager.getInstance().saveBlackListData(defaultDataCommonBo.placeId, blackListBeanList);
    }

    /**
     * Returns the place's existing object or creates and registers one from this config, and
     * returns null for a null config; an existing object keeps the placeConfig it was created
     * with, so later configs for the same place id do not replace it.
     */
    public PlaceDefaultDataBo getDefaultDataCommonBo(PlaceConfig placeConfig) {
        if (placeConfig == null) {
            WMRLog.i(getTAG(), "getDefaultDataCommonBo 返回空，placeConfig == null");
            return null;
        }

        PlaceDefaultDataBo defaultDataCommonBo = getDefaultDataCommonBoMap().get(placeConfig.getPlaceId());
        if (defaultDataCommonBo == null) {
            defaultDataCommonBo = new PlaceDefaultDataBo();
            defaultDataCommonBo.placeId = placeConfig.getPlaceId();
            defaultDataCommonBo.pageCode = placeConfig.getPageCodeStr();
            defaultDataCommonBo.placeConfig = placeConfig;

            getDefaultDataCommonBoMap().put(placeConfig.getPlaceId(), defaultDataCommonBo);

            return defaultDataCommonBo;
        } else {
            return getDefaultDataCommonBoMap().get(placeConfig.getPlaceId());
        }
    }

}
