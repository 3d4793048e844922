/*
 * Sends JSON POST requests through a Retrofit service created lazily from ClientRegistry. Each
 * call runs on the IO scheduler and delivers its result on the Android main thread.
 */
package com.ralbetec.jalnoren.pc.core.network

import com.ralbetec.jalnoren.network.ClientRegistry

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Response

object RequestManager {

  private var service: RequestService? = null
    get() {
      // Checked again inside the lock so that concurrent first callers create the service only
      // once.
      if (field == null) {
        synchronized(RequestService::class.java) {
          if (field == null) {
            field = ClientRegistry.getDefault().create(RequestService::class.java)
          }
        }
      }
      return field
    }

  fun postRequest(url: String, params: String, observer: Observer<Response<String>>) {
    val mediaType = "application/json;charset=utf-8".toMediaTypeOrNull()
    val requestBody = params.toRequestBody(mediaType)
    // The observer receives whole Response objects, so checking the HTTP status is left to the
    // subscriber.
    service!!.postRequest(url, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

  }
}
