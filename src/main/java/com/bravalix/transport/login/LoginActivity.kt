/*
 * Runs the SMS login screen. Clicks go through viewClick: the timer button and the login card
 * check their fields, show the loading dialog and call LoginVM. LoginVM answers through three
 * one-shot events, which hide the dialog and then either start the countdown, save the token and
 * open the home page, or toast an error. The agreement tick is held in isAgree, and login is
 * refused until it is set.
 */
package com.bravalix.transport.login

import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.h5.PrivacyActivity
import com.bravalix.transport.login.viewmodel.LoginVM
import com.bravalix.transport.main.HomeActivity
import com.bravalix.transport.ui.timer.TimeButtonView
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.ToastUtils
import com.bravalix.transport.utils.wx.WXUtils

/**
 * 验证码登录: phone, SMS code and the agreement tick; a successful login stores the token and
 * opens the home page.
 */
class LoginActivity : BaseMVVMActivity<LoginVM>() {

    private lateinit var mEdPhone: EditText
    private lateinit var mEdCode: EditText
    private lateinit var mTimeBtn: TimeButtonView
    private lateinit var mLinCheck: LinearLayout
    private lateinit var mIvCheck: ImageView
    private lateinit var mTvDesc: TextView
    private lateinit var mCardLogin: CardView
    private lateinit var mTvGoWxApplet: TextView

    /**
     * Starts unticked, so every new screen needs a fresh tick before login.
     */
    private var isAgree = false

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun inject() {
    }

    override fun initView() {
        mEdPhone = findViewById(R.id.ed_phone)
        mEdCode = findViewById(R.id.ed_code)
        mTimeBtn = findViewById(R.id.time_btn)
        mLinCheck = findViewById(R.id.lin_check)
        mIvCheck = findViewById(R.id.iv_check)
        mTvDesc = findViewById(R.id.tv_desc)
        mCardLogin = findViewById(R.id.card_login)
        mTvGoWxApplet = findViewById(R.id.tv_go_wx_applet)
        // The selector drawable shows the ticked state through isSelected, which viewClick keeps
        // equal to isAgree.
        mIvCheck.setImageResource(R.drawable.selector_check)
        initDesc()
    }

    /**
     * 《用户服务协议》 opens PrivacyActivity with type "1", 《隐私政策》 with type "2".
     */
    private fun initDesc() {
        val text = "我已阅读并同意《用户服务协议》和《隐私政策》"
        val stringBuilder = SpannableStringBuilder(text)
        // The titles must appear in text exactly as written. Here 《用户服务协议》 starts at 7 and spans 8
        // characters (7 to 15), and 《隐私政策》 starts at 16 and spans 6 (16 to 22). If a title were
        // missing, indexOf would give -1 and setSpan would throw.
        addLink(stringBuilder, text.indexOf("《用户服务协议》"), "《用户服务协议》".length, "1")
        addLink(stringBuilder, text.indexOf("《隐私政策》"), "《隐私政策》".length, "2")
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        mTvDesc.movementMethod = LinkMovementMethod.getInstance()
        mTvDesc.text = stringBuilder
    }

    private fun addLink(stringBuilder: SpannableStringBuilder, start: Int, length: Int, privacyType: String) {
        // The colour span and the click span use the same start and end, so the coloured text is
        // exactly the tappable text.
        stringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#0CBF7E")),
            start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@LoginActivity, PrivacyActivity::class.java)
                intent.putExtra(PrivacyActivity.INTENT_TYPE_PRIVACY, privacyType)
                startActivity(intent)
            }
        }, start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    override fun initListener() {
        mTimeBtn.setOnClickListener(this)
        mLinCheck.setOnClickListener(this)
        mCardLogin.setOnClickListener(this)
        mTvGoWxApplet.setOnClickListener(this)
    }

    override fun vmAfterCreate() {
        // The countdown starts only once the code has been sent, so a failed send can be retried.
        mViewModel.fetchSendSMSSuccess.observe(this) {
            // Every observer hides the dialog first, because each request shows it and each
            // LoginVM callback sets exactly one of these events.
            hideLoading()
            mTimeBtn.setTimer()
            ToastUtils.showToast(this, "验证码已发送")
        }
        mViewModel.fetchLoginSuccess.observe(this) {
            hideLoading()
            AppSetting.get().saveAccessToken(it?.data?.accessToken.orEmpty())
            startActivity(Intent(this, HomeActivity::class.java))
            // finish removes the login screen, so Back from the home page does not return here.
            finish()
        }
        mViewModel.fetchRequestError.observe(this) {
            hideLoading()
            // The value is null when the reply had no body, so the dialog closes with no toast.
            if (null != it)
                ToastUtils.showToast(this, it)
        }
    }

    override fun viewClick(view: View) {
        when (view.id) {
            R.id.time_btn -> {
                // Only emptiness is checked here, and the number itself goes to the server as
                // typed.
                val phone = mEdPhone.text.toString().trim()
                if (phone.isEmpty()) {
                    ToastUtils.showToast(this, "请输入手机号")
                    return
                }
                showLoadingDialog()
                mViewModel.requestSendSMS(phone)
            }
            R.id.lin_check -> {
                // The whole row toggles the tick, not just the image.
                isAgree = !isAgree
                mIvCheck.isSelected = isAgree
            }
            R.id.card_login -> {
                val phone = mEdPhone.text.toString().trim()
                val code = mEdCode.text.toString().trim()
                // The checks run in this order and stop at the first failure, so an empty phone is
                // reported before an empty code or a missing tick.
                if (phone.isEmpty()) {
                    ToastUtils.showToast(this, "请输入手机号")
                    return
                }
                if (code.isEmpty()) {
                    ToastUtils.showToast(this, "请输入验证码")
                    return
                }
                if (!isAgree) {
                    ToastUtils.showToast(this, "请先阅读并同意《用户服务协议》和《隐私政策》")
                    return
                }
                // The dialog stays up until one of the observers in vmAfterCreate hides it.
                showLoadingDialog()
                mViewModel.requestLogin(phone, code)
            }
            R.id.tv_go_wx_applet -> {
                WXUtils().goWxApplet(this, "YOUR_WX_APPLET_ID", "")
            }
        }
    }

    override fun onDestroy() {
        // The countdown is cleared before super.onDestroy, while the button still exists.
        mTimeBtn.clearTimer()
        super.onDestroy()
    }
}
