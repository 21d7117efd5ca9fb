/*
 * Exercises the message tab and the chat screens under Robolectric. It covers the tab layout and
 * which page the app lands on, the system-message rows, and the per-type detail list with its
 * paging and read-all. It also covers the not-authenticated card, the order card inside a chat,
 * and IM login with order notifications. Screens are reached through MsgTestSupport's home and
 * msgTab, pages are read through pager, tabs and page, and waitFor holds each step until the
 * network-fed state has arrived. The NetEase IM kit's client objects are also called directly to
 * stand for taps and incoming notifications.
 */
package com.bravalix.transport.msg

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravalix.transport.R
import com.bravalix.transport.authentication.DriverAuthenticationActivity
import com.bravalix.transport.authentication.entry.DoubleStringEventData
import com.bravalix.transport.main.HomeActivity
import com.bravalix.transport.main.fragment.msg.NoAuthenticationFragment
import com.bravalix.transport.main.fragment.msg.SystemMsgDetailActivity
import com.bravalix.transport.main.fragment.msg.TalkActivity
import com.bravalix.transport.main.fragment.order.OrderDetailActivity
import com.bravalix.transport.utils.setting.AppSetting
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient
import com.netease.yunxin.kit.chatkit.ui.model.ChatMessageBean
import com.netease.yunxin.kit.chatkit.ui.normal.page.fragment.ChatP2PFragment
import com.netease.yunxin.kit.conversationkit.ui.ConversationKitClient
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean
import com.netease.yunxin.kit.conversationkit.ui.normal.page.ConversationFragment
import com.netease.yunxin.kit.corekit.im.model.ConversationInfo
import com.netease.yunxin.kit.corekit.im.model.IMMessageInfo
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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

/** Issue 6's jobs, one test each, from Home (or the screen the app opens) against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MsgJobsTest : MsgTestSupport() {

    @Test
    fun launchWithLoadTypeOneLandsOnTheChatListAndAChatOpensTalk() {
        loggedIn()
        // Home is launched with load type "1"; the pager adapter is set only after the tab has
        // built its pages.
        val home = home("1")
        waitFor { pager().adapter != null }

        assertEquals(listOf("系统消息", "会话消息"), (0..1).map { tabs().getTabAt(it)!!.text.toString() })
        // Load type "1" lands on page 1, the chat list, rather than on system messages.
        assertEquals(1, pager().currentItem)
        assertTrue(page(1) is ConversationFragment)
        // Drains every activity started so far; none of them may be Home itself.
        assertTrue("no page navigates to Home", generateSequence { shadowOf(home).nextStartedActivity }
            .none { it.component?.className == HomeActivity::class.java.name })

        val peer = UserInfo("shipper_5001", "李女士", "")
        // Calls the conversation list's click listener as a tap on a row would; the peer's
        // UserInfo is passed to TalkActivity as a serializable extra.
        ConversationKitClient.getConversationUIConfig().itemClickListener.onClick(home, ConversationBean(ConversationInfo(peer)), 0)
        val talk = shadowOf(home).nextStartedActivity
        assertEquals(TalkActivity::class.java.name, talk.component!!.className)
        assertEquals("shipper_5001", (talk.getSerializableExtra("TALK_USER_INFO") as UserInfo).account)
    }

    @Test
    fun systemMessagesShowOneRowPerTypeAndOpenThatType() {
        loggedIn()
        val home = msgTab()
        val list = page(0)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for both the adapter count and the laid-out children, because the rows are read by
        // child index.
        waitFor { list.adapter!!.itemCount == 2 && list.childCount == 2 }

        val rows = (0..1).map { list.getChildAt(it) }
        assertEquals(listOf("服务通知", "订单提醒"), rows.map { it.findViewById<TextView>(R.id.tv_msg_type).text.toString() })
        assertEquals("请在装货和卸货时上传清晰的货物及磅单照片。", rows[0].findViewById<TextView>(R.id.tv_content).text.toString())
        // Each row's view_msg text shows "2".
        assertEquals(listOf("2", "2"), rows.map { it.findViewById<TextView>(R.id.view_msg).text.toString() })

        // The second row is the order-reminder type and opens the detail screen with MSG_TYPE "2".
        rows[1].performClick()
        val next = shadowOf(home).nextStartedActivity
        assertEquals(SystemMsgDetailActivity::class.java.name, next.component!!.className)
        assertEquals("2", next.getStringExtra("MSG_TYPE"))
    }

    @Test
    fun readingAnOrderMessageOpensTheOrderAndReadAllClearsTheType() {
        loggedIn()
        // Opens the order-message detail directly, with the same extra the system-message row
        // passes.
        val intent = Intent(RuntimeEnvironment.getApplication(), SystemMsgDetailActivity::class.java).putExtra("MSG_TYPE", "2")
        val detail = Robolectric.buildActivity(SystemMsgDetailActivity::class.java, intent).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.childCount == 2 }
        assertEquals("订单提醒", detail.findViewById<TextView>(R.id.tv_detail_title).text.toString())
        assertEquals("预约单提醒", list.getChildAt(0).findViewById<TextView>(R.id.tv_title).text.toString())

        list.getChildAt(0).performClick()
        // The order screen starts only after the tap's network work, hence the wait on
        // peekNextStartedActivity.
        waitFor { shadowOf(detail).peekNextStartedActivity() != null }
        val order = shadowOf(detail).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, order.component!!.className)
        assertEquals("ZXD202405010002", order.getStringExtra("ORDER_NUM"))
        // Opening a message marks it read, so the unread count falls to 3; read-all of the order
        // type then leaves 2.
        waitFor { api("base/system/messages/unread/count?serverType=2").getInt("data") == 3 }

        detail.findViewById<View>(R.id.tv_right_title).performClick()
        waitFor { lastToast() == "操作成功" }
        assertEquals(2, api("base/system/messages/unread/count?serverType=2").getInt("data"))
        // Read-all keeps both messages in the list; it changes only their unread state.
        waitFor { list.adapter!!.itemCount == 2 }

        // 12 order messages: a pull-down shows page 1, each pull-up appends the next page, and the
        // empty page 3 ends paging.
        moreOrderMessages(10)
        // With 2 existing and 10 added order messages (12 in all) and pages of ten, the pull-down
        // shows 10 and the first pull-up adds 2.
        val refresh = detail.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        assertTrue(refresh.autoRefresh())
        waitFor { list.adapter!!.itemCount == 10 }
        assertFalse("the pull-down has ended", refresh.isRefreshing)
        assertTrue(refresh.autoLoadMore())
        waitFor { list.adapter!!.itemCount == 12 }
        assertTrue("page 3 is asked for", refresh.autoLoadMore())
        // Page 3 comes back empty, so the count stays at 12 and paging is marked finished.
        waitFor { !refresh.isLoading }
        assertEquals(12, list.adapter!!.itemCount)
        // autoLoadMore returns false once no further page is expected.
        assertFalse("no page after the empty one", refresh.autoLoadMore())
    }

    /** Puts [n] more order messages for the seed driver into the backend stand-in's store (no call of the app adds them). */
    private fun moreOrderMessages(n: Int) {
        // Reads the seed driver's message list from the server's store through reflection-based
        // field lookups.
        val user = (server.field("store").field("users") as Map<*, *>)["13800138000"]!!
        @Suppress("UNCHECKED_CAST")
        val messages = user.field("messages") as MutableList<Map<String, Any?>>
        // Copies the first order message in the list. `+` builds a new map with a new id and
        // title, so the original entry is left as it was.
        val latest = messages.first { it["messageType"] == "2" }
        repeat(n) { i -> messages.add(latest + mapOf("messageId" to "test$i", "title" to "订单提醒$i")) }
    }

    @Test
    fun notAuthenticatedCardOpensAuthenticationAndTheTabTurnsToChatsOnceAuthenticated() {
        // A number without authentication, so the chat page is the not-authenticated card.
        loggedIn("13900000001")
        val home = msgTab()
        tabs().getTabAt(1)!!.select()
        assertTrue(page(1) is NoAuthenticationFragment)

        // The card's view id is used as it stands.
        page(1)!!.requireView().findViewById<View>(R.id.crad_authentication).performClick()
        assertEquals(DriverAuthenticationActivity::class.java.name, started(home))

        // Saves authentication through the API while the app is unaware of it; code "0" confirms
        // the save.
        assertEquals("0", api("transport/zxd/driver/auth/save", mapOf("fullName" to "张三", "plateNum" to "沪B54321")).getString("code"))
        tabs().getTabAt(0)!!.select()
        // Leaving the chat tab and selecting it again makes the tab check authentication again,
        // which swaps in the chat list.
        tabs().getTabAt(1)!!.select()
        waitFor { page(1) is ConversationFragment }
        assertEquals(1, pager().currentItem)
    }

    @Test
    fun chatShowsTheOrderCardWhoseTapOpensTheOrderWithItsCoordinates() {
        loggedIn()
        // Grabs an order first; the chat's order card then shows that order's route and
        // coordinates.
        api("transport/zxd/driver/order/grab", mapOf("orderNum" to "ZXD202405010001"))
        val intent = Intent(RuntimeEnvironment.getApplication(), TalkActivity::class.java)
            .putExtra("TALK_USER_INFO", UserInfo("shipper_5001", "李女士", ""))
        val talk = Robolectric.buildActivity(TalkActivity::class.java, intent).setup().get()
        // The start text is filled only after the order lookup returns, so every later check waits
        // for it.
        waitFor { talk.findViewById<TextView>(R.id.tv_start).text.isNotEmpty() }

        val chat = talk.supportFragmentManager.findFragmentById(R.id.frame_talk) as ChatP2PFragment
        // The chat fragment receives the same peer under the "chat_account" argument.
        assertEquals("shipper_5001", (chat.requireArguments().getSerializable("chat_account") as UserInfo).account)
        assertEquals("李女士", talk.findViewById<TextView>(R.id.tv_detail_title).text.toString())
        assertEquals("普陀区曹杨路", talk.findViewById<TextView>(R.id.tv_start).text.toString())
        assertEquals("上海市浦东新区祖冲之路887号", talk.findViewById<TextView>(R.id.tv_end).text.toString())
        // Setting up TalkActivity does not start another activity.
        assertNull("the chat page does not open itself again", shadowOf(talk).nextStartedActivity)

        talk.findViewById<View>(R.id.rel_order).performClick()
        val order = shadowOf(talk).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, order.component!!.className)
        assertEquals("ZXD202405010001", order.getStringExtra("ORDER_NUM"))
        // The loading and unloading coordinates travel as string extras.
        assertEquals(listOf("31.2413", "121.4135", "31.2035", "121.5914"),
            listOf("LOADING_LAT", "LOADING_LNG", "UN_LOADING_LAT", "UN_LOADING_LNG").map { order.getStringExtra(it) })
    }

    /**
     * An EventBus subscriber that collects every DoubleStringEventData it receives, in arrival
     * order.
     */
    class Events {
        val got = mutableListOf<DoubleStringEventData>()
        @Subscribe
        fun on(e: DoubleStringEventData) { got += e }
    }

    @Test
    fun imLoginStoresTheAccountAndOrderNotificationsAndMessagesReachTheApp() {
        loggedIn()
        val home = home()
        // Home's IM login stores the account and token in AppSetting; the wait ends once the
        // account is stored.
        waitFor { AppSetting.get().fetchIMAccount() == "zxd_driver_10001" }
        assertTrue(AppSetting.get().fetchIMToken()!!.isNotEmpty())

        // The subscriber is registered only around the notification and the check runs after it is
        // unregistered, so the event must be posted during notifyCustomNotification.
        val events = Events().also { EventBus.getDefault().register(it) }
        val content = """{"cmd":"order","data":{"orderMsgType":1,"transportOrderDataMsg":{"orderNum":"ZXD202405010003"}}}"""
        MsgServiceObserve.notifyCustomNotification(CustomNotification().apply { this.content = content })
        EventBus.getDefault().unregister(events)
        // An "order" command with orderMsgType 1 becomes the new-order event, carrying the raw
        // content unchanged.
        assertEquals("EVENT_CUSTOM_MSG_NEW_ORDER", events.got.first().type)
        assertEquals(content, events.got.first().content)

        val attach = """{"type":1,"data":{"title":"新订单","content":"普陀区→浦东新区","targetId":"ZXD202405010003","targetType":"1"}}"""
        // Type 1 is the custom attachment type; the parser reads the content out of its data
        // object.
        assertEquals("普陀区→浦东新区", ChatKitClient.parseAttachment(1, attach).content)
        // Creates and binds the view holder for type 1 directly; tapping its message opens the
        // order that targetId names.
        val holder = ChatKitClient.createViewHolder(FrameLayout(home), 1)
        holder.bindData(ChatMessageBean(IMMessageInfo(IMMessage(attach, null))), null)
        assertEquals("新订单", holder.itemView.findViewById<TextView>(R.id.messageTitle).text.toString())
        assertEquals("普陀区→浦东新区", holder.itemView.findViewById<TextView>(R.id.messageContent).text.toString())
        holder.itemView.findViewById<View>(R.id.messageTv).performClick()
        val order = shadowOf(home).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, order.component!!.className)
        assertEquals("ZXD202405010003", order.getStringExtra("ORDER_NUM"))
    }
}
