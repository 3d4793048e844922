/*
 * Turns a raw JSON response string into a typed observer callback. onSuccess reads the envelope
 * and checks the result code. It then deserializes the data field with Gson into the type given at
 * construction, and routes every failure to onError. The other methods only forward lifecycle
 * events, and a null observer silences them all.
 */
package com.ralbetec.jalnoren.pc.core.network

import android.text.TextUtils

import com.google.gson.Gson

import io.reactivex.disposables.Disposable

import java.lang.reflect.Type

import org.json.JSONObject

class RequestInfo<T> constructor(private val dataType: Type, private val observer: BaseObserver<T>?) {

    fun onComplete() {
        observer?.onComplete()
    }

    fun onFail(e: Throwable) {
        observer?.onError(e)
    }

    fun onSubscribe(d: Disposable) {
        observer?.onSubscribe(d)
    }

    fun onSuccess(response: String) {
        try {
            val jsonObject = JSONObject(response)
            // getString throws when a key is missing, and the catch turns that into onFail. So
            // resultMessage must be present even on success.
            val resultCode = jsonObject.getString(RESPONSE_RESULT_CODE)
            val resultMsg = jsonObject.getString(RESPONSE_RESULT_MESSAGE)
            // Compared as text: a numeric 0 in the JSON also reads as "0" through getString, but
            // "00" fails.
            if (TextUtils.equals(resultCode, RESPONSE_RESULT_CODE_SUCCESS)) {
                //接口调用成功
                val data = jsonObject.getString(RESPONSE_DATA)
                if (!TextUtils.isEmpty(data)) {
                    // Malformed data makes Gson throw, which ends in onFail.
                    val dataObj: T = Gson().fromJson<T>(data, dataType)
                    observer?.onNext(dataObj)
                } else {
                    //接口调用成功，但是返回的为空，返回回调
                    onFail(Throwable(resultMsg))
                }
            } else {
                //接口调用失败
                onFail(Throwable(resultMsg))
            }

        } catch (e: Throwable) {
            // Also catches anything thrown inside observer.onNext, so one response can reach both
            // onNext and onError.
            onFail(e)
        }

    }

    companion object {

        const val RESPONSE_RESULT_CODE = "resultCode"
        const val RESPONSE_RESULT_MESSAGE = "resultMessage"
        const val RESPONSE_RESULT_CODE_SUCCESS = "0"
        const val RESPONSE_DATA = "data"
    }
}
