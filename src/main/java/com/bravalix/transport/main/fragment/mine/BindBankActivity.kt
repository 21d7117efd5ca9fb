/*
 * Lets a driver bind a bank card. On start it loads the driver's name, and as the card number is
 * typed it looks up the card's bank, keeping the codes that come back in three fields. The next
 * button checks the name, the number and the bank name, then sends those codes with the typed
 * number in a bind request. Every response arrives through a view-model observer that first hides
 * the loading dialog. A successful bind posts a refresh event and closes the screen.
 */
package com.bravalix.transport.main.fragment.mine

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.entry.response.FetchDriverUserInfo
import com.bravalix.transport.main.fragment.mine.entry.response.FetchCardBinResponseDTO
import com.bravalix.transport.main.fragment.mine.viewmodel.BindBankVM
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.trace.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * 绑定银行卡
 */
class BindBankActivity : BaseMVVMActivity<BindBankVM>(), OnTitleClickListener, TextWatcher {

    private lateinit var mTvName: TextView
    private lateinit var mEdBank: EditText
    private lateinit var mTvBankName: TextView
    private lateinit var mEdPhone: EditText

    /** 收款人银行联行号 */
    private var acctClearBankCode = ""

    /** 收款人开户行辖内号 */
    private var acctOpenBankCode = ""

    /** 收款人账号开户行名称 */
    private var acctOpenBankName = ""

    override fun inject() {

    }

    override fun initView() {
        mTvName = findViewById(R.id.tv_name)
        mEdBank = findViewById(R.id.ed_bank)
        mTvBankName = findViewById(R.id.tv_bank_name)
        mEdPhone = findViewById(R.id.ed_phone)
    }

    override fun vmAfterCreate() {
        showLoadingDialog()
        mViewModel!!.requestDriverUserInfo()
        mViewModel!!.fetchDriverUserInfo.observe(this, Observer { t ->
            hideLoading()
            if (t != null) {
                val baseResponseDTO = Gson().fromJson(t, FetchDriverUserInfo::class.java)
                // The name shown comes only from this request. If data is null, only a log line is
                // written, the name stays empty, and the next button then stops at its first
                // check.
                if (baseResponseDTO?.data != null) {
                    mTvName.text = baseResponseDTO.data!!.fullName.toString()
                } else {
                    Logger.d(
                        "fetch",
                        "司机未认证！！！"
                    )
                }
            }
        })

        mViewModel!!.fetchCardBinSuccess.observe(this, Observer { t ->
            hideLoading()
            if (t != null) {
                val result = Gson().fromJson(t, FetchCardBinResponseDTO::class.java)
                mTvBankName.text = result.data?.bankName.orEmpty()
                acctClearBankCode = result.data?.clearingBankCode.orEmpty()
                acctOpenBankCode = result.data?.bankCode.orEmpty()
                acctOpenBankName = result.data?.bankName.orEmpty()
            }
        })

        mViewModel!!.fetchBindBankSuccess.observe(this, Observer { result ->
            hideLoading()
            if (result != null) {
                // The event type posted here is the one MyBalanceActivity listens for to reload
                // its balance.
                if (result.data) {
                    ToastUtils.showToast(this, "绑卡成功")
                    EventBus.getDefault().post(
                        BaseEventData(
                            "EVENT_REFRESH_BIND_BANK", 0, true
                        )
                    )
                    finish()
                } else {
                    // On a false result the screen stays open with the entered data, so the driver
                    // can try again.
                    ToastUtils.showToast(this, "绑卡失败")
                }
            }
        })

        mViewModel!!.fetchRequestError.observe(this, Observer { t ->
            hideLoading()
            if (t != null) {
                // Only the message is shown and no field is reset, so the entered number and any
                // looked-up bank stay on screen.
                ToastUtils.showToast(this, t)
            }
        })
    }

    override fun viewClick(view: View) {
        when (view.id) {
            R.id.card_next -> {
                // These checks run in order and stop at the first one that fails. An empty bank
                // name means no card-bin lookup has filled it for the number as it stands.
                if (!CommonUtils.isStringNotEmpty(mTvName.text.toString())) {
                    ToastUtils.showToast(this, "未获取到您的姓名")
                    return
                }
                if (!CommonUtils.isStringNotEmpty(mEdBank.text.toString())) {
                    ToastUtils.showToast(this, "请输入银行卡号")
                    return
                }
                if (!CommonUtils.isStringNotEmpty(mTvBankName.text.toString())) {
                    ToastUtils.showToast(this, "银行卡有误，未获取到银行信息")
                    return
                }
                showLoadingDialog()
                // The three codes come from the most recent card-bin response.
                mViewModel!!.requestBindBank(
                    acctClearBankCode,
                    mEdBank.text.toString(),
                    acctOpenBankCode,
                    acctOpenBankName,
                    "58"
                )
            }

            else -> {

            }
        }
    }

    override fun initListener() {
        findViewById<TitleBarView>(R.id.title_bar).setOnLeftReturnClick(this)
        findViewById<CardView>(R.id.card_next).setOnClickListener(this)
        // This needs initView to have run, since mEdBank is lateinit. Once the listener is
        // attached, each edit reaches onTextChanged below.
        mEdBank.addTextChangedListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bind_bank
    }

    override fun leftReturnOnClick() {
        finish()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Runs on every keystroke. Once the text is longer than 15 characters, each further change
        // sends another card-bin lookup, so a 19-digit number triggers four requests. Unlike the
        // other requests, this one does not show the loading dialog. The bank name of an earlier
        // number is cleared first.
        mTvBankName.text = ""
        // For example, with 16 digits the length is more than 15, so a lookup is sent. With 15
        // digits nothing is sent, the bank name stays empty, and the next button stops at its
        // third check.
        if (s != null && CommonUtils.isStringNotEmpty(s.toString()) && s.length > 15) {
            mViewModel!!.requestCardBin(s.toString())
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

}
