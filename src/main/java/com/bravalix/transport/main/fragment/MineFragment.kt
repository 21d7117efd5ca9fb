/*
 * Driver profile screen: once the view model exists it shows a loading dialog, requests driver
 * info and observes four live-data streams, parsing their JSON payloads with Gson to fill the name
 * label. A driver record with a blank full name triggers a second request for account info, and
 * that observer writes the mobile number into the same label. The isHasUserInfo flag, set from the
 * driver result, decides which verification screen a tap on the user row opens. A logout message
 * shows a single-button popup whose button runs exit handling, removes all activities and starts
 * the login screen.
 */
package com.bravalix.transport.main.fragment

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.AuthenticationProcessActivity
import com.bravalix.transport.authentication.DriverAuthenticationActivity
import com.bravalix.transport.frame.BaseMVVMFragment
import com.bravalix.transport.main.fragment.entry.response.FetchDriverUserInfo
import com.bravalix.transport.main.fragment.entry.response.FetchUserInfoResponseDTO
import com.bravalix.transport.main.fragment.mine.AccountSettingActivity
import com.bravalix.transport.main.fragment.mine.MyBalanceActivity
import com.bravalix.transport.main.fragment.viewmodel.MineVM
import com.bravalix.transport.ui.pop.RemindPopUpWindow
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.trace.ToastUtils
import com.bravalix.transport.utils.wx.WXUtils

import com.android.icetech.base.utils.act.ActivityPageManager
import com.bravalix.transport.login.LoginActivity
import com.bravalix.transport.utils.exit.ExitUtils

class MineFragment : BaseMVVMFragment<MineVM>() {

    private lateinit var mRelUserInfo: RelativeLayout
    private lateinit var mTvUserName: TextView

    /**
     * Stays false until a driver-info response with non-null data arrives; viewClick reads it to
     * pick the screen for the user row.
     */
    private var isHasUserInfo = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun inject() {
    }

    override fun vmAfterCreate() {
        // Every observer below calls hideLoading, so whichever response or error arrives first
        // dismisses this dialog; the follow-up requestUserInfo call shows no new one.
        showLoadingDialog()
        mViewModel.requestDriverUserInfo()
        // A non-null value is the message text for a popup anchored to mRelUserInfo with one
        // confirm button; nothing is shown if the fragment has no activity.
        mViewModel.fetchLoginOut.observe(this) {
            hideLoading()
            it?.let {
                activity?.let { it2 ->
                    val popupWindow =
                        RemindPopUpWindow(it2, mRelUserInfo)
                            .builder()
                            .setContentMsg(it)
                            .setFocusable(false)
                            .isShowSingleBtn(true)
                            .setSingleBtnContent("好的")
                            .setSingleOnClickListener(object :
                                RemindPopUpWindow.OnSingleClickListener {
                                override fun singleClickListener() {
                                    // Exit handling runs first, then ActivityPageManager removes
                                    // every activity it tracks, and only after that is
                                    // LoginActivity started.
                                    ExitUtils.exit()
                                    ActivityPageManager.get().removeAllActivity()
                                    activity?.startActivity(
                                        Intent(
                                            activity,
                                            LoginActivity::class.java
                                        )
                                    )
                                }
                            })
                    popupWindow.show(it2)
                }
            }
        }

        mViewModel.fetchDriverUserInfo.observe(this) {
            hideLoading()
            it?.let { json ->
                val driverUserInfoBean = Gson().fromJson(json, FetchDriverUserInfo::class.java)
                // A null parse result or null data both count as having no driver record, which
                // later routes a row tap to DriverAuthenticationActivity.
                if (driverUserInfoBean?.data != null) {
                    isHasUserInfo = true
                    //如果实名信息为空 也要重新去请求接口
                    if (CommonUtils.isStringNotEmpty(driverUserInfoBean.data?.fullName.orEmpty())) {
                        // The label shows only the first character of the full name followed by
                        // the fixed suffix, so a name starting with X shows X followed by that
                        // suffix.
                        mTvUserName.text =
                            driverUserInfoBean.data?.fullName?.substring(0, 1).toString() + "师傅"
                    } else {
                        // The observer on fetchUserInfo then overwrites the label with the
                        // account's mobile number instead of a name.
                        mViewModel.requestUserInfo()
                    }
                } else {
                    isHasUserInfo = false
                }
            }
        }

        // Request errors are shown as a toast only while the fragment is attached to an activity.
        mViewModel.fetchRequestError.observe(this) {
            hideLoading()
            it?.let { msg ->
                activity?.let {
                    ToastUtils.showToast(it, msg)
                }
            }
        }

        mViewModel.fetchUserInfo.observe(this) {
            hideLoading()
            it?.let {
                val fetchUserInfoResponseDTO =
                    Gson().fromJson(it, FetchUserInfoResponseDTO::class.java)
                fetchUserInfoResponseDTO?.let {
                    //显示登录者手机号
                    mTvUserName.text = fetchUserInfoResponseDTO.data?.mobile.toString()
                }
            }
        }

    }

    /**
     * Three text rows register this fragment as their click listener here; the user row gets its
     * listener separately in initListener.
     */
    override fun initView(inflate: View) {
        mRelUserInfo = inflate.findViewById(R.id.rel_user_info)
        mTvUserName = inflate.findViewById(R.id.tv_user_name)
        inflate.findViewById<TextView>(R.id.tv_account_setting).setOnClickListener(this)
        inflate.findViewById<TextView>(R.id.tv_balance).setOnClickListener(this)
        inflate.findViewById<TextView>(R.id.tv_server).setOnClickListener(this)
    }

    override fun initListener() {
        mRelUserInfo.setOnClickListener(this)
    }

    /**
     * Routes taps by view id to a destination screen; ids with no case fall into the empty else
     * and do nothing.
     */
    override fun viewClick(view: View) {
        when (view.id) {
            R.id.rel_user_info -> {
                // With a driver record the row opens AuthenticationProcessActivity; without one it
                // opens DriverAuthenticationActivity.
                if (isHasUserInfo) {
                    activity?.startActivity(
                        Intent(
                            activity,
                            AuthenticationProcessActivity::class.java
                        )
                    )
                } else {
                    activity?.startActivity(
                        Intent(
                            activity,
                            DriverAuthenticationActivity::class.java
                        )
                    )
                }
            }
            R.id.tv_account_setting -> {
                activity?.startActivity(
                    Intent(
                        activity,
                        AccountSettingActivity::class.java
                    )
                )
            }

            R.id.tv_balance -> {
                activity?.startActivity(
                    Intent(
                        activity,
                        MyBalanceActivity::class.java
                    )
                )
            }
            R.id.tv_server -> {
                // A new WXUtils instance is created for each tap and given the host activity.
                activity?.let { WXUtils().goWxService(it) }
            }
            else -> {
            }
        }
    }

}
