/*
 * Shows one rush order to a driver and lets them bid on it, withdraw a bid, or grab it by
 * releasing a slide control. The order number and distance come in as intent extras in inject, and
 * a third extra picks the background colour. requestOrderDetail fetches the order detail directly
 * through HttpManager and paints it onto the views in its callback. The view model's LiveData
 * carry driver info, bid, withdrawal, grab, logout, error and browse-count results to observers
 * set up in vmAfterCreate. A one-second Timer holds back the confirm slider for three ticks, a
 * 3000 ms poll refreshes the viewer count until onDestroy, and EventBus messages can reload the
 * order or close the page.
 */
package com.bravalix.transport.main.fragment.rush

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.icetech.base.utils.act.ActivityPageManager
import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.DriverAuthenticationActivity
import com.bravalix.transport.authentication.entry.DoubleStringEventData
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.login.LoginActivity
import com.bravalix.transport.main.fragment.entry.response.FetchDriverUserInfo
import com.bravalix.transport.main.fragment.order.OrderDetailActivity
import com.bravalix.transport.main.fragment.rush.entry.response.FetchBidPriceResponseDTO
import com.bravalix.transport.main.fragment.rush.entry.response.FetchBrowseCountResponseDTO
import com.bravalix.transport.main.fragment.rush.entry.response.FetchOrderDetailResponseDTO
import com.bravalix.transport.main.fragment.rush.entry.response.FetchOrderGrabResponseDTO
import com.bravalix.transport.main.fragment.rush.viewmodel.RushOrderDetailVM
import com.bravalix.transport.ui.pop.AuthenticationPopupWindow
import com.bravalix.transport.ui.pop.OfferPopupWindow
import com.bravalix.transport.ui.pop.RemindPopUpWindow
import com.bravalix.transport.ui.slide.SlideRightViewDragHelper
import com.bravalix.transport.utils.clip.ClipboardHelper
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.exit.ExitUtils
import com.bravalix.transport.utils.poll.PollingUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.time.DateUtils
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.trace.ToastUtils

import java.math.BigDecimal
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementing OnReleasedListener makes onReleased the handler for the slide control, where the
 * grab-or-authenticate choice is made. The view model type gives mViewModel, which carries the
 * driver info, bid, withdrawal, grab and browse-count requests.
 */
class RushOrderDetailActivity : BaseMVVMActivity<RushOrderDetailVM>(), SlideRightViewDragHelper.OnReleasedListener {

    /**
     * mRootView anchors the withdrawal and offer popups, while mRelRoot anchors the authentication
     * popup.
     */
    private lateinit var mRootView: View
    private lateinit var mRelRoot: RelativeLayout
    /**
     * Holds the last price picked in the offer popup. The bid-success observer writes it into
     * mTvMoney, so it has to be set before requestDriverBidPrice is sent, as the bid listener
     * does.
     */
    private var totalPrice: Double = 0.0
    /**
     * Parsed from the driver info response and null until that response arrives. onReleased treats
     * null the same as an unapproved driver and shows the authentication popup.
     */
    private var fetchDriverUserInfo: FetchDriverUserInfo? = null
    /**
     * Taken from the ORDER_NUM extra and left empty if that extra is missing. It is sent with
     * every order request here and shown in mTvOrder.
     */
    private var orderNum: String = ""
    /**
     * Raw ORDER_DISTANCE extra kept as text. Both detail renderers parse it and round it to two
     * decimal places for display.
     */
    private var distance: String = ""
    /**
     * Coordinates of the loading point, copied as text from each order detail response.
     */
    private var loadingLat: String = ""
    private var loadingLng: String = ""
    private var unLoadingLat: String = ""
    private var unLoadingLng: String = ""
    /**
     * These countdown views are public lateinit. countDownTimer writes mTvTime on each tick and,
     * when it ends, swaps mLinCountDown for mLinConfirm.
     */
    lateinit var mTvTime: TextView
    lateinit var mLinCountDown: LinearLayout
    lateinit var mLinConfirm: LinearLayout
    private lateinit var mIvBack: ImageView
    private lateinit var mTvOrder: TextView
    private lateinit var mTvReturnMoney: TextView
    private lateinit var mTvSetOffer: TextView
    private lateinit var mTvNow: TextView
    private lateinit var mTvDistance: TextView
    private lateinit var mTvStartTitle: TextView
    private lateinit var mTvStartTitleDetail: TextView
    private lateinit var mTvEndTitle: TextView
    private lateinit var mTvEndTitleDetail: TextView
    private lateinit var mTvMoneyPay: TextView
    private lateinit var mTvMoney: TextView
    private lateinit var mTvPayMode: TextView
    private lateinit var mTvCarriageLength: TextView
    private lateinit var mTvOtherNeed: TextView
    private lateinit var mRelBg: RelativeLayout
    private lateinit var mTvTalk: TextView
    private lateinit var mRelUserPrice: RelativeLayout
    private lateinit var mTvBuyNow: TextView
    private lateinit var mTvPerson: TextView

    /**
     * Registers with EventBus, paired with the unregister in onDestroy. A missing extra leaves
     * orderNum or distance at its empty default.
     */
    override fun inject() {
        EventBus.getDefault().register(this)
        intent.getStringExtra(ORDER_NUM)?.let {
            orderNum = it
        }
        intent.getStringExtra(ORDER_DISTANCE)?.let {
            distance = it
        }
    }

    /**
     * Binds every view the rest of the class writes to, then sets the background and starts the
     * countdown. Both of those touch bound views, so they must stay after the lookups.
     */
    override fun initView() {
        mRelRoot = findViewById(R.id.rel_root_view)
        mRootView = findViewById(R.id.root_view)
        mRelBg = findViewById(R.id.rel_bg)
        mIvBack = findViewById(R.id.iv_back)
        mTvTalk = findViewById(R.id.tv_talk)
        mTvOrder = findViewById(R.id.tv_order)
        mLinCountDown = findViewById(R.id.lin_count_down)
        mTvTime = findViewById(R.id.tv_time)
        mLinConfirm = findViewById(R.id.lin_confirm)
        mSlideView = findViewById(R.id.sdh_slideview)
        mTvSetOffer = findViewById(R.id.tv_set_offer)
        mTvReturnMoney = findViewById(R.id.tv_return_money)
        mTvNow = findViewById(R.id.tv_now)
        mTvDistance = findViewById(R.id.tv_distance)
        mTvStartTitle = findViewById(R.id.tv_start_title)
        mTvStartTitleDetail = findViewById(R.id.tv_start_title_detail)
        mTvEndTitle = findViewById(R.id.tv_end_title)
        mTvEndTitleDetail = findViewById(R.id.tv_end_title_detail)
        mTvMoneyPay = findViewById(R.id.tv_money_pay)
        mTvMoney = findViewById(R.id.tv_money)
        mTvPayMode = findViewById(R.id.tv_pay_mode)
        mTvCarriageLength = findViewById(R.id.tv_carriageLength)
        mTvOtherNeed = findViewById(R.id.tv_other_need)
        mRelUserPrice = findViewById(R.id.rel_user_price)
        mTvBuyNow = findViewById(R.id.tv_buy_now)
        mTvPerson = findViewById(R.id.tv_person)
        initBackGroundColor()
        countDownTimer()
    }

    /**
     * Maps the RUSH_ORDER_COLOR_TYPE extra to a drawable. 0, which is also the default when the
     * extra is missing, gives red; 1 gives orange; any other value gives blue.
     */
    private fun initBackGroundColor() {
        when (intent.getIntExtra(RUSH_ORDER_COLOR_TYPE, 0)) {
            0 -> {
                mRelBg.setBackgroundResource(R.drawable.ic_red_bottom_radius_bg)
            }
            1 -> {
                mRelBg.setBackgroundResource(R.drawable.ic_orange_bottom_radius_bg)
            }
            else -> {
                mRelBg.setBackgroundResource(R.drawable.ic_blue_bottom_radius_bg)
            }
        }
    }

    /**
     * Starts two requests under one loading dialog: driver info through the view model and the
     * order detail directly. Each observer hides the dialog when its result arrives. The
     * browse-count poll is started last.
     */
    override fun vmAfterCreate() {
        showLoadingDialog()
        mViewModel.requestDriverUserInfo()
        requestOrderDetail(orderNum)
        // Renders an order detail JSON string delivered through the view model, using the same
        // rules as the callback in requestOrderDetail.
        mViewModel.fetchOrderDetailSuccess.observe(this) {
            hideLoading()
            if (it == null) {
                return@observe
            }
            // A null string is skipped above. A response without data leaves every view untouched.
            val orderDetail = Gson().fromJson(it, FetchOrderDetailResponseDTO::class.java)
            orderDetail.data?.let { it1 ->
                loadingLat = it1.loadingLat.toString()
                loadingLng = it1.loadingLng.toString()
                unLoadingLat = it1.unloadingLat.toString()
                unLoadingLng = it1.unloadingLng.toString()

                /**
                 * 设置装货时间
                 */
                val nowTime = DateUtils.fetchCurrentDate()
                // Day difference between now and the loading date, compared as yyyy-MM-dd. 0 shows
                // 今天, 1 shows 明天 and 2 shows 后天; any other day shows the time alone.
                val dateDistance = DateUtils.dateDiff(nowTime, it1.loadingTime.toString(), "yyyy-MM-dd")
                val temTime = when {
                    dateDistance == 0L -> {
                        "今天"
                    }
                    dateDistance == 1L -> {
                        "明天"
                    }
                    dateDistance == 2L -> {
                        "后天"
                    }
                    else -> {
                        ""
                    }
                }
                // A loadingTime of "0" marks an immediate order, which is shown with its
                // createTime. Otherwise the day word goes before the time, and trim drops the
                // leading space when that word is empty.
                mTvNow.text = if (it1.loadingTime == "0") "即时 | ${it1.createTime}" else "$temTime ${it1.loadingTime}".trim()
                // Expects the distance extra to be numeric text. It is rounded half-up to two
                // places, so 5.678 shows 5.68.
                val bigDecimal = BigDecimal(distance.toDouble())
                // This local shadows the distance field, so the label below uses the rounded
                // value.
                val distance = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                mTvDistance.text = "距您${distance}公里"
                mTvStartTitle.text = it1.loadingAddress
                mTvStartTitleDetail.text = it1.loadingTitle
                mTvEndTitle.text = it1.unloadingAddress
                mTvEndTitleDetail.text = it1.unloadingTitle

                // priceType "1" is a fixed price: the total is sysPrice plus raisePrice, e.g.
                // 100.0 and 20.0 give "120.0". Any other priceType totals userPrice plus raisePrice
                // and shows the user-price row.
                if (it1.priceType == "1") {
                    mTvMoneyPay.text = (it1.sysPrice + it1.raisePrice).toString()
                    // Fixed-price orders hide the user-price row and show the fixed total in
                    // mTvBuyNow instead.
                    mRelUserPrice.visibility = View.GONE
                    mTvBuyNow.text = "一口价：${it1.sysPrice + it1.raisePrice}"
                    mTvBuyNow.visibility = View.VISIBLE
                } else {
                    // Both price views start equal. mTvMoney later changes to the driver's bid,
                    // while mTvMoneyPay keeps the order total, which a withdrawal sends and
                    // restores.
                    mTvMoney.text = (it1.userPrice + it1.raisePrice).toString()
                    mTvMoneyPay.text = (it1.userPrice + it1.raisePrice).toString()
                    mRelUserPrice.visibility = View.VISIBLE
                    mTvBuyNow.visibility = View.GONE
                }
                // payMode "1" keeps 已全额支付 only when payAmount equals the total chosen by
                // priceType. For example, a total of 120 with a payAmount of 100 shows the 已支付
                // form with 100. Any other payMode shows 到付.
                mTvPayMode.text = when {
                    it1.payMode == "1" -> {
                        var pay = "已全额支付"
                        val payPrice = it1.payAmount

                        if (it1.priceType == "1") {
                            if (payPrice != (it1.sysPrice + it1.raisePrice)) {
                                pay = "已支付${it1.payAmount}元 "
                            }
                        } else {
                            if (payPrice != (it1.userPrice + it1.raisePrice)) {
                                pay = "已支付${it1.payAmount}元 "
                            }
                        }
                        pay
                    }
                    else -> {
                        "到付"
                    }
                }
                mTvCarriageLength.text = it1.carriageLength
                // loadingMode is turned into text before matching, so codes 1, 2 and 3 pick a
                // named service and every other value falls to the last label.
                val loadingService = when (it1.loadingMode.toString()) {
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
                // Joins the followers count with the loading service label, so followers 2 with
                // mode 1 gives 2人跟车、叉车.
                mTvOtherNeed.text = "${it1.followers}人跟车、$loadingService"
                mTvOrder.text = orderNum
            }
        }
        // Keeps the parsed driver info for onReleased to check approval.
        mViewModel.fetchDriverUserInfo.observe(this) {
            hideLoading()
            if (it == null) {
                return@observe
            }
            fetchDriverUserInfo = Gson().fromJson(it, FetchDriverUserInfo::class.java)
            fetchDriverUserInfo?.data?.let { it1 ->

            }
        }
        // data is read as a Boolean success flag. When it is true, mTvMoney shows the totalPrice
        // set in the offer popup; when it is false, only the dialog is hidden.
        mViewModel.fetchBidPriceSuccess.observe(this) {
            hideLoading()
            if (it == null) {
                return@observe
            }
            if (it.data) {
                ToastUtils.showToast(this, "出价成功")
                mTvMoney.text = totalPrice.toString()
            }
        }

        // On a successful withdrawal, mTvMoney returns to the order total held in mTvMoneyPay.
        mViewModel.fetchRemoveBidPriceSuccess.observe(this) {
            hideLoading()
            if (it == null) {
                return@observe
            }
            if (it.data) {
                ToastUtils.showToast(this, "撤回成功")
                mTvMoney.text = mTvMoneyPay.text.toString()
            }
        }

        // Any non-null grab result counts as success and opens OrderDetailActivity for the same
        // order number. This page itself stays open.
        mViewModel.fetchOrderGrabSuccess.observe(this) {
            hideLoading()
            if (it != null) {
                ToastUtils.showToast(this, "接单成功")
                val intent = Intent(this, OrderDetailActivity::class.java)
                intent.putExtra(ORDER_NUM, orderNum)
                startActivity(intent)
            }
        }

        // A logout message shows a single-button dialog anchored on mTvOrder. Confirming calls
        // ExitUtils.exit, then ActivityPageManager.removeAllActivity, then opens LoginActivity, in
        // that order.
        mViewModel.fetchLoginOut.observe(this) { data ->
            hideLoading()
            data?.let {
                RemindPopUpWindow(this, mTvOrder)
                    .builder()
                    .setContentMsg(it)
                    .setFocusable(false)
                    .isShowSingleBtn(true)
                    .setSingleBtnContent("好的")
                    .setSingleOnClickListener(object : RemindPopUpWindow.OnSingleClickListener {
                        override fun singleClickListener() {
                            ExitUtils.exit()
                            ActivityPageManager.get().removeAllActivity()
                            startActivity(Intent(this@RushOrderDetailActivity, LoginActivity::class.java))
                        }
                    })
                    .show()
            }
        }

        // Request failures reported by the view model appear as a toast of the error text.
        mViewModel.fetchRequestError.observe(this) {
            hideLoading()
            it?.let { it1 -> ToastUtils.showToast(this, it1) }
        }

        // Each poll result replaces the viewer count, and a reported "0" is shown as 1. For
        // example, "0" shows " 1人" and "5" shows " 5人".
        mViewModel.fetchBrowseCountSuccess.observe(this) {
            hideLoading()
            if (it == null) {
                return@observe
            }
            val result = Gson().fromJson(it, FetchBrowseCountResponseDTO::class.java)
            Logger.d("fetch 哈哈", result.data)

            mTvPerson.text = " " + (result.data.let {
                if (it == "0") {
                    "1"
                } else {
                    result.data
                }
            }) + "人"
        }

        // PollingUtils.get() returns a shared instance, so the stopPolling call in onDestroy is
        // what ends this loop.
        PollingUtils.get().startPolling(object : PollingUtils.PollingCallBack {
            override fun startPolling() {
                mViewModel.requestBrowseCount(orderNum)
            }
        }, 3000)

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rush_order_detail
    }

    /**
     * Chooses the action from the clicked view's id: back, copying the order number, withdrawal
     * confirmation, the offer popup, or the talk page.
     */
    override fun viewClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_order -> {
                val clipboardHelper = ClipboardHelper(this)
                clipboardHelper.copyText(mTvOrder.text.toString())
                ToastUtils.showToast(this, "文本已复制")
            }
            R.id.tv_return_money -> {
                // Asks for confirmation first. Only the right button sends the withdrawal, passing
                // the order total from mTvMoneyPay together with the order number.
                RemindPopUpWindow(this, mRootView)
                    .builder()
                    .setContentMsg("确定撤回你的报价吗?")
                    .setDefaultLeftClick()
                    .setRightBtnMsg("确定")
                    .setLeftBtnMsg("取消")
                    .setFocusable(false)
                    .setRightOnClickListener(object : RemindPopUpWindow.OnRightClickListener {
                        override fun rightClickListener() {
                            showLoadingDialog()
                            mViewModel.requestRemoveBidPrice(mTvMoneyPay.text.toString(), orderNum)
                        }

                    })
                    .show()
            }
            R.id.tv_set_offer -> {
                // The popup starts at the amount in mTvMoney parsed as a Double, so mTvMoney must
                // already hold numeric text from a detail response.
                val offer = OfferPopupWindow(this, mRootView)
                    .builder()
                offer.setPrice(mTvMoney.text.toString().toDouble())
                    .setBidPriceClickListener(object : OfferPopupWindow.BidPriceListener {
                        override fun onBidPriceClickListener(price: Double) {
                            // Stored before the request so the bid-success observer can display
                            // the price the driver chose.
                            totalPrice = price
                            if (CommonUtils.isStringNotEmpty(price.toString())) {
                                showLoadingDialog()
                                mViewModel.requestDriverBidPrice(price.toString(), orderNum)
                            }
                        }

                    })
                    .show()
            }
            R.id.tv_talk -> {
                // Opens SomethingToSayActivity without any extras.
                startActivity(Intent(this, SomethingToSayActivity::class.java))
            }
        }
    }

    /**
     * Registers the activity itself as the click listener for five views and as the release
     * listener for the slide control.
     */
    override fun initListener() {
        mIvBack.setOnClickListener(this)
        mTvOrder.setOnClickListener(this)
        mTvSetOffer.setOnClickListener(this)
        mTvReturnMoney.setOnClickListener(this)
        mTvTalk.setOnClickListener(this)
        mSlideView.setOnReleasedListener(this)
    }

    /**
     * Counts down from 3 on a Timer thread, ticking once a second after a one-second delay. The
     * ticks show 2s, 1s and 0s, and the third tick reveals the confirm slider. View writes are
     * posted with runOnUiThread because TimerTask runs off the main thread.
     */
    private fun countDownTimer() {
        var num = 3
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                num--
                runOnUiThread {
                    mTvTime.text = "请阅读订单内容 ${num}s"
                }
                // Once num reaches 0 the timer is cancelled so no further ticks run, the confirm
                // slider is made visible and the countdown row is hidden.
                if (num <= 0) {
                    timer.cancel()
                    runOnUiThread {
                        mLinConfirm.visibility = View.VISIBLE
                        mLinCountDown.visibility = View.GONE
                    }
                }
            }
        }, 1000, 1000)
    }

    /**
     * Bound in initView and given this activity as its release listener in initListener.
     */
    private lateinit var mSlideView: SlideRightViewDragHelper
    /**
     * Grabs the order only when driver info has loaded and its isApproved equals "1". In every
     * other case, including before the driver info arrives, it shows the authentication popup,
     * whose button opens DriverAuthenticationActivity.
     */
    override fun onReleased() {
        if (fetchDriverUserInfo != null) {
            if (fetchDriverUserInfo?.data?.isApproved == "1") {
                showLoadingDialog()
                mViewModel.requestOrderGrab(orderNum)
                return
            }
        }
        AuthenticationPopupWindow(this, mRelRoot)
            .builder()
            .setAuthenticationClickListener(object : AuthenticationPopupWindow.AuthenticationListener {
                override fun onAuthenticationListener() {
                    startActivity(Intent(this@RushOrderDetailActivity, DriverAuthenticationActivity::class.java))
                }
            })
            .show()
    }

    /**
     * Ends the EventBus subscription and the browse-count polling started in vmAfterCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        PollingUtils.get().stopPolling()
    }

    /**
     * Receives DoubleStringEventData on the main thread. An update message reloads the detail for
     * the same order, a cancel message shows a toast and closes the page, and CLOSE_PAGE closes
     * it. The dismiss type does nothing. The checks are separate ifs, so each message is tested
     * against every type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: DoubleStringEventData) {
        // 消息事件需要更新时
        if (eventMsg.type == "EVENT_CUSTOM_MSG_UPDATE_ORDER") {
            requestOrderDetail(orderNum)
        }
        // 消息事件取消时
        if (eventMsg.type == "EVENT_CUSTOM_MSG_CANCEL_ORDER") {
            ToastUtils.showToast(this, "用户已取消订单")
            finish()
        }
        if (eventMsg.type == "EVENT_CUSTOM_MSG_DISMISS_ORDER") {
        }
        // 关闭页面
        if (eventMsg.type == "CLOSE_PAGE") {
            finish()
        }
    }

    /**
     * Fetches the detail for orderNum through HttpManager instead of the view model. It builds
     * signed headers from a map with orderNum and sends the stored access token as a Bearer
     * Authorization header; the callback renders the result into the views.
     */
    fun requestOrderDetail(orderNum: String) {

        val map = HashMap<String, Any>()
        map["orderNum"] = orderNum
        val headMap = SignUtils.getHeaderMap(map)

        val headerMap = HashMap<String, Any>()
        headerMap["Authorization"] = "Bearer ${AppSetting.get().fetchAccessToken()}"

        // The response body is read as a raw String and parsed by hand below.
        HttpManager.get().provideNormalService(true)
            .getOrderDetail(headMap, headerMap, orderNum)
            .enqueue(object : Callback<String> {
                override fun onResponse(
                    call: Call<String>,
                    response: Response<String>
                ) {
                    try {
                        Logger.d("fetch order detail success", "response = ${response.body()}")
                        // JSONObject is built before the null check further down, so a body that
                        // is not a JSON object throws here. The catch then shows an error toast
                        // that uses the HTTP status code.
                        val obj = JSONObject(response.body())
                        val code = obj.getString("code")
                        // Only code "0" counts as success and hides the loading dialog. Any other
                        // code shows the response's message field as a toast.
                        if (code == "0") {
                            hideLoading()
                            if (response.body() == null) {
                                return
                            }
                            val orderDetail = Gson().fromJson(response.body(), FetchOrderDetailResponseDTO::class.java)
                            orderDetail.data?.let { it1 ->
                                loadingLat = it1.loadingLat.toString()
                                loadingLng = it1.loadingLng.toString()
                                unLoadingLat = it1.unloadingLat.toString()
                                unLoadingLng = it1.unloadingLng.toString()

                                /**
                                 * 设置装货时间
                                 */
                                val nowTime = DateUtils.fetchCurrentDate()
                                val dateDistance = DateUtils.dateDiff(nowTime, it1.loadingTime.toString(), "yyyy-MM-dd")
                                val temTime = when {
                                    dateDistance == 0L -> {
                                        "今天"
                                    }
                                    dateDistance == 1L -> {
                                        "明天"
                                    }
                                    dateDistance == 2L -> {
                                        "后天"
                                    }
                                    else -> {
                                        ""
                                    }
                                }
                                mTvNow.text = if (it1.loadingTime == "0") "即时 | ${it1.createTime}" else "$temTime ${it1.loadingTime}".trim()
                                // Parsed with toBigDecimalOrNull, so an empty or non-numeric extra
                                // leaves mTvDistance as it was. A value of 2.005 rounds half-up to
                                // 2.01.
                                val bigDecimal = distance.toBigDecimalOrNull()
                                val distance = bigDecimal?.setScale(2, BigDecimal.ROUND_HALF_UP)
                                if (distance != null) mTvDistance.text = "距您${distance}公里"
                                mTvStartTitle.text = it1.loadingAddress
                                mTvStartTitleDetail.text = it1.loadingTitle
                                mTvEndTitle.text = it1.unloadingAddress
                                mTvEndTitleDetail.text = it1.unloadingTitle

                                // Applies the same price, payment and loading-service rules as the
                                // observer in vmAfterCreate.
                                if (it1.priceType == "1") {
                                    mTvMoneyPay.text = (it1.sysPrice + it1.raisePrice).toString()
                                    mRelUserPrice.visibility = View.GONE
                                    mTvBuyNow.text = "一口价：${it1.sysPrice + it1.raisePrice}"
                                    mTvBuyNow.visibility = View.VISIBLE
                                } else {
                                    mTvMoney.text = (it1.userPrice + it1.raisePrice).toString()
                                    mTvMoneyPay.text = (it1.userPrice + it1.raisePrice).toString()
                                    mRelUserPrice.visibility = View.VISIBLE
                                    mTvBuyNow.visibility = View.GONE
                                }
                                mTvPayMode.text = when {
                                    it1.payMode == "1" -> {
                                        var pay = "已全额支付"
                                        val payPrice = it1.payAmount

                                        if (it1.priceType == "1") {
                                            if (payPrice != (it1.sysPrice + it1.raisePrice)) {
                                                pay = "已支付${it1.payAmount}元 "
                                            }
                                        } else {
                                            if (payPrice != (it1.userPrice + it1.raisePrice)) {
                                                pay = "已支付${it1.payAmount}元 "
                                            }
                                        }
                                        pay
                                    }
                                    else -> {
                                        "到付"
                                    }
                                }
                                mTvCarriageLength.text = it1.carriageLength
                                val loadingService = when (it1.loadingMode.toString()) {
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
                                mTvOtherNeed.text = "${it1.followers}人跟车、$loadingService"
                                mTvOrder.text = orderNum
                            }
                        } else {
                            val message = obj.getString("message")
                            ToastUtils.showToast(this@RushOrderDetailActivity, message)
                        }
                    } catch (e: java.lang.Exception) {
                        // Any parsing or rendering error becomes a toast built by
                        // ApiException.handleException from the exception and the HTTP status
                        // code.
                        ToastUtils.showToast(
                            this@RushOrderDetailActivity,
                            ApiException.handleException(e, response.code()).toString()
                        )
                    }
                }

                // A network failure shows a toast only when the Throwable has a message, and its
                // hashCode is passed to handleException as the code argument.
                override fun onFailure(call: Call<String>, t: Throwable) {
                    t.message?.let {
                        ToastUtils.showToast(
                            this@RushOrderDetailActivity,
                            ApiException.handleException(t, t.hashCode()).toString()
                        )
                    }
                }
            })
    }

    /**
     * Intent extra keys. Callers put ORDER_NUM, ORDER_DISTANCE and RUSH_ORDER_COLOR_TYPE before
     * starting this page, and ORDER_NUM is reused when opening OrderDetailActivity.
     */
    companion object {
        const val ORDER_NUM: String = "ORDER_NUM"
        const val ORDER_DISTANCE: String = "ORDER_DISTANCE"
        const val RUSH_ORDER_COLOR_TYPE: String = "RUSH_ORDER_COLOR_TYPE"
        const val ORDER_TYPE: String = "ORDER_TYPE"
    }
}
