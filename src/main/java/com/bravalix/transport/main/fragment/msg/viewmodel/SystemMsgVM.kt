/*
 * Loads the system-message list with serverType "2" and hands the raw JSON body to observers.
 * requestSystemMsg signs a one-entry map, builds a Bearer token header map and enqueues the
 * Retrofit call. The callback parses the body with JSONObject and routes it by its code field. A
 * code of "0" posts the whole body string to fetchSystemMsgSuccess, and any other code posts the
 * server's message. Parse errors and transport failures post an ApiException string to
 * fetchRequestError.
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

class SystemMsgVM : BaseViewModel() {

    var fetchSystemMsgSuccess: SingleLiveEvent<String> = SingleLiveEvent()
    var fetchRequestError: SingleLiveEvent<String> = SingleLiveEvent()

    fun requestSystemMsg() {
        val request = HashMap<String, Any>()
        request["serverType"] = "2"
        val headers = SignUtils.getHeaderMap(request)
        val map = HashMap<String, Any>()
        map["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        HttpManager.get().provideNormalService(true).fetchSystemMsg(headers, map, "2")
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        Logger.d("fetch system msg success", "response = ${response.body()}")
                        // A null or non-JSON body, or a missing code key, makes this throw, and
                        // the catch then reports it with the HTTP status.
                        val jsonObject = JSONObject(response.body())
                        if (jsonObject.getString("code") == "0") {
                            fetchSystemMsgSuccess.value = response.body()
                        } else {
                            fetchRequestError.value = jsonObject.getString("message")
                        }
                    } catch (e: Exception) {
                        fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // A failure whose throwable has no message posts nothing.
                    if (t.message != null) {
                        fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                    }
                }
            })
    }
}
