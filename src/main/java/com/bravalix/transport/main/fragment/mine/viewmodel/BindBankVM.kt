/*
 * Issues three independent authenticated requests (current user, card BIN lookup by card number,
 * and bank account binding) and reports each outcome through single-shot live events that
 * observers subscribe to. Every request builds a parameter map, passes it through
 * SignUtils.getHeaderMap, and adds a Bearer Authorization header built from AppSetting's access
 * token. The two String-typed calls parse the raw body as JSON and treat code "0" as success,
 * forwarding the whole body unparsed. All three requests share one error event, so an observer
 * cannot tell from that event alone which request failed.
 */
package com.bravalix.transport.main.fragment.mine.viewmodel

import com.google.gson.Gson
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.mine.entry.request.FetchBindBankRequestDTO
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBindBankResponseDTO
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BindBankVM : BaseViewModel() {

    /**
     * Receives the raw JSON text of the current-user response on success, and observers parse it
     * themselves.
     */
    var fetchDriverUserInfo: SingleLiveEvent<String> = SingleLiveEvent()
    /**
     * Receives the raw JSON text of a successful card BIN lookup, unparsed.
     */
    var fetchCardBinSuccess: SingleLiveEvent<String> = SingleLiveEvent()
    var fetchBindBankSuccess: SingleLiveEvent<FetchBindBankResponseDTO> = SingleLiveEvent()
    /**
     * Shared error channel that gets the server message for any non-"0" code, ApiException text
     * for network or parse failures in the String calls, or the plain throwable message in
     * requestBindBank.
     */
    var fetchRequestError: SingleLiveEvent<String> = SingleLiveEvent()

    fun requestDriverUserInfo() {
        // The map stays empty because the current-user request sends no parameters, so only an
        // empty map is signed.
        val hashMap: HashMap<String, Any> = HashMap()
        HttpManager.get()
            .provideNormalService(true)
            .getCurrentUser(SignUtils.getHeaderMap(hashMap), hashMapOf(Pair(first = "Authorization", second = "Bearer " + AppSetting.get().fetchAccessToken())))
            .enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    // The event is posted only when the throwable has a message, so a throwable
                    // with a null message produces no event at all.
                    t.message?.let { fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString() }
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        Logger.d("fetch driver user info success", "response = ${response.body()}")
                        // A null or non-JSON body makes this constructor throw, and a missing
                        // "code" key makes getString below throw; both go to the catch, which
                        // passes the HTTP status code.
                        val jsonObject = JSONObject(response.body())
                        if (jsonObject.getString("code") == "0") {
                            fetchDriverUserInfo.value = response.body()
                        } else {
                            fetchRequestError.value = jsonObject.getString("message")
                        }
                    } catch (e: Exception) {
                        fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                    }
                }
            })
    }

    fun requestCardBin(cardNo: String) {
        val hashMap: HashMap<String, Any> = HashMap()
        // The card number is both signed here and passed directly to fetchCardBin, so the signed
        // map and the request carry the same value.
        hashMap["cardNo"] = cardNo

        HttpManager.get()
            .provideNormalService(true)
            .fetchCardBin(SignUtils.getHeaderMap(hashMap), hashMapOf(Pair(first = "Authorization", second = "Bearer " + AppSetting.get().fetchAccessToken())), cardNo)
            .enqueue(object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    t.message?.let { fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString() }
                }

                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        Logger.d("fetch card bin success", "response = ${response.body()}")
                        val jsonObject = JSONObject(response.body())
                        if (jsonObject.getString("code") == "0") {
                            fetchCardBinSuccess.value = response.body()
                        } else {
                            fetchRequestError.value = jsonObject.getString("message")
                        }
                    } catch (e: Exception) {
                        fetchRequestError.value = ApiException.handleException(e, response.code()).toString()
                    }
                }
            })
    }

    fun requestBindBank(acctClearBankCode: String, acctNo: String, acctOpenBankCode: String, acctOpenBankName: String, acctTypeCode: String) {
        // These five values match the fields set on the DTO below, so a new field has to be added
        // to both places.
        val hashMap: HashMap<String, Any> = HashMap()
        hashMap["acctClearBankCode"] = acctClearBankCode
        hashMap["acctNo"] = acctNo
        hashMap["acctOpenBankCode"] = acctOpenBankCode
        hashMap["acctOpenBankName"] = acctOpenBankName
        hashMap["acctTypeCode"] = acctTypeCode

        val fetchBindBankRequestDTO = FetchBindBankRequestDTO().apply {
            this.acctClearBankCode = acctClearBankCode
            this.acctNo = acctNo
            this.acctOpenBankCode = acctOpenBankCode
            this.acctOpenBankName = acctOpenBankName
            this.acctTypeCode = acctTypeCode
        }

        // Unlike the other two calls, this one passes false to provideNormalService and expects a
        // typed FetchBindBankResponseDTO, so it does no JSONObject parsing and has no try/catch.
        HttpManager.get()
            .provideNormalService(false)
            .bindApply(SignUtils.getHeaderMap(hashMap), hashMapOf(Pair(first = "Authorization", second = "Bearer " + AppSetting.get().fetchAccessToken())), fetchBindBankRequestDTO)
            .enqueue(object : Callback<FetchBindBankResponseDTO> {
                override fun onResponse(call: Call<FetchBindBankResponseDTO>, response: Response<FetchBindBankResponseDTO>) {
                    Logger.d("fetch bind bank success ", Gson().toJson(response.body()))
                    // A null body, which Retrofit returns for non-2xx responses, falls to the else
                    // branch and posts null as the error value.
                    if (response.body() != null && response.body()!!.code == "0") {
                        fetchBindBankSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchBindBankResponseDTO>, t: Throwable) {
                    // This forwards the raw throwable message rather than ApiException text and,
                    // like the other calls, stays silent when the message is null.
                    t.message?.let { fetchRequestError.value = t.message.toString() }
                }
            })
    }

}
