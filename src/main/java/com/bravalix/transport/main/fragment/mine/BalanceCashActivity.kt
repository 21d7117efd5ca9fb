/*
 * Lets the user withdraw their balance to a bound bank card. On creation it shows a loading dialog
 * and requests the balance. The balance observer stores the balance, receiver number and agreement
 * audit fields. When a receiver number exists, it shows the bank panel and requests bank info,
 * whose observer fills in a masked card label. Tapping the cash button checks the card, the
 * agreement status and the amount before calling requestCash. The activity registers with EventBus
 * in inject and unregisters in onDestroy, so a bind-bank event can reload both requests.
 */
package com.bravalix.transport.main.fragment.mine

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.android.icetech.base.utils.edit.EditFiltersUtils
import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBalanceResponseDTO
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBankInfoResponseDTO
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBindBankResponseDTO
import com.bravalix.transport.main.fragment.mine.viewmodel.BalanceCashVM
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.time.DateUtils
import com.bravalix.transport.utils.trace.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @描述 余额提现
 */
class BalanceCashActivity: BaseMVVMActivity<BalanceCashVM>(), OnTitleClickListener {

    private lateinit var mRelAddBank: RelativeLayout //未绑卡提示
    private lateinit var mTvMoney: TextView //可提现金额提示
    private lateinit var mEdMoney: EditText //提现金额输入框
    private lateinit var mRelBankInfo: LinearLayout //银行卡信息
    private lateinit var mTvBankName: TextView //银行卡信息
    private lateinit var mCardCash: CardView //提现按钮
    private lateinit var mTvReplaceBank: TextView //更换银行卡
    private lateinit var mTvTime: TextView //到账时间

    /**
     * Available balance from the balance response, compared against the entered amount before a
     * withdrawal is requested.
     */
    private var balance = 0.00 //余额
    /**
     * Filled with toString(), so a null from the server becomes the text "null", which is why
     * viewClick tests for that text as well as for emptiness.
     */
    private var receiverNo = ""
    /**
     * Filled with orEmpty(), so null becomes "". viewClick blocks on "" or "-1", "2" and "0", and
     * lets any other value through to the amount check.
     */
    private var auditStatus = ""
    /**
     * Shown as the toast text when auditStatus is "2". It is filled with toString(), so a null
     * remark shows as "null".
     */
    private var auditRemark = ""

    override fun getLayoutId() = R.layout.activity_balance_cash

    /**
     * Registration here must stay paired with the unregister in onDestroy, or the bus keeps a
     * reference to the finished activity.
     */
    override fun inject() {
        EventBus.getDefault().register(this)
    }

    override fun initView() {
        mRelAddBank = findViewById(R.id.rel_add_bank)
        mTvMoney = findViewById(R.id.tv_money)
        mEdMoney = findViewById(R.id.ed_money)
        EditFiltersUtils.edFilters(mEdMoney)
        mRelBankInfo = findViewById(R.id.rel_bank_info)
        mTvBankName = findViewById(R.id.tv_bank_name)
        mCardCash = findViewById(R.id.card_cash)
        mTvReplaceBank = findViewById(R.id.tv_replace_bank)
        mTvTime = findViewById(R.id.tv_time)
        // Only the first 10 characters of the calculateDate result are kept, so that string must
        // be at least 10 characters long or substring throws.
        mTvTime.text = "预计 " + DateUtils.calculateDate(DateUtils.fetchCurrentTime(),3).substring(0,10) + " 24:00 前到账，实际到账时间以收款银行时间为准。"
    }

    override fun vmAfterCreate() {
        showLoadingDialog()
        getMViewModel().requestBalance()
        getMViewModel().fetchBankInfoSuccess.observe(this) {
            hideLoading()
            if (it != null) {
                // The observed value is a JSON string that Gson maps onto the response DTO.
                val response = Gson().fromJson(it, FetchBankInfoResponseDTO::class.java)
                if (response?.data != null) {
                    // Masks the card number as the first 4 characters, six asterisks and the last
                    // 4 characters, for example "6222021234567890" becomes "6222******7890".
                    // acctNo needs at least 4 characters or substring throws.
                    mTvBankName.text = response.data?.acctOpenBankName + "    " +"卡号：" +
                            response.data?.acctNo?.substring(0,4) +
                            "******" + response.data?.acctNo?.substring((response.data?.acctNo).toString().length - 4,(response.data?.acctNo).toString().length)
                }
            }
        }
        getMViewModel().fetchBalanceSuccess.observe(this) {
            hideLoading()
            if (it != null) {
                val response = Gson().fromJson(it, FetchBalanceResponseDTO::class.java)
                if (response != null) {
                    if (response.data != null) {
                        // The !! throws if the data object has a null balance.
                        balance = response.data?.balance!!
                        receiverNo = response.data?.receiverNo.toString()
                        auditStatus = response.data?.auditStatus.orEmpty()
                        auditRemark = response.data?.auditRemark.toString()
                        mTvMoney.text = "可提现金额为" + response.data?.balance + "元"
                        // With no receiver number, only the add-bank prompt is shown. Otherwise
                        // the bank panel is shown and bank info is requested, which chains the
                        // second request off this response.
                        if (response.data?.receiverNo == null || !CommonUtils.isStringNotEmpty(response.data?.receiverNo.toString())) {
                            mRelAddBank.visibility = View.VISIBLE
                            mRelBankInfo.visibility = View.GONE
                        } else {
                            mRelBankInfo.visibility = View.VISIBLE
                            mRelAddBank.visibility = View.GONE
                            getMViewModel().requestBankInfo()
                        }
                    }
                }
            }
        }
        getMViewModel().fetchBalanceCashSuccess.observe(this) {
            hideLoading()
            if (it != null) {
                // data is the success flag of the cash response.
                if (it.data) {
                    ToastUtils.showToast(this, "提现成功")
                    // Tells other subscribers to refresh the balance, then closes the screen.
                    EventBus.getDefault().post(BaseEventData("EVENT_REFRESH_MINE_BALANCE", 0, true))
                    finish()
                } else {
                    ToastUtils.showToast(this, "提现失败")
                }
            }
        }
        // Any failed request clears the loader and toasts the error text.
        getMViewModel().fetchRequestError.observe(this) {
            hideLoading()
            if (it != null) {
                ToastUtils.showToast(this, it)
            }
        }
    }

    override fun viewClick(view: View) {
        when(view.id) {
            // The add-bank prompt and the replace-card text both open the bind screen.
            R.id.rel_add_bank,R.id.tv_replace_bank -> {
                //添加银行卡
                startActivity(Intent(this, BindBankActivity::class.java))
            }
            R.id.card_cash -> {
                //银行卡提现
                if (!CommonUtils.isStringNotEmpty(receiverNo) || receiverNo == "null") {
                    ToastUtils.showToast(this, "请先添加银行卡")
                    return
                }
                // An empty status or "-1" means no agreement has been uploaded, so the upload
                // screen is opened.
                if (!CommonUtils.isStringNotEmpty(auditStatus) || auditStatus == "-1") {
                    // 上传分账协议
                    ToastUtils.showToast(this, "请先上传分账协议")
                    if (CommonUtils.isStringNotEmpty(receiverNo) && receiverNo != "null") {
                        startActivity(Intent(this, AgreementUploadActivity::class.java))
                    }
                    return
                }
                // Status "2" means the agreement was rejected; the audit remark is shown and the
                // upload screen is reopened.
                if (!CommonUtils.isStringNotEmpty(auditStatus) || auditStatus == "2") {
                    // 分账协议被驳回
                    ToastUtils.showToast(this, auditRemark)
                    if (CommonUtils.isStringNotEmpty(receiverNo) && receiverNo != "null") {
                        startActivity(Intent(this, AgreementUploadActivity::class.java))
                    }
                    return
                }
                // Status "0" means the agreement is under review, so the withdrawal is blocked
                // without opening any screen.
                if (!CommonUtils.isStringNotEmpty(auditStatus) || auditStatus == "0") {
                    // 分账协议审核中
                    ToastUtils.showToast(this, "分账协议审核中，审核完成后方可提现")
                    return
                }
                // The amount must be non-empty, must not be one of the listed zero spellings, and
                // must not exceed the balance. For example, with a balance of 100.0, "150" gets
                // "提现金额错误" and "0.00" gets "提现金额必须大于0".
                if (CommonUtils.isStringNotEmpty(mEdMoney.text.toString())) {
                    if (mEdMoney.text.toString() != "0" && mEdMoney.text.toString() != "0.0" && mEdMoney.text.toString() != "0.00" && mEdMoney.text.toString() != "0.") {
                        if (balance >= mEdMoney.text.toString().toDouble()) {
                            showLoadingDialog()
                            // The raw input text is sent as the amount.
                            getMViewModel().requestCash(mEdMoney.text.toString())
                        } else {
                            ToastUtils.showToast(this, "提现金额错误")
                        }
                    } else {
                        ToastUtils.showToast(this, "提现金额必须大于0")
                    }
                } else {
                    ToastUtils.showToast(this, "请输入要提现的金额")
                }
            }
            else -> {
            }
        }
    }

    override fun initListener() {
        // The title bar's back action reaches leftReturnOnClick. The three views pass this
        // activity as their click listener.
        findViewById<TitleBarView>(R.id.title_bar).setOnLeftReturnClick(this)
        mRelAddBank.setOnClickListener(this)
        mCardCash.setOnClickListener(this)
        mTvReplaceBank.setOnClickListener(this)
    }

    override fun leftReturnOnClick() {
        finish()
    }

    // Eventbus接收数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: BaseEventData) {
        // A bind-bank refresh reloads both the balance and the bank info, so receiverNo,
        // auditStatus and the card label are updated after a card is bound or replaced.
        when(eventMsg.type) {
            "EVENT_REFRESH_BIND_BANK" -> {
                showLoadingDialog()
                getMViewModel().requestBalance()
                getMViewModel().requestBankInfo()
            }
            else -> {
            }
        }
    }

    /**
     * Unregisters the subscription made in inject.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
