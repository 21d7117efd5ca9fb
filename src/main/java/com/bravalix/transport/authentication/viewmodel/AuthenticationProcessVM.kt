/*
 * Requests the current driver's user record and the driver's authentication record from the
 * server, and publishes the raw JSON text to observers. Each method builds signed headers from an
 * empty parameter map, adds a bearer token read from AppSetting, and enqueues the call so that the
 * result arrives in a Retrofit callback. A response whose code field is "0" goes to that request's
 * own event. Any other code, a parse failure or a transport failure becomes a message on the
 * shared fetchRequestError event, so that event does not show which of the two requests failed.
 */
package com.bravalix.transport.authentication.viewmodel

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

/**
 * 认证流程的 VM
 */

class AuthenticationProcessVM : BaseViewModel() {
    /**
     * Receives the whole response body as a string, not a parsed object, and only once the
     * server's code is "0".
     */
    var fetchDriverUserInfo = SingleLiveEvent<String>()
    //请求司机认证信息
    var fetchDriverAuthInfo = SingleLiveEvent<String>()
    //请求失败
    var fetchRequestError = SingleLiveEvent<String>()


    /**
     * 获取司机信息
     */
    fun requestDriverUserInfo() {
        // There are no query or body parameters, so the map handed to SignUtils.getHeaderMap is
        // empty.
        val headerParams = HashMap<String, Any>()
        val signHeaderMap = SignUtils.getHeaderMap(headerParams)
        val requestHeaderParams = HashMap<String, Any>()
        requestHeaderParams["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"
        HttpManager.get().provideNormalService(true).getCurrentUser(headers = signHeaderMap, extraHeaders = requestHeaderParams).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    Logger.d("fetch driver user info success", "response = ${response.body()}")
                    // A body that is not JSON, or that lacks code or message, makes org.json throw
                    // here; the catch below then reports it using the HTTP status code.
                    val jsonObject = JSONObject(response.body())
                    if (jsonObject.getString("code") == "0") {
                        fetchDriverUserInfo.value = response.body()
                    } else {
                        fetchRequestError.value = jsonObject.getString("message")
                    }
                } catch (ex: Exception) {
                    fetchRequestError.value = ApiException.handleException(ex, response.code()).toString()
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
            }
        })
    }

    /**
     * 获取司机认证信息
     */
    fun requestDriverAuthInfo() {
        val headerParams = HashMap<String, Any>()
        val signHeaderMap = SignUtils.getHeaderMap(headerParams)
        val requestHeaderParams = HashMap<String, Any>()
        requestHeaderParams["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"
        HttpManager.get().provideNormalService(true).fetchDriverAuthInfo(headers = signHeaderMap, extraHeaders = requestHeaderParams).enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    Logger.d("fetch driver auth info success", "response = ${response.body()}")
                    val jsonObject = JSONObject(response.body())
                    if (jsonObject.getString("code") == "0") {
                        // Uses the same success and error split as requestDriverUserInfo; only the
                        // target event differs.
                        fetchDriverAuthInfo.value = response.body()
                    } else {
                        fetchRequestError.value = jsonObject.getString("message")
                    }
                } catch (ex: Exception) {
                    fetchRequestError.value = ApiException.handleException(ex, response.code()).toString()
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
            }
        })
    }

}
