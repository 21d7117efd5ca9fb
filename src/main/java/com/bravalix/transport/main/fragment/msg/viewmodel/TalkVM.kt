/*
 * Looks up order information for an IM account and exposes the raw JSON reply through single-shot
 * live events. requestOrderInfoByIM signs a map holding only imAccount, builds a Bearer token
 * header map and enqueues a Retrofit call. The body is parsed with JSONObject. Code "0" posts the
 * whole string to fetchOrderInfoSuccess, and other codes post the server message. Parse and
 * transport errors post an ApiException string to fetchRequestError.
 */
package com.bravalix.transport.main.fragment.msg.viewmodel

import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TalkVM : BaseViewModel() {

    var fetchRequestError: SingleLiveEvent<String> = SingleLiveEvent()
    var fetchOrderInfoSuccess: SingleLiveEvent<String> = SingleLiveEvent()

    fun requestOrderInfoByIM(imAccount : String) {
        val map = HashMap<String, Any>()
        map["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        val request = HashMap<String, Any>()
        request["imAccount"] = imAccount
        val headers = SignUtils.getHeaderMap(request)
        // The token map comes first and the signed headers second, the reverse of the order used
        // in the other view models' calls.
        HttpManager.get().provideNormalService(true).fetchOrderInfoByIM(map, headers, imAccount)
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            Logger.d("fetch OrderInfoBy IM success", "response = ${response.body()}")
                            val jsonObject = JSONObject(response.body())
                            if (jsonObject.getString("code") == "0") {
                                fetchOrderInfoSuccess.value = response.body()
                            } else {
                                fetchRequestError.value = jsonObject.getString("message")
                            }
                        } catch (e: Exception) {
                            fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        // A throwable with a null message is dropped without an event; otherwise
                        // its hash code fills the status argument.
                        if (t.message != null) {
                            fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                        }
                    }
                })
    }
}
