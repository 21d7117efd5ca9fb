/*
 * Backs the withdrawal screen with three independent requests: reading the balance, reading
 * bank-card details and submitting a withdrawal. The two reads use provideNormalService(true),
 * receive the body as a raw String and check it with org.json. On success they post the untouched
 * JSON text, so the observer does its own parsing. The withdrawal uses provideNormalService(false)
 * and a typed FetchBindBankResponseDTO. All three share fetchRequestError, and no method reads
 * state left by another.
 */
package com.bravalix.transport.main.fragment.mine.viewmodel

import com.google.gson.Gson
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.mine.entry.request.FetchBalanceCashRequestDTO
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBindBankResponseDTO
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger

import java.util.HashMap

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BalanceCashVM : BaseViewModel() {
    var fetchRequestError = SingleLiveEvent<String>()
    var fetchBalanceSuccess = SingleLiveEvent<String>()
    var fetchBankInfoSuccess = SingleLiveEvent<String>()
    /**
     * Carries the full response DTO of a withdrawal, unlike the two read events, which carry raw
     * JSON strings.
     */
    var fetchBalanceCashSuccess = SingleLiveEvent<FetchBindBankResponseDTO>()

    /**
     * 拉取余额
     */
    fun requestBalance() {
        val authHeaders: MutableMap<String, Any> = HashMap()
        authHeaders["Authorization"] = "Bearer " + AppSetting.get()
            .fetchAccessToken()
        val signMap: MutableMap<String, Any> = HashMap()
        // Only the token is sent, so the header map is derived from an empty map.
        val encryptHeader = SignUtils.getHeaderMap(signMap)
        HttpManager.get().provideNormalService(true).fetchBalance(
            authHeaders,
            encryptHeader
        ).enqueue(object : Callback<String> {
            override fun onResponse(
                call: Call<String>,
                response: Response<String>,
            ) {
                // org.json reports problems by throwing: a null or non-JSON body, or a missing
                // "code" or "message" key. Any such exception is routed to handleException along
                // with the HTTP status code.
                try {
                    Logger.d("fetch balance success",
                        "response = " + response.body())
                    val jsonObject = JSONObject(response.body())
                    // Only the string "0" counts as success. For example, {"code":"0",...} posts
                    // the whole JSON text, while {"code":"1","message":"x"} posts "x".
                    if (jsonObject.getString("code") == "0") {
                        fetchBalanceSuccess.setValue(response.body().toString())
                    } else {
                        fetchRequestError.setValue(jsonObject.getString("message"))
                    }
                } catch (e: Exception) {
                    fetchRequestError.value =
                        ApiException.handleException(e, response.code()).toString()
                }
            }

            // The parse path above passes the HTTP status; this path passes the throwable's hash
            // code as the code argument instead. A throwable without a message posts nothing.
            override fun onFailure(call: Call<String>, t: Throwable) {
                if (t.message != null) {
                    fetchRequestError.value =
                        ApiException.handleException(t, t.hashCode()).toString()
                }
            }
        })
    }

    /**
     * 拉取银行卡信息
     */
    fun requestBankInfo() {
        val authHeaders: MutableMap<String, Any> = HashMap()
        authHeaders["Authorization"] = "Bearer " + AppSetting.get()
            .fetchAccessToken()
        val signMap: MutableMap<String, Any> = HashMap()
        val encryptHeader = SignUtils.getHeaderMap(signMap)
        HttpManager.get().provideNormalService(true).fetchBankInfo(
            authHeaders,
            encryptHeader
        ).enqueue(object : Callback<String> {
            // Same shape as requestBalance: the String body is parsed with org.json, code "0"
            // posts the raw JSON, and any other code posts its message.
            override fun onResponse(
                call: Call<String>,
                response: Response<String>,
            ) {
                try {
                    Logger.d("fetch bank info success",
                        "response = " + response.body())
                    val jsonObject = JSONObject(response.body())
                    if (jsonObject.getString("code") == "0") {
                        fetchBankInfoSuccess.setValue(response.body().toString())
                    } else {
                        fetchRequestError.setValue(jsonObject.getString("message"))
                    }

                } catch (e: Exception) {
                    fetchRequestError.value =
                        ApiException.handleException(e, response.code()).toString()
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                if (t.message != null) {
                    fetchRequestError.value =
                        ApiException.handleException(t, t.hashCode()).toString()
                }
            }
        })
    }

    /**
     * 提现
     */
    fun requestCash(amount: String) {
        // The amount string travels unchanged in both the map used for header derivation and the
        // DTO body; nothing here parses it or checks its range.
        val signMap: MutableMap<String, Any> = HashMap()
        signMap["amount"] = amount
        val encryptHeader = SignUtils.getHeaderMap(signMap)
        val params: MutableMap<String, Any> = HashMap()
        params["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        val requestDTO = FetchBalanceCashRequestDTO()
        requestDTO.amount = amount
        // Here the derived header map is the first argument and the auth map the second, the
        // reverse of the order used by the two read calls.
        HttpManager.get().provideNormalService(false)
            .balanceCash(encryptHeader, params, requestDTO)
            .enqueue(object : Callback<FetchBindBankResponseDTO> {
                override fun onResponse(
                    call: Call<FetchBindBankResponseDTO>,
                    response: Response<FetchBindBankResponseDTO>,
                ) {
                    Logger.d("fetch cash success ", Gson().toJson(response.body()))
                    // Success needs a non-null body with code "0"; a non-2xx reply leaves the body
                    // null and posts null to fetchRequestError.
                    if (response.body() != null && response.body()!!.code == "0") {
                        fetchBalanceCashSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = response.body()?.message
                    }
                }

                // Failures post the bare throwable message rather than an ApiException result.
                override fun onFailure(call: Call<FetchBindBankResponseDTO>, t: Throwable) {
                    if (t.message != null) {
                        fetchRequestError.value = t.message.toString()
                    }
                }
            })

    }

}
