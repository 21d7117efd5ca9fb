/*
 * Fetches a driver's user info, an order's detail and its browse count, submits or removes a bid,
 * and grabs an order, reporting each outcome through the event fields below. Every request method
 * builds a parameter map and signs it with SignUtils.getHeaderMap. It then adds a Bearer
 * Authorization header from the stored access token and enqueues a Retrofit call. Calls that
 * return String use provideNormalService(true) and are parsed with JSONObject, while calls
 * returning typed response objects use provideNormalService(false). Each method has its own
 * success event, but all failure paths share fetchRequestError.
 */
package com.bravalix.transport.main.fragment.rush.viewmodel

import com.google.gson.Gson
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.rush.entry.request.FetchBidPriceRequestDTO
import com.bravalix.transport.main.fragment.rush.entry.request.FetchOrderGrabRequestDTO
import com.bravalix.transport.main.fragment.rush.entry.response.FetchBidPriceResponseDTO
import com.bravalix.transport.main.fragment.rush.entry.response.FetchOrderGrabResponseDTO
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger

import java.util.HashMap

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 司机抢单Vm
 */
class RushOrderDetailVM : BaseViewModel() {
    /**
     * Shared by all six request methods, so an observer cannot tell which request failed; it can
     * also receive null when a typed reply has no body.
     */
    var fetchRequestError: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Carries the raw JSON text of a browse-count reply whose code is "0"; the observer must parse
     * it itself.
     */
    var fetchBrowseCountSuccess: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Set only by requestDriverUserInfo, with the server message, when the reply code is "401" or
     * "2012".
     */
    var fetchLoginOut: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Holds the raw user-info JSON text, not a parsed object.
     */
    var fetchDriverUserInfo: SingleLiveEvent<String> = SingleLiveEvent()
    var fetchOrderDetailSuccess: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * The three typed success events carry the parsed reply body itself, and they emit only when
     * that body is non-null and its code is "0".
     */
    var fetchBidPriceSuccess: SingleLiveEvent<FetchBidPriceResponseDTO> = SingleLiveEvent()
    var fetchRemoveBidPriceSuccess: SingleLiveEvent<FetchBidPriceResponseDTO> = SingleLiveEvent()
    var fetchOrderGrabSuccess: SingleLiveEvent<FetchOrderGrabResponseDTO> = SingleLiveEvent()

    /**
     * 获取司机用户信息
     */
    fun requestDriverUserInfo() {
        // Empty because the user-info call takes no parameters, but it still goes through
        // SignUtils.getHeaderMap to produce the signed map sent with the call.
        val dataJson: MutableMap<String, Any> = HashMap()
        val map = SignUtils.getHeaderMap(dataJson)
        val headMaps: MutableMap<String, Any> = HashMap()
        // The token is read each time a request is built, so a token stored between calls is used
        // by the next request.
        headMaps["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        // enqueue returns at once and the method returns nothing; the outcome reaches observers
        // only through the events set in the callbacks below.
        HttpManager.get().provideNormalService(true)
            .getCurrentUser(map, headMaps).enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        Logger.d("fetch driver user info success", "response = ${response.body()}")

                        // A null body, which Retrofit gives for non-2xx replies, or a body that is
                        // not JSON throws here, and so does a missing "code" or "message" key
                        // below; the catch turns any of these into an error message.
                        val result = JSONObject(response.body())
                        result.run {

                            // The code is compared as text. For example,
                            // {"code":"401","message":"x"} sends "x" to fetchLoginOut, a "0" code
                            // sends the whole body text to fetchDriverUserInfo, and any other code
                            // sends its message to fetchRequestError.
                            when (getString("code")) {
                                "0" -> {
                                    // 获取信息成功
                                    fetchDriverUserInfo.value = response.body()
                                }
                                "401", "2012" -> {
                                    fetchLoginOut.value = getString("message")
                                }
                                else -> {
                                    fetchRequestError.value = getString("message")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // The HTTP status is passed along with the exception so ApiException can
                        // build the message.
                        fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // A failure whose Throwable has a null message emits nothing, so observers get
                    // no event for it.
                    if (t.message != null) {
                        fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                    }
                }
            })

    }


    /**
     * 获取订单详情
     */
    fun requestOrderDetail(orderNum: String) {
        val dataJson: MutableMap<String, Any> = HashMap()
        // orderNum is signed here and is also passed to getOrderDetail as its own argument.
        dataJson["orderNum"] = orderNum

        val map = SignUtils.getHeaderMap(dataJson)

        val headMaps: MutableMap<String, Any> = HashMap()
        headMaps["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        HttpManager.get().provideNormalService(true)
            .getOrderDetail(map, headMaps, orderNum).enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        Logger.d("fetch order detail success", "response = ${response.body()}")
                        val result = JSONObject(response.body())
                        result.run {
                            // This reply has no logout branch: a "401" code is reported through
                            // fetchRequestError like any other code that is not "0".
                            when (getString("code")) {
                                "0" -> {
                                    // 获取详情成功
                                    fetchOrderDetailSuccess.value = response.body()
                                }
                                else -> {
                                    fetchRequestError.value = getString("message")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Same rule as the user-info call: a null or malformed body, or a missing
                        // key, ends up here.
                        fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    if (t.message != null) {
                        fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                    }
                }
            })

    }

    /**
     * 司机报价
     */
    fun requestDriverBidPrice(price: String, orderNum: String) {
        // The signed map holds the same three values as the request body, so the signature covers
        // orderNum, price and the fixed status "1".
        val dataJson: MutableMap<String, Any> = HashMap()
        dataJson["orderNum"] = orderNum
        dataJson["price"] = price
        dataJson["status"] = "1"


        val map = SignUtils.getHeaderMap(dataJson)

        val headMaps: MutableMap<String, Any> = HashMap()
        headMaps["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        val fetchBidPriceRequestDTO = FetchBidPriceRequestDTO()
        fetchBidPriceRequestDTO.setOrderNum(orderNum)
        // price is sent as the caller's string; this method does not parse or range-check it.
        fetchBidPriceRequestDTO.setPrice(price)
        fetchBidPriceRequestDTO.setStatus("1")

        // This is a typed call: the converter builds FetchBidPriceResponseDTO, so there is no JSON
        // parsing or try/catch here.
        HttpManager.get().provideNormalService(false)
            .bidPrice(map, headMaps, fetchBidPriceRequestDTO).enqueue(object : Callback<FetchBidPriceResponseDTO> {
                override fun onResponse(
                    call: Call<FetchBidPriceResponseDTO>,
                    response: Response<FetchBidPriceResponseDTO>
                ) {
                    Logger.d("fetch bid price  success ", Gson().toJson(response.body()))
                    // The null check must come first. For a non-2xx reply or an empty body, body()
                    // is null and the !! is never reached.
                    if (response.body() != null && response.body()!!.code == "0") {
                        // 报价成功
                        fetchBidPriceSuccess.value = response.body()
                    } else {
                        // When body() is null this emits null on fetchRequestError; otherwise it
                        // passes the server message.
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchBidPriceResponseDTO>, t: Throwable) {
                    if (t.message != null) {
                        // The raw throwable message is emitted here, whereas the String-based
                        // calls format it through ApiException.
                        fetchRequestError.value = t.message.toString()
                    }
                }
            })
    }

    /**
     * 取消报价
     */
    fun requestRemoveBidPrice(price: String, orderNum: String) {
        // Builds the same signed map and body as requestDriverBidPrice, including status "1", and
        // calls the same bidPrice endpoint. Only the log tag and the success event differ.
        val dataJson: MutableMap<String, Any> = HashMap()
        dataJson["orderNum"] = orderNum
        dataJson["price"] = price
        dataJson["status"] = "1"


        val map = SignUtils.getHeaderMap(dataJson)

        val headMaps: MutableMap<String, Any> = HashMap()
        headMaps["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        val fetchBidPriceRequestDTO = FetchBidPriceRequestDTO()
        fetchBidPriceRequestDTO.setOrderNum(orderNum)
        fetchBidPriceRequestDTO.setPrice(price)
        fetchBidPriceRequestDTO.setStatus("1")

        HttpManager.get().provideNormalService(false)
            .bidPrice(map, headMaps, fetchBidPriceRequestDTO).enqueue(object : Callback<FetchBidPriceResponseDTO> {
                override fun onResponse(
                    call: Call<FetchBidPriceResponseDTO>,
                    response: Response<FetchBidPriceResponseDTO>
                ) {
                    Logger.d("fetch remove bid price  success ", Gson().toJson(response.body()))
                    // A reply with code "0" goes to fetchRemoveBidPriceSuccess, so observers of
                    // fetchBidPriceSuccess do not see it.
                    if (response.body() != null && response.body()!!.code == "0") {
                        // 取消报价成功
                        fetchRemoveBidPriceSuccess.value = response.body()
                    } else {
                        // Emits null when the reply has no body, as in the bid call.
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchBidPriceResponseDTO>, t: Throwable) {
                    if (t.message != null) {
                        fetchRequestError.value = t.message.toString()
                    }
                }
            })
    }


    /**
     * 抢单
     */
    fun requestOrderGrab(orderNum: String) {
        val dataJson: MutableMap<String, Any> = HashMap()
        dataJson["orderNum"] = orderNum

        val map = SignUtils.getHeaderMap(dataJson)

        val headMaps: MutableMap<String, Any> = HashMap()
        headMaps["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        // orderNum goes both into the signed map above and into this request body.
        val fetchOrderGrabRequestDTO = FetchOrderGrabRequestDTO()
        fetchOrderGrabRequestDTO.orderNum = orderNum

        HttpManager.get().provideNormalService(false)
            .orderGrab(map, headMaps, fetchOrderGrabRequestDTO)
            .enqueue(object : Callback<FetchOrderGrabResponseDTO> {
                override fun onResponse(
                    call: Call<FetchOrderGrabResponseDTO>,
                    response: Response<FetchOrderGrabResponseDTO>
                ) {
                    Logger.d("fetch order grab  success ", Gson().toJson(response.body()))
                    // Same acceptance rule as the bid calls: a non-null body whose code is "0".
                    if (response.body() != null && response.body()!!.code == "0") {
                        // 抢单成功
                        fetchOrderGrabSuccess.value = response.body()
                    } else {
                        // A null body, including any non-2xx reply, emits null here.
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchOrderGrabResponseDTO>, t: Throwable) {
                    if (t.message != null) {
                        // Failures with a null message emit nothing; the others emit that message
                        // as is.
                        fetchRequestError.value = t.message.toString()
                    }
                }
            })

    }

    /**
     * 查看浏览次数
     */
    fun requestBrowseCount(orderNum: String) {
        // The header map is built first here and passed to fetchBrowseCount ahead of the signed
        // map, the reverse of the argument order in the other calls.
        val headMaps: MutableMap<String, Any> = HashMap()
        headMaps["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        val dataJson: MutableMap<String, Any> = HashMap()
        dataJson["orderNum"] = orderNum
        val map = SignUtils.getHeaderMap(dataJson)

        HttpManager.get().provideNormalService(true)
            .fetchBrowseCount(headMaps, map, orderNum).enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        Logger.d("fetch browse count  success", "response = ${response.body()}")

                        val result = JSONObject(response.body())
                        result.run {

                            // For example, {"code":"0",...} sends the whole body text to
                            // fetchBrowseCountSuccess, and any other code sends its "message"
                            // value to fetchRequestError.
                            when (getString("code")) {
                                "0" -> {
                                    // 获取浏览次数成功
                                    fetchBrowseCountSuccess.value = response.body()
                                }
                                else -> {
                                    fetchRequestError.value = getString("message")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A null or non-JSON body, or a missing key, is turned into an error
                        // message together with the HTTP status.
                        fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // Same null-message rule as the other calls: such a failure emits nothing.
                    if (t.message != null) {
                        fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                    }
                }
            })
    }

}
