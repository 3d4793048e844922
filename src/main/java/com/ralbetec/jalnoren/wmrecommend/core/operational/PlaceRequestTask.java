/*
 * Queued by OperationalImpl.request. It first asks OperationalDataManager to load the places, and
 * only in that load's end callback builds the online request. The request joins the place ids into
 * comma-separated text, sets the ad age from the host callback, and can exclude personal
 * recommendation. It is sent through NetworkImpl.request with a PlaceRequestCallback wrapping a
 * fresh PlaceDataProcessor that carries the caller's callback. An empty place list or a
 * non-numeric ad age ends the caller's callback without any request.
 */
package com.ralbetec.jalnoren.wmrecommend.core.operational;

import android.text.TextUtils;

import com.ralbetec.jalnoren.wmrecommend.base.WMRLog;
import com.ralbetec.jalnoren.wmrecommend.base.utils.WMRCollectionUtil;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.business.BusinessConfig;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IProcessData;
import com.ralbetec.jalnoren.wmrecommend.core.network.NetworkImpl;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.PlaceDataProcessor;
import com.ralbetec.jalnoren.wmrecommend.core.operational.logic.PlaceRequestCallback;

import java.util.List;

public final class PlaceRequestTask implements Runnable
{
	
	/**
	 * The caller's callback, handed on to the processor; this class ends it itself only on the
	 * early exits below.
	 */
	public final IProcessData callback;
	/**
	 * Raw list, read as PlaceConfig entries inside end().
	 */
	public final List         placeList;
	
	public PlaceRequestTask(List placeList, IProcessData iProcessData)
	{
		this.placeList = placeList;
		this.callback = iProcessData;
	}
	
	@Override
	public final void run()
	{
		// Everything below runs only when loadPlaces calls end, on whatever thread that happens.
		OperationalDataManager.getInstance().loadPlaces(placeList, new IProcessData()
		{
			@Override
			public final void end()
			{
				List<PlaceConfig> placeConfigList = placeList;
				// A new processor per run, with the pending count reset to zero and the running
				// flag set before any request.
				PlaceDataProcessor placeDataProcessor = new PlaceDataProcessor();
				placeDataProcessor.callback = callback;
				placeDataProcessor.pendingCount = 0;
				if (placeDataProcessor.running)
				{
					return;
				}
				placeDataProcessor.running = true;
				// An empty place list ends the caller's callback and returns here.
				if (WMRCollectionUtil.isEmpty(placeConfigList))
				{
					WMRLog.e("WMR_在线数据", "未设置请求位置信息");
					if (callback != null)
					{
						callback.end();
					}
					return;
				}
				// The processor keeps the place list and travels with the response callback.
				placeDataProcessor.placeConfigs = placeConfigList;
				StringBuilder placeStringBuilder = new StringBuilder();
				// Joins ids with commas and no trailing comma; for example ids 3, 7 and 9 give
				// "3,7,9".
				for (int i = 0; i < placeConfigList.size(); i++)
				{
					if (i < placeConfigList.size() - 1)
					{
						placeStringBuilder.append(placeConfigList.get(i).getPlaceId()).append(",");
					}
					else
					{
						placeStringBuilder.append(placeConfigList.get(i).getPlaceId());
					}
				}
				WMRLog.e(placeDataProcessor.getLogTag(), "places:" + placeStringBuilder);
				NetworkImpl instance = NetworkImpl.getInstance();
				String places = placeStringBuilder.toString();
				RequestBean requestBean = new RequestBean();
				// The place ids are only set when the joined text is non-empty.
				if (!TextUtils.isEmpty(places))
				{
					requestBean.setPlaceIDs(places);
				}
				// The ad age comes as a string. If it is not numeric, no request is sent and the
				// caller's callback is ended.
				try
				{
					requestBean.setAdAge(Integer.parseInt(NetworkImpl.getInstance()
							.getConfig()
							.getCallback()
							.getAdAge()));
				}
				catch (NumberFormatException e)
				{
					WMRLog.e(placeDataProcessor.getLogTag(), "adAge:" + e.getMessage());
					if (callback != null)
					{
						callback.end();
					}
					return;
				}
				// With personal data disabled, the backend is asked to exclude the
				// PersonalRecommend algorithm.
				if (BusinessConfig.getInstance().disablePersonalData)
				{
					requestBean.setExcludeAlgo("PersonalRecommend");
				}
				// On this path the caller's callback is not ended here; it only reaches the
				// processor passed to PlaceRequestCallback.
				instance.request(requestBean, new PlaceRequestCallback(placeDataProcessor));
			}
		});
	}
}
