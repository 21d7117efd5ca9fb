package com.bravalix.transport.frame

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.android.icetech.base.utils.act.ActivityPageManager
import com.bravalix.transport.ui.loading.HttpProgress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shared screen features: the process-wide loading dialog, delayed work on the main thread, and
 * registration with ActivityPageManager so that a logout can finish every open screen.
 */
abstract class BaseFeatureActivity : AppCompatActivity() {

    interface MainThreadListener {
        fun setMainThread()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityPageManager.get().addActivity(this)
    }

    override fun onDestroy() {
        ActivityPageManager.get().removeActivity(this)
        super.onDestroy()
    }

    /**
     * Runs the listener on the main thread once delayMillis have passed.
     */
    fun setGlobalScopeThread(delayMillis: Long, listener: MainThreadListener) {
        GlobalScope.launch(Dispatchers.Main) {
            delay(delayMillis)
            listener.setMainThread()
        }
    }

    fun showLoadingDialog() {
        HttpProgress.instance.showLoading(this)
    }

    fun hideLoading() {
        HttpProgress.instance.hideLoading()
    }
}
