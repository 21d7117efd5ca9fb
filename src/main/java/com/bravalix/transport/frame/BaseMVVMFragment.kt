package com.bravalix.transport.frame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bravalix.transport.ui.loading.HttpProgress

import java.lang.reflect.ParameterizedType

/**
 * Base of every page fragment. onCreateView inflates getLayoutId(), then runs inject, initView and
 * initListener, creates the view model named by the type argument and calls vmAfterCreate.
 */
abstract class BaseMVVMFragment<VM : BaseViewModel> : Fragment(), View.OnClickListener {

    protected lateinit var mViewModel: VM

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(getLayoutId(), container, false)
        inject()
        initView(inflate)
        initListener()
        @Suppress("UNCHECKED_CAST")
        val vmClass = (javaClass.genericSuperclass as ParameterizedType)
            .actualTypeArguments[0] as Class<VM>
        mViewModel = ViewModelProvider(this).get(vmClass)
        vmAfterCreate()
        return inflate
    }

    override fun onClick(v: View) {
        viewClick(v)
    }

    /**
     * True selects dark status-bar text (for a light page), false the white text.
     */
    fun setStatusBarTextColor(isDark: Boolean) {
        activity?.window?.let {
            WindowCompat.getInsetsController(it, it.decorView)?.isAppearanceLightStatusBars = isDark
        }
    }

    /**
     * Does nothing while the fragment has no activity (setUserVisibleHint may come before attach).
     */
    fun showLoadingDialog() {
        HttpProgress.instance.showLoading(activity)
    }

    fun hideLoading() {
        HttpProgress.instance.hideLoading()
    }

    abstract fun getLayoutId(): Int

    abstract fun inject()

    abstract fun initView(inflate: View)

    abstract fun initListener()

    abstract fun vmAfterCreate()

    abstract fun viewClick(view: View)
}
