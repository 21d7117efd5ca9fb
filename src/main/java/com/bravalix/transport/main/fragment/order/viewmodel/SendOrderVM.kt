/*
 * Loads one waybill's detail and submits it for shipment, each as a separate asynchronous call
 * keyed by orderNum. Both requests sign a map holding only the order number into headers and add a
 * bearer token. The detail call reads the reply as a raw string and checks its code itself, while
 * the shipment call gets a parsed DTO. Each call has its own success event, but all failures share
 * fetchRequestError, so an observer cannot tell which call an error came from.
 */
package com.bravalix.transport.main.fragment.order.viewmodel

import com.google.gson.Gson
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBindBankResponseDTO
import com.bravalix.transport.main.fragment.order.entry.request.FetchSendOrderRequestDTO
import com.bravalix.transport.main.fragment.order.entry.response.FetchTrackReportResponseDTO
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 发运 viewModel
 */
class SendOrderVM : BaseViewModel() {

    /**
     * Carries the raw JSON text of a successful detail reply, not a parsed object, so the observer
     * has to parse it.
     */
    var fetchOrderDetailSuccess = SingleLiveEvent<String>()
    var fetchSendOrderSuccess = SingleLiveEvent<FetchBindBankResponseDTO>()
    var fetchTrackReportSuccess = SingleLiveEvent<FetchTrackReportResponseDTO>()
    var fetchRequestError = SingleLiveEvent<String>()

    /**
     * 请求运单详情
     */
    fun requestOrderDetail(orderNum: String){
        val map = HashMap<String, Any>()
        map["orderNum"] = orderNum
        val headerMap = SignUtils.getHeaderMap(map)

        //参数
        val paramMap = HashMap<String, Any>()
        paramMap["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        // 报文请求
        HttpManager.get().provideNormalService(true)
            .getOrderDetail(headerMap, paramMap, orderNum)
            .enqueue(object : Callback<String>{
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        Logger.d("fetch order detail success", "response = ${response.body()}")

                        // Any exception from parsing skips both emits and goes to the catch, which
                        // reports it together with the HTTP status code. Examples are a body that
                        // isn't a JSON object or a missing code or message key.
                        val jsonObject = JSONObject(response.body())
                        // getString turns a numeric code into text, so both 0 and "0" count as
                        // success.
                        if (jsonObject.getString("code") == "0"){
                            fetchOrderDetailSuccess.value = response.body()
                        } else {
                            fetchRequestError.value = jsonObject.getString("message")
                        }
                    } catch (e: Exception){
                        fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                   // Every failure emits an error, with or without a message.
                   fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                }
            })
        }

    /**
     * 请求发运
     */
    fun requestSendOrder(orderNum: String){
        val map = HashMap<String, Any>()
        map["orderNum"] = orderNum
        val headerMap = SignUtils.getHeaderMap(map)

        //参数
        val paramMap = HashMap<String, Any>()
        paramMap["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        //请求参数
        val requestDTO = FetchSendOrderRequestDTO()
        requestDTO.orderNum = orderNum

        HttpManager.get().provideNormalService(false)
            .sendOrder(headerMap, paramMap, requestDTO)
            .enqueue(object : Callback<FetchBindBankResponseDTO> {
                override fun onResponse(
                    call: Call<FetchBindBankResponseDTO>,
                    response: Response<FetchBindBankResponseDTO>
                ) {
                    Logger.d("fetch balance detail success ", Gson().toJson(response.body()))
                    // Retrofit gives a null body for a non-2xx response, so such a reply emits a
                    // null message, as does a body that has no message.
                    if (response.body() != null && response.body()!!.code == "0") {
                        fetchSendOrderSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = response.body()?.message

                    }
                }

                override fun onFailure(call: Call<FetchBindBankResponseDTO>, t: Throwable) {
                    // Every failure emits an error event; one without a message emits null.
                    fetchRequestError.value = t.message
                }
            })
        }
    }
