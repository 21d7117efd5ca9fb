/*
 * Shows the notification state reported by NotificationSetUtil.isNotificationEnabled as a switch
 * icon. Tapping the row hands off to NotificationSetUtil.gotoSet. The icon only reflects the state
 * and has no click listener of its own.
 */
package com.bravalix.transport.main.fragment.mine

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.frame.BaseNoneVM
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.push.NotificationSetUtil

/**
 * 消息提醒
 */
class NewsNotificationActivity : BaseMVVMActivity<BaseNoneVM>(), OnTitleClickListener {

    private lateinit var mTitleBarView:TitleBarView
    private lateinit var mIvPush:ImageView
    private lateinit var mRelOpenPush:RelativeLayout

    override fun inject() {

    }

    override fun initView() {
        mTitleBarView = findViewById(R.id.title_bar)
        mIvPush = findViewById(R.id.iv_push)
        mRelOpenPush = findViewById(R.id.rel_open_push)
    }

    override fun viewClick(view: View) {
        when(view.id){
            R.id.rel_open_push -> {
                NotificationSetUtil.gotoSet(this)
            }
        }
    }

    override fun initListener() {
        mTitleBarView.setOnLeftReturnClick(this)
        mRelOpenPush.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_news_notification
    }

    override fun leftReturnOnClick() {
        finish()
    }

    override fun vmAfterCreate() {

    }

    /**
     * The state is read again each time the screen comes back to the foreground, such as after
     * returning from whatever gotoSet opened, so the icon shows any change made there.
     */
    override fun onResume() {
        super.onResume()
        val isOpenPush = NotificationSetUtil.isNotificationEnabled(this)
        if (isOpenPush) {
            mIvPush.setImageResource(R.drawable.ic_switch_select)
        } else {
            mIvPush.setImageResource(R.drawable.ic_switch_un_select)
        }
    }

}
