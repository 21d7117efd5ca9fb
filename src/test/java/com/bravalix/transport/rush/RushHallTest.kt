/*
 * Exercises the rush hall tab: its listening switch, its order list and pull to refresh, the gate
 * shown to an unapproved driver, and orders pushed over the NetEase message SDK. Each test opens
 * the hall, acts on its views and checks the result both on screen and in the backend's listen
 * settings. push hands a crafted notification straight to the SDK's observers, so the hall reacts
 * as if the backend had sent it. The last test follows such a push through the system notification
 * into the detail screen and on to a cancel.
 */
package com.bravalix.transport.rush

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bravalix.transport.R
import com.bravalix.transport.http.header.HttpHeaderUtils
import com.bravalix.transport.main.fragment.rush.RushOrderDetailActivity
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RushHallTest : RushTestBase() {

    /**
     * The switch's label doubles as its state: 听单中 while listening, 停止接单 once stopped.
     */
    private fun state() = hallView<TextView>(R.id.tv_wait_order).text.toString()

    @Test
    fun hallListensAndListsOrdersPinnedFirstAndPullRefreshes() {
        openHall()
        assertEquals("听单中", state())
        assertEquals("1", api("transport/zxd/driver/listen/get").getJSONObject("data").getString("isOpen"))
        // With the default settings five orders match. The rows follow the backend's grab list,
        // with the pinned order first.
        assertEquals(5, rows().adapter!!.itemCount)
        assertEquals(grabListAddresses(), rowAddresses())
        assertEquals("上海市普陀区曹杨路1040号", rowAddresses()[0])   // the pinned order

        val refresh = hallView<SmartRefreshLayout>(R.id.smart_refresh)
        // autoRefresh returns true when it starts a refresh. The wait lets the reload finish
        // before the count is read again.
        assertTrue(refresh.autoRefresh())
        idleUntil { !refresh.isRefreshing }
        assertEquals(5, rows().adapter!!.itemCount)

        // Narrows the time preference to a one-hour window far ahead that no order falls into. The
        // next refresh then shows the empty image and hides the list.
        api("transport/zxd/driver/listen/save", mapOf("isOpen" to "1", "timePreference" to "[\"2030-01-01 00:00-2030-01-01 01:00\"]"))
        assertTrue(refresh.autoRefresh())   // nothing matches any more: the empty image shows
        idleUntil { !refresh.isRefreshing }
        assertEquals(View.VISIBLE, hallView<View>(R.id.iv_exception).visibility)
        assertEquals(View.GONE, rows().visibility)
    }

    @Test
    fun unapprovedDriverSeesTheAuthenticationCardAndPopup() {
        // This account is not approved. The hall shows the authentication card and lists nothing,
        // and the preference button opens the authentication popup instead of the preference
        // screen.
        openHall("13900009999")
        assertEquals(View.VISIBLE, hallView<View>(R.id.crad_authentication).visibility)
        assertEquals(0, rows().adapter!!.itemCount)

        hallView<View>(R.id.tv_order_preference).performClick()
        assertTrue(popup()!!.isShowing)
        assertNotNull(popup()!!.contentView.findViewById(R.id.card_authentication))
    }

    @Test
    fun listeningTurnsOffAndOnAgain() {
        openHall()
        hallView<View>(R.id.tv_wait_order).performClick()
        idleUntil { state() == "停止接单" }
        assertEquals(View.GONE, hallView<View>(R.id.smart_refresh).visibility)
        assertEquals("0", api("transport/zxd/driver/listen/get").getJSONObject("data").getString("isOpen"))

        // Runs the hall's activity through stop and resume. The 1.1 s of looper time lets delayed
        // work posted on resume run. The wait on the app's HTTP client then lets any request it
        // sent complete before isOpen is read.
        screens.single { it.get() === home }.pause().stop().restart().resume()   // the driver leaves the app and comes back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        idleUntil { HttpHeaderUtils.getHttpClient().dispatcher.runningCallsCount() == 0 }
        assertEquals("listening stays off", "0", api("transport/zxd/driver/listen/get").getJSONObject("data").getString("isOpen"))

        hallView<View>(R.id.tv_wait_order).performClick()
        idleUntil { state() == "听单中" }
        assertEquals(View.VISIBLE, hallView<View>(R.id.smart_refresh).visibility)
        assertEquals("1", api("transport/zxd/driver/listen/get").getJSONObject("data").getString("isOpen"))

        close(home)   // leaving the hall ends its location updates, those of the first start and of the reopening
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // After five seconds of looper time the main looper must have no task left scheduled, so
        // no repeating work outlives the closed hall.
        assertEquals("nothing left to run", Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    /** The backend's push for order ZXD202405010003, as the NetEase SDK hands it to its observers. */
    private fun push(type: Int) = MsgServiceObserve.notifyCustomNotification(CustomNotification().apply {
        // As the tests use it, orderMsgType 1 adds this order to the hall and 3 withdraws it. The
        // payload carries coordinates but no distance, yet the row is expected to show one.
        content = """{"cmd":"order","data":{"isTop":0,"orderMsgType":$type,"transportOrderDataMsg":{"orderNum":"ZXD202405010003",
            "carriageLength":"4.2米","createTime":"2024-05-01 10:00:00","followers":0,"loadingAddress":"上海市静安区共和新路1988号",
            "loadingTitle":"静安区大宁","loadingDate":"2024-05-01","loadingTime":"0","loadingLat":31.278,"loadingLng":121.46,
            "loadingMode":0,"priceType":1,"sysPrice":180.0,"raisePrice":0.0,"userPrice":0.0,"payMode":"1","payAmount":"100",
            "unloadingAddress":"上海市宝山区顾村公园","unloadingTitle":"宝山区顾村","unloadingLat":31.35,"unloadingLng":121.38}}}"""
    })

    @Test
    fun pushedOrdersReachTheHallAndTheirNotificationOpensTheDetail() {
        openHall()
        push(1)
        // The pushed order is expected at the top of the list, with its distance to two decimals.
        idleUntil { rowAddresses()[0] == "上海市静安区共和新路1988号" }
        assertTrue(rowText(0, R.id.tv_distance).matches(Regex("距您\\d+\\.\\d\\d公里")))
        // The push also posts a system notification. The intent saved in its PendingIntent is what
        // opens the detail for the pushed order.
        val notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.single { shadowOf(it).contentTitle == "您有新订单，请及时查看" }
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(RushOrderDetailActivity::class.java.name, opens.component!!.className)
        val detail = launch(RushOrderDetailActivity::class.java, opens)
        idleUntil { text(detail, R.id.tv_order) == "ZXD202405010003" }
        assertEquals("上海市静安区共和新路1988号", text(detail, R.id.tv_start_title))

        push(3)   // the shipper cancels: the hall reloads from the backend and the open detail closes
        // After the cancel the hall reloads, so the list is back to the backend's five orders in
        // their usual order.
        idleUntil { rows().adapter!!.itemCount == 5 }
        assertEquals(grabListAddresses(), rowAddresses())
        assertTrue(detail.isFinishing)
    }
}
