/*
 * Requests one page of balance history, ten rows at a time, for an optional date range and a
 * flow-type filter. requestBalanceDetail expands bare day strings into full start and end
 * timestamps. It copies every field into both the map given to SignUtils.getHeaderMap and the
 * request DTO. The typed response is posted on fetchBalanceDetailSuccess when its code is "0".
 * startTimePost and endTimePost live on as fields but are overwritten on every call.
 */
package com.bravalix.transport.main.fragment.mine.viewmodel

import com.google.gson.Gson
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.mine.entry.request.FetchBalanceDetailRequestDTO
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBalanceDetailResponseDTO
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BalanceDetailVM : BaseViewModel() {
    var fetchRequestError = SingleLiveEvent<String>()
    var fetchBalanceDetailSuccess = SingleLiveEvent<FetchBalanceDetailResponseDTO>()
    private var startTimePost = ""
    private var endTimePost = ""


    /**
     * 余额明细
     *  balanceType 为 "1" 时查询流水类型 2、3，否则查询流水类型 1
     */
    fun requestBalanceDetail(index: Int, startDate: String, endDate: String, balanceType: String) {


        Logger.d("fetch", "上传时间 $startDate*--$endDate")

        // A string of at most 15 characters is treated as a bare day: a 10-character yyyy-MM-dd
        // value gains " 00:00:00" here and " 23:59:59" for the end, while a 19-character timestamp
        // passes through unchanged. An empty input still becomes " 00:00:00", but the
        // isStringNotEmpty checks below keep it out of the request.
        startTimePost = if (startDate.length <= 15) {
            "$startDate 00:00:00"
        } else {
            startDate
        }
        endTimePost = if (endDate.length <= 15) {
            "$endDate 23:59:59"
        } else {
            endDate
        }
        val signMap: MutableMap<String, Any> = HashMap()

        signMap["current"] = index
        if (CommonUtils.isStringNotEmpty(startDate)) {
            signMap["startDate"] = startTimePost
        }

        if (CommonUtils.isStringNotEmpty(endDate)) {
            signMap["endDate"] = endTimePost
        }

        signMap["size"] = "10"

        val dataList: MutableList<String> = ArrayList()
        if (balanceType == "1") {
            dataList.add("2")
            dataList.add("3")
        } else {
            dataList.add("1")
        }
        // The map gets the filter as a JSON string, for example ["2","3"] when balanceType is "1",
        // while the DTO below receives the list itself.
        val operate = Gson().toJson(dataList)

        signMap["operateType"] = operate

        val encryptHeader = SignUtils.getHeaderMap(signMap)

        val params: MutableMap<String, Any> = HashMap()
        params["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        val requestDTO = FetchBalanceDetailRequestDTO()
        requestDTO.current = index
        // size is the same string "10" that was put in signMap.
        requestDTO.size = "10"
        requestDTO.operateType = dataList
        if (CommonUtils.isStringNotEmpty(startDate)) {
            requestDTO.startDate = startTimePost
        }

        if (CommonUtils.isStringNotEmpty(endDate)) {
            requestDTO.endDate = endTimePost
        }
        HttpManager.get().provideNormalService(false)
            .balanceDetail(encryptHeader, params, requestDTO)
            .enqueue(object : Callback<FetchBalanceDetailResponseDTO> {
                override fun onResponse(
                    call: Call<FetchBalanceDetailResponseDTO>,
                    response: Response<FetchBalanceDetailResponseDTO>,
                ) {
                    Logger.d("fetch balance detail success ", Gson().toJson(response.body()))
                    // A null body from a non-2xx reply falls to the else branch and posts null.
                    if (response.body() != null && response.body()!!.code == "0") {
                        fetchBalanceDetailSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchBalanceDetailResponseDTO>, t: Throwable) {
                    // Failures post the raw throwable message; a throwable without a message posts
                    // nothing.
                    if (t.message != null) {
                        fetchRequestError.value = t.message.toString()
                    }
                }
            })

    }
}
