package com.bravalix.transport

import android.view.View
import androidx.fragment.app.DialogFragment
import com.bravalix.transport.login.LoginActivity
import com.bravalix.transport.utils.setting.AppSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest : AppTestSupport() {

    private fun privacyDialog(activity: SplashActivity): DialogFragment =
        activity.supportFragmentManager.findFragmentByTag("PrivacyFragmentDialog") as DialogFragment

    @Test
    fun agreeingStoresConsentAndOpensLogin() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = privacyDialog(splash)
        assertTrue(dialog.dialog!!.isShowing)

        dialog.requireView().findViewById<View>(R.id.tv_open).performClick()

        assertTrue(AppSetting.get().fetchPrivacyStatus()!!)
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun disagreeingClosesTheAppAndStoresNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        privacyDialog(splash).requireView().findViewById<View>(R.id.tv_close).performClick()

        assertFalse(AppSetting.get().fetchPrivacyStatus()!!)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withConsentAndNoTokenLoginOpensAfterTheSplash() {
        AppSetting.get().savePrivacyStatus(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(splash.supportFragmentManager.findFragmentByTag("PrivacyFragmentDialog"))
        assertNull(shadowOf(splash).nextStartedActivity)

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))

        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
