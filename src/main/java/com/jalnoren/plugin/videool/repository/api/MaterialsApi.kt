/*
 * Declares one Retrofit GET on the service from PackageDataApiManager that takes a package code,
 * tag code and page, and returns ZTVideoTagBean data. MaterialsApiHolder is the way to build it.
 */
package com.jalnoren.plugin.videool.repository.api

import com.jalnoren.plugin.videool.bean.ZTVideoTagBean
import com.ralbetec.jalnoren.baseservice.net.PackageDataApiManager
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 请求视频标签和视频内容
 */
interface MaterialsApi {

    object MaterialsApiHolder {
        fun createService(): MaterialsApi {
            return PackageDataApiManager.getInstance().create(MaterialsApi::class.java)
        }
    }

    /**
     *
     * 获取视频列表、标签列表
     */
    @GET(PATH)
    suspend fun getVideoUrl(
        @Query("PackageCode") categoryId: String?,
        @Query("TagCode") tagCode: String?,
        @Query("PageIndex") pageIndex: Int,
        @Query("PageSize") pageSize: Int
    ): com.ralbetec.jalnoren.bbnetwork.BBResponse<ZTVideoTagBean>

    companion object {
        // Has no leading slash, so it is resolved against the service's base URL path.
        const val PATH = "Materials/GetMaterialsData"
    }
}
