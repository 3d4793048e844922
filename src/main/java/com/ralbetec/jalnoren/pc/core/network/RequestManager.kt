package com.ralbetec.jalnoren.pc.core.network

import com.ralbetec.jalnoren.network.ClientRegistry

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Response

object RequestManager {

  private var service: RequestService? = null
    get() {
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
    val mediaType = MediaType.parse("application/json;charset=utf-8")
    // params is sent as the raw body with a JSON, UTF-8 content type.
    val requestBody = RequestBody.create(mediaType, params)
    service!!.postRequest(url, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)

  }
}
