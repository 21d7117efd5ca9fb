/*
 * Loads and saves a driver's order-listening preferences over HTTP and reports each outcome
 * through single-fire events that the UI observes. Both requests build a signature header map from
 * their parameters and a separate bearer-token map, then enqueue the call asynchronously. Success
 * goes to a dedicated event per request. Server error messages and exceptions go to
 * fetchRequestError. The load path also routes codes 401 and 2012 to fetchLoginOut.
 */
package com.bravalix.transport.main.fragment.rush.viewmodel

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

class OrderPreferenceVM : BaseViewModel() {

    /**
     * Shared error channel for both requests; it receives server messages, raw throwable messages,
     * or the result of ApiException.handleException.
     */
    var fetchRequestError = SingleLiveEvent<String>()
    /**
     * Posted only by requestGetListenerInfo, when the server answers with code 401 or 2012.
     */
    var fetchLoginOut = SingleLiveEvent<String>()
    /**
     * Carries the whole unparsed JSON body as a string when the code is "0", so observers must
     * parse it themselves.
     */
    var fetchListenerInfo = SingleLiveEvent<String>()
    var fetchDriverUserInfo = SingleLiveEvent<String>()
    //师傅接单偏好保存结果
    var fetchDriverListenerInfoSuccess = SingleLiveEvent<FetchListenerSaveResponseDTO>()

    /**
     * Sends an empty parameter map, so the signature headers are computed over no business fields.
     */
    fun requestGetListenerInfo() {

        // 这个就是我们需要传递的原始参数
        val paramsMap = HashMap<String, Any>()
        // 用原始参数和签名工具，去生成指定格式的总加密Map
        val headerMap = SignUtils.getHeaderMap(paramsMap)

        //要校验的token
        val tokenMap = HashMap<String, Any>()
        // The token is read at call time, so each request uses whatever token AppSetting holds at
        // that moment.
        tokenMap["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"

        //开始请求
        HttpManager.get().provideNormalService(true).getDriverListenerInfo(headerMap, tokenMap).enqueue(
            object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {

                        Logger.d("fetch get listener info success", "response = ${response.body()}")
                        // A null or non-JSON body throws here and is handled by the catch block,
                        // which reports through the HTTP status code instead.
                        val jsonObject = JSONObject(response.body())
                        // The code is compared as a string, so a numeric 0 and a textual "0" both
                        // match only if getString renders them as "0".
                        when (jsonObject.getString("code")) {
                            "0" -> {
                                fetchListenerInfo.value = response.body()
                            }
                            "401", "2012" -> {
                                fetchLoginOut.value = jsonObject.getString("message")
                            }
                            else -> {
                                fetchRequestError.value = jsonObject.getString("message")
                            }
                        }
                    } catch (e: Exception) {
                        fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // A failure whose throwable has a null message posts nothing.
                    t.message?.let {
                        fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                    }
                }
            }
        )
    }

    /**
     * Empty string arguments are left out of the request rather than sent as blanks.
     */
    fun requestDriverListenerInfo(
        loadingPlaceDistance: String,
        loadingUnloadingDistance: String,
        maxFollowers: String,
        timePreference: String,
        longitude:Double,
        latitude:Double
    ) {

        // 这个就是我们需要传递的原始参数
        val paramsMap = HashMap<String, Any>()
        // Saving always sends isOpen as "1".
        paramsMap["isOpen"] = "1"

        if (CommonUtils.isStringNotEmpty(loadingPlaceDistance)) {
            paramsMap["loadingPlaceDistance"] = loadingPlaceDistance
        }

        if (CommonUtils.isStringNotEmpty(loadingUnloadingDistance)) {
            paramsMap["loadingUnloadingDistance"] = loadingUnloadingDistance
        }

        if (CommonUtils.isStringNotEmpty(maxFollowers)) {
            paramsMap["maxFollowers"] = maxFollowers
        }
        // A time preference of "[]" (an empty array) is treated as absent and omitted.
        if(CommonUtils.isStringNotEmpty(timePreference) && timePreference != "[]") {
            paramsMap["timePreference"] = timePreference
        }
        paramsMap["longitude"] = longitude
        paramsMap["latitude"] = latitude

        // 用原始参数和签名工具，去生成指定格式的总加密Map
        val headerMap = SignUtils.getHeaderMap(paramsMap)

        //要校验的token
        val tokenMap = HashMap<String, Any>()
        tokenMap["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"

        // This body repeats the paramsMap rules field by field. Changing one without the other
        // makes the signed parameters differ from what is actually sent.
        val fetchListenerSaveRequestDTO = FetchListenerSaveRequestDTO().apply {
            isOpen ="1"

            if (CommonUtils.isStringNotEmpty(loadingPlaceDistance)) {
                this.loadingPlaceDistance = loadingPlaceDistance
            }

            if (CommonUtils.isStringNotEmpty(loadingUnloadingDistance)) {
                this.loadingUnloadingDistance = loadingUnloadingDistance
            }

            if (CommonUtils.isStringNotEmpty(maxFollowers)) {
                this.maxFollowers = maxFollowers
            }

            if(CommonUtils.isStringNotEmpty(timePreference) && timePreference != "[]") {
                this.timePreference = timePreference
            }
            this.longitude = longitude
            this.latitude = latitude
        }

        Logger.d("fetch 上传", Gson().toJson(fetchListenerSaveRequestDTO))

        Logger.d("fetch 上传", timePreference)

        HttpManager.get().provideNormalService(false).driverListenerSave(headerMap, tokenMap, fetchListenerSaveRequestDTO).enqueue(
            object : Callback<FetchListenerSaveResponseDTO> {
                override fun onResponse(call: Call<FetchListenerSaveResponseDTO>, response: Response<FetchListenerSaveResponseDTO>) {
                    Logger.d("fetch driver listener info success ", Gson().toJson(response.body()))
                    // Success requires both a non-null body and code "0"; anything else falls to
                    // the error event.
                    if (response.body() != null && response.body()?.code == "0") {
                        fetchDriverListenerInfoSuccess.value = response.body()
                    } else {
                        // When the body is null, this posts a null message.
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchListenerSaveResponseDTO>, t: Throwable) {
                    t.message?.let {
                        fetchRequestError.value = t.message.toString()
                    }
                }
            }
        )
    }
}
