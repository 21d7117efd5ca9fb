/*
 * Issues five authenticated server requests: the driver record, the rush-order list, reading and
 * saving the driver's listener settings, and an IM signature token. Each outcome is posted to a
 * SingleLiveEvent field that the UI observes. Every method builds a SignUtils header map from its
 * request parameters, which are often empty, plus a bearer-token map, and then enqueues one
 * Retrofit call. String replies are parsed as JSON and routed by their code. Code 0 means success
 * and passes the raw body on. The save call instead receives a typed response object and checks
 * its code field. All methods share fetchRequestError, and only the driver-info and listener-info
 * calls send codes 401 or 2012 to fetchLoginOut.
 */
package com.bravalix.transport.main.fragment.viewmodel

import com.google.gson.Gson
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.rush.entry.request.FetchListenerSaveRequestDTO
import com.bravalix.transport.main.fragment.rush.entry.response.FetchListenerSaveResponseDTO
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RushOrderVM : BaseViewModel() {

    /**
     * Shared failure channel for all five requests. Its values are the server message, the string
     * form of an ApiException result, or, for the listener save, the response body's message,
     * which is null when the body is null.
     */
    var fetchRequestError = SingleLiveEvent<String>()

    // 退出登录成功
    var fetchLoginOut = SingleLiveEvent<String>()

    // 司机用户详情成功
    var fetchDriverUserInfo = SingleLiveEvent<String>()

    // 抢单响应
    var fetchRushOrderListSuccess = SingleLiveEvent<String>()

    // 司机抢单雷达服务信息
    var fetchListenerInfo = SingleLiveEvent<String>()

    // 司机雷达服务信息保存成功
    var fetchDriverListenerInfoSuccess = SingleLiveEvent<FetchListenerSaveResponseDTO>()

    // 司机IM签名响应
    var fetchIMTokenSuccess = SingleLiveEvent<String>()


    /**
     * Follows the same flow as the driver-info request in MineVM: signed empty-parameter headers
     * first, then the bearer token, then routing by code to fetchLoginOut, fetchDriverUserInfo or
     * fetchRequestError.
     */
    fun requestDriverUserInfo() {
        // 空参数生成新的请求头
        val signMap: MutableMap<String, Any> = HashMap()
        val actHeaderMap = SignUtils.getHeaderMap(signMap)

        // add token
        val headerMap: MutableMap<String, Any> = HashMap()
        headerMap["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        HttpManager.get().provideNormalService(true)
            .getCurrentUser(actHeaderMap, headerMap)
            .enqueue(object : Callback<String?> {
                override fun onResponse(
                    call: Call<String?>,
                    response: Response<String?>
                ) {
                    try {
                        Logger.d(
                            "fetch driver user info success",
                            "response = " + response.body()
                        )
                        // A body that is empty, not JSON, or missing code throws here or on the
                        // next line and is reported from the catch using the HTTP status.
                        val jsonObj = JSONObject(response.body())
                        val resultCode = jsonObj.getString("code")
                        when (resultCode) {
                            "401", "2012" -> {
                                // 请重新登录
                                fetchLoginOut.value = jsonObj.getString("message")
                            }
                            "0" -> {
                                // 获取司机信息成功
                                fetchDriverUserInfo.value = response.body()
                            }
                            else -> {
                                fetchRequestError.value = jsonObj.getString("message")
                            }
                        }
                    } catch (e: Exception) {
                        fetchRequestError.value = ApiException.handleException(
                            e,
                            response.code()
                        ).toString()
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    // A throwable with a null message posts nothing, so that failure reaches no
                    // observer; every onFailure in this class behaves this way.
                    t.message?.let {
                        fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                    }
                }
            })
    }

    fun requestRushOrderList() {
        // 空参数生成新的请求头
        val signMap: MutableMap<String, Any> = HashMap()
        val actHeaderMap = SignUtils.getHeaderMap(signMap)

        // add token
        val headerMap: MutableMap<String, Any> = HashMap()
        headerMap["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        HttpManager.get().provideNormalService(true)
            .getRushOrderList(actHeaderMap, headerMap)
            .enqueue(object : Callback<String?> {
                override fun onResponse(
                    call: Call<String?>,
                    response: Response<String?>
                ) {
                    try {
                        Logger.d(
                            "fetch rush order list success",
                            "response = " + response.body()
                        )
                        val jsonObj = JSONObject(response.body())
                        val resultCode = jsonObj.getString("code")
                        // This request has no 401/2012 branch, so those codes fall into the else
                        // and post their message to fetchRequestError, not to fetchLoginOut.
                        if (resultCode == "0") {
                            // The raw body string is posted, and parsing the order list is left to
                            // the observer.
                            fetchRushOrderListSuccess.value = response.body()
                        } else {
                            fetchRequestError.value = jsonObj.getString("message")
                        }
                    } catch (e: Exception) {
                        fetchRequestError.value = ApiException.handleException(
                            e,
                            response.code()
                        ).toString()
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    t.message?.let {
                        fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                    }
                }
            })
    }

    /**
     * 获取司机抢单雷达服务信息
     */
    fun requestGetListenerInfo() {
        // 请求头Map
        val signMap: MutableMap<String, Any> = HashMap()
        // The header map is built from an empty parameter map, as in the other reads.
        val headerMap = SignUtils.getHeaderMap(signMap)

        // 加入token
        val token: MutableMap<String, Any> = HashMap()
        token["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        HttpManager.get()
            .provideNormalService(true).getDriverListenerInfo(headerMap, token)
            .enqueue(object : Callback<String?> {

                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    try {
                        Logger.d(
                            "fetch get listener info success",
                            "response = " + response.body()
                        )
                        val jsonObj = JSONObject(response.body())
                        val resultCode = jsonObj.getString("code")
                        // Example: {"code":"0",...} posts the whole body to fetchListenerInfo, and
                        // {"code":"401","message":"m"} posts "m" to fetchLoginOut.
                        when (resultCode) {
                            "401", "2012" -> {
                                // 请重新登录
                                fetchLoginOut.value = jsonObj.getString("message")
                            }
                            "0" -> {
                                // 获取司机雷达服务信息成功
                                fetchListenerInfo.value = response.body()
                            }
                            else -> {
                                fetchRequestError.value = jsonObj.getString("message")
                            }
                        }
                    } catch (e: Exception) {
                        fetchRequestError.value = ApiException.handleException(
                            e,
                            response.code()
                        ).toString()
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    t.message?.let {
                        fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                    }
                }
            })
    }

    /**
     * 保存司机抢单雷达服务参数
     */
    fun requestDriverListenerInfo(
        isOpen: String,
        loadingPlaceDistance: String,
        loadingUnloadingDistance: String,
        maxFollowers: String,
        timePreference: String,
        longitude: Double,
        latitude: Double
    ) {
        // 请求头Map
        val params: MutableMap<String, Any> = HashMap()
        // isOpen is always sent. Each of the three strings below is added only when CommonUtils
        // reports it as non-empty, so a blank input leaves its key out rather than sending an
        // empty value.
        params["isOpen"] = isOpen
        if (CommonUtils.isStringNotEmpty(loadingPlaceDistance)) {
            params["loadingPlaceDistance"] = loadingPlaceDistance
        }
        if (CommonUtils.isStringNotEmpty(loadingUnloadingDistance)) {
            params["loadingUnloadingDistance"] = loadingUnloadingDistance
        }
        if (CommonUtils.isStringNotEmpty(maxFollowers)) {
            params["maxFollowers"] = maxFollowers
        }
        // timePreference is also left out when it is the literal text "[]" or "null". For example,
        // "", "[]" and "null" are all omitted, while any other non-empty text such as "[1]" is
        // sent.
        if (CommonUtils.isStringNotEmpty(timePreference) && timePreference != "[]" && timePreference != "null") {
            params["timePreference"] = timePreference
        }
        // The coordinates are always included as Double values, with no emptiness check.
        params["longitude"] = longitude
        params["latitude"] = latitude
        // The header map is computed from exactly these parameters. The body built below repeats
        // every condition, so both carry the same fields; changing a condition in one place and
        // not the other makes the header parameters differ from the body.
        val headerMap = SignUtils.getHeaderMap(params)

        // 加入token
        val token: MutableMap<String, Any> = HashMap()
        token["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        // request body
        val requestDTO = FetchListenerSaveRequestDTO()
        requestDTO.isOpen = isOpen
        if (CommonUtils.isStringNotEmpty(loadingPlaceDistance)) {
            requestDTO.loadingPlaceDistance = loadingPlaceDistance
        }
        if (CommonUtils.isStringNotEmpty(loadingUnloadingDistance)) {
            requestDTO.loadingUnloadingDistance = loadingUnloadingDistance
        }
        if (CommonUtils.isStringNotEmpty(maxFollowers)) {
            requestDTO.maxFollowers = maxFollowers
        }
        if (CommonUtils.isStringNotEmpty(timePreference) && timePreference != "[]" && timePreference != "null") {
            requestDTO.timePreference = timePreference
        }
        requestDTO.longitude = longitude
        requestDTO.latitude = latitude

        // Logs the whole request body as JSON before sending.
        Logger.d("fetch 上传", Gson().toJson(requestDTO))
        // The raw argument is logged even when the filter above left timePreference out of the
        // request.
        Logger.d("fetch 上传", timePreference)

        // This call uses provideNormalService(false) and a typed FetchListenerSaveResponseDTO
        // callback. The body therefore arrives already converted, so there is no JSON parsing or
        // try/catch here.
        HttpManager.get()
            .provideNormalService(false).driverListenerSave(headerMap, token, requestDTO)
            .enqueue(object : Callback<FetchListenerSaveResponseDTO?> {
                override fun onResponse(
                    call: Call<FetchListenerSaveResponseDTO?>,
                    response: Response<FetchListenerSaveResponseDTO?>
                ) {
                    Logger.d(
                        "fetch driver listener info success ",
                        Gson().toJson(response.body())
                    )
                    // Only code "0" counts as success. A null body, as Retrofit gives for a
                    // non-2xx status, takes the else branch and posts a null message. Codes 401
                    // and 2012 also go to fetchRequestError here, not to fetchLoginOut.
                    if (response.body()?.code == "0") {
                        fetchDriverListenerInfoSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchListenerSaveResponseDTO?>, t: Throwable) {
                    // An empty or null throwable message again means nothing is posted.
                    t.message?.let {
                        fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                    }
                }
            })
    }

    /**
     * 获取IM签名Token
     */
    fun requestIMToken() {
        // 请求头Map
        val params: MutableMap<String, Any> = HashMap()
        // platformType "2" goes into the signed header parameters and is also passed as the call's
        // argument. If either copy is changed without the other, the headers and the request carry
        // different values.
        params["platformType"] = "2"
        val headerMap = SignUtils.getHeaderMap(params)

        // 加入token
        val token: MutableMap<String, Any> = HashMap()
        token["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        HttpManager.get().provideNormalService(true)
            .fetchIMToken(headerMap, token, "2")
            .enqueue(object : Callback<String?> {
                override fun onResponse(
                    call: Call<String?>,
                    response: Response<String?>
                ) {
                    try {
                        // 响应体包含IM签名，不写入日志
                        Logger.d(
                            "fetch im token success",
                            "response code = " + response.code()
                        )
                        // The body is parsed only after the status code has been logged, so a
                        // failed parse still leaves that log line.
                        val jsonObj = JSONObject(response.body())
                        val resultCode = jsonObj.getString("code")
                        // As with the order list, only "0" succeeds, and any other code, including
                        // 401 and 2012, reaches fetchRequestError.
                        if (resultCode == "0") {
                            // The full body, which holds the IM signature, is posted unchanged for
                            // the observer to parse.
                            fetchIMTokenSuccess.value = response.body()
                        } else {
                            fetchRequestError.value = jsonObj.getString("message")
                        }
                    } catch (e: Exception) {
                        fetchRequestError.value = ApiException.handleException(
                            e,
                            response.code()
                        ).toString()
                    }
                }

                override fun onFailure(call: Call<String?>, t: Throwable) {
                    // A failure with a null message is dropped here as well, leaving callers
                    // waiting on fetchIMTokenSuccess with no error event.
                    t.message?.let {
                        fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                    }
                }
            })
    }
}
