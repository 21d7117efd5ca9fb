package com.bravalix.transport.home

import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.Intent
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.bravalix.transport.AppTestSupport
import com.bravalix.transport.R
import com.bravalix.transport.SplashActivity
import com.bravalix.transport.main.HomeActivity
import com.bravalix.transport.main.factory.FragmentFactory
import com.bravalix.transport.main.fragment.MineFragment
import com.bravalix.transport.main.fragment.MsgFragment
import com.bravalix.transport.main.fragment.OrderFragment
import com.bravalix.transport.main.fragment.RushOrderFragment
import com.bravalix.transport.service.HandlerReportLocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import q.rorbin.badgeview.QBadgeView
import java.io.File
import java.security.Permission
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : AppTestSupport() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Home as the app opens it after a login, in a fresh process (no tab pages cached yet). */
    private fun home(intent: Intent? = null): ActivityController<HomeActivity> {
        FragmentFactory.fragmentMap.clear()
        return Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
    }

    private fun idleFor(ms: Long) = shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The badge Home keeps over the messages tab (drawn in an overlay, so not among the views). */
    private fun badge(home: HomeActivity): QBadgeView? =
        HomeActivity::class.java.getDeclaredField("mMsgBadge").apply { isAccessible = true }.get(home) as QBadgeView?

    /** Job 2: each tab button shows its page: hall, orders, messages, mine. */
    @Test
    fun tabButtonsSwitchThePages() {
        loggedIn()
        val home = home().get()
        val pager = home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_no_scroll)
        val shown = listOf(R.id.rb_order, R.id.rb_msg, R.id.rb_mine, R.id.rb_rush_order).map { id ->
            home.findViewById<View>(id).performClick()
            FragmentFactory.getFragment(pager.currentItem)!!.javaClass
        }
        assertEquals(listOf(OrderFragment::class.java, MsgFragment::class.java, MineFragment::class.java,
            RushOrderFragment::class.java), shown)
    }

    /** Job 3: the badge shows the server's unread count on resume and hides once all is read. */
    @Test
    fun unreadBadgeFollowsTheServerOnResume() {
        loggedIn()
        val unread = api("base/system/messages/unread/count?serverType=2").getInt("data")
        assertTrue(unread in 1..98)
        val controller = home()
        try { idleUntil(5000) { badge(controller.get())?.getBadgeText() != null } } catch (e: IllegalStateException) { throw AssertionError(lastToast()) }
        assertEquals(unread.toString(), badge(controller.get())!!.getBadgeText())

        api("base/system/messages/read/all", mapOf())
        controller.pause().resume()
        idleUntil { badge(controller.get())?.visibility == View.GONE }
    }

    /** Job 4: a newer server version offers the update; update downloads appPath and starts the installer. */
    @Test
    fun newerVersionDownloadsAndStartsTheInstaller() {
        // first start: the privacy dialog's agreement starts the SDKs (XUpdate with the app's OkHttp service)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        (splash.supportFragmentManager.findFragmentByTag("PrivacyFragmentDialog") as androidx.fragment.app.DialogFragment)
            .requireView().findViewById<View>(R.id.tv_open).performClick()
        loggedIn()
        // a fresh process: FileProvider keeps the roots it read (this test's storage folder) in a static cache
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(
            android.os.Environment.getExternalStorageDirectory().toPath())   // as on a phone: public folders lie in external storage
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        val home = home().get()
        idleUntil { shownView(R.id.tv_version) != null }
        assertEquals("版本更新 V1.2", (shownView(R.id.tv_version) as TextView).text.toString())
        assertNull(shownView(R.id.tv_strong_update))

        shownView(R.id.tv_down_load)!!.performClick()
        val browser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(server.baseUrl().removeSuffix("api/") + "files/app.apk", browser.dataString)

        shownView(R.id.tv_update)!!.performClick()
        assertNull(shownView(R.id.tv_version))
        idleUntil { shadowOf(home).peekNextStartedActivity() != null }
        val install = shadowOf(home).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content", install.data!!.scheme)
        assertEquals("com.bravalix.transport.fileProvider", install.data!!.authority)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val progress = ShadowDialog.getLatestDialog() as ProgressDialog
        assertEquals(100, progress.progress)
        assertFalse(progress.isShowing)
        assertEquals("/ice/ParkingManager3/app.apk", install.data!!.path)
        val apk = File(android.os.Environment.getExternalStorageDirectory(), "Download/Ice/ParkingManager3/app.apk")
        assertTrue(apk.readText().startsWith("stand-in package of version 1.2"))
    }

    /** Job 5: with notifications off, 2 s after Home opens the reminder offers the settings page. */
    @Test
    fun notificationsOffRemindsAndOpensTheSettings() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        loggedIn()
        val home = home().get()
        idleUntil { true }
        assertNull(shownView(R.id.tv_remind))
        idleFor(2000)
        assertEquals("定向推送通知", (shownView(R.id.tv_remind) as TextView).text.toString())
        shownView(R.id.btn_confirm)!!.performClick()
        var next = shadowOf(home).nextStartedActivity
        while (next != null && next.action != Settings.ACTION_APP_NOTIFICATION_SETTINGS) next = shadowOf(home).nextStartedActivity
        assertEquals(app.packageName, next!!.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    /** Job 5: a push launch with loadType=1 opens the messages tab. */
    @Test
    fun pushLaunchWithLoadType1OpensMessages() {
        loggedIn()
        val intent = Intent(app, HomeActivity::class.java).putExtra("loadType", "1")
        val home = home(intent).get()
        assertEquals(2, home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_no_scroll).currentItem)
    }

    /** Job 7: back once warns, back again within 2 s ends the process; a press after 2 s only warns again. */
    @Test
    fun doubleBackWithinTwoSecondsExits() {
        loggedIn()
        val home = home().get()
        val back = KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)
        idleFor(2100)   // the clock starts near 0 under Robolectric; on a phone it is long past 2 s
        val status = exitStatus {
            assertTrue(home.onKeyUp(KeyEvent.KEYCODE_BACK, back))
            assertEquals("再按一次退出程序", lastToast())
            idleFor(2100)
            assertTrue(home.onKeyUp(KeyEvent.KEYCODE_BACK, back))
            home.onKeyUp(KeyEvent.KEYCODE_BACK, back)
        }
        assertEquals(0, status)
    }

    @Suppress("DEPRECATION", "removal")
    private fun exitStatus(block: () -> Unit): Int? {
        var status: Int? = null
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkPermission(perm: Permission, context: Any?) {}
            override fun checkExit(code: Int) { status = code; throw SecurityException("exit $code") }
        })
        try { block() } catch (e: SecurityException) { } finally { System.setSecurityManager(null) }
        return status
    }

    /** Job 8: Home starts location reporting for the first underway order, and stops it when there is none. */
    @Test
    fun locationReportingFollowsTheUnderwayOrders() {
        loggedIn()
        home()
        var stopped: Intent? = null
        idleUntil { stopped = shadowOf(app).nextStoppedService; stopped != null }
        assertEquals(HandlerReportLocationService::class.java.name, stopped!!.component!!.className)
        assertNull(shadowOf(app).nextStartedService)

        assertEquals("0", api("transport/zxd/driver/order/grab", mapOf("orderNum" to "ZXD202405010002")).getString("code"))
        home()
        idleUntil { shadowOf(app).peekNextStartedService() != null }
        val start = shadowOf(app).nextStartedService
        assertEquals(HandlerReportLocationService::class.java.name, start.component!!.className)
        assertEquals("ZXD202405010002", start.getStringExtra("ORDER_NUM"))
    }
}
