/*
 * Backs an order-detail screen with nine independent network requests, each reporting through its
 * own SingleLiveEvent. Every request method builds a parameter map from the same values it sends
 * and passes it to SignUtils.getHeaderMap. It then adds a Bearer Authorization header from the
 * stored access token, enqueues one asynchronous Retrofit call, and posts either a success value
 * or an error string. Calls made with provideNormalService(true) return a raw String that is
 * parsed with JSONObject; calls made with provideNormalService(false) return a typed DTO whose
 * code field is checked. Every failure goes to the single shared fetchRequestError, so an observer
 * cannot tell from that event alone which request failed.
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
import com.bravalix.transport.main.fragment.order.entry.request.FetchTrackReportRequestDTO
import com.bravalix.transport.main.fragment.order.entry.response.FetchTrackReportResponseDTO
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OrderDetailVM : BaseViewModel() {

    /**
     * Shared by all nine requests; it receives a server "message", a throwable's message, or the
     * text of a handled ApiException, depending on the path taken.
     */
    var fetchRequestError = SingleLiveEvent<String>()
    /**
     * Holds the whole raw JSON body, not just its data part, so observers must parse it again
     * themselves.
     */
    var fetchOrderDetailSuccess = SingleLiveEvent<String>()
    var fetchUserInfo = SingleLiveEvent<String>()
    /**
     * The only String event that receives just the "data" field instead of the full body.
     */
    var fetchCallPhone = SingleLiveEvent<String>()
    var fetchTrackReportSuccess = SingleLiveEvent<FetchTrackReportResponseDTO>()
    /**
     * Uses the same DTO type as the track report, because the dismiss call is also typed with
     * FetchTrackReportResponseDTO.
     */
    var fetchDismissOrderSuccess = SingleLiveEvent<FetchTrackReportResponseDTO>()
    var fetchIMAccountSuccess = SingleLiveEvent<String>()
    /**
     * These three events share FetchBindBankResponseDTO, which is the response type of all three
     * order-taking and payment calls below.
     */
    var fetchOfflinePaySuccess = SingleLiveEvent<FetchBindBankResponseDTO>()
    var fetchRemindPaySuccess = SingleLiveEvent<FetchBindBankResponseDTO>()
    var fetchSendOrderSuccess = SingleLiveEvent<FetchBindBankResponseDTO>()

    /**
     * 运单详情
     */
    fun requestOrderDetail(orderNum: String) {
        // The map carries exactly the orderNum that is also passed to getOrderDetail, so the
        // header map is derived from the same value the request sends.
        val map = HashMap<String, Any>()
        map["orderNum"] = orderNum
        val headerMap = SignUtils.getHeaderMap(map)
        val headAll = HashMap<String, Any>()
        // The token is read when the method is called, so a token stored later is picked up by the
        // next request, not by one already in flight.
        headAll["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        HttpManager.get().provideNormalService(true).getOrderDetail(headerMap, headAll, orderNum)
                .enqueue(object : Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        // When the throwable has no message, nothing is posted and the observer
                        // gets no event for this failure.
                        if (t.message != null) {
                            fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                        }
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            Logger.d("fetch order detail success", "response = ${response.body()}")
                            // A body that is not a JSON object makes this constructor throw, which
                            // sends control to the catch block below.
                            val jsonObject = JSONObject(response.body())
                            // getString also throws when "code" is missing, and it coerces a
                            // numeric value, so both {"code":0} and {"code":"0"} count as success.
                            if (jsonObject.getString("code") == "0") {
                                fetchOrderDetailSuccess.value = response.body()
                            } else {
                                fetchRequestError.value = jsonObject.getString("message")
                            }
                        } catch (e: Exception) {
                            // For a non-2xx reply, Retrofit leaves body() null, so parsing fails
                            // and ends here. For example, a 401 status is passed to
                            // ApiException.handleException as 401 together with the parse
                            // exception.
                            fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                        }
                    }
                })
    }

    /**
     * 获取用户信息
     */
    fun requestUserInfo() {
        // Unlike the other calls in this class, getUserInfo receives the Authorization map first
        // and the header map second.
        val headAll = HashMap<String, Any>()
        headAll["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        val map = HashMap<String, Any>()
        // No request parameters exist here, so the header map is built from an empty map.
        val headerMap = SignUtils.getHeaderMap(map)
        HttpManager.get().provideNormalService(true).getUserInfo(headAll, headerMap)
                .enqueue(object : Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        if (t.message != null) {
                            fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                        }
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            Logger.d("fetch user info success", "response = ${response.body()}")
                            val jsonObject = JSONObject(response.body())
                            if (jsonObject.getString("code") == "0") {
                                fetchUserInfo.value = response.body()
                            } else {
                                fetchRequestError.value = jsonObject.getString("message")
                            }
                        } catch (e: Exception) {
                            fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                        }
                    }
                })
    }

    /**
     * 拨打电话
     */
    fun requestCallPhone(orderNum: String) {
        val map = HashMap<String, Any>()
        map["orderNum"] = orderNum
        val headerMap = SignUtils.getHeaderMap(map)
        val headAll = HashMap<String, Any>()
        headAll["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        HttpManager.get().provideNormalService(true).callPhone(headerMap, headAll, orderNum)
                .enqueue(object : Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        if (t.message != null) {
                            fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                        }
                    }

                    // This follows the same parse-and-check steps as requestOrderDetail, except
                    // that only the "data" value is posted on success.
                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            Logger.d("fetch call phone success", "response = ${response.body()}")
                            val jsonObject = JSONObject(response.body())
                            if (jsonObject.getString("code") == "0") {
                                // getString throws when "data" is absent, and that exception also
                                // ends in the catch block.
                                fetchCallPhone.value = jsonObject.getString("data")
                            } else {
                                fetchRequestError.value = jsonObject.getString("message")
                            }
                        } catch (e: Exception) {
                            fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                        }
                    }
                })
    }

    /**
     * 运单跟踪与上报
     */
    fun requestTrackReport(latitude: Double, longitude: Double, orderImages: String, orderNum: String, poundImages: String, trackStatus: String) {
        // The map holds the coordinates, orderNum and trackStatus, plus the image fields when they
        // are present. Each of these values is also copied into trackReportRequest below.
        val map = HashMap<String, Any?>()
        // Double.toString gives the same text in both places, for example 31.2 becomes "31.2" in
        // the map and again in the DTO.
        map["latitude"] = latitude.toString()
        map["longitude"] = longitude.toString()
        // Empty image strings are left out, so the key is absent rather than "". The matching
        // checks on trackReportRequest below must stay identical to these.
        if (CommonUtils.isStringNotEmpty(orderImages))
            map["orderImages"] = orderImages
        map["orderNum"] = orderNum
        if (CommonUtils.isStringNotEmpty(poundImages))
            map["poundImages"] = poundImages
        map["trackStatus"] = trackStatus
        val headerMap = SignUtils.getHeaderMap(map)
        val headAll = HashMap<String, Any>()
        headAll["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        // The DTO sent as the body mirrors the map field by field, including the image fields,
        // which are left unset when empty.
        val trackReportRequest = FetchTrackReportRequestDTO()
        trackReportRequest.latitude = latitude.toString()
        trackReportRequest.longitude = longitude.toString()
        trackReportRequest.orderNum = orderNum
        trackReportRequest.trackStatus = trackStatus
        if (CommonUtils.isStringNotEmpty(orderImages))
            trackReportRequest.orderImages = orderImages
        if (CommonUtils.isStringNotEmpty(poundImages))
            trackReportRequest.poundImages = poundImages
        // A typed response is expected here, so no JSONObject parsing or try/catch is involved.
        HttpManager.get().provideNormalService(false).trackReport(headerMap, headAll, trackReportRequest)
                .enqueue(object : Callback<FetchTrackReportResponseDTO> {
                    override fun onFailure(call: Call<FetchTrackReportResponseDTO>, t: Throwable) {
                        if (t.message != null)
                            // Unlike the String-based calls, the raw throwable message is posted
                            // here without going through ApiException.
                            fetchRequestError.value = t.message.toString()
                    }

                    override fun onResponse(
                            call: Call<FetchTrackReportResponseDTO>,
                            response: Response<FetchTrackReportResponseDTO>
                    ) {
                        Logger.d("fetch track report  success ", Gson().toJson(response.body()))
                        // A null body, as on a non-2xx status, fails the first check. The else
                        // branch then posts response.body()?.message, which is null.
                        if (response.body() != null && response.body()!!.code == "0") {
                            fetchTrackReportSuccess.value = response.body()
                        } else {
                            fetchRequestError.value = response.body()?.message
                        }
                    }
                })
    }

    /**
     * 放弃运输
     */
    fun requestDismissOrder(latitude: Double, longitude: Double, orderNum: String, cancelReason: String) {
        // The parameter map omits image fields entirely. Only coordinates, orderNum and the
        // trimmed reason are included.
        val map = HashMap<String, Any?>()
        map["latitude"] = latitude.toString()
        map["longitude"] = longitude.toString()
        map["orderNum"] = orderNum
        // cancelReason is trimmed both here and in the body below. For example, " late " becomes "late" in
        // both places, keeping the signed map and the body equal.
        map["cancelReason"] = cancelReason.trim()
        val headerMap = SignUtils.getHeaderMap(map)
        val headAll = HashMap<String, Any>()
        headAll["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        // The track-report request DTO is reused for the dismiss call. Only the coordinates,
        // orderNum and cancelReason are set on it.
        val dismissOrderRequest = FetchTrackReportRequestDTO()
        dismissOrderRequest.longitude = longitude.toString()
        dismissOrderRequest.latitude = latitude.toString()
        dismissOrderRequest.orderNum = orderNum
        dismissOrderRequest.cancelReason = cancelReason.trim()
        HttpManager.get().provideNormalService(false).dismissOrder(headerMap, headAll, dismissOrderRequest)
                .enqueue(object : Callback<FetchTrackReportResponseDTO> {
                    override fun onFailure(call: Call<FetchTrackReportResponseDTO>, t: Throwable) {
                        if (t.message != null)
                            fetchRequestError.value = t.message.toString()
                    }

                    override fun onResponse(
                            call: Call<FetchTrackReportResponseDTO>,
                            response: Response<FetchTrackReportResponseDTO>
                    ) {
                        Logger.d("fetch dismiss order  success ", Gson().toJson(response.body()))
                        // Success requires both a body and a code of "0". Any other case posts the
                        // body's message, or null when there is no body.
                        if (response.body() != null && response.body()!!.code == "0") {
                            fetchDismissOrderSuccess.value = response.body()
                        } else {
                            fetchRequestError.value = response.body()?.message
                        }
                    }
                })
    }


    /**
     * 获取im账号
     */
    fun requestIMAccount(orderNum: String) {
        // As in requestOrderDetail, orderNum is the only parameter in the map and is also passed
        // directly to fetchIMAccount.
        val map = HashMap<String, Any>()
        map["orderNum"] = orderNum
        val headerMap = SignUtils.getHeaderMap(map)
        val headAll = HashMap<String, Any>()
        headAll["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        HttpManager.get().provideNormalService(true).fetchIMAccount(headerMap, headAll,orderNum)
                .enqueue(object : Callback<String> {
                    override fun onFailure(call: Call<String>, t: Throwable) {
                        if (t.message != null) {
                            fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                        }
                    }

                    override fun onResponse(call: Call<String>, response: Response<String>) {
                        try {
                            Logger.d("fetch im account success", "response = ${response.body()}")
                            val jsonObject = JSONObject(response.body())
                            if (jsonObject.getString("code") == "0") {
                                // The full raw body is posted, not just the account data, so the
                                // observer extracts the fields it needs.
                                fetchIMAccountSuccess.value = response.body()
                            } else {
                                fetchRequestError.value = jsonObject.getString("message")
                            }
                        } catch (e: Exception) {
                            // This path is also reached for a non-2xx status, because the null
                            // body cannot be parsed.
                            fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                        }
                    }
                })
    }


    /**
     * 摘单-》 线下付款
     */
    fun requestOfflinePay(orderNum: String) {
        val map = HashMap<String, Any>()
        map["orderNum"] = orderNum
        val headerMap = SignUtils.getHeaderMap(map)
        val headAll = HashMap<String, Any>()
        headAll["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        // The request body carries only orderNum, the same single value used to build the header
        // map.
        val requestDTO = FetchSendOrderRequestDTO()
        requestDTO.orderNum = orderNum
        HttpManager.get().provideNormalService(false).offlinePay(headerMap, headAll, requestDTO)
                .enqueue(object : Callback<FetchBindBankResponseDTO> {
                    override fun onFailure(call: Call<FetchBindBankResponseDTO>, t: Throwable) {
                        if (t.message != null)
                            // The throwable's message is posted as is. When the message is null,
                            // nothing is posted.
                            fetchRequestError.value = t.message.toString()
                    }

                    override fun onResponse(
                            call: Call<FetchBindBankResponseDTO>,
                            response: Response<FetchBindBankResponseDTO>
                    ) {
                        Logger.d("fetch offline pay success ", Gson().toJson(response.body()))
                        // A reply whose code is anything other than "0" is reported through
                        // fetchRequestError with the server's message, and the success event is
                        // not fired.
                        if (response.body() != null && response.body()!!.code == "0") {
                            fetchOfflinePaySuccess.value = response.body()
                        } else {
                            fetchRequestError.value = response.body()?.message
                        }
                    }
                })
    }


    /**
     * 摘单-》 提醒付款
     */
    fun requestRemindPay(orderNum: String) {
        val map = HashMap<String, Any>()
        map["orderNum"] = orderNum
        val headerMap = SignUtils.getHeaderMap(map)
        val headAll = HashMap<String, Any>()
        headAll["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        // This builds the same one-field body as requestOfflinePay. Only the service method and
        // the success event differ.
        val requestDTO = FetchSendOrderRequestDTO()
        requestDTO.orderNum = orderNum
        HttpManager.get().provideNormalService(false).remindPay(headerMap, headAll, requestDTO)
                .enqueue(object : Callback<FetchBindBankResponseDTO> {
                    override fun onFailure(call: Call<FetchBindBankResponseDTO>, t: Throwable) {
                        if (t.message != null)
                            fetchRequestError.value = t.message.toString()
                    }

                    override fun onResponse(
                            call: Call<FetchBindBankResponseDTO>,
                            response: Response<FetchBindBankResponseDTO>
                    ) {
                        Logger.d("fetch remind pay success ", Gson().toJson(response.body()))
                        // The same success rule applies as for the other typed calls: a non-null
                        // body whose code equals "0".
                        if (response.body() != null && response.body()!!.code == "0") {
                            fetchRemindPaySuccess.value = response.body()
                        } else {
                            fetchRequestError.value = response.body()?.message
                        }
                    }
                })
    }

    /**
     * 摘单
     */
    fun requestSendOrder(orderNum: String) {
        // This follows the same steps as requestOfflinePay and requestRemindPay: orderNum goes
        // into both the header map and the one-field request body.
        val map = HashMap<String, Any>()
        map["orderNum"] = orderNum
        val headerMap = SignUtils.getHeaderMap(map)
        val headAll = HashMap<String, Any>()
        headAll["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        val requestDTO = FetchSendOrderRequestDTO()
        requestDTO.orderNum = orderNum
        HttpManager.get().provideNormalService(false).sendOrder(headerMap, headAll, requestDTO)
                .enqueue(object : Callback<FetchBindBankResponseDTO> {
                    override fun onFailure(call: Call<FetchBindBankResponseDTO>, t: Throwable) {
                        if (t.message != null)
                            fetchRequestError.value = t.message.toString()
                    }

                    override fun onResponse(
                            call: Call<FetchBindBankResponseDTO>,
                            response: Response<FetchBindBankResponseDTO>
                    ) {
                        Logger.d("fetch balance detail success ", Gson().toJson(response.body()))
                        // On success the whole response DTO is posted to fetchSendOrderSuccess.
                        // Otherwise the message, or null when there is no body, goes to the shared
                        // error event.
                        if (response.body() != null && response.body()!!.code == "0") {
                            fetchSendOrderSuccess.value = response.body()
                        } else {
                            fetchRequestError.value = response.body()?.message
                        }
                    }
                })
    }

}
