/*
 * Robolectric tests that run the real message screens against the backend the shared helpers call,
 * each starting from a logged-in driver. A test builds an activity, pumps the main looper with
 * waitFor until the screen has its answer, then checks views, the next started intent or a
 * follow-up API call. The cases are the approval card on the system-message page, reading a
 * message that has no order, how the chat's order card picks the finished page and its ORDER_TYPE
 * from the order state, chat links, and which custom IM notifications become EventBus order
 * events.
 */
package com.bravalix.transport.msg

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravalix.transport.R
import com.bravalix.transport.authentication.DriverAuthenticationActivity
import com.bravalix.transport.main.fragment.msg.SystemMsgDetailActivity
import com.bravalix.transport.main.fragment.msg.TalkActivity
import com.bravalix.transport.main.fragment.order.OrderDetailFinishActivity
import com.bravalix.transport.utils.im.IMUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The rules the message jobs rest on: approval, message targets, order states in chat, notification types. */
@RunWith(RobolectricTestRunner::class)
class MsgRulesTest : MsgTestSupport() {

    /**
     * A getter rather than a stored value, so each use reads the application of the current test's
     * Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun aDriverWithoutApprovalSeesTheAuthenticationCardInsteadOfSystemMessages() {
        // Logs in with this phone number instead of the default one; the card check below expects
        // this driver to be unapproved.
        loggedIn("13900000002")
        // msgTab returns only once the message pager has an adapter, so page(0) can find the
        // system page by its pager tag.
        val home = msgTab()
        // page(0) is null if the pager has not added that page yet; the !! makes the test fail
        // there instead of waiting.
        val system = page(0)!!.requireView()
        // the card is there from the start; the driver info's answer takes the list away
        waitFor { system.findViewById<View>(R.id.crad_authentication).isShown && !system.findViewById<View>(R.id.recycler_view).isShown }

        system.findViewById<View>(R.id.crad_authentication).performClick()
        // The started screen is compared by class name, so any extras on the intent are not
        // checked here.
        assertEquals(DriverAuthenticationActivity::class.java.name, started(home))
    }

    @Test
    fun aMessageWithoutAnOrderIsOnlyMarkedRead() {
        loggedIn()
        // MSG_TYPE is passed as the string "1", and the title assertion below ties this value to
        // one message type.
        val intent = Intent(app, SystemMsgDetailActivity::class.java).putExtra("MSG_TYPE", "1")
        val detail = Robolectric.buildActivity(SystemMsgDetailActivity::class.java, intent).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for two laid-out rows, not just adapter items, so getChildAt(0) below has a view
        // to tap.
        waitFor { list.childCount == 2 }
        assertEquals("服务通知", detail.findViewById<TextView>(R.id.tv_detail_title).text.toString())

        // The first row has no order attached, so the tap is expected only to mark it read.
        list.getChildAt(0).performClick()
        // The read mark is checked through the unread-count call for serverType 2, polled until it
        // reports 3; if no read request ever lands, waitFor fails after 15 s.
        waitFor { api("base/system/messages/unread/count?serverType=2").getInt("data") == 3 }
        // nextStartedActivity is null when nothing was launched, which is what separates a message
        // without an order from one with an order.
        assertNull(shadowOf(detail).nextStartedActivity)
    }

    /** A chat with [peer], once its order lookup has been answered (the loading dialog is gone). */
    private fun talk(peer: String): TalkActivity {
        // The peer account is the first UserInfo argument; each call builds a new activity even
        // for the same peer, so a later chat does its own order lookup.
        val intent = Intent(app, TalkActivity::class.java).putExtra("TALK_USER_INFO", UserInfo(peer, "货主", ""))
        val talk = Robolectric.buildActivity(TalkActivity::class.java, intent).setup().also { screens += it }.get()
        // null (no dialog ever shown) also ends the wait, because null != true, as does a dialog
        // that has closed.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }
        return talk
    }

    @Test
    fun theChatOrderCardFollowsTheOrderState() {
        loggedIn()
        // Grabbing and then cancelling with the driver's own calls leaves order ZXD202405010002
        // cancelled between this driver and shipper_5002.
        api("transport/zxd/driver/order/grab", mapOf("orderNum" to "ZXD202405010002"))
        api("transport/zxd/driver/order/cancel", mapOf("orderNum" to "ZXD202405010002", "cancelReason" to "货主取消"))
        val cancelled = talk("shipper_5002")
        assertEquals("闵行区莘庄", cancelled.findViewById<TextView>(R.id.tv_start).text.toString())
        cancelled.findViewById<View>(R.id.rel_order).performClick()
        // A cancelled order opens the finished page with ORDER_TYPE "2" and passes its number as
        // ORDER_NUM.
        val finish = shadowOf(cancelled).nextStartedActivity
        assertEquals(OrderDetailFinishActivity::class.java.name, finish.component!!.className)
        assertEquals("2", finish.getStringExtra("ORDER_TYPE"))
        assertEquals("ZXD202405010002", finish.getStringExtra("ORDER_NUM"))

        val none = talk("shipper_5003")
        // With no shared order the card's start text stays empty and a tap on it must launch
        // nothing.
        assertEquals("", none.findViewById<TextView>(R.id.tv_start).text.toString())
        none.findViewById<View>(R.id.rel_order).performClick()
        assertNull("no order between them, nothing opens", shadowOf(none).nextStartedActivity)

        // unloaded and billed, paid in full online and offline in amounts with fen: nothing is left to pay
        api("transport/zxd/driver/order/grab", mapOf("orderNum" to "ZXD202405010001"))
        // The edits made to this order below are expected to show up in the next chat's order
        // lookup.
        val order = storeOrder("ZXD202405010001")
        // trackStatus 6 with a bill time means unloaded and billed; 60.1 + 40.2 are not exact in
        // binary, so their sum need not equal 100.3 exactly, yet the card must still open
        // ORDER_TYPE 3.
        order += mapOf("trackStatus" to "6", "billTime" to "2024-05-01 12:00:00", "freight" to 100.3, "payAmount" to 60.1, "offlinePayAmount" to 40.2)
        val paid = talk("shipper_5001")
        paid.findViewById<View>(R.id.rel_order).performClick()
        assertEquals("3", shadowOf(paid).nextStartedActivity.getStringExtra("ORDER_TYPE"))
        order["offlinePayAmount"] = 40.3   // paid a little over: nothing is left to pay either
        // A new chat is opened because the earlier one already did its lookup with the old
        // amounts.
        val overpaid = talk("shipper_5001")
        overpaid.findViewById<View>(R.id.rel_order).performClick()
        assertEquals("3", shadowOf(overpaid).nextStartedActivity.getStringExtra("ORDER_TYPE"))
    }

    @Test
    fun aChatLinkWithoutANumericAgeStillOpensTheChat() {
        loggedIn()
        // The first link has no age parameter and the second has a non-numeric one; both must
        // still build the chat fragment in frame_talk.
        for (link in listOf("imkit://chat/p2pChat.page?name=shipper_5001", "imkit://chat/p2pChat.page?name=shipper_5001&age=x")) {
            val intent = Intent(app, TalkActivity::class.java).setData(Uri.parse(link))
            // If onCreate throws while reading the link, setup() fails the test, so reaching the
            // assertion is part of the check.
            val talk = Robolectric.buildActivity(TalkActivity::class.java, intent).setup().also { screens += it }.get()
            assertNotNull(talk.supportFragmentManager.findFragmentById(R.id.frame_talk))
        }
    }

    @Test
    fun orderNotificationTypesBecomeOrderEvents() {
        loggedIn()
        AppSetting.get().saveIMAccount("zxd_driver_10001")
        AppSetting.get().saveIMToken("t")
        // Called after the IM account and token are saved; the notifications below are expected to
        // produce events only once this has run.
        IMUtils.get().initIM(app)
        // Registered before any notification and unregistered before the assertion, so nothing
        // posted later can change got.
        val events = MsgJobsTest.Events().also { EventBus.getDefault().register(it) }
        // A non-JSON content and a JSON with a cmd other than order must be ignored without
        // throwing and add no event.
        for (other in listOf("hello", """{"cmd":"chat"}""")) MsgServiceObserve.notifyCustomNotification(CustomNotification().apply { content = other })
        // Sends orderMsgType 1 to 5 for the same order; only four distinct event types are
        // expected, so two codes share an event or one code yields none.
        for (type in 1..5) MsgServiceObserve.notifyCustomNotification(CustomNotification().apply {
            content = """{"cmd":"order","data":{"orderMsgType":$type,"transportOrderDataMsg":{"orderNum":"ZXD202405010001"}}}"""
        })
        EventBus.getDefault().unregister(events)
        // distinct() keeps the order of first appearance, so this also checks the order in which
        // the types were first posted.
        assertEquals(listOf("EVENT_CUSTOM_MSG_NEW_ORDER", "EVENT_CUSTOM_MSG_UPDATE_ORDER", "EVENT_CUSTOM_MSG_CANCEL_ORDER",
            "EVENT_CUSTOM_MSG_DISMISS_ORDER"), events.got.map { it.type }.distinct())
    }
}
