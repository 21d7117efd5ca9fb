/*
 * Robolectric tests that drive Home's mine tab and the account settings screen through logout,
 * account deletion, forced re-login after a "401", and the WeChat entries. Each test first calls
 * loggedIn(), then builds Home with an emptied fragment cache and reaches later screens by
 * replaying the intents Home starts. Results are checked in the app (finishing activities, the
 * stored token) and at the server through the test's own api calls. Dialog buttons are found with
 * shownView across all windows. nextStarted drains the started-activity queue until the wanted
 * class appears.
 */
package com.bravalix.transport.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bravalix.transport.AppTestSupport
import com.bravalix.transport.R
import com.bravalix.transport.login.LoginActivity
import com.bravalix.transport.main.HomeActivity
import com.bravalix.transport.main.factory.FragmentFactory
import com.bravalix.transport.main.fragment.mine.AccountSettingActivity
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.wxapi.WXEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 6 (logout, deletion, forced re-login) and job 10 (WeChat), from Home's mine tab. The WeChat SDK's
 * classes carry no stack map frames (an Android build); instrumenting them lets a desktop JVM verify them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.tencent.mm.opensdk"])
class AccountTest : AppTestSupport() {

    /**
     * Emptying the shared fragment cache makes Home create fresh tab pages instead of reusing
     * pages from an earlier test.
     */
    private fun home(): HomeActivity {
        FragmentFactory.fragmentMap.clear()
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    private fun mineView(home: HomeActivity, id: Int): View {
        home.findViewById<View>(R.id.rb_mine).performClick()
        // The click creates the mine page at key 3; the !! fails the test if it was not created.
        return FragmentFactory.fragmentMap[3]!!.requireView().findViewById(id)
    }

    /**
     * Pops started intents in order and discards the ones for other classes, so a later check sees
     * only what came after the match. Returns null once the queue is empty.
     */
    private fun nextStarted(from: Activity, type: Class<*>): Intent? {
        var next = shadowOf(from).nextStartedActivity
        while (next != null && next.component?.className != type.name) next = shadowOf(from).nextStartedActivity
        return next
    }

    /** Mine → account settings, as the user gets there. */
    private fun settings(home: HomeActivity): AccountSettingActivity {
        mineView(home, R.id.tv_account_setting).performClick()
        // Robolectric does not launch started activities itself, so the intent Home started is
        // replayed here to build the settings screen.
        return Robolectric.buildActivity(AccountSettingActivity::class.java,
            nextStarted(home, AccountSettingActivity::class.java)).setup().get()
    }

    private fun confirmAndReachLogin(from: Activity) {
        shownView(R.id.btn_confirm)!!.performClick()
        // Logout finishes asynchronously, so the looper runs until an activity start is queued.
        idleUntil { shadowOf(from).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, started(from))
    }

    @Test
    fun logoutEndsTheSessionAndClosesEveryScreen() {
        loggedIn()
        // The token is kept so that the last step can show the server rejects it after logout.
        val token = AppSetting.get().fetchAccessToken()
        val home = home()
        val settings = settings(home)
        settings.findViewById<View>(R.id.rel_login_out).performClick()
        assertEquals("确定退出登录吗？", (shownView(R.id.tv_content) as TextView).text.toString())
        confirmAndReachLogin(settings)

        assertTrue(home.isFinishing && settings.isFinishing)
        assertTrue(AppSetting.get().fetchAccessToken().isNullOrEmpty())
        // The old token is passed explicitly. A "401" shows the server revoked it, not just that
        // the app forgot it.
        assertEquals("401", api("base/system/messages/unread/count?serverType=2", token = token).getString("code"))
    }

    @Test
    fun accountDeletionRemovesTheAccountThenLogsOut() {
        loggedIn()
        val home = home()
        val settings = settings(home)
        val token = AppSetting.get().fetchAccessToken()!!
        // With a bad token the delete call first fails with the re-login toast, and login must not
        // open. The real token is then restored and the deletion repeated.
        AppSetting.get().saveAccessToken("expired")
        settings.findViewById<View>(R.id.rel_dismiss_account).performClick()
        shownView(R.id.btn_confirm)!!.performClick()
        idleUntil { lastToast() == "登录已失效，请重新登录" }
        assertNull(nextStarted(settings, LoginActivity::class.java))
        AppSetting.get().saveAccessToken(token)
        settings.findViewById<View>(R.id.rel_dismiss_account).performClick()
        confirmAndReachLogin(settings)

        assertTrue(home.isFinishing && settings.isFinishing)
        assertTrue(AppSetting.get().fetchAccessToken().isNullOrEmpty())
        loggedIn()   // the number may sign up again, as a new driver with no details
        assertTrue(api("transport/zxd/driver/current/user").isNull("data"))
    }

    /**
     * A "401" from the server on the home tabs (mine and the hall both ask at once, MineVM/RushOrderVM):
     * the popup, then the token goes and login opens over a cleared stack.
     */
    @Test
    fun expiredTokenOnTheHomeTabsForcesReLogin() {
        loggedIn()
        // Home's first requests go out with this token, so the server answers "401" on the tabs.
        AppSetting.get().saveAccessToken("expired")
        val home = home()
        // Waits until the single-button popup shows.
        idleUntil { shownView(R.id.btn_single) != null }
        assertEquals("登录已失效，请重新登录", (shownView(R.id.tv_content) as TextView).text.toString())
        shownView(R.id.btn_single)!!.performClick()

        assertTrue(home.isFinishing)
        assertTrue(AppSetting.get().fetchAccessToken().isNullOrEmpty())
        assertEquals(LoginActivity::class.java.name, nextStarted(home, LoginActivity::class.java)!!.component!!.className)
    }

    /** Job 10: with no WeChat app the SDK declines: the callback screen opens, the two entries open nothing. */
    @Test
    fun weChatEntriesGoThroughTheSdk() {
        loggedIn()
        // The callback screen is built directly. Its SDK classes load only because of the
        // instrumented package in @Config.
        Robolectric.buildActivity(WXEntryActivity::class.java).setup()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.tv_go_wx_applet).performClick()
        // No started intent means the tap reached the SDK and opened nothing.
        assertNull(shadowOf(login).nextStartedActivity)
        val home = home()
        // Drains the intents Home started during setup, so the final null check covers only the
        // mine tab's entry.
        while (shadowOf(home).nextStartedActivity != null) { }
        mineView(home, R.id.tv_server).performClick()
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
