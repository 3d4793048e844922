/*
 * Builds one HTTP service on first use and exposes two GET calls. Each call fetches a
 * caller-supplied URL and emits the response body as a String Observable. ClientRegistry creates
 * the service with an OkHttp client, built from the cloned builder when one is returned and
 * otherwise from a fresh builder.
 */
package com.ralbetec.jalnoren.ad.self.internal

import com.ralbetec.jalnoren.network.ClientRegistry
import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.OkHttpClientByCloned
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

class SOMAdModel {

    fun getOwnAdView(url: String?): Observable<String> {
        return ownAdModelService.getOwnAdView(url)
    }

    fun getOwnAdClick(url: String?): Observable<String> {
        return ownAdModelService.getOwnAdClick(url)
    }

    /**
     * Kotlin lazy runs this on the first getOwnAdView or getOwnAdClick call. If the retry also
     * throws, the exception reaches the caller and the next access tries again.
     */
    private val ownAdModelService by lazy<OwnAdModelService> {
        try {
            val builder = OkHttpClientByCloned.getBuilder() ?: OkHttpClient.Builder()
            ClientRegistry.getDefault().createServiceWithClient(OwnAdModelService::class.java, builder.build())
        } catch (e: Exception) {
            // retry after setting a base URL
            ClientRegistry.getDefault().setBaseUrl("http://api.example")
            val builder = OkHttpClientByCloned.getBuilder() ?: OkHttpClient.Builder()
            ClientRegistry.getDefault().createServiceWithClient(OwnAdModelService::class.java, builder.build())
        }
    }

    interface OwnAdModelService {

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
        fun getOwnAdView(@Url url: String?): Observable<String>

        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
        fun getOwnAdClick(@Url url: String?): Observable<String>
    }
}
