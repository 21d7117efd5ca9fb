/*
 * Requests one page of waybills with a given status and publishes the outcome through two one-shot
 * events. requestOrderList builds the filter values, signs them into request headers, adds a
 * bearer token and enqueues the call. The callback then fires either fetchOrderListSuccess with
 * the parsed body or fetchRequestError with a message. Each call is independent and its result
 * arrives asynchronously, so an observer sees results in the order the calls complete, not the
 * order they were made.
 */
package com.bravalix.transport.main.fragment.order.viewmodel

import com.google.gson.Gson
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.order.entry.request.FetchOrderListRequestDTO
import com.bravalix.transport.main.fragment.order.entry.response.FetchOrderListResponseDTO
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.time.DateUtils
import com.bravalix.transport.utils.trace.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 订单状态 viewModel
 */
class OrderStateVM : BaseViewModel() {

    /**
     * Fires when the body is missing or its code isn't "0", and on transport failures; the value
     * can be null.
     */
    var fetchRequestError = SingleLiveEvent<String>()
    var fetchOrderListSuccess = SingleLiveEvent<FetchOrderListResponseDTO>()

    /**
     * 请求运单列表
     */
    fun requestOrderList(current: Int, orderStatus: Int) {
        // The same paging and date filters go into this map, which SignUtils turns into headers,
        // and into the request DTO below; edit both together so the two stay identical.
        val map = HashMap<String, Any>()
        map["current"] = current
        map["size"] = 10
        map["orderStatus"] = orderStatus

        //计算时间
        val currentTime365 = DateUtils
            .calculateDate(DateUtils.fetchCurrentTime(), -365)
        // 开始时间
        val startDate =  "${currentTime365.substring(0, 10) } 00:00:00"
        // 结束时间
        val endDate = DateUtils.fetchCurrentDate() + " 00:00:00"

        // startDate keeps only the first ten characters of what calculateDate returns, so that
        // value must be at least ten characters long or substring throws. Both dates are pinned to
        // 00:00:00.
        map["startDate"] = startDate
        map["endDate"] = endDate

        val headerMap = SignUtils.getHeaderMap(map)

        //参数
        val paramMap = HashMap<String, Any>()
        paramMap["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        val listRequestDTO = FetchOrderListRequestDTO()
        listRequestDTO.current = current
        listRequestDTO.size = 10
        listRequestDTO.startDate = startDate
        listRequestDTO.endDate = endDate
        listRequestDTO.orderStatus = orderStatus

        HttpManager.get().provideNormalService(false)
            .orderList(headerMap, paramMap, listRequestDTO)
            .enqueue(object : Callback<FetchOrderListResponseDTO> {
                override fun onResponse(
                    call: Call<FetchOrderListResponseDTO>,
                    response: Response<FetchOrderListResponseDTO>
                ) {
                    Logger.d("fetch order list  success ", Gson().toJson(response.body()))
                    // Retrofit gives a null body for a non-2xx response, so such a reply falls to
                    // the else branch and emits a null message.
                    if (response.body() != null && response.body()!!.code == "0") {
                        fetchOrderListSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchOrderListResponseDTO>, t: Throwable) {
                    // Every failure emits an error event; one whose throwable has no message
                    // emits null, which observers show no toast for.
                    fetchRequestError.value = t.message

                }
            })

    }


    }
