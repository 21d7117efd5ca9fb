/*
 * Fetches the signed-in user's profile and the driver's current-user record, and turns each reply
 * into a post on one of four SingleLiveEvent fields that the UI observes. Both methods build two
 * header maps: a bearer-token map and a SignUtils map made from empty parameters. They then
 * enqueue the Retrofit call. Each callback parses the body as JSON and routes by its code string:
 * 401 or 2012 go to fetchLoginOut, 0 passes the raw body to that method's success event, and
 * anything else goes to fetchRequestError. Because both methods share fetchLoginOut and
 * fetchRequestError, an observer cannot tell which request produced a value.
 */
package com.bravalix.transport.main.fragment.viewmodel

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

class MineVM : BaseViewModel() {
    /**
     * Receives the failure text from both requests: the server message for unknown codes, or the
     * string form of ApiException.handleException for parse and transport failures.
     */
    var fetchRequestError = SingleLiveEvent<String>()

    // 退出登录成功
    var fetchLoginOut = SingleLiveEvent<String>()

    // 请求个人信息成功
    var fetchUserInfo = SingleLiveEvent<String>()

    // 司机用户详情成功
    var fetchDriverUserInfo = SingleLiveEvent<String>()

    fun requestUserInfo() {
        // 加入token请求头
        val headerMap: MutableMap<String, Any> = HashMap()
        // The token is read when the method runs, so each call picks up whatever token is stored
        // at that moment.
        headerMap["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        // 空参数生成新的请求头
        val signMap: MutableMap<String, Any> = HashMap()
        // Here the token map is passed first and the signed map second, while
        // requestDriverUserInfo passes them in the opposite order.
        val actHeaderMap = SignUtils.getHeaderMap(signMap)

        HttpManager.get().provideNormalService(true).getUserInfo(headerMap, actHeaderMap)
            .enqueue(object : Callback<String?> {
                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    try {
                        Logger.d("fetch user info success", "response = " + response.body())
                        // An empty or non-JSON body, or one without a code field, throws here or
                        // on the next line and lands in the catch, which reports using the HTTP
                        // status.
                        val jsonObject = JSONObject(response.body())
                        val code = jsonObject.getString("code")
                        // Example: {"code":"0",...} posts the whole body to fetchUserInfo,
                        // {"code":"2012","message":"m"} posts "m" to fetchLoginOut, and
                        // {"code":"500","message":"m"} posts "m" to fetchRequestError.
                        when (code) {
                            "401", "2012" -> {
                                // 请重新登录
                                fetchLoginOut.value = jsonObject.getString("message")
                            }
                            "0" -> {
                                fetchUserInfo.value = response.body()
                            }
                            else -> {
                                fetchRequestError.value = jsonObject.getString("message")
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
                    // Transport or conversion failures arrive here instead of onResponse, and the
                    // throwable's hash code is passed as the second argument because there is no
                    // HTTP status.
                    fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                }
            })
    }

    /**
     * 获取司机用户信息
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

                override fun onResponse(call: Call<String?>, response: Response<String?>) {
                    try {
                        Logger.d("fetch driver user info success", "response = " + response.body())
                        // The routing is the same as in requestUserInfo, except that success posts
                        // to fetchDriverUserInfo.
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
                    fetchRequestError.value = ApiException.handleException(t, t.hashCode()).toString()
                }
            })
    }
}
