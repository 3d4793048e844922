/*
 * Declares the three POST calls of the recommendation backend, each taking its full URL per call
 * through @Url, so callers pass getRecommendUrl or getStatsUrl instead of relying on a base path.
 * Bodies and results are converted by the converter that RecommendApi.getService registers before
 * creating this service. Every method carries the same "dynamic-header" entry naming WMRHeader,
 * and reportData sends a whole list of report beans in one request.
 */
package com.ralbetec.jalnoren.wmrecommend.core.network.base;

import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.ReportDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RequestDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.blockrecommend.RequestBlockRecommendDataResultBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.BlockRecommendRequestBean;
import com.ralbetec.jalnoren.wmrecommend.core.network.bean.RequestBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Instances come only from RecommendApi.getService, which configures the registry before creating
 * this interface.
 */
public interface RecommendService
{
	/**
	 * 请求推荐列表数据
	 */
	@Headers ({"dynamic-header:com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader"})
	@POST
	Call<RequestDataResultBean> requestData(@Url String recommendUrl, @Body RequestBean requestBody);
	
	/**
	 * 请求上传数据
	 */
	@Headers ({"dynamic-header:com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader"})
	@POST
	Call<ReportDataResultBean> reportData(@Url String statUrl, @Body List<ReportDataBean> requestBody);
	
	/**
	 * 请求模块推荐数据
	 */
	@Headers ({"dynamic-header:com.ralbetec.jalnoren.wmrecommend.core.network.base.WMRHeader"})
	@POST
	Call<RequestBlockRecommendDataResultBean> requestBlockRecommendData(@Url String recommendUrl, @Body BlockRecommendRequestBean requestBody);
}
