/*
 * Shows the fixed content of the margin balance layout, with no view-model work and no data
 * loading. The only behaviour is the title bar's back arrow, which closes the screen through
 * leftReturnOnClick.
 */
package com.bravalix.transport.main.fragment.mine

import android.view.View
import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.frame.BaseNoneVM
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener

class MarginBalanceActivity : BaseMVVMActivity<BaseNoneVM>(), OnTitleClickListener {
    override fun initView() {

    }

    override fun viewClick(view: View) {

    }

    override fun inject() {

    }

    override fun initListener() {
        findViewById<TitleBarView>(R.id.title_bar).setOnLeftReturnClick(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_margin_balance
    }

    override fun leftReturnOnClick() {
        finish()
    }

    override fun vmAfterCreate() {

    }

}
