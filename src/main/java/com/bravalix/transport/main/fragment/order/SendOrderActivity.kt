/*
 * Loads one order's detail using the order number from the launching intent, shows the total
 * freight and the part still to be collected, and sends the order when the send card is tapped.
 * The view model exposes three observed streams (detail, send result and error text), and each
 * handler hides the loading dialog first. A successful send posts a refresh event, opens
 * PendingPaymentActivity with an ORDER_TYPE chosen from the stored detail, and closes this screen.
 * Full payment is recognised only if the detail response has been parsed before the send result
 * arrives.
 */
package com.bravalix.transport.main.fragment.order

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer

import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.order.viewmodel.SendOrderVM
import com.bravalix.transport.main.fragment.rush.entry.response.FetchOrderDetailResponseDTO
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.trace.ToastUtils

import org.greenrobot.eventbus.EventBus

class SendOrderActivity : BaseMVVMActivity<SendOrderVM>(), OnTitleClickListener {

    private lateinit var mTvWaitPay: TextView
    private lateinit var mTvMoney: TextView
    private lateinit var mTvRoadMoney: TextView
    private lateinit var mCardSend: CardView
    /**
     * Empty when the intent carries no ORDER_NUM extra. It is passed unchanged to both the detail
     * request and the send request.
     */
    private var orderNum: String = ""

    /**
     * 获取到订单详情数据更新UI
     */
    private var fetchOrderDetailResponseDTO: FetchOrderDetailResponseDTO? = null

    override fun inject() {
        // Runs before the view model requests, so orderNum is already set when vmAfterCreate
        // issues the detail request.
        this.orderNum = intent.getStringExtra("ORDER_NUM") ?: ""
    }

    override fun initView() {
        mTvWaitPay = findViewById(R.id.tv_wait_pay)
        mTvMoney = findViewById(R.id.tv_money)
        mTvRoadMoney = findViewById(R.id.tv_road_money)
        mCardSend = findViewById(R.id.card_send)
    }

    override fun vmAfterCreate() {
        showLoadingDialog()
        // The request is made before the observers are attached. LiveData hands an active observer
        // the latest value, so a quick response is still shown.
        mViewModel.requestOrderDetail(orderNum)
        mViewModel.fetchOrderDetailSuccess.observe(this, Observer {
            hideLoading()
            if(it != null){
                // The emitted value is parsed with Gson and kept in the field, so the send handler
                // can later compare freight with payAmount.
                fetchOrderDetailResponseDTO = Gson().fromJson(it, FetchOrderDetailResponseDTO::class.java)
                if(fetchOrderDetailResponseDTO!!.data != null){
                    // The amount to collect is freight minus payAmount. For example, freight 500
                    // and payAmount 200 shows 待收款300元, while both total labels show 500.
                    mTvWaitPay.text = "待收款${fetchOrderDetailResponseDTO!!.data!!.freight - fetchOrderDetailResponseDTO!!.data!!.payAmount}元"
                    mTvMoney.text = "总计${fetchOrderDetailResponseDTO!!.data!!.freight}元"
                    mTvRoadMoney.text = "${fetchOrderDetailResponseDTO!!.data!!.freight}元"
                }
            }
        })
        
        // The send result carries a boolean data flag. Only true counts as success; false shows a
        // failure toast and keeps this screen open.
        mViewModel.fetchSendOrderSuccess.observe(this, Observer {
            hideLoading()
            if(it != null){
                if(it.data){
                    ToastUtils.showToast(this, "发送成功")
                    //刷新接单列表
                    EventBus.getDefault().post(BaseEventData("EVENT_REFRESH_SEND_ORDER", 0, true))
                    // Full payment opens the next screen with ORDER_TYPE "3", and any other amount,
                    // or a detail that never arrived, opens it with "2".
                    if(fetchOrderDetailResponseDTO?.data != null && fetchOrderDetailResponseDTO!!.data!!.freight == fetchOrderDetailResponseDTO!!.data!!.payAmount){
                        //全部支付
                        val intent = Intent(this, PendingPaymentActivity::class.java)
                        // PendingPaymentActivity receives the same order number, so it can reload
                        // the order on its own.
                        intent.putExtra("ORDER_NUM", orderNum)
                        intent.putExtra("ORDER_TYPE", "3")
                        startActivity(intent)
                    }else{
                        //部分支付
                        if(fetchOrderDetailResponseDTO?.data?.billTime != null && fetchOrderDetailResponseDTO?.data?.billTime.toString() != "null"){
                            val intent = Intent(this, PendingPaymentActivity::class.java)
                            intent.putExtra("ORDER_NUM", orderNum)
                            intent.putExtra("ORDER_TYPE", "2")
                            startActivity(intent)
                        }else{
                            val intent = Intent(this, PendingPaymentActivity::class.java)
                            intent.putExtra("ORDER_NUM", orderNum)
                            intent.putExtra("ORDER_TYPE", "2")
                            startActivity(intent)
                        }
                    }
                    // Finishing after starting the next screen removes this one from the back
                    // stack, so Back does not return to an already sent order.
                    finish()
                }else{
                    ToastUtils.showToast(this, "发送失败")
                }
            }
        })

        // Hides the dialog started by either request, so a failed detail load or send does not
        // leave the loading dialog on screen.
        mViewModel.fetchRequestError.observe(this, Observer {
            hideLoading()
            if(it != null){
                ToastUtils.showToast(this, it)
            }
        })
    }

    override fun viewClick(view: View) {
        when(view.id){
            // The send card is the only view handled here. Each tap shows the dialog and issues a
            // new send request for the same order number.
            R.id.card_send -> {
                showLoadingDialog()
                mViewModel.requestSendOrder(orderNum)
            }
        }
    }

    override fun initListener() {
        findViewById<TitleBarView>(R.id.title_bar).setOnLeftReturnClick(this)
        mCardSend.setOnClickListener(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_send_order

    /**
     * The title bar's back arrow closes the screen without sending anything.
     */
    override fun leftReturnOnClick() {
        finish()
    }
}
