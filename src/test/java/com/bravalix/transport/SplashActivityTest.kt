/*
 * Drives SplashActivity under Robolectric through its consent dialog and its delayed routing. Each
 * test builds the activity and then either clicks a button in the privacy dialog or advances the
 * main looper by 3 s. It then checks the stored consent, the next started activity and whether the
 * splash is finishing.
 */
package com.bravalix.transport

import android.view.View
import androidx.fragment.app.DialogFragment
import com.bravalix.transport.login.LoginActivity
import com.bravalix.transport.utils.setting.AppSetting
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateError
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

    /**
     * The cast fails when no fragment with that tag was added, so use this only where the dialog
     * is expected.
     */
    private fun privacyDialog(activity: SplashActivity): DialogFragment =
        activity.supportFragmentManager.findFragmentByTag("PrivacyFragmentDialog") as DialogFragment

    @Test
    fun agreeingStoresConsentAndOpensLogin() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        val dialog = privacyDialog(splash)
        // The dialog is already showing once setup returns.
        assertTrue(dialog.dialog!!.isShowing)

        dialog.requireView().findViewById<View>(R.id.tv_open).performClick()

        assertTrue(AppSetting.get().fetchPrivacyStatus()!!)
        // Agreeing opens login straight away, without waiting for the delay.
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)

        // An update failure reported after the splash is gone is still shown.
        controller.pause().stop().destroy()
        val failure = UpdateError(UpdateError.DOWNLOAD_FAILED, "network down")
        // The failure listener registered with XUpdate outlives the splash; its toast text is the
        // error's toString.
        XUpdate.get().onUpdateFailureListener!!.onFailure(failure)
        assertEquals(failure.toString(), lastToast())
    }

    /** A splash opened over the running app (not the task's root, no extras) closes and opens nothing. */
    @Test
    fun aSplashOverTheRunningAppClosesWithoutRouting() {
        AppSetting.get().savePrivacyStatus(true)
        val controller = Robolectric.buildActivity(SplashActivity::class.java)
        // Set before setup so that onCreate already sees a task that is not the root.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val splash = controller.setup().get()
        // Advances 3 s of looper time, the same wait AppStart uses for the splash delay.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun disagreeingClosesTheAppAndStoresNothing() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        privacyDialog(splash).requireView().findViewById<View>(R.id.tv_close).performClick()

        // fetchPrivacyStatus still returns a non-null false after disagreeing.
        assertFalse(AppSetting.get().fetchPrivacyStatus()!!)
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withConsentAndNoTokenLoginOpensAfterTheSplash() {
        AppSetting.get().savePrivacyStatus(true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(splash.supportFragmentManager.findFragmentByTag("PrivacyFragmentDialog"))
        // Nothing opens before the delay has passed.
        assertNull(shadowOf(splash).nextStartedActivity)

        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))

        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
