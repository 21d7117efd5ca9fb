/*
 * Shows a fullscreen splash, then either waits for privacy consent or, once consent is stored,
 * routes to login or home after three seconds. onCreate first drops a splash started without
 * extras over an existing task. It then checks the stored privacy flag: if the user agreed, it
 * starts a delayed Main-thread job; if not, it shows PrivacyFragmentDialog and routes nowhere from
 * here. The job is kept in routing so onDestroy can cancel it, and setActivity finishes the splash
 * after starting the next screen.
 */
package com.bravalix.transport

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity

import com.bravalix.transport.login.LoginActivity
import com.bravalix.transport.main.HomeActivity
import com.bravalix.transport.ui.dialog.PrivacyFragmentDialog
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.setting.AppSetting

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : FragmentActivity() {
    /** The delayed routing; cancelled when this splash is destroyed, so only a live splash routes. */
    private var routing: Job? = null

    private fun isIntentEmptyAndNotTaskRoot(): Boolean {
        // True only when there are no extras (or no intent) and this activity is not the first one
        // in its task.
        return (intent == null || intent.extras == null) && !isTaskRoot
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before setContentView so the layout is inflated into a fullscreen window.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // checkIntent may call finish(); a finished splash routes nowhere.
        checkIntent()
        if (isFinishing) return
        /**
         * 判断用户是否同意《隐私政策》
         */
        val status = AppSetting.get().fetchPrivacyStatus()!!
        if (status) {
            routing = GlobalScope.launch(Dispatchers.Main) {
                delay(3000)
                /**
                 * 跳转
                 */
                setActivity()
            }
        } else {
            /**
             * 弹出隐私政策弹框
             */
            val fragmentDialog = PrivacyFragmentDialog.newInstance()
            fragmentDialog.show(supportFragmentManager, "PrivacyFragmentDialog")
        }
    }

    /**
     * 判断是否登陆，进入相应页面
     */
    private fun setActivity() {
        if (AppSetting.get().fetchAccessToken() == null) {
            startActivity(
                Intent(
                    this@SplashActivity,
                    LoginActivity::class.java
                )
            )
        } else {
            // A non-null token whose string form is empty still leads to login.
            if (CommonUtils.isStringNotEmpty(AppSetting.get().fetchAccessToken().toString())) {
                startActivity(
                    Intent(
                        this@SplashActivity,
                        HomeActivity::class.java
                    )
                )
            } else {
                startActivity(
                    Intent(
                        this@SplashActivity,
                        LoginActivity::class.java
                    )
                )
            }
        }
        finish()
    }

    private fun checkIntent() {
        if (isIntentEmptyAndNotTaskRoot()) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending delay, so a splash destroyed within the three seconds starts
        // neither screen.
        routing?.cancel()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps the user on the splash until routing or the dialog
            // moves on; every other key returns false.
            return true
        }
        return false
    }
}
