/*
 * Shows one order that is awaiting payment or confirmation, chosen by the order number and type
 * passed in the launching intent. inject reads those extras and subscribes to EventBus. initView
 * picks the visible sections and title from the type. vmAfterCreate fires three requests and
 * observes the view model's result streams; their observers hide the loading dialog, fill views,
 * store the phone number or IM account, or close the page. Clicks start further view-model
 * requests. An EVENT_REFRESH_SEND_ORDER event also closes the page, and onDestroy removes the
 * subscription made in inject.
 */
package com.bravalix.transport.main.fragment.order

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.gson.Gson
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.entry.response.FetchUserInfoResponseDTO
import com.bravalix.transport.main.fragment.msg.TalkActivity
import com.bravalix.transport.main.fragment.order.entry.response.FetchIMAccountResponseDTO
import com.bravalix.transport.main.fragment.order.viewmodel.OrderDetailVM
import com.bravalix.transport.main.fragment.rush.entry.response.FetchOrderDetailResponseDTO
import com.bravalix.transport.ui.pop.CallPhonePopupWindow
import com.bravalix.transport.ui.pop.RemindPopUpWindow
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.act.AppUtils
import com.bravalix.transport.utils.clip.ClipboardHelper
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.permission.PermissionModule
import com.bravalix.transport.utils.time.DateUtils
import com.bravalix.transport.utils.trace.ToastUtils

import java.io.Serializable
import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PendingPaymentActivity : BaseMVVMActivity<OrderDetailVM>(), OnTitleClickListener {

    companion object {
        /**
         * Intent extra key for the order type. initView compares the value with "1" and "2"; any
         * other value, including the empty default when the extra is absent, gives the
         * confirmation layout.
         */
        const val ORDER_TYPE = "ORDER_TYPE"
    }

    private lateinit var mTitleBarView: TitleBarView

    private lateinit var mTvTime: TextView
    private lateinit var mTvStartTitle: TextView
    private lateinit var mTvStartTitleDetail: TextView
    private lateinit var mTvEndTitle: TextView
    private lateinit var mTvEndTitleDetail: TextView
    private lateinit var mTvOrderNum: TextView
    private lateinit var mTvCarriageLength: TextView
    private lateinit var mTvOrderNeed: TextView
    private lateinit var mTvPayMode: TextView
    private lateinit var mTvMoney: TextView
    private lateinit var mTvTotalMoney: TextView

    private lateinit var mRelSendOrder: RelativeLayout
    private lateinit var mLinSendMsg: LinearLayout
    private lateinit var mLinMoneyInfo: LinearLayout

    private lateinit var mTvFreight: TextView
    private lateinit var mTvTip: TextView

    /**
     * Stays empty if the ORDER_NUM extra is absent, and that value is still passed to every
     * request below.
     */
    private var orderNum = ""

    private var orderType = ""

    /**
     * Filled by the fetchUserInfo observer. toCall refuses to open its popup while it is empty.
     */
    private var phoneNumber = ""
    /**
     * These three are set together, and only from an IM-account reply that has an account. The
     * lin_send_msg click checks imAccount before opening a chat.
     */
    private var imAccount = ""
    private var imName  = ""
    private var imAvatar  = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_pending_payment
    }

    override fun inject() {
        EventBus.getDefault().register(this)
        //通过intent传递订单号、订单类型
        intent.getStringExtra("ORDER_NUM")?.let { orderNum = it }
        intent.getStringExtra(ORDER_TYPE)?.let { orderType = it }
    }

    override fun initView() {
        mTitleBarView = findViewById(R.id.title_bar)

        mTvTime = findViewById(R.id.tv_time)
        mTvStartTitle = findViewById(R.id.tv_start_title)
        mTvStartTitleDetail = findViewById(R.id.tv_start_title_detail)
        mTvEndTitle = findViewById(R.id.tv_end_title)
        mTvEndTitleDetail = findViewById(R.id.tv_end_title_detail)
        mTvOrderNum = findViewById(R.id.tv_order_num)
        mTvCarriageLength = findViewById(R.id.tv_carriageLength)
        mTvOrderNeed = findViewById(R.id.tv_other_need)
        mTvPayMode = findViewById(R.id.tv_pay_mode)
        mTvMoney = findViewById(R.id.tv_money)
        mTvTotalMoney = findViewById(R.id.tv_total_money)
        mRelSendOrder = findViewById(R.id.rel_send_order)
        mLinSendMsg = findViewById(R.id.lin_send_msg)
        mLinMoneyInfo = findViewById(R.id.lin_money_info)

        mTvFreight = findViewById(R.id.tv_freight)
        mTvTip = findViewById(R.id.tv_tip)

        // Type "1" shows the send-order row and hides the money block. Type "2" does the reverse.
        // Any other type also shows the tip and hides the paid and remind-pay buttons, so only
        // tv_tip can act there.
        if (orderType == "1") {
            mRelSendOrder.visibility = View.VISIBLE
            mLinMoneyInfo.visibility = View.GONE
            mTitleBarView.setTitleMessage("待收款")
        } else if (orderType == "2") {
            mRelSendOrder.visibility = View.GONE
            mLinMoneyInfo.visibility = View.VISIBLE
            mTitleBarView.setTitleMessage("待收款")
        } else {
            mRelSendOrder.visibility = View.GONE
            mLinMoneyInfo.visibility = View.VISIBLE
            mTitleBarView.setTitleMessage("待确认")

            mTvTip.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_payed).visibility = View.GONE
            findViewById<TextView>(R.id.tv_remind_pay).visibility = View.GONE

        }

    }

    override fun vmAfterCreate() {
        // One loading dialog covers three requests. Every observer calls hideLoading, so the first
        // reply to arrive hides it even if the other two are still pending.
        showLoadingDialog()

        mViewModel.requestOrderDetail(orderNum)
        mViewModel.requestUserInfo()
        mViewModel.requestIMAccount(orderNum)

        // Result of the tv_tip request. A true result toasts and closes the page; false shows a
        // failure toast and leaves it open.
        mViewModel.fetchSendOrderSuccess.observe(this) {
            hideLoading()
            it?.let { its ->
                if (its.data) {
                    ToastUtils.showToast(this, "提醒成功，请耐心等待")
                    finish()
                } else {
                    ToastUtils.showToast(this, "提醒成功失败")
                }
            }
        }

        // The result arrives as a JSON string and is parsed here with Gson rather than in the view
        // model.
        mViewModel.fetchIMAccountSuccess.observe(this){
            hideLoading()
            it?.let {
                val dto = Gson().fromJson(it,
                    FetchIMAccountResponseDTO::class.java)
                // Only a reply with an account is kept; a string template stores an absent
                // nickname or avatar as "null".
                if (CommonUtils.isStringNotEmpty(dto.data?.account ?: "")){
                    imAccount = "${dto.data?.account}"
                    imName = "${dto.data?.nickname}"
                    imAvatar = "${dto.data?.avatar}"
                }
            }
        }

        // Fills the order views from the detail JSON. Nothing changes when data is null.
        mViewModel.fetchOrderDetailSuccess.observe(this) {
            hideLoading()
            it?.let {
                val dto = Gson().fromJson(it, FetchOrderDetailResponseDTO::class.java)
                dto.let { its ->
                    if (its.data != null) {
                        // The result is matched against Long labels below. toString turns a null
                        // loadingTime into the text "null" before it reaches dateDiff.
                        val dateDiffNumber = DateUtils.dateDiff(
                            DateUtils.fetchCurrentDate(),
                            its.data?.loadingTime.toString(),
                            "yyyy-MM-dd"
                        )
                        // 0, 1 and 2 have their own labels. Any other difference, past or further
                        // ahead, shows the time alone.
                        val prefixString: String = when (dateDiffNumber) {
                            0L -> {
                                "今天"
                            }
                            1L -> {
                                "明天"
                            }
                            2L -> {
                                "后天"
                            }
                            else -> {
                                ""
                            }
                        }

                        // A loadingTime of "0" shows the creation time after a fixed label instead
                        // of a dated time. In the other case, trim drops the leading space left by
                        // an empty prefix: with prefix "" and loadingTime T, the text " T" becomes
                        // "T".
                        if (its.data?.loadingTime == "0") {
                            mTvTime.text = "即时 | ${its.data?.createTime}"
                        } else {
                            mTvTime.text = "$prefixString ${its.data?.loadingTime}".trim()
                        }

                        mTvStartTitle.text = its.data?.loadingAddress
                        mTvStartTitleDetail.text = its.data?.loadingTitle

                        mTvEndTitle.text = its.data?.unloadingAddress
                        mTvEndTitleDetail.text = its.data?.unloadingTitle

                        mTvOrderNum.text = orderNum

                        mTvCarriageLength.text = its.data?.carriageLength

                        // The string template lets the field match whatever its type. Any value
                        // other than "1" to "3", including a null rendered as "null", gets the
                        // fourth label.
                        val loadingModeName : String = when ("${ its.data?.loadingMode }") {
                            "1" -> {
                                "叉车"
                            }
                            "2" -> {
                                "吊装"
                            }
                            "3" -> {
                                "传送带"
                            }
                            else -> {
                                "人工"
                            }
                        }

                        // A null followers value is shown as the text "null".
                        mTvOrderNeed.text = "${its.data?.followers}人跟车、$loadingModeName"

                        // Only payMode "1" gets the first label; every other value, null included,
                        // gets the second.
                        mTvPayMode.text =
                            if (its.data?.payMode == "1") {
                                "已全额支付"
                            } else {
                                "到付"
                            }

                        // "#.##" keeps at most two decimals and drops trailing zeros. For example,
                        // freight 100.0 minus payAmount 30.0 shows "70元".
                        val floatFormat = DecimalFormat("#.##")
                        // freight and payAmount must both be present; the !! operators throw
                        // otherwise.
                        val remaining = its.data?.freight!! - its.data?.payAmount!!
                        mTvFreight.text =
                            "${floatFormat.format(remaining)}元"

                        // priceType "1" adds raisePrice to sysPrice; any other value adds it to
                        // userPrice. Both text views get the same sum, formatted with plain
                        // toString rather than the DecimalFormat above. The price fields used must
                        // be non-null.
                        if (its.data?.priceType == "1") {
                            mTvMoney.text = (its.data?.sysPrice!! + its.data?.raisePrice!!).toString() + "元"

                            mTvTotalMoney.text = (its.data?.sysPrice!! + its.data?.raisePrice!!).toString() + "元"
                        } else {
                            mTvMoney.text = (its.data?.userPrice!! + its.data?.raisePrice!!).toString() + "元"

                            mTvTotalMoney.text = (its.data?.userPrice!! + its.data?.raisePrice!!).toString() + "元"
                        }
                    }
                }
            }
        }

        // Result of the offline-pay confirmation from the tv_payed popup. EVENT_REFRESH_ORDER goes
        // out to other subscribers; this page's onEvent ignores that type, and the page closes
        // itself with finish.
        mViewModel.fetchOfflinePaySuccess.observe(this)  {
            hideLoading()

            it?.let {its ->
                if (its.data) {
                    ToastUtils.showToast(this, "订单完成")
                    EventBus.getDefault().post(BaseEventData("EVENT_REFRESH_ORDER", 0, true))
                    finish()
                }
            }
        }

        // On success, shows a single-button notice whose button listener does nothing. A false
        // result shows nothing.
        mViewModel.fetchRemindPaySuccess.observe(this) {
            hideLoading()

            it?.let {its ->
                if (its.data) {
                    RemindPopUpWindow(this, mTitleBarView)
                        .builder()
                        .setFocusable(false)
                        .isShowSingleBtn(true)
                        .setContentMsg("已收到您的催付申请，平台将会发起催收，90%的订单用户会在2小时内完成支付，明心等待")
                        .setSingleBtnContent("我知道了")
                        .setSingleOnClickListener(object :
                            RemindPopUpWindow.OnSingleClickListener {
                            override fun singleClickListener() {

                            }
                        })
                        .show()
                }
            }
        }

        // The number dialed comes from this reply for the order, not from phoneNumber shown in the
        // popup.
        mViewModel.fetchCallPhone.observe(this) {
            hideLoading()
            it?.let { number -> AppUtils.toCall(this, number) }
        }

        // A reply without a mobile field leaves phoneNumber empty, so toCall then shows its
        // failure toast.
        mViewModel.fetchUserInfo.observe(this) {
            hideLoading()
            it?.let {
                val dto = Gson().fromJson(it, FetchUserInfoResponseDTO::class.java)
                dto?.let { its ->
                    phoneNumber = its.data?.mobile ?: ""
                }
            }
        }

        // One error stream shared by every request. It hides the loading dialog and toasts the
        // message, so the page stays open.
        mViewModel.fetchRequestError.observe(this) {
            hideLoading()

            it?.let {
                ToastUtils.showToast(this, it)
            }
        }
    }

    /**
     * Receives the clicks wired in initListener; ids without a branch here are ignored.
     */
    override fun viewClick(view: View) {
        when (view.id) {
            R.id.tv_payed -> {
                // Asks for confirmation first. Only the right button sends the offline-pay
                // request; the left button keeps its default behaviour.
                RemindPopUpWindow(this, mTitleBarView)
                    .builder()
                    .setRemindMsg("是否确认已私下收钱")
                    .setContentMsg("1.影响任务奖励领取\n2.可能导致客户多法开票引起客诉")
                    .setDefaultLeftClick()
                    .setFocusable(false)
                    .setRightBtnMsg("确认已收款")
                    .setRightOnClickListener(object : RemindPopUpWindow.OnRightClickListener {
                        override fun rightClickListener() {
                            showLoadingDialog()
                            mViewModel.requestOfflinePay(orderNum)
                        }
                    })
                    .show()
            }
            R.id.tv_remind_pay -> {
                showLoadingDialog()
                mViewModel.requestRemindPay(orderNum)
            }
            // Copies the shown text, which the detail observer sets to orderNum.
            R.id.tv_order_num -> {
                val clipboardHelper = ClipboardHelper(this)
                clipboardHelper.copyText(mTvOrderNum.text.toString())
                ToastUtils.showToast(this, "文本已复制")
            }
            R.id.lin_call -> {
                // Request code 127 must match the branch in onRequestPermissionsResult. toCall can
                // be reached from either this listener or that method.
                PermissionModule.requestPermissions(
                    this,
                    127,
                    arrayOf(Manifest.permission.CALL_PHONE),
                    object : PermissionModule.OnPermissionListener {
                        override fun onPermissionGranted() {
                            toCall()
                        }

                        override fun onPermissionDenied() {

                        }

                    }
                )
            }
            // tv_tip is only visible for order types other than "1" and "2".
            R.id.tv_tip -> {
                showLoadingDialog()
                mViewModel.requestSendOrder(orderNum)
            }

            // Reachable only for type "1". onEvent closes this page when EVENT_REFRESH_SEND_ORDER
            // is posted.
            R.id.rel_send_order -> {
                val intent = Intent(this, SendOrderActivity::class.java)
                intent.putExtra("ORDER_NUM", orderNum)
                startActivity(intent)
            }

            R.id.lin_send_msg -> {
                // imAccount stays empty until an IM-account reply carrying an account arrives, and
                // whenever that request fails.
                if (CommonUtils.isStringNotEmpty(imAccount)){
                    val user = UserInfo(imAccount, imName, imAvatar)
                    val intentMsg = Intent(this, TalkActivity::class.java)
                    intentMsg.putExtra("TALK_USER_INFO", user as Serializable)
                    startActivity(intentMsg)
                }else{
                    ToastUtils.showToast(this, "未获取到对方IM账号")
                }
            }
        }
    }

    /**
     * The call popup is anchored to mTvStartTitle. Confirming it shows the loading dialog and
     * asks for the number to dial for this order.
     */
    private fun toCall() {
        // The popup displays phoneNumber from the user-info reply, but the number actually dialed
        // comes from the fetchCallPhone reply.
        if (CommonUtils.isStringNotEmpty(phoneNumber)) {
            CallPhonePopupWindow(this, mTvStartTitle)
                .builder()
                .setPhoneNumber(phoneNumber)
                .setOnCallListener(object : CallPhonePopupWindow.CallListener {
                    override fun onCallListener() {
                        showLoadingDialog()
                        mViewModel.requestCallPhone(orderNum)
                    }
                })
                .show()
        } else {
            ToastUtils.showToast(this, "获取手机号失败")
        }
    }

    /**
     * The view fields are lateinit, so this must run after initView. Listeners on tv_payed and
     * tv_remind_pay are set even when the confirmation layout hides them.
     */
    override fun initListener() {
        findViewById<TitleBarView>(R.id.title_bar).setOnLeftReturnClick(this)

        findViewById<LinearLayout>(R.id.lin_call).setOnClickListener(this)

        findViewById<TextView>(R.id.tv_payed).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_remind_pay).setOnClickListener(this)
        mTvOrderNum.setOnClickListener(this)

        mRelSendOrder.setOnClickListener(this)
        mLinSendMsg.setOnClickListener(this)
        mTvTip.setOnClickListener(this)
    }

    override fun leftReturnOnClick() {
        finish()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 127, sent by the lin_call branch, is handled; other codes fall to the empty
        // branch.
        when (requestCode) {
            127 -> {
                if (PermissionModule.appHasPermissions(
                        this,
                        Manifest.permission.CALL_PHONE
                    )
                ) {
                    toCall()
                } else {
                    // When the call permission is still missing, opens this app's settings screen
                    // and shows a toast.
                    goToPermissionSettings()
                    ToastUtils.showToast(
                        this,
                        "需要您给予我们读写、访问网络的权限，获取本机识别码等权限,这样应用才能正常工作."
                    )
                }
            }
            else -> {

            }
        }
    }

    private fun goToPermissionSettings() {
        val intent =
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds a "package:" URI for this app's own package, so the settings screen opens on this
        // app.
        val uri: Uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Delivered on the main thread, so finish runs there. Every event type except
     * EVENT_REFRESH_SEND_ORDER is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: BaseEventData) {
        when (eventMsg.type) {
            "EVENT_REFRESH_SEND_ORDER" -> {
                finish()
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in inject, so the closed page no longer receives events.
        EventBus.getDefault().unregister(this)
    }

}
