/*
 * Robolectric tests of the orders tab: its pager of underway, completed and cancelled pages, the
 * list each page loads and pages through, and the screen each row opens. Orders are put into the
 * wanted state on the server with underway and api, the tab is opened with tab, and show selects a
 * page, waits for its list or its empty view, and lays the list out so rows exist as child views.
 * proxy lets a test rewrite or fail server replies; the tests use it for paging retries, a missing
 * network and payment amounts. Rows are identified by their loading address.
 */
package com.bravalix.transport.order

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bravalix.transport.R
import com.google.android.material.tabs.TabLayout
import com.bravalix.transport.http.header.HttpHeaderUtils
import com.bravalix.transport.main.fragment.OrderFragment
import com.bravalix.transport.main.fragment.order.OrderDetailActivity
import com.bravalix.transport.main.fragment.order.fragment.CompletedFragment
import com.bravalix.transport.main.fragment.order.fragment.DismissFragment
import com.bravalix.transport.main.fragment.order.fragment.UnderwayFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrderListsTest : OrderTestSupport() {

    /** The view of the page of [type] that the tab's pager shows. */
    private fun page(host: FragmentActivity, type: Class<out Fragment>): View = host.supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }
        .first { type.isInstance(it) && it.view?.parent === host.findViewById(R.id.vp) }.requireView()

    /** The driver has one order underway (at step 2) and one cancelled; the orders tab. */
    private fun oneUnderwayOneCancelled(): FragmentActivity {
        loggedIn()
        underway("ZXD202405010001", 2)
        // Order 0004 is grabbed and then cancelled with a reason, so the cancelled page has one
        // row.
        underway("ZXD202405010004"); api("transport/zxd/driver/order/cancel", """{"orderNum":"ZXD202405010004","cancelReason":"车坏了"}""")
        return tab()
    }

    /**
     * The tab titles in the order in which the TabLayout holds them.
     */
    private fun tabs(host: FragmentActivity) = host.findViewById<TabLayout>(R.id.tl_style_one_tab).let { t -> (0 until t.tabCount).map { t.getTabAt(it)!!.text.toString() } }

    /** Shows tab [index] as a tap on it does, then waits for its list's answer. */
    private fun show(host: FragmentActivity, index: Int, type: Class<out Fragment>): RecyclerView {
        // Sets currentItem directly and then runs 1.1 s of looper time, which covers the page's
        // delayed first load.
        host.findViewById<ViewPager>(R.id.vp).currentItem = index
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val list = page(host, type).findViewById<RecyclerView>(R.id.recycler_view)
        // Ends on either a non-empty adapter or a visible iv_exception, so an empty page does not
        // time out.
        idleUntil { list.adapter!!.itemCount > 0 || page(host, type).findViewById<View>(R.id.iv_exception).visibility == View.VISIBLE }
        // Laid out at 1080×4000 so that every row is a child view for getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list
    }

    private fun row(list: RecyclerView, i: Int, id: Int) = list.getChildAt(i).findViewById<TextView>(id).text.toString()

    /** Taps each row and gives the screen and ORDER_TYPE it opens, keyed by the row's loading address. */
    private fun opened(host: FragmentActivity, list: RecyclerView) = (0 until list.childCount).associate { i ->
        list.getChildAt(i).performClick()
        val next = shadowOf(host).nextStartedActivity
        // The value is the short class name plus ORDER_TYPE, for example
        // "OrderDetailFinishActivity 2".
        row(list, i, R.id.tv_start_location) to "${next.component!!.shortClassName.substringAfterLast('.')} ${next.getStringExtra("ORDER_TYPE")}"
    }

    @Test
    fun eachTabListsTheDriversOrdersOfItsStateAndPages() {
        loggedIn()
        underway("ZXD202405010001", 2)
        val host = tab()
        val underway = show(host, 0, UnderwayFragment::class.java)
        assertEquals(1, underway.adapter!!.itemCount)
        assertEquals("上海市普陀区曹杨路1040号", row(underway, 0, R.id.tv_start_location))

        underway("ZXD202405010002")
        // An order added after the first load appears only after a refresh, which gives two rows.
        page(host, UnderwayFragment::class.java).findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoRefresh()
        idleUntil { underway.adapter!!.itemCount == 2 }
        // A load-more with nothing beyond the first page must leave the count at 2 and must not
        // append rows again.
        page(host, UnderwayFragment::class.java).findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoLoadMore()
        idleUntil { !page(host, UnderwayFragment::class.java).findViewById<SmartRefreshLayout>(R.id.smart_refresh).isLoading }
        assertEquals(2, underway.adapter!!.itemCount)

        show(host, 1, CompletedFragment::class.java)
        // This driver has no completed orders, so the completed page shows its empty view.
        assertEquals(View.VISIBLE, page(host, CompletedFragment::class.java).findViewById<View>(R.id.iv_exception).visibility)
    }

    /** The tab's pages come back when its view is made again (the fragment kept) and when the screen is recreated. */
    @Test
    fun theTabsPagesComeBackWithTheirViewAndTheirScreen() {
        loggedIn()
        underway("ZXD202405010001", 2)
        var host = tab()
        val orders = host.supportFragmentManager.fragments.single { it is OrderFragment }
        // Detaching and attaching OrderFragment destroys and rebuilds its view while the fragment
        // itself is kept.
        host.supportFragmentManager.beginTransaction().detach(orders).commitNow()
        host.supportFragmentManager.beginTransaction().attach(orders).commitNow()
        idleUntil { true }
        assertEquals(listOf("进行中", "已完成", "已取消"), tabs(host))
        assertEquals(1, show(host, 0, UnderwayFragment::class.java).adapter!!.itemCount)

        // Recreates the activity held by the last controller; the titles and the list must come
        // back on the new instance.
        host = screens.last().recreate().get() as FragmentActivity
        idleUntil { true }
        assertEquals(listOf("进行中", "已完成", "已取消"), tabs(host))
        assertEquals(1, show(host, 0, UnderwayFragment::class.java).adapter!!.itemCount)
    }

    /** A page that failed is asked for again by the next load-more; refreshes that overlap list each row once. */
    @Test
    fun aFailedPageIsAskedForAgainAndOverlappingRefreshesListEachRowOnce() {
        val host = oneUnderwayOneCancelled()
        val asked = mutableListOf<String>()
        // For order-list calls, the page key is orderStatus:current. The first request for each
        // page past page 1 gets a code "1" failure; page 1, repeat requests and all other paths
        // get the real reply.
        proxy { path, body, reply ->
            val page = if (path.startsWith("transport/zxd/driver/order/list")) JSONObject(body).let { "${it.get("orderStatus")}:${it.get("current")}" } else ":1"
            if (page.endsWith(":1")) reply else synchronized(asked) { asked += page; if (asked.count { it == page } == 1) """{"code":"1","message":"网络繁忙","data":null}""" else reply }
        }
        for ((tab, type) in listOf(0 to UnderwayFragment::class.java, 2 to DismissFragment::class.java)) {
            show(host, tab, type)
            val layout = page(host, type).findViewById<SmartRefreshLayout>(R.id.smart_refresh)
            // Two load-mores per page: the first hits the failure, and the second must ask for the
            // same page 2 again.
            repeat(2) { layout.autoLoadMore(); idleUntil { !layout.isLoading } }
        }
        // Page 2 is asked for twice with orderStatus 2 (underway) and twice with orderStatus 5
        // (cancelled), and nothing else past page 1 is asked for.
        assertEquals(listOf("2:2", "2:2", "5:2", "5:2"), asked)

        val underway = show(host, 0, UnderwayFragment::class.java)
        // Setting userVisibleHint twice starts two refreshes that can overlap; with one underway
        // order, the list must still hold exactly one row.
        repeat(2) { host.supportFragmentManager.fragments.single { it is OrderFragment }.userVisibleHint = true }   // the orders tab shown twice: each time its lists refresh
        idleUntil { HttpHeaderUtils.getHttpClient().dispatcher.runningCallsCount() == 0 }
        idleUntil { true }
        assertEquals(1, underway.adapter!!.itemCount)
    }

    @Test
    fun anUnapprovedDriverSeesTheAuthenticationCard() {
        loggedIn("13900139000")
        // Returns null for the current-user request, which the test treats as having no network;
        // every other path passes through unchanged.
        proxy { path, _, reply -> if (path.startsWith("transport/zxd/driver/current/user")) null else reply }   // no network at first
        // The first tab is only waited on until calls end and its loading dialog has closed.
        tab().let { idleUntil { HttpHeaderUtils.getHttpClient().dispatcher.runningCallsCount() == 0 && ShadowDialog.getLatestDialog()?.isShowing == false } }
        System.setProperty("transport.api.base", server.baseUrl())
        val host = tab()
        val view = page(host, UnderwayFragment::class.java)
        // For the unapproved driver, the list's refresh layout is hidden and the authentication
        // card is shown in its place.
        idleUntil { view.findViewById<View>(R.id.smart_refresh).visibility == View.GONE }
        assertTrue(view.findViewById<View>(R.id.crad_authentication).isShown)
    }

    @Test
    fun aRowOpensTheScreenOfItsOrdersState() {
        val host = oneUnderwayOneCancelled()
        val underway = show(host, 0, UnderwayFragment::class.java)
        underway.getChildAt(0).performClick()
        val detail = shadowOf(host).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("ZXD202405010001", detail.getStringExtra("ORDER_NUM"))
        // The row passes the loading latitude as a string extra, "31.2413", not as a number.
        assertEquals("31.2413", detail.getStringExtra(OrderDetailActivity.LOADING_LAT))

        // The single cancelled row opens the finished page with ORDER_TYPE 2.
        assertEquals(mapOf("上海市松江区九亭镇沪亭北路218号" to "OrderDetailFinishActivity 2"), opened(host, show(host, 2, DismissFragment::class.java)))
    }

    /** trackStatus 6 opens payment: paid online in full → 3, no bill yet → 1, billed and not all paid → 2; done → finished page 1. */
    @Test
    fun unloadedOrdersOpenPaymentByWhatIsPaid() {
        loggedIn()
        underway("ZXD202405010001", 6)   // freight 280, paid 280
        underway("ZXD202405010002", 6)   // freight 450, paid 0, no bill
        underway("ZXD202405010003", 6)   // freight 180, paid 100, billed below
        // Confirming the bill for 0003 leaves 80 of its 180 unpaid, so its row opens payment with
        // 2.
        api("transport/zxd/driver/order/bill/confirm", """{"orderNum":"ZXD202405010003"}""")
        underway("ZXD202405010005", 6)   // freight 320, paid 320: the bill completes it
        // For 0005 the 320 was already paid, so the bill completes it and it appears on the
        // completed page instead of the underway one.
        api("transport/zxd/driver/order/bill/confirm", """{"orderNum":"ZXD202405010005"}""")
        val host = tab()
        assertEquals(mapOf(
            "上海市普陀区曹杨路1040号" to "PendingPaymentActivity 3",
            "上海市闵行区莘建东路58号" to "PendingPaymentActivity 1",
            "上海市静安区共和新路1988号" to "PendingPaymentActivity 2"), opened(host, show(host, 0, UnderwayFragment::class.java)))
        assertEquals(mapOf("江苏省苏州市工业园区金鸡湖大道99号" to "OrderDetailFinishActivity 1"), opened(host, show(host, 1, CompletedFragment::class.java)))

        // paid in full in parts whose sum carries rounding residue: 100.1 online and 80.3 offline of 180.4
        proxy { _, _, reply -> JSONObject(reply).also { r -> (r.optJSONArray("data")?.let { a -> List(a.length()) { a.getJSONObject(it) } } ?: listOfNotNull(r.optJSONObject("data")))
            .filter { it.optString("orderNum") == "ZXD202405010003" }.forEach { it.put("freight", 180.4).put("payAmount", 100.1).put("offlinePayAmount", 80.3) } }.toString() }
        assertEquals("PendingPaymentActivity 3", opened(host, show(host, 0, UnderwayFragment::class.java))["上海市静安区共和新路1988号"])
        // For this unloaded, fully paid order, the detail screen finishes by itself and forwards
        // to payment with the same ORDER_TYPE 3 as the row.
        val detail = open(OrderDetailActivity::class.java, order("ZXD202405010003"))
        idleUntil { detail.isFinishing }
        assertEquals("3", shadowOf(detail).nextStartedActivity.getStringExtra("ORDER_TYPE"))
    }

    /** Row state by trackStatus (orderStatus 4/5 first) and price by priceType: sysPrice or userPrice, plus the raise. */
    @Test
    fun rowsShowStateAndPriceByTheirCodes() {
        loggedIn()
        underway("ZXD202405010001", 0)   // priceType 1: 260 + 20
        underway("ZXD202405010002", 3)   // priceType 2: 450 + 0
        underway("ZXD202405010003", 4)
        underway("ZXD202405010004", 5)   // priceType 2: 1200 + 50
        underway("ZXD202405010005", 6)
        val list = show(tab(), 0, UnderwayFragment::class.java)
        // Keyed by the first nine characters of the loading address; the value joins state and
        // price with a space.
        val rows = (0 until list.childCount).associate { row(list, it, R.id.tv_start_location).take(9) to row(list, it, R.id.tv_state) + " " + row(list, it, R.id.tv_money) }
        // The states follow trackStatus 0, 3, 4, 5 and 6 in turn; 280.0 is 260 + 20 and 1250.0 is
        // 1200 + 50.
        assertEquals(mapOf("上海市普陀区曹杨路" to "未出发 280.0", "上海市闵行区莘建东" to "装货中 450.0", "上海市静安区共和新" to "运输中 180.0",
            "上海市松江区九亭镇" to "卸货中 1250.0", "江苏省苏州市工业园" to "已卸货 320.0"), rows)
    }
}
