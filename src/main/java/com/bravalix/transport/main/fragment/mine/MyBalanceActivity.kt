/*
 * Shows the driver's withdrawable balance and the amount awaiting settlement. These are loaded on
 * start and again whenever a balance-refresh or bank-bind event arrives on EventBus. The balance
 * observer also keeps the margin agreement's audit status and remark, which decide what tapping
 * the margin row does. The two amount rows open the balance detail screen with a BALANCE_TYPE
 * extra, the cash card opens the withdrawal screen, and the back icon closes this one. The
 * EventBus registration made in inject is undone in onDestroy, so this screen receives events only
 * while it exists.
 */
package com.bravalix.transport.main.fragment.mine

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.DriverAuthenticationActivity
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBalanceResponseDTO
import com.bravalix.transport.main.fragment.mine.viewmodel.MyBalanceVM
import com.bravalix.transport.utils.trace.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的余额
 */
class MyBalanceActivity : BaseMVVMActivity<MyBalanceVM>() {


    /** 可提现余额 */
    private lateinit var mTvBalanceMoney: TextView

    /** 待结算金额 */
    private lateinit var mTvUnSettleAmount: TextView

    /** 提现按钮 */
    private lateinit var mCardCash: CardView

    /** 判断 可提现金 数字 */
    private var balance: Double = 0.00

    /** 账户编码 */
    private var receiverNo: String = ""

    /** 保证金状态： -1 未提交 0 审核中 1 审核通过 2 审核失败 */
    private var auditStatus: String = ""

    /** 保证金状态： 审核失败备注 */
    private var auditRemark: String = ""

    override fun inject() {
        EventBus.getDefault().register(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_balance
    }

    override fun initView() {
        mTvBalanceMoney = findViewById(R.id.tv_balance_money)
        mTvUnSettleAmount = findViewById(R.id.tv_unsettled_amount)
        mCardCash = findViewById(R.id.card_cash)
    }

    override fun vmAfterCreate() {
        showLoadingDialog()
        mViewModel!!.requestBalance()
        mViewModel!!.fetchBalanceSuccess.observe(this, Observer { t ->
            hideLoading()
            if (t != null) {
                val baseResponseDTO = Gson().fromJson(t, FetchBalanceResponseDTO::class.java)
                if (baseResponseDTO != null) {
                    if (baseResponseDTO.data != null) {
                        // Only the unsettled amount gets a unit suffix; the balance is shown as a
                        // bare number.
                        mTvBalanceMoney.text = baseResponseDTO.data?.balance.toString()
                        mTvUnSettleAmount.text =
                            baseResponseDTO.data?.unsettledAmount.toString() + " 元"
                        // toString turns a missing status into the text "null", which matches none
                        // of the values the margin row checks, so a tap on that row then does
                        // nothing. Before the first response the status is empty, with the same
                        // effect.
                        auditStatus = baseResponseDTO.data?.auditStatus.toString()
                        auditRemark = baseResponseDTO.data?.auditRemark.toString()
                        receiverNo = baseResponseDTO.data?.receiverNo.toString()
                        balance = baseResponseDTO.data?.balance!!
                    }
                }
            }
        })

        mViewModel!!.fetchBalanceError.observe(this, Observer { t ->
            hideLoading()
            if (t != null) {
                ToastUtils.showToast(this, t)
                // Unlike fetchRequestError below, this error sends the driver to the
                // authentication screen and closes this one, so going back will not return here.
                startActivity(Intent(this, DriverAuthenticationActivity::class.java))
                finish()
            }
        })

        mViewModel!!.fetchRequestError.observe(this, Observer { t ->
            hideLoading()
            if (t != null) {
                // Only the message is shown; the amounts from any earlier load stay on screen.
                ToastUtils.showToast(this, t)
            }
        })
    }

    override fun viewClick(view: View) {
        when (view.id) {
            R.id.rel_wait_money -> {
                val intent = Intent(this, BalanceDetailActivity::class.java)
                // The detail screen gets "2" from the unsettled row and "1" from the balance row.
                intent.putExtra("BALANCE_TYPE", "2")
                startActivity(intent)
            }

            R.id.rel_balance_detail -> {
                val intent = Intent(this, BalanceDetailActivity::class.java)
                intent.putExtra("BALANCE_TYPE", "1")
                startActivity(intent)
            }

            R.id.rel_margin -> {
                // For example, status "2" first shows the stored remark and then opens the upload
                // screen, while status "-1" opens it without a toast. Statuses "0" and "1" only
                // show a toast.
                if (auditStatus == "-1" || auditStatus == "2") {
                    if (auditStatus == "2") {
                        ToastUtils.showToast(this, auditRemark)
                    }
                    startActivity(Intent(this, AgreementUploadActivity::class.java))
                }
                if (auditStatus == "0") {
                    ToastUtils.showToast(this, "协议正在审核中")
                }
                if (auditStatus == "1") {
                    ToastUtils.showToast(this, "协议已通过，可直接提现")
                }
            }

            R.id.card_cash -> {
                startActivity(Intent(this, BalanceCashActivity::class.java))
            }

            R.id.iv_back -> {
                finish()
            }

            else -> {

            }
        }
    }

    override fun initListener() {
        findViewById<RelativeLayout>(R.id.rel_margin).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rel_balance_detail).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rel_wait_money).setOnClickListener(this)
        mCardCash.setOnClickListener(this)
    }

    /**
     * Events are delivered on the main thread, so the dialog and the request can start here. Both
     * event types do the same reload. EVENT_REFRESH_BIND_BANK is the one BindBankActivity posts
     * after a successful bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: BaseEventData) {
        if (eventMsg.type == "EVENT_REFRESH_MINE_BALANCE") {
            showLoadingDialog()
            mViewModel!!.requestBalance()
        }
        if (eventMsg.type == "EVENT_REFRESH_BIND_BANK") {
            showLoadingDialog()
            mViewModel!!.requestBalance()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register in inject; without it, EventBus would keep a reference to
        // this finished activity.
        EventBus.getDefault().unregister(this)
    }

}
