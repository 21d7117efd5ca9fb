/*
 * Hosts the app's four-tab home screen, where a RadioGroup drives a NoScrollViewPager and the
 * checked tab's label turns black while the others turn grey. On creation the activity asks HomeVM
 * for the app version, the order list and (on every resume) the unread message count, then reacts
 * through observers. A newer version opens an upgrade popup whose download path ends in installApk
 * or the system browser. A non-empty order list starts HandlerReportLocationService and an empty
 * one stops it, while a positive count shows a capped badge on the message label. It also reminds
 * the user about disabled notifications after a delay, jumps to the message tab for an incoming
 * loadType of "1", and needs two back presses within 2000 ms to exit.
 */
package com.bravalix.transport.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.FileProvider

import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.frame.BaseFeatureActivity
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.adapter.NoScrollViewPagerAdapter
import com.bravalix.transport.main.entry.response.FetchAppVersionResponseDTO
import com.bravalix.transport.main.entry.response.FetchCountNumberResponseDTO
import com.bravalix.transport.main.fragment.order.entry.response.FetchOrderListResponseDTO
import com.bravalix.transport.main.viewmodel.HomeVM
import com.bravalix.transport.service.HandlerReportLocationService
import com.bravalix.transport.ui.pop.RemindPopUpWindow
import com.bravalix.transport.ui.pop.VersionUpgradePopUpWindow
import com.bravalix.transport.ui.viewpager.noscroll.NoScrollViewPager
import com.bravalix.transport.utils.act.AppUtils
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.notification.NotificationUtils
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.trace.ToastUtils
import com.bravalix.transport.utils.update.CheckVersionUtils

import java.io.File

import kotlin.system.exitProcess

import org.greenrobot.eventbus.EventBus

import q.rorbin.badgeview.QBadgeView

class HomeActivity : BaseMVVMActivity<HomeVM>(), RadioGroup.OnCheckedChangeListener {


    /**
     * Time in milliseconds of the last back press that showed the exit hint; at zero the first
     * press is always far more than 2000 ms later, so it never exits at once.
     */
    private var firstTime: Long = 0

    private lateinit var mRgHome: RadioGroup
    private lateinit var mRbRushOrder: RadioButton
    private lateinit var mRbOrder: RadioButton
    private lateinit var mRbMsg: RadioButton
    private lateinit var mRbMine: RadioButton
    private lateinit var mLinRoot: LinearLayout
    private lateinit var mTvMsg: TextView
    /**
     * Created in initView, but only bound to mTvMsg once a positive unread count arrives, so hide
     * before any binding has nothing attached to hide.
     */
    private var mMsgBadge: QBadgeView? = null
    /**
     * Public and lateinit, so it must be assigned in initView before initViewPager, handlerIntent
     * or a tab change touch it.
     */
    lateinit var mVpView: NoScrollViewPager

    /**
     * This stays empty until a version response needs an update. Both downloadInBrowser and
     * downloadApk read it.
     */
    var mDownloadUrl: String = ""


    override fun viewClick(v: View) {}


    /**
     * 处理跳转过来的intent
     */
    private fun handlerIntent() {
        // Only the "loadType" extra is read, and only the value "1" does anything; a missing,
        // empty or other value leaves the current page as it is.
        if (intent != null) {
            Logger.d("测试", intent.toUri(0))
            ToastUtils.showToast(this, intent.toUri(0))
            val loadType = intent.getStringExtra("loadType")
            if (loadType != null && CommonUtils.isStringNotEmpty(loadType)) {
                when (loadType) {
                    //聊天消息
                    "1" -> {
                        // Index 2 is the message page, the same index onCheckedChanged uses for
                        // mRbMsg.
                        mVpView.setCurrentItem(2)
                        // Posting through the pager queues the EventBus event behind the page
                        // switch on the main thread instead of sending it right away.
                        mVpView.post { EventBus.getDefault()
                            .post(BaseEventData("EVENT_SELECT_TALK_PAGE", 0, true)) }
                    }
                }
            }
        }
    }

    override fun initView() {
        //发送一条通知
        NotificationUtils.showNotification(this)

        // All views are looked up before initViewPager and handlerIntent run, because both use
        // mVpView.
        mRgHome = findViewById(R.id.rg_home)
        mRbRushOrder = findViewById(R.id.rb_rush_order)
        mRbOrder = findViewById(R.id.rb_order)
        mRbMsg = findViewById(R.id.rb_msg)
        mRbMine = findViewById(R.id.rb_mine)

        mVpView = findViewById(R.id.vp_no_scroll)
        mTvMsg = findViewById(R.id.tv_msg)
        mLinRoot = findViewById(R.id.lin_root)
        initViewPager()


        mMsgBadge = QBadgeView(this)


        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW)
        val uri = Uri.parse("pushscheme://com.bravalix.transport/talk?")
        intent.data = uri
        intent.putExtra("loadType", "1")
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
        Log.d("intentUri", intent.toUri(android.content.Intent.URI_INTENT_SCHEME))


        //设置延迟执行
        setGlobalScopeThread(
            2000,
            object : BaseFeatureActivity.MainThreadListener {
                override fun setMainThread() {
                    // Runs from the listener given to setGlobalScopeThread with a 2000 value; the
                    // reminder opens only when notifications are off, and its right button goes to
                    // the system notification settings.
                    val notificationEnabled =
                        com.bravalix.transport.utils.push.NotificationUtils.isNotificationEnabled(
                            this@HomeActivity
                        )
                    if (!notificationEnabled) {
                        RemindPopUpWindow(this@HomeActivity, mVpView)
                            .builder()
                            .setFocusable(false)
                            .setRemindMsg("定向推送通知")
                            .setContentMsg("请去设置中开启定向推送")
                            .setDefaultLeftClick()
                            .setRightBtnMsg("去设置")
                            .setRightOnClickListener(object : RemindPopUpWindow.OnRightClickListener {
                                override fun rightClickListener() {
                                    com.bravalix.transport.utils.push.NotificationUtils.openNotificationSettings(this@HomeActivity)
                                }

                            })
                            .show()
                    }
                }

            }
        )

        // Called last, so the pager already has its adapter when the intent switches pages.
        handlerIntent()
    }


    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        // With four tabs, a limit of 4 covers every other page, so no tab's fragment is torn down
        // when switching tabs.
        mVpView.offscreenPageLimit = 4
        mVpView.adapter = NoScrollViewPagerAdapter(supportFragmentManager)
    }

    override fun vmAfterCreate() {
        // The loading dialog is hidden by either the version observer or the order-list observer,
        // whichever result arrives first.
        showLoadingDialog()
        mViewModel.requestAppVersion()

        // The view model reports a finished download as a file path string, which is handed
        // straight to installApk.
        mViewModel.fetchDownloadApkSuccess.observe(this) { t ->
            installApk(this@HomeActivity, t)
        }

        mViewModel.fetchAppVersionSuccess.observe(this) { t ->
            hideLoading()
            if (t == null)
                return@observe
            // The version reply arrives as a JSON string and is parsed with Gson; a null reply or
            // null data shows no popup.
            val data = Gson().fromJson(t, FetchAppVersionResponseDTO::class.java).data
            if (data == null)
                return@observe

            // CheckVersionUtils decides from the server's version code whether to prompt; the
            // download URL is saved only in that case.
            val needUpdate = CheckVersionUtils.isNeedUpdate(this@HomeActivity, data.versionCode!!)
            if (needUpdate) {
                //请求更新
                mDownloadUrl = data.appPath!!
                // Only the exact string "1" forces the update; any other value, null included,
                // builds the weak popup. Both popups share the browser download path and read the
                // same mDownloadUrl.
                if (data.forceUpdate == "1") {
                    //强制更新
                    VersionUpgradePopUpWindow(this@HomeActivity, mLinRoot)
                        .build()
                        .isWeakUpdate(false)
                        .setContent(data.note.toString())
                        .setNewVersion(data.versionCode.toString())
                        .setOnBrowserDownLoadListener(object :
                            VersionUpgradePopUpWindow.OnBrowserDownLoadListener {
                            override fun startBrowserDownLoad() {
                                downloadInBrowser()
                            }
                        })
                        .setStartUpdateListener(object :
                            VersionUpgradePopUpWindow.OnStartUpdateListener {
                            override fun startUpdate() {
                                // The result comes back through fetchDownloadApkSuccess, which
                                // calls installApk.
                                mViewModel.downloadApk(
                                    this@HomeActivity,
                                    this@HomeActivity,
                                    mDownloadUrl
                                )
                            }
                        })
                        .show()
                } else {
                    //弱更新
                    VersionUpgradePopUpWindow(this@HomeActivity, mLinRoot)
                        .build()
                        .isWeakUpdate(true)
                        .setContent(data.note.toString())
                        .setNewVersion(data.versionCode.toString())
                        .setOnBrowserDownLoadListener(object :
                            VersionUpgradePopUpWindow.OnBrowserDownLoadListener {
                            override fun startBrowserDownLoad() {
                                downloadInBrowser()
                            }
                        })
                        .setOnWeakUpdateListener(object :
                            VersionUpgradePopUpWindow.OnWeakUpdateListener {
                            override fun startWeakUpdate() {
                                mViewModel.downloadApk(
                                    this@HomeActivity,
                                    this@HomeActivity,
                                    mDownloadUrl
                                )
                            }
                        })
                        .show()
                }
            }
        }


        // A null reply leaves the badge as it was. The count is parsed from JSON; for example 150
        // shows "99", 42 shows "42", and 0 or below hides the badge.
        mViewModel.fetchMsgCountSuccess.observe(this) { t ->
            if (t != null) {
                val fetchCountNumberResponseDTO =
                    Gson().fromJson(t, FetchCountNumberResponseDTO::class.java)
                if (fetchCountNumberResponseDTO.data > 0) {
                    mMsgBadge?.bindTarget(mTvMsg)
                        ?.setBadgeText(if (fetchCountNumberResponseDTO.data >= 99) "99" else fetchCountNumberResponseDTO.data.toString())
                        ?.setBadgeBackground(CommonUtils.getDrawableResources(this, R.drawable.ic_red_dot))
                        ?.setGravityOffset(20f, 0f, true)
                } else {
                    mMsgBadge?.hide(true)
                }
            }

        }

        // Request errors arrive as text and are shown as a toast; a null value is ignored.
        mViewModel.fetchRequestError.observe(this) { t ->
            if (t != null) {
                ToastUtils.showToast(this, t)
            }
        }




        // Asks for the order list with the arguments 1 and 2; its observer drives the location
        // service.
        mViewModel.requestOrderList(1, 2)
        mViewModel.fetchOrderListSuccess.observe(this) { t ->
            hideLoading()
            if (t == null)
                return@observe
            val data = t.data
            // The first order's number is passed to the service as a string. Calling startService
            // again while the service runs delivers the new intent to it, so the order number can
            // change without a stop.
            if (data!!.isNotEmpty()) {
                Logger.d("fetch", "服务准备启动")
                val intent = Intent(this, HandlerReportLocationService::class.java)
                intent.putExtra(HandlerReportLocationService.ORDER_NUM, t.data!![0].orderNum.toString())
                startService(intent)
            } else {
                stopService(Intent(this, HandlerReportLocationService::class.java))
            }
        }
    }


    /**
     * Opens the saved URL in the system browser; it is only reachable from the upgrade popup,
     * after mDownloadUrl has been set.
     */
    fun downloadInBrowser() {
        AppUtils.openSystemBrowser(this@HomeActivity, mDownloadUrl)
    }

    private fun installApk(context: Context, filePath: String) {
        // A path that does not exist returns silently, with no install and no message.
        if (!File(filePath).exists()) {
            return
        }
        /**
         * 通过uri打开安装包
         */
        val intent = Intent(Intent.ACTION_VIEW);
        val file = File(filePath)

        // From Android N a plain file URI cannot be handed to another app, so a FileProvider
        // content URI is used with a read grant. The authority string must match a provider
        // declared for the app, or getUriForFile throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(
                FileProvider.getUriForFile(
                    this,
                    "com.bravalix.transport.fileProvider",
                    file
                ),
                "application/vnd.android.package-archive"
            )
        } else {
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
            // Assigning flags replaces any earlier flags, which is harmless here because none were
            // set on this branch.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }


    override fun initListener() {
        mRgHome.setOnCheckedChangeListener(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_home


    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The loop only checks that checkedId belongs to this group. The page is then chosen by
        // which button is checked: rush order 0, order 1, message 2, mine 3.
        for (i in 0 until mRgHome.childCount) {
            if (mRgHome.getChildAt(i).id == checkedId) {
                when {
                    mRbRushOrder.isChecked -> {
                        mVpView.setCurrentItem(0)
                        settingTextColor(mRbRushOrder, mRbOrder, mRbMsg, mRbMine)
                    }
                    mRbOrder.isChecked -> {
                        mVpView.setCurrentItem(1)
                        settingTextColor(mRbOrder, mRbRushOrder, mRbMsg, mRbMine)
                    }
                    mRbMsg.isChecked -> {
                        mVpView.setCurrentItem(2)
                        settingTextColor(mRbMsg, mRbRushOrder, mRbOrder, mRbMine)
                    }
                    mRbMine.isChecked -> {
                        mVpView.setCurrentItem(3)
                        settingTextColor(mRbMine, mRbRushOrder, mRbOrder, mRbMsg)
                    }
                }
            }
        }
    }

    /**
     * 设置选中状态和Text颜色
     * @param isCheckRb 选中的RadioButton
     * @param noCheckRb1 未选中的RadioButton
     * @param noCheckRb2 未选中的RadioButton
     * @param noCheckRb3 未选中的RadioButton
     */
    private fun settingTextColor(
        isCheckRb: RadioButton,
        noCheckRb1: RadioButton,
        noCheckRb2: RadioButton,
        noCheckRb3: RadioButton
    ) {
        // The states are set here explicitly so that exactly one of the four buttons stays
        // checked, matching the colors below.
        isCheckRb.isChecked = true;
        noCheckRb1.isChecked = false
        noCheckRb2.isChecked = false
        noCheckRb3.isChecked = false
        isCheckRb.setTextColor(CommonUtils.getColorResources(this, R.color.color_black_000000))
        noCheckRb1.setTextColor(CommonUtils.getColorResources(this, R.color.color_grey_ABABAB))
        noCheckRb2.setTextColor(CommonUtils.getColorResources(this, R.color.color_grey_ABABAB))
        noCheckRb3.setTextColor(CommonUtils.getColorResources(this, R.color.color_grey_ABABAB))
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // For example, a press at 10,000 ms shows the hint; a second one at 11,500 ms (1,500
        // apart) ends the process, while one at 12,500 ms (2,500 apart) shows the hint again and
        // restarts the window. Other keys go to the default handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            val secondTime = System.currentTimeMillis()
            if (secondTime - firstTime > 2000) {
                ToastUtils.showToast(this@HomeActivity, "再按一次退出程序");
                firstTime = secondTime;
                true
            } else {
                exitProcess(0)
            }
        } else {
            super.onKeyUp(keyCode, event)
        }
    }

    override fun inject() {
    }

    override fun onResume() {
        super.onResume()
        // Asked again on every resume, so the badge is refreshed each time the screen comes back
        // to the foreground.
        mViewModel.requestMsgCount()
    }
}
