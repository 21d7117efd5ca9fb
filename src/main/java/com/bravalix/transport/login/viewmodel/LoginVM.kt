/*
 * Builds each request from a parameter map, signs that same map with SignUtils and enqueues the
 * call. onResponse treats code "0" as success and anything else as an error carrying the server
 * message. Results go out through SingleLiveEvents that LoginActivity observes.
 */
package com.bravalix.transport.login.viewmodel

import com.google.gson.Gson
import com.bravalix.transport.frame.BaseViewModel
import com.bravalix.transport.frame.SingleLiveEvent
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.login.entry.response.FetchSendSMSResponseDTO
import com.bravalix.transport.login.entry.response.LoginResponseDTO
import com.bravalix.transport.utils.trace.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * SMS code and login requests. A reply whose code is not "0" posts its message to
 * fetchRequestError, as does a transport failure (through ApiException).
 */
class LoginVM : BaseViewModel() {
    /**
     * These are one-shot events, so a re-created screen that observes again does not get the last
     * login or error a second time.
     */
    var fetchSendSMSSuccess = SingleLiveEvent<FetchSendSMSResponseDTO>()
    var fetchLoginSuccess = SingleLiveEvent<LoginResponseDTO>()
    var fetchRequestError = SingleLiveEvent<String>()

    /**
     * 发送短信验证码
     */
    fun requestSendSMS(mobile: String) {
        val signMap = HashMap<String, Any>()
        // The signature is computed over exactly the parameter that is sent, so the two must
        // change together.
        signMap["mobile"] = mobile
        HttpManager.get().provideNormalService(false)
            .sendSMS(SignUtils.getHeaderMap(signMap), mobile)
            .enqueue(object : Callback<FetchSendSMSResponseDTO> {
                override fun onResponse(call: Call<FetchSendSMSResponseDTO>, response: Response<FetchSendSMSResponseDTO>) {
                    Logger.d("fetch send sms success", Gson().toJson(response.body()))
                    // Retrofit gives a null body() for an HTTP error status. Such a reply fails
                    // this test and posts a null message.
                    if (response.body()?.code == "0") {
                        // Setting value is allowed only on the main thread, where these callbacks
                        // are delivered.
                        fetchSendSMSSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<FetchSendSMSResponseDTO>, t: Throwable) {
                    // A transport failure posts the text form of ApiException's result for t.
                    fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                }
            })
    }

    /**
     * 验证码登录: the form fields are signed like any other request parameters.
     */
    fun requestLogin(mobile: String, code: String) {
        val loginMap = HashMap<String, String>()
        // All three form fields go into the signature, so the SMS code is signed along with the
        // phone number.
        loginMap["grant_type"] = "sms_code"
        loginMap["mobile"] = mobile
        loginMap["code"] = code
        HttpManager.get().provideNormalService(false)
            .login(SignUtils.getHeaderMap(loginMap), loginMap)
            .enqueue(object : Callback<LoginResponseDTO> {
                override fun onResponse(call: Call<LoginResponseDTO>, response: Response<LoginResponseDTO>) {
                    // Only the reply code is logged, so the access token in the body stays out of
                    // the log.
                    Logger.d("fetch login success", "response code = ${response.body()?.code}")
                    if (response.body()?.code == "0") {
                        fetchLoginSuccess.value = response.body()
                    } else {
                        fetchRequestError.value = response.body()?.message
                    }
                }

                override fun onFailure(call: Call<LoginResponseDTO>, t: Throwable) {
                    fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                }
            })
    }
}
