/*
 * Runs four authenticated requests about system messages and orders and reports each outcome
 * through single-shot live events. Each request method puts its parameters into a map for
 * SignUtils.getHeaderMap, builds a second map holding a Bearer token from AppSetting, and enqueues
 * a Retrofit call. String-bodied replies are parsed with JSONObject and checked for code "0",
 * while the two read calls receive a FetchReadMsgResponseDTO and compare its code. Each request
 * has its own success event, but all of them share fetchRequestError, so that event alone does not
 * say which request failed.
 */
package com.bravalix.transport.main.fragment.msg.viewmodel

import com.google.gson.Gson
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.msg.entry.response.FetchReadMsgResponseDTO
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SystemMsgDetailVM : BaseViewModel() {

    /**
     * Receives the raw JSON body of a message page only when its code is "0"; observers parse the
     * body themselves.
     */
    var fetchSystemMsgDetailSuccess: SingleLiveEvent<String> = SingleLiveEvent()
    var fetchReadSingleSuccess: SingleLiveEvent<FetchReadMsgResponseDTO> = SingleLiveEvent()
    var fetchReadAllSuccess: SingleLiveEvent<FetchReadMsgResponseDTO> = SingleLiveEvent()
    var fetchOrderDetailSuccess: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Shared by all four requests; it may carry a server message, an ApiException string, a
     * throwable message or null.
     */
    var fetchRequestError: SingleLiveEvent<String> = SingleLiveEvent()

    /**
     * Requests page index of messages of messageType, ten per page, with serverType "2". The
     * signed map and the call arguments repeat the same four values, so a change to one must be
     * mirrored in the other.
     */
    fun requestMsgDetail(messageType: String, index: Int) {
        val request = HashMap<String, Any>()
        request["serverType"] = "2"
        request["messageType"] = messageType
        request["current"] = index
        request["size"] = 10
        // Only the request parameters are signed; the access token is kept in a separate map.
        val headers = SignUtils.getHeaderMap(request)
        val map = HashMap<String, Any>()
        map["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        HttpManager.get().provideNormalService(true).fetchSystemMsgMessage(headers, map, "2", messageType, index, 10)
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        Logger.d("fetch system msg detail success", "response = ${response.body()}")
                        // JSONObject throws on a null or non-JSON body, and getString throws when
                        // code or message is missing; every such case ends in the catch below.
                        val jsonObject = JSONObject(response.body())
                        // Comparing as strings also accepts a numeric 0 in the JSON, because
                        // getString converts it to "0".
                        if (jsonObject.getString("code") == "0") {
                            fetchSystemMsgDetailSuccess.value = response.body()
                        } else {
                            fetchRequestError.value = jsonObject.getString("message")
                        }
                    } catch (e: Exception) {
                        // Passes the real HTTP status, for example 500 when an error page arrives
                        // instead of JSON, or 200 when a success body is malformed.
                        fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // Posted for every failure, a throwable with a null message included. There is
                    // no HTTP response here, so the throwable's hash code fills the status argument.
                    fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                }
            })
    }

    /**
     * Sends the read request for one message id with serverType "2". The same two values go into
     * the signed map and, as strings, into the query map passed to readSingle.
     */
    fun requestReadSingle(messageId: String) {
        val request = HashMap<String, Any>()
        request["messageId"] = messageId
        request["serverType"] = "2"
        val headers = SignUtils.getHeaderMap(request)
        val map = HashMap<String, Any>()
        map["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        val query = HashMap<String, String>()
        query["messageId"] = messageId
        query["serverType"] = "2"
        HttpManager.get().provideNormalService(false).readSingle(headers, map, query)
            .enqueue(object : Callback<FetchReadMsgResponseDTO> {
                override fun onResponse(call: Call<FetchReadMsgResponseDTO>, response: Response<FetchReadMsgResponseDTO>) {
                    Logger.d("fetch read single success ", Gson().toJson(response.body()))
                    // Retrofit gives a null body for a non-2xx response, so in that case the else
                    // branch posts null to fetchRequestError.
                    if (response.body() != null && response.body()!!.code == "0") {
                        fetchReadSingleSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchReadMsgResponseDTO>, t: Throwable) {
                    // A throwable with a null message posts nothing, so observers get no event for
                    // that failure.
                    if (t.message != null) {
                        fetchRequestError.value = t.message.toString()
                    }
                }
            })
    }

    /**
     * Follows requestReadSingle step for step, but is keyed by messageType instead of an id and
     * posts to fetchReadAllSuccess.
     */
    fun requestReadAll(messageType: String) {
        val request = HashMap<String, Any>()
        request["messageType"] = messageType
        request["serverType"] = "2"
        val headers = SignUtils.getHeaderMap(request)
        val map = HashMap<String, Any>()
        map["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        val query = HashMap<String, String>()
        query["messageType"] = messageType
        query["serverType"] = "2"
        HttpManager.get().provideNormalService(false).readAll(headers, map, query)
            .enqueue(object : Callback<FetchReadMsgResponseDTO> {
                override fun onResponse(call: Call<FetchReadMsgResponseDTO>, response: Response<FetchReadMsgResponseDTO>) {
                    Logger.d("fetch read all success ", Gson().toJson(response.body()))
                    if (response.body() != null && response.body()!!.code == "0") {
                        fetchReadAllSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchReadMsgResponseDTO>, t: Throwable) {
                    if (t.message != null) {
                        fetchRequestError.value = t.message.toString()
                    }
                }
            })
    }

    /**
     * Fetches an order by orderNum. Only orderNum is signed, and unlike the message calls, no
     * serverType is sent.
     */
    fun requestOrderDetail(orderNum: String) {
        val request = HashMap<String, Any>()
        request["orderNum"] = orderNum
        val headers = SignUtils.getHeaderMap(request)
        val map = HashMap<String, Any>()
        map["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        HttpManager.get().provideNormalService(true).getOrderDetail(headers, map, orderNum)
                .enqueue(object : Callback<String> {
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            Logger.d("fetch order detail success", "response = ${response.body()}")
                            val jsonObject = JSONObject(response.body())
                            if (jsonObject.getString("code") == "0") {
                                fetchOrderDetailSuccess.value = response.body()
                            } else {
                                fetchRequestError.value = jsonObject.getString("message")
                            }
                        } catch (e: Exception) {
                            fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                        }
                    }

                    override fun onFailure(call: Call<String>, t: Throwable) {
                        // Posts only when the throwable has a message, and passes its hash code as
                        // the status argument, as requestMsgDetail does.
                        if (t.message != null) {
                            fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                        }
                    }
                })
    }
}
