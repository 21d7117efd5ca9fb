/*
 * Shows a finished or cancelled order. inject reads the order number and type from the launching
 * intent, initView picks the title from the type and binds the text views, and vmAfterCreate asks
 * OrderDetailVM for the order's details. The success LiveData delivers the response, which is
 * parsed with Gson and written into the views, while the error LiveData shows a toast. Both paths
 * close the loading dialog opened before the request. Tapping the order number copies it, and the
 * title bar's back action closes the screen.
 */
package com.bravalix.transport.main.fragment.order

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.order.viewmodel.OrderDetailVM
import com.bravalix.transport.main.fragment.rush.entry.response.FetchOrderDetailResponseDTO
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.clip.ClipboardHelper
import com.bravalix.transport.utils.time.DateUtils
import com.bravalix.transport.utils.trace.ToastUtils

class OrderDetailFinishActivity : BaseMVVMActivity<OrderDetailVM>(),
    OnTitleClickListener {

    /**
     * Order number from the ORDER_NUM extra; it is both the key sent to requestOrderDetail and the
     * text shown as the order number, rather than a value taken from the response.
     */
    private var orderNum = ""
    /**
     * Only "1" selects the completed title in initView; any other value, including the empty
     * default, selects the cancelled title.
     */
    private var orderType = ""
    private lateinit var mTitleBarView:TitleBarView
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

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail_finish
    }

    /**
     * Reached for tv_order_num because initListener registers this activity as its click listener;
     * the copied text is whatever the view currently shows.
     */
    override fun viewClick(view: View) {
        when(view.id){
            R.id.tv_order_num -> {
               ClipboardHelper(this).copyText(mTvOrderNum.text.toString())
               ToastUtils.showToast(this,"文本已复制")
            }
        }
    }

    /**
     * A missing extra falls back to an empty string, so initView and the request always see a
     * non-null value.
     */
    override fun inject() {
        orderNum = intent.getStringExtra("ORDER_NUM") ?: ""
        orderType = intent.getStringExtra("ORDER_TYPE") ?: ""
    }


    /**
     * Observers are attached right after the request is sent; if the response has no data, the
     * loading dialog closes but every view keeps its layout text.
     */
    override fun vmAfterCreate() {
        showLoadingDialog()
        mViewModel.requestOrderDetail(orderNum)
        mViewModel.fetchOrderDetailSuccess.observe(this, Observer {
            hideLoading()
            if (null != it){
                // The observed value is JSON, parsed here with Gson into the response DTO.
                val bean = Gson().fromJson(it, FetchOrderDetailResponseDTO::class.java)

                if (null != bean.data){
                    val nowTime = DateUtils.fetchCurrentDate()
                    // Day difference between now and the loading date, compared as yyyy-MM-dd. 0
                    // picks the today label, 1 tomorrow and 2 the day after; any other day, past
                    // or further ahead, shows the time alone.
                    val dayDiff = DateUtils.dateDiff(nowTime, bean.data?.loadingTime.toString(), "yyyy-MM-dd")
                    val dayLabel = if ( dayDiff == 0L){
                        "今天"
                    } else if (dayDiff == 1L){
                        "明天"
                    } else if (dayDiff == 2L){
                        "后天"
                    } else {
                        ""
                    }
                    // loadingTime "0" marks an immediate order
                    mTvTime.text =  if ( bean.data?.loadingTime == "0"){
                        "即时 | ${bean.data?.createTime}"
                    } else {
                        "$dayLabel ${bean.data?.loadingTime}".trim()
                    }
                    mTvStartTitle.text = bean.data?.loadingAddress
                    mTvStartTitleDetail.text = bean.data?.loadingTitle
                    mTvEndTitle.text = bean.data?.unloadingAddress
                    mTvEndTitleDetail.text = bean.data?.unloadingTitle
                    mTvOrderNum.text = orderNum
                    mTvCarriageLength.text = bean.data?.carriageLength
                    // The mode is compared as a string, so a null loadingMode becomes "null" and,
                    // like any unlisted value, falls to the manual label.
                    val loadingModeName = when(bean.data?.loadingMode.toString()){
                        "1"-> "叉车"
                        "2"-> "吊装"
                        "3"-> "传送带"
                        else-> "人工"
                    }
                    // Follower count, then the loading mode; for example, followers 2 with mode
                    // "1" gives "2人跟车、叉车".
                    mTvOrderNeed.text = "${bean.data?.followers}人跟车、${loadingModeName}"
                    // Only "1" shows the fully-paid label; any other value, null included, shows
                    // pay on arrival.
                    mTvPayMode.text = if ( bean.data?.payMode == "1"){
                        "已全额支付"
                    } else {
                        "到付"
                    }

                    // priceType "1" builds the price from sysPrice and raisePrice, and any other
                    // type builds it from userPrice and raisePrice; both money views get the same
                    // text, followed by 元.
                    if (bean.data?.priceType == "1"){
                        mTvMoney.text = "${bean.data?.sysPrice!!+bean.data?.raisePrice!!}元"
                        mTvTotalMoney.text = "${bean.data?.sysPrice!!+bean.data?.raisePrice!!}元"
                    } else {
                        mTvMoney.text = "${bean.data?.userPrice!!+bean.data?.raisePrice!!}元"
                        mTvTotalMoney.text = "${bean.data?.userPrice!!+bean.data?.raisePrice!!}元"
                    }
                }

            }
        })

        // Errors also close the loading dialog; a null message gives no toast.
        mViewModel.fetchRequestError.observe(this, Observer {
            hideLoading()
            if (null != it){
                ToastUtils.showToast(this,it)
            }
        })
    }

    /**
     * Runs after inject sets orderType, since the title choice reads it.
     */
    override fun initView() {
        mTitleBarView = findViewById(R.id.title_bar)
        if (orderType == "1"){
            mTitleBarView.setTitleMessage("订单完成")
        } else {
            mTitleBarView.setTitleMessage("订单取消")
        }
        mTvTime = findViewById(R.id.tv_time)
        mTvStartTitle = findViewById(R.id.tv_start_title)
        mTvStartTitleDetail = findViewById(R.id.tv_start_title_detail)
        mTvEndTitle = findViewById(R.id.tv_end_title)
        mTvEndTitleDetail = findViewById(R.id.tv_end_title_detail)
        mTvOrderNum = findViewById(R.id.tv_order_num)
        mTvCarriageLength = findViewById(R.id.tv_carriageLength)
        mTvOrderNeed = findViewById(R.id.tv_other_need)
        mTvPayMode = findViewById(R.id.tv_pay_mode)
        mTvMoney= findViewById(R.id.tv_money)
        mTvTotalMoney = findViewById(R.id.tv_total_money)
    }

    override fun initListener() {
        mTitleBarView.setOnLeftReturnClick(this)
        mTvOrderNum.setOnClickListener(this)
    }

    override fun leftReturnOnClick() {
        finish()
    }
}
