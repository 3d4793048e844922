/*
 * Serves the operational (self-media) recommendation data per place. init derives per-channel
 * cache file names and the operational directory, and sets up the shared OperationalDataManager
 * lists once. request, processLocalData and prepareCacheData only queue task objects on the worker
 * thread, and those tasks report through the given callback. getDataList runs synchronously,
 * filtering the place's prepared cache into displayable items. updateBlackList groups reported
 * beans by place, merges them into that place's blacklist cache and reruns local processing for
 * each place it handles. init has to run first: request ends early while mConfig is null, and the
 * caches are only created by init.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRFileUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRGsonUtil;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRThreadUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.BlackListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PreparedListCacheBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.bean.WMRConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.BusinessConfig;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IOperational;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.LocalDataTask;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.PlaceOperationalLogic;
import com.ralbetec.jalnoren.wmrecommend.core.proxy.WMRCoreManager;
import com.ralbetec.jalnoren.wmrecommend.core.util.BlackListUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OperationalImpl implements IOperational
{
	/**
	 * Eagerly created singleton; the static file-name fields below are shared by every caller and
	 * are only set by init.
	 */
	static OperationalImpl INSTANCE = new OperationalImpl();
	private static String requestDataFileName;
	private static String blackListDataFileName;
	private static String preparedDataFileName;
	
	private static String filePath;
	
	/**
	 * Set by init; request treats null as init not having run.
	 */
	private WMRConfig mConfig;
	
	public static OperationalImpl getInstance()
	{
		return INSTANCE;
	}
	
	public String getBlackListDataFileName()
	{
		return blackListDataFileName;
	}
	
	public WMRConfig getConfig()
	{
		return mConfig;
	}
	
	@Override
	public List<RecommendsData> getDataList(PlaceConfig placeConfig)
	{
		// The place's logic object supplies placeId, processNumber and hasImageTypes, which drive
		// the lookup and filtering below.
		PlaceOperationalLogic operationalLogic = OperationalManager.instance.getOperationalBo(placeConfig);
		// 从缓存数据中获取数据
		WMRLog.i(operationalLogic.getLogTag(), "【获取数据】");
		OperationalDataManager dataManager = OperationalDataManager.getInstance();
		List<RecommendsBean> dataList = null;
		// The first non-null cache entry whose type equals the placeId wins. The cast relies on
		// init having stored an ArrayList.
		if (!WMRCollectionUtil.isEmpty(dataManager.preparedListCaches))
		{
			ArrayList<PreparedListCacheBean> preparedListCaches = (ArrayList<PreparedListCacheBean>) dataManager.preparedListCaches;
			for (PreparedListCacheBean preparedListCacheBean : preparedListCaches)
			{
				if (preparedListCacheBean == null)
				{
					continue;
				}
				if (operationalLogic.placeId == preparedListCacheBean.getType())
				{
					dataList = preparedListCacheBean.getPreparedList();
					break;
				}
			}
		}
		// Without a prepared list the method returns null without queuing any task, unlike the
		// all-filtered-out case at the end.
		if (WMRCollectionUtil.isEmpty(dataList))
		{
			WMRLog.i(operationalLogic.getLogTag(), "本地无数据 + list");
			return null;
		}
		List<RecommendsData> recommendsDataList = new ArrayList<>();
		for (RecommendsBean recommendsBean : dataList)
		{
			if (recommendsBean == null)
			{
				continue;
			}
			// 先判断有无影片，则文件是否存在
			if (recommendsBean.isHasVideo())
			{
				// Items with a video are dropped when the local video file fails the file check.
				WMRLog.i(operationalLogic.getLogTag(), "有视频:" + recommendsBean.getLocalVideoPath());
				if (!WMRFileUtil.checkFile(recommendsBean.getLocalVideoPath()))
				{
					WMRLog.i(operationalLogic.getLogTag(), "文件不存在:" + recommendsBean.getLocalVideoPath());
					continue;
				}
			}
			// 多图位置检查所有图片文件是否存在
			if (operationalLogic.hasImageTypes)
			{
				// Multi-image places need every path in the local image map to pass the check;
				// other places only check the single cover path.
				ArrayList<String> filePathList = new ArrayList<>(recommendsBean.getLocalImagePathMap().values());
				if (!WMRFileUtil.checkFileList(filePathList))
				{
					WMRLog.i(operationalLogic.getLogTag(), "多图位置文件不存在:" + WMRGsonUtil.toJson(recommendsBean));
					continue;
				}
			}
			else
			{
				// 检查封面是否存在
				if (!WMRFileUtil.checkFile(recommendsBean.getLocalImagePath()))
				{
					WMRLog.i(operationalLogic.getLogTag(), "文件不存在:" + recommendsBean.getLocalImagePath());
					continue;
				}
			}
			// 判断是否是强推且已安装
			if (recommendsBean.isRealInstall())
			// 不需要在显示
			{
				// Items reported as really installed are skipped and never returned.
				WMRLog.i(operationalLogic.getLogTag(), "不是强推且已安装:" + recommendsBean.getPackageNameKey());
				continue;
			}
			// 进行数据中设置定向广告
			if (recommendsBean.isDirectedSwitch())
			{
				// Directed items with both id and key empty are kept without a directed check.
				// Otherwise the host callback decides, given the place id, album id and key, and a
				// false answer drops the item.
				String directedAlbumId = recommendsBean.getDirectedAlbumId();
				String directedAlbumKey = recommendsBean.getDirectedAlbumKey();
				if (TextUtils.isEmpty(directedAlbumId) && TextUtils.isEmpty(directedAlbumKey))
				{
					// 信息为空，直接跳过，也就是不进行定向处理
					WMRLog.i(operationalLogic.getLogTag(), "定向专辑数据，信息为空跳过");
				}
				else if (!WMRCoreManager.getInstance()
						.getConfig()
						.getCallback()
						.isDirectedRecommend(operationalLogic.placeId, recommendsBean.getDirectedAlbumId(), recommendsBean.getDirectedAlbumKey()))
				{
					// 信息不匹配，跳过
					WMRLog.i(operationalLogic.getLogTag(), "定向专辑数据，信息不匹配跳过: " + directedAlbumId + "——" + directedAlbumKey);
					continue;
				}
			}
			// Each accepted bean gets its market-jump and audio checks and is wrapped with a fresh
			// callback before it is added.
			recommendsBean.checkIsJumpMarket();
			recommendsBean.checkPlayAudio();
			WMRLog.i(operationalLogic.getLogTag(), "返回数据:" + WMRGsonUtil.getGson().toJson(recommendsBean));
			RecommendsData recommendsData = new RecommendsData();
			recommendsData.setRecommendsBean(recommendsBean);
			recommendsData.setIRecommendsAppCallback(new RecommendsCallbackImpl());
			// 允许入容器中
			recommendsDataList.add(recommendsData);
			// The count is checked after adding, so at least one item is returned. Example:
			// processNumber 3 stops after the third accepted item.
			if (recommendsDataList.size() >= operationalLogic.processNumber)
			{
				break;
			}
		}
		// A non-empty result is returned without scheduling anything.
		if (WMRCollectionUtil.isNoEmpty(recommendsDataList))
		{
			return recommendsDataList;
		}
		// 没有可用数据
		WMRThreadUtil.postWorkThread(new LocalDataTask(operationalLogic));
		// When a prepared list existed but every item was filtered out, a LocalDataTask for the
		// place has been queued on the worker thread before null is returned.
		return null;
	}
	
	public String getFilePath()
	{
		return filePath;
	}
	
	public String getPreparedDataFileName()
	{
		return preparedDataFileName;
	}
	
	public String getRequestDataFileName()
	{
		return requestDataFileName;
	}
	
	/**
	 * 初始化
	 */
	@Override
	public void init(WMRConfig config)
	{
		try
		{
			// 初始化一下
			mConfig = config;
			// Names are the channel plus a fixed suffix; for example channel "ch" yields
			// ch_request.json, ch_blacklist.json and ch_prepared.json.
			requestDataFileName = mConfig.getChannel() + "_request.json";
			WMRLog.i("WMR_在线数据", "dataFileName:" + requestDataFileName);
			
			blackListDataFileName = mConfig.getChannel() + "_blacklist.json";
			WMRLog.i("WMR_在线数据", "blackListDataFileName:" + blackListDataFileName);
			
			preparedDataFileName = mConfig.getChannel() + "_prepared.json";
			WMRLog.i("WMR_在线数据", "preparedDataFileName:" + preparedDataFileName);
			
			// The directory is plain concatenation of the external files dir path and
			// "operational/".
			filePath = BusinessConfig.getInstance().externalFilesDirPath + "operational" + "/";
			WMRLog.i("WMR_在线数据", "filePath:" + filePath);
			
			// 初始化数据容器
			OperationalDataManager dataManager = OperationalDataManager.getInstance();
			// Only the first init sets the manager's path and empty caches. A later init with
			// another channel changes the file names here but keeps the existing manager path and
			// cache contents.
			if (!dataManager.initialized)
			{
				dataManager.initialized = true;
				dataManager.filePath = getInstance().getFilePath();
				dataManager.blackListCaches = new ArrayList<>();
				dataManager.preparedListCaches = new ArrayList<>();
			}
			WMRLog.i("WMR_在线数据", "初始化完成");
		}
		catch (Exception e)
		{
			// Any exception is printed and swallowed, so fields assigned before it keep their new
			// values and the rest keep their old ones.
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void prepareCacheData(List<PlaceConfig> placeConfigList, IProcessData callback)
	{
		// Returns at once; the callback is left to the queued task.
		WMRThreadUtil.postWorkThread(new PrepareCacheTask(placeConfigList, callback));
	}
	
	/**
	 * 数据处理
	 */
	@Override
	public void processLocalData(List<PlaceConfig> placeList, IProcessData callback)
	{
		// Returns at once; the callback is left to the queued task.
		WMRThreadUtil.postWorkThread(new OperationalStartTask(placeList, callback));
	}
	
	/**
	 * 拉取位置信息
	 */
	@Override
	public void request(final List<PlaceConfig> placeList, IProcessData callback)
	{
		WMRLog.i("WMR_在线数据", "request");
		// Both guards end the callback synchronously on the caller's thread and queue no task.
		if (mConfig == null)
		{
			WMRLog.error("WMR_在线数据", "request", "mConfig = null");
			if (callback != null)
			{
				callback.end();
			}
			return;
		}
		if (WMRCollectionUtil.isEmpty(placeList))
		{
			WMRLog.error("WMR_在线数据", "request", "requestList == null");
			if (callback != null)
			{
				callback.end();
			}
			return;
		}
		WMRThreadUtil.postWorkThread(new PlaceRequestTask(placeList, callback));
	}
	
	/**
	 * 更新黑名单
	 */
	@Override
	public void updateBlackList(List<RecommendsBean> recommendsBeanList)
	{
		// Groups beans by getPlaces; for example beans with places 1, 1 and 2 give {1: [a, b], 2:
		// [c]}.
		Map<Integer, List<RecommendsBean>> placeRecommendsBeanMap = new HashMap<>();
		// 把recommendsBeanList，按Place位置信息进行分类，保存到placeRecommendsBeanMap中
		for (RecommendsBean recommendsBean : recommendsBeanList)
		{
			List<RecommendsBean> placeRecommendsBeanList;
			if (!placeRecommendsBeanMap.containsKey(recommendsBean.getPlaces()))
			{
				placeRecommendsBeanList = new ArrayList<>();
			}
			else
			{
				placeRecommendsBeanList = placeRecommendsBeanMap.get(recommendsBean.getPlaces());
				if (placeRecommendsBeanList == null)
				{
					placeRecommendsBeanList = new ArrayList<>();
				}
			}
			placeRecommendsBeanList.add(recommendsBean);
			placeRecommendsBeanMap.put(recommendsBean.getPlaces(), placeRecommendsBeanList);
		}
		// 黑名单的处理
		if (!WMRCollectionUtil.isEmpty(placeRecommendsBeanMap))
		{
			for (Map.Entry<Integer, List<RecommendsBean>> entry : placeRecommendsBeanMap.entrySet())
			{
				// 进行处理
				OperationalManager operationalManager = OperationalManager.instance;
				int placeType = entry.getKey();
				List<RecommendsBean> dataList = entry.getValue();
				// 获取位置对应的运营逻辑
				if (operationalManager.operationalBos == null)
				{
					operationalManager.operationalBos = new HashMap<>();
				}
				// Places with no registered operational logic are skipped entirely: no blacklist
				// update and no local processing.
				if (operationalManager.operationalBos.get(placeType) == null)
				{
					WMRLog.i("WMR_在线数据_自媒体系统", "updateBlackList停止处理，位置信息:" + placeType);
					continue;
				}
				if (operationalManager.operationalBos == null)
				{
					operationalManager.operationalBos = new HashMap<>();
				}
				PlaceOperationalLogic operationalLogic = (PlaceOperationalLogic) operationalManager.operationalBos.get(placeType);
				WMRLog.i(operationalLogic.getLogTag(), "【更新本地黑名单数据】");
				if (!WMRCollectionUtil.isEmpty(dataList))
				{
					// 查找当前位置的本地黑名单
					OperationalDataManager dataManager = OperationalDataManager.getInstance();
					List<BlackListBean> blackListBeanList = null;
					int currentLocationType = operationalLogic.placeId;
					if (!WMRCollectionUtil.isEmpty(dataManager.blackListCaches))
					{
						ArrayList<BlackListCacheBean> blackListCaches = (ArrayList<BlackListCacheBean>) dataManager.blackListCaches;
						for (BlackListCacheBean blackListCacheBean : blackListCaches)
						{
							if (blackListCacheBean == null)
							{
								continue;
							}
							if (currentLocationType == blackListCacheBean.getType())
							{
								blackListBeanList = blackListCacheBean.getBlackList();
								break;
							}
						}
					}
					// With no stored blacklist for the place, a new one is built from each bean
					// through BlackListBean.create. Otherwise BlackListUtil merges the beans into
					// the existing list, and that same list is saved under the place id.
					if (WMRCollectionUtil.isEmpty(blackListBeanList))
					{
						WMRLog.i(operationalLogic.getLogTag(), "创建新的黑名单");
						List<BlackListBean> newBlackListBeanList = null;
						if (!WMRCollectionUtil.isEmpty(dataList))
						{
							newBlackListBeanList = new ArrayList<>();
							for (RecommendsBean recommendsBean : dataList)
							{
								newBlackListBeanList.add(BlackListBean.create(recommendsBean));
							}
						}
						String blackListJson = WMRGsonUtil.getGson().toJson(newBlackListBeanList);
						WMRLog.i(operationalLogic.getLogTag(), "更新黑名单数据:" + blackListJson);
						OperationalDataManager.getInstance().saveBlackList(operationalLogic.placeId, newBlackListBeanList);
					}
					else
					{
						BlackListUtil.updateBlackList(dataList, blackListBeanList);
						String blackListJson = WMRGsonUtil.getGson().toJson(blackListBeanList);
						WMRLog.i(operationalLogic.getLogTag(), "更新黑名单数据:" + blackListJson);
						OperationalDataManager.getInstance().saveBlackList(operationalLogic.placeId, blackListBeanList);
					}
				}
				// 处理本地数据
				if (operationalManager.operationalBos == null)
				{
					operationalManager.operationalBos = new HashMap<>();
				}
				if (operationalManager.operationalBos.get(placeType) == null)
				{
					WMRLog.i("WMR_在线数据_自媒体系统", "processLocalDataWithType停止处理，位置信息:" + placeType);
					continue;
				}
				if (operationalManager.operationalBos == null)
				{
					operationalManager.operationalBos = new HashMap<>();
				}
				PlaceOperationalLogic localDataLogic = (PlaceOperationalLogic) operationalManager.operationalBos.get(placeType);
				WMRLog.i(localDataLogic.getLogTag(), "【处理本地数据】");
				// After the blacklist is saved, the place's local data is processed again with no
				// callback, so no caller is notified when that finishes.
				localDataLogic.processLocalData(localDataLogic.placeConfig, null);
			}
		}
	}
	
}
