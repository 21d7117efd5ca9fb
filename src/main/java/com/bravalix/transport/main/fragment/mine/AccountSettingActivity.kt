/*
 * Account settings screen: rows open the news notification and agreement screens, and pop-ups
 * confirm logout or account deletion. Confirming either action shows a loading dialog and calls
 * AccountSettingVM, and the activity then reacts to three observables from that view model. A
 * successful deletion is chained into a logout request. A successful logout runs ExitUtils.exit,
 * clears every activity through ActivityPageManager and opens LoginActivity, so a deletion ends on
 * the login screen once both requests succeed. The base class must call initView before
 * initListener, because the lateinit views are used there.
 */
package com.bravalix.transport.main.fragment.mine

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import com.android.icetech.base.utils.act.ActivityPageManager
import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.login.LoginActivity
import com.bravalix.transport.main.fragment.mine.viewmodel.AccountSettingVM
import com.bravalix.transport.ui.pop.RemindPopUpWindow
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.exit.ExitUtils
import com.bravalix.transport.utils.trace.ToastUtils

/**用户账号设置模块*/
class AccountSettingActivity : BaseMVVMActivity<AccountSettingVM>(), OnTitleClickListener {

    /**
     * Besides its back button, the title bar is the anchor view for both confirmation pop-ups.
     */
    private lateinit var mTitleBarView: TitleBarView
    private lateinit var mRelDismissAccount: RelativeLayout

    override fun getLayoutId(): Int = R.layout.activity_account_setting

    override fun initView() {
        mTitleBarView = findViewById(R.id.title_bar)
        mRelDismissAccount = findViewById(R.id.rel_dismiss_account)
    }

    override fun inject() {
    }

    override fun vmAfterCreate() {
        // Any request error closes the loading dialog, and only a non-null message is toasted, so
        // a null value just hides the dialog.
        mViewModel.fetchRequestError.observe(this) {
            hideLoading()
            if (null != it)
                ToastUtils.showToast(this, it)
        }
        //退出登录
        mViewModel.fetchLoginOutSuccess.observe(this) {
            // Steps run in order: exit, clear the page stack (this activity included), then start
            // LoginActivity from this still-valid context.
            ExitUtils.exit()
            ActivityPageManager.get().removeAllActivity()
            startActivity(Intent(this, LoginActivity::class.java))
        }
        //注销账号
        mViewModel.fetchLoginOffSuccess.observe(this) {
            // The loading dialog is hidden before the logout follow-up, so that second request
            // runs without one.
            hideLoading()
            //注销成功后走退出登录
            mViewModel.requestLoginOut()
        }
    }

    override fun viewClick(view: View?) {
        // A null view throws here through the !! operator.
        when (view!!.id) {
            R.id.rel_push -> {
                //新闻推送
                startActivity(Intent(this, NewsNotificationActivity::class.java))
            }
            R.id.rel_agreement -> {
                //协议管理
                startActivity(Intent(this, AgreementActivity::class.java))
            }
            // Only the right button acts; the left uses the default click, and the pop-up is built
            // with the application context and is not focusable.
            R.id.rel_login_out -> {
                //点击了退出登录
                RemindPopUpWindow(applicationContext, mTitleBarView)
                    .builder()
                    .setFocusable(false)
                    .setContentMsg("确定退出登录吗？")
                    .setRightBtnMsg("确定")
                    .setLeftBtnMsg("取消")
                    .setDefaultLeftClick()
                    .setRightOnClickListener(object : RemindPopUpWindow.OnRightClickListener {
                        override fun rightClickListener() {
                            showLoadingDialog()
                            mViewModel.requestLoginOut()
                        }
                    }).show()
            }

            // Same pop-up pattern, but the right button calls requestLogOff, whose success arrives
            // at the fetchLoginOffSuccess observer above.
            R.id.rel_dismiss_account -> {
                //点击了注销账号
                RemindPopUpWindow(applicationContext, mTitleBarView)
                    .builder()
                    .setFocusable(false)
                    .setContentMsg("确定注销账号吗？\n 注销以后此账号将永久不可以进行登录，请谨慎操作")
                    .setRightBtnMsg("确定")
                    .setLeftBtnMsg("取消")
                    .setDefaultLeftClick()
                    .setRightOnClickListener(object : RemindPopUpWindow.OnRightClickListener {
                        override fun rightClickListener() {
                            showLoadingDialog()
                            //注销账号
                            mViewModel.requestLogOff()
                        }
                    }).show()
            }
        }
    }

    override fun initListener() {
        mTitleBarView.setOnLeftReturnClick(this)
        // All five rows send their clicks to viewClick through this activity; only the dismiss row
        // is kept as a field.
        mRelDismissAccount.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rel_login_out).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rel_push).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rel_agreement).setOnClickListener(this)
    }

    /**
     * The title bar's back button just finishes this screen.
     */
    override fun leftReturnOnClick() {
        finish()
    }
}
