/*
 * Shows a card that opens DriverAuthenticationActivity and re-checks the current user's profile on
 * the server each time the fragment becomes visible. Becoming visible shows a loading dialog,
 * waits one second on the main dispatcher, then calls requestDriverUserInfo. Its Retrofit callback
 * hides the dialog and, when the server reports success with data, posts EVENT_REFRESH_MSG_AUTH on
 * the default EventBus. Server errors and network failures appear only as toasts.
 */
package com.bravalix.transport.main.fragment.msg

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.cardview.widget.CardView

import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.DriverAuthenticationActivity
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.frame.BaseMVVMFragment
import com.bravalix.transport.frame.BaseNoneVM
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.entry.response.FetchDriverUserInfo
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.trace.ToastUtils

import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 消息fragment - 未认证
 */
class NoAuthenticationFragment : BaseMVVMFragment<BaseNoneVM>() {

    override fun initView(inflate: View) {
        // The fragment is the card's click listener, and viewClick matches this same
        // crad_authentication id to open the authentication screen.
        inflate.findViewById<CardView>(R.id.crad_authentication).setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.stub_authentication

    override fun initListener() {

    }

    override fun viewClick(view: View) {
        when (view.id) {
            R.id.crad_authentication -> startActivity(
                Intent(
                    activity,
                    DriverAuthenticationActivity::class.java
                )
            )
        }
    }

    override fun vmAfterCreate() {

    }

    override fun inject() {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only a change to visible starts a request, and each such change sends a new one.
        if (isVisibleToUser) {
            showLoadingDialog()
            GlobalScope.launch(Dispatchers.Main) {
                delay(1000)
                requestDriverUserInfo()
            }
        }
    }

    /**
     * Stays null until a reply with code "0" arrives, and is replaced by each later successful
     * reply.
     */
    private var fetchDriverUserInfo: FetchDriverUserInfo? = null

    private fun requestDriverUserInfo() {
        val params: MutableMap<String, Any> = HashMap()
        // SignUtils builds the signing headers from this empty map, while the access token is sent
        // separately as a Bearer Authorization header.
        val headerMap = SignUtils.getHeaderMap(params)
        val header: MutableMap<String, Any> = HashMap()
        header["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        HttpManager.get().provideNormalService(true)
            .getCurrentUser(headerMap, header)
            .enqueue(object : Callback<String?> {
                override fun onResponse(
                    call: Call<String?>,
                    response: Response<String?>
                ) {
                    // The dialog is hidden before any parsing, so it closes on every response,
                    // including error codes and unparseable bodies.
                    hideLoading()
                    try {
                        Logger.d(
                            "fetch driver user info success",
                            "response = " + response.body()
                        )
                        // A null or non-JSON body throws here and falls to the catch, which toasts
                        // an error built from the HTTP status, such as 500.
                        val objectResponse = JSONObject(response.body())
                        // Success is the string code "0". In that case the body is parsed a second
                        // time with Gson into the typed model, and the refresh event is posted
                        // only when its data is present.
                        if (objectResponse.getString("code") == "0"){
                            fetchDriverUserInfo = Gson().fromJson(response.body(), FetchDriverUserInfo::class.java)
                            if (fetchDriverUserInfo!!.data != null){
                                EventBus.getDefault().post(BaseEventData("EVENT_REFRESH_MSG_AUTH", 0, true))
                            }
                        }
                        else{
                            if (activity != null)
                                // On a non-zero code, the server's own message text is shown, but
                                // only while the fragment is still attached to an activity.
                                ToastUtils.showToast(activity as Context, objectResponse.getString("message"))
                        }

                    } catch (e: Exception) {
                        if (activity != null)
                            ToastUtils.showToast(
                                activity as Context,
                                ApiException.handleException(e, response.code()).toString()
                            )
                    }
                }

                override fun onFailure(
                    call: Call<String?>,
                    t: Throwable
                ) {
                    hideLoading()
                    // A failure with no message just closes the dialog. Otherwise the throwable's
                    // hashCode is passed where onResponse passes the HTTP status.
                    if (t.message != null) {
                        if (activity != null)
                            ToastUtils.showToast(
                                activity as Context,
                                ApiException.handleException(t, t.hashCode()).toString()
                            )
                    }
                }
            })
    }

}
