/*
 * Base for presenters that hold a view target and issue POST requests whose subscriptions are
 * tracked for disposal together. A caller attaches a target, calls a post overload, and calls
 * detached when done. The reified overloads build a RequestInfo from the generic type and feed the
 * core post. The core post checks the HTTP response and hands the body to RequestInfo for parsing.
 */
package com.ralbetec.jalnoren.pc.core.presenter

import android.text.TextUtils

import com.google.gson.reflect.TypeToken

import com.ralbetec.jalnoren.pc.core.network.BaseObserver
import com.ralbetec.jalnoren.pc.core.network.RequestInfo
import com.ralbetec.jalnoren.pc.core.network.RequestManager

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import org.json.JSONObject

import retrofit2.Response

abstract class BasePresenter<T1>(protected var target: T1?) {
    private val disposables: CompositeDisposable = CompositeDisposable()

    private fun disposeAll() {
        if (!this.disposables.isDisposed) {
            // A disposed CompositeDisposable immediately disposes anything added later. After
            // detached, a new request on this presenter is cancelled as soon as it subscribes.
            this.disposables.dispose()
        }
    }

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    open fun attach(target: T1) {
        this.target = target
    }

    fun detached() {
        this.target = null
        disposeAll()
    }

    fun <T2> post(url: String, json: String, request: RequestInfo<T2>) {
        // An empty url returns with no callback to the observer at all.
        if (TextUtils.isEmpty(url)) return
        RequestManager.postRequest(url, json, object : Observer<Response<String>> {
            override fun onSubscribe(d: Disposable) {
                addDisposable(d)
                request.onSubscribe(d)
            }

            override fun onNext(response: Response<String>) {
                val isSuccess = response.isSuccessful
                val body = response.body()
                // A successful status with an empty body still counts as failure, and the HTTP
                // status message becomes the error text.
                if (isSuccess && body != null && !body.isEmpty()) {
                    request.onSuccess(body)
                } else {
                    onError(Throwable(response.message()))
                }
            }

            override fun onError(e: Throwable) {
                request.onFail(e)
            }

            override fun onComplete() {
                request.onComplete()
            }
        })
    }

    // 按 reified 的类型解析返回的 data
    inline fun <reified T> post(url: String, json: JSONObject?, observer: BaseObserver<T>?) {
        // The anonymous TypeToken captures the full reified type, including generic arguments such
        // as List<Item>, which Gson needs.
        val type = object : TypeToken<T>() {}.type
        val request = RequestInfo<T>(type, observer)
        // A null JSONObject becomes the text "null" here, and that is sent as the body.
        post<T>(url, json.toString(), request)
    }

    inline fun <reified T> post(url: String, json: String, observer: BaseObserver<T>?) {
        val type = object : TypeToken<T>() {}.type
        val request = RequestInfo<T>(type, observer)
        post(url, json, request)
    }

}
