/*
 * Shows the in-progress order screen from a fixed layout with no view-model work. Its only
 * behaviour is the title bar's back action, which closes the activity.
 */
package com.bravalix.transport.main.fragment.order

import android.view.View
import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.frame.BaseNoneVM
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener

class OrderDetailProcessActivity : BaseMVVMActivity<BaseNoneVM>(),
    OnTitleClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail_process
    }

    override fun viewClick(view: View) {

    }

    override fun inject() {
    }

    override fun vmAfterCreate() {
    }

    override fun initView() {
    }

    /**
     * Registering this activity routes the back tap to leftReturnOnClick.
     */
    override fun initListener() {
        findViewById<TitleBarView>(R.id.title_bar).setOnLeftReturnClick(this)
    }

    override fun leftReturnOnClick() {
        finish()
    }
}
