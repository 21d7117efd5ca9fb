/*
 * Handles the two account actions, logging out and closing the account. Each method builds an auth
 * map with a Bearer token and a header map that SignUtils derives from an empty map. It then
 * enqueues one call on the service from provideNormalService(false) and reports back through
 * one-shot SingleLiveEvent fields. Both requests share fetchRequestError, so that event alone does
 * not tell an observer which action failed. No state is kept between calls; results are posted
 * from inside the Retrofit callbacks.
 */
package com.bravalix.transport.main.fragment.mine.viewmodel

import com.google.gson.Gson
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBindBankResponseDTO
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger

import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AccountSettingVM : BaseViewModel() {
    /**
     * Shared by both requests. For a transport failure it holds the text from
     * ApiException.handleException; for a refused log-off it holds the server's message, which can
     * be null.
     */
    var fetchRequestError = SingleLiveEvent<String>()
    var fetchLoginOutSuccess = SingleLiveEvent<String>()
    var fetchLoginOffSuccess = SingleLiveEvent<String>()

    /**
     * 登出
     */
    fun requestLoginOut() {
        val params: MutableMap<String, Any> = HashMap()
        // The token is sent twice: here with a Bearer prefix in the auth map, and below as its raw
        // toString() value in the third argument of exit.
        params["Authorization"] = "Bearer " + AppSetting.get()
            .fetchAccessToken()
        val headers: MutableMap<String, Any> = HashMap()
        // No body fields exist for logout, so SignUtils receives an empty map.
        val encryptHeader = SignUtils.getHeaderMap(headers)
        HttpManager.get().provideNormalService(false)
            .exit(params,
                encryptHeader,
                AppSetting.get().fetchAccessToken().toString()).enqueue(object :
                Callback<Void> {
                // Success is posted for any reply that reaches onResponse, whatever its HTTP
                // status, because the Void body is only logged and never inspected.
                override fun onResponse(
                    call: Call<Void>,
                    response: Response<Void>,
                ) {
                    Logger.d("fetch login out success",
                        "response = $" + Gson().toJson(response.body()))
                    fetchLoginOutSuccess.setValue("成功")
                }

                // A failure whose throwable has no message posts nothing, so observers get no
                // event at all in that case.
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    if (t.message != null) {
                        fetchRequestError.value =
                            ApiException.handleException(t, t.hashCode()).toString()
                    }
                }
            })


    }


    /**
     * 注销
     */
    fun requestLogOff() {
        val params: MutableMap<String, Any> = HashMap()
        params["Authorization"] = "Bearer " + AppSetting.get()
            .fetchAccessToken()
        val headers: MutableMap<String, Any> = HashMap()
        val encryptHeader = SignUtils.getHeaderMap(headers)
        HttpManager.get().provideNormalService(false)
            .logOff(params, encryptHeader)
            .enqueue(object :
                Callback<FetchBindBankResponseDTO> {
                // Unlike logout, only a reply whose code is "0" counts as success here; a refusal
                // (or a non-2xx reply, whose body is null) goes to the error event.
                override fun onResponse(
                    call: Call<FetchBindBankResponseDTO>,
                    response: Response<FetchBindBankResponseDTO>,
                ) {
                    Logger.d("fetch login out success",
                        "response = $" + Gson().toJson(response.body()))
                    if (response.body()?.code == "0") {
                        fetchLoginOffSuccess.setValue("成功")
                    } else {
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchBindBankResponseDTO>, t: Throwable) {
                    if (t.message != null) {
                        fetchRequestError.value =
                            ApiException.handleException(t, t.hashCode()).toString()
                    }
                }
            })


    }

}
