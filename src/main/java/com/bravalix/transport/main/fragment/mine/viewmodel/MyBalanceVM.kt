/*
 * Fetches the account balance with one authenticated request and sorts the outcome into three
 * single-shot events. A code of "0" sends the raw JSON body to fetchBalanceSuccess. A code of
 * "-8001" sends the server message to fetchBalanceError. All other codes, unparseable bodies and
 * network failures go to fetchRequestError.
 */
package com.bravalix.transport.main.fragment.mine.viewmodel

import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyBalanceVM : BaseViewModel() {

    var fetchRequestError: SingleLiveEvent<String> = SingleLiveEvent()
    var fetchBalanceSuccess: SingleLiveEvent<String> = SingleLiveEvent()
    var fetchBalanceError: SingleLiveEvent<String> = SingleLiveEvent()

    fun requestBalance() {
        val headerMap = HashMap<String, Any>()
        headerMap["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        // The signed map stays empty because the balance request sends no parameters.
        val map = HashMap<String, Any>()
        HttpManager.get()
            .provideNormalService(true)
            .fetchBalance(headerMap, SignUtils.getHeaderMap(map))
            .enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    // Unlike the calls in BindBankVM, this posts even when the throwable has no
                    // message.
                    fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        Logger.d("fetch balance success", "response = ${response.body()}")
                        val jsonObject = JSONObject(response.body())
                        // The code is read once so the three branches below can compare it, and a
                        // missing key throws into the catch.
                        val code = jsonObject.getString("code")
                        if (code == "0") {
                            fetchBalanceSuccess.value = response.body()
                        } else if (code == "-8001") {
                            fetchBalanceError.value = jsonObject.getString("message")
                        } else {
                            fetchRequestError.value = jsonObject.getString("message")
                        }
                    } catch (e: Exception) {
                        // A parse failure reports the HTTP status, so a 200 response with a
                        // malformed body passes 200 to ApiException.handleException.
                        fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                    }
                }
            })
    }

}
