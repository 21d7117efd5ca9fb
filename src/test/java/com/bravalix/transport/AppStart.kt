package com.bravalix.transport

import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start command (README): the backend stand-in on a free port, then the manifest's launcher
 * activity under Robolectric; prints each screen reached. A first start shows the privacy dialog,
 * which is agreed to as a user would, and the app goes on to the screen it opens.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart : AppTestSupport() {
    @Test
    fun start() {
        var activity: FragmentActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("reached: ${activity.javaClass.simpleName}")
        val privacy = activity.supportFragmentManager.findFragmentByTag("PrivacyFragmentDialog") as DialogFragment?
        if (privacy != null) {
            println("shown: privacy dialog; agreeing")
            privacy.requireView().findViewById<View>(R.id.tv_open).performClick()
        } else {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        }
        val next: Intent = shadowOf(activity).nextStartedActivity ?: return
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(next.component!!.className) as Class<FragmentActivity>
        activity = Robolectric.buildActivity(type, next).setup().get()
        idleUntil { true }
        println("reached: ${activity.javaClass.simpleName}")
    }
}
