/*
 * Declares the Retrofit GET for collected function data, with CollectApiHolder building the proxy
 * from FunctionDataApiManager so callers do not create it directly.
 */
package com.jalnoren.plugin.videool.repository.api

import com.jalnoren.plugin.videool.bean.CollectVideoBean
import com.ralbetec.jalnoren.baseservice.net.FunctionDataApiManager
import com.ralbetec.jalnoren.bbnetwork.BBResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 请求收藏视频
 */
interface CollectApi {

    object CollectApiHolder {
        /**
         * CollectVideoRepository calls this once for each load.
         */
        fun createService(): CollectApi {
            return FunctionDataApiManager.getInstance().create(CollectApi::class.java)
        }
    }


    /**
     *
     * 获取视频列表
     */
    @GET(PATH)
    suspend fun getVideoList(
        @Query("functionID") functionID: String?,
        @Query("pageIndex") pageIndex: Int,
        @Query("PageSize") PageSize: Int,
        @Query("IsReadLangData") IsReadLangData: Int,
    ): BBResponse<CollectVideoBean>

    companion object {
        // Has no leading slash, so Retrofit resolves it against the service's base URL path.
        const val PATH = "Function/GetCollectData"
    }
}
