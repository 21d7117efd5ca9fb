/*
 * Agreement menu with no view model: each of the two rows opens PrivacyActivity with a different
 * "INTENT_TYPE_PRIVACY" extra, and the title bar's back button finishes the screen.
 */
package com.bravalix.transport.main.fragment.mine

import android.content.Intent
import android.view.View
import android.widget.RelativeLayout

import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.frame.BaseNoneVM
import com.bravalix.transport.h5.PrivacyActivity
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener

/**协议管理界面*/
class AgreementActivity : BaseMVVMActivity<BaseNoneVM>(), OnTitleClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_agreement
    }

    override fun initView() {

    }

    override fun inject() {
    }

    override fun vmAfterCreate() {
    }

    override fun viewClick(view: View?) {
        when (view!!.id) {
            R.id.rel_agreement1 -> {
                // The first row sends "2" and the second sends "1" as String extras, so the
                // receiving screen must read them with getStringExtra, not getIntExtra.
                val intent = Intent(this, PrivacyActivity::class.java)
                intent.putExtra("INTENT_TYPE_PRIVACY", "2")
                startActivity(intent)
            }
            R.id.rel_agreement2 -> {
                val intent = Intent(this, PrivacyActivity::class.java)
                intent.putExtra("INTENT_TYPE_PRIVACY", "1")
                startActivity(intent)
            }
        }
    }

    override fun initListener() {
        // The title bar is looked up only here, for its back button, and is not stored in a field.
        findViewById<TitleBarView>(R.id.title_bar).setOnLeftReturnClick(this)
        findViewById<RelativeLayout>(R.id.rel_agreement1).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rel_agreement2).setOnClickListener(this)
    }

    override fun leftReturnOnClick() {
        finish()
    }
}
