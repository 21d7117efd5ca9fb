/*
 * Shows a placeholder screen whose image is chosen by a type string passed in the fragment
 * arguments. inject stores that string, and initView sets the image only if inject has already
 * stored it. The fragment has no view model logic, listeners or click handling of its own.
 */
package com.bravalix.transport.ui.exception

import android.view.View
import android.widget.ImageView

import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMFragment
import com.bravalix.transport.frame.BaseNoneVM

class ExceptionFragment : BaseMVVMFragment<BaseNoneVM>() {

    companion object {

        const val FRAGMENT_EXCEPTION = "FRAGMENT_EXCEPTION"
        const val EXCEPTION_TYPE = "EXCEPTION_TYPE"

        // 异样类型-无数据
        const val EXCEPTION_TYPE_COMMON_NO_DATA = "EXCEPTION_TYPE_COMMON_NO_DATA"
    }

    private var exceptionType: String? = null
    private lateinit var mIvException: ImageView//异样图标

    override fun getLayoutId(): Int = R.layout.stub_exception

    override fun vmAfterCreate() {}

    override fun inject() {
        setStatusBarTextColor(true)
        // Without arguments, exceptionType stays null and initView keeps the image defined in the
        // layout.
        arguments?.let {
            exceptionType = it.getString(EXCEPTION_TYPE)
        }
    }

    override fun initView(inflate: View) {
        mIvException = inflate.findViewById(R.id.iv_exception)

        exceptionType?.let {
            // Only the no-data type is matched, so any other string also leaves the layout's
            // default image.
            when (it) {
                EXCEPTION_TYPE_COMMON_NO_DATA -> {

                    mIvException.setImageResource(R.drawable.ic_common_no_data)
                }
            }
        }

    }

    override fun initListener() {}

    override fun viewClick(view: View) {}

    /**
     * Passes false, the opposite of the value inject sets when the fragment starts.
     */
    fun setStatusBarTextWhiteColor() = setStatusBarTextColor(false)
}
