/*
 * Tests the rush order detail screen opened from hall rows. It covers the screen's texts, the
 * reading countdown before grabbing, slide-to-grab, price offers and their withdrawal, the
 * complaint reason picker, and the day labels shared with the hall. Grabbing is checked through
 * the backend's order list API. Bidding is checked through storeOrder, which also lets a test
 * change a stored order directly. The last test changes a stored order's loading day and reopens
 * the detail to see its label follow.
 */
package com.bravalix.transport.rush

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravalix.transport.R
import com.bravalix.transport.main.fragment.order.OrderDetailActivity
import com.bravalix.transport.main.fragment.rush.RushOrderDetailActivity
import com.bravalix.transport.main.fragment.rush.SomethingToSayActivity
import com.bravalix.transport.utils.time.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RushOrderDetailTest : RushTestBase() {

    /**
     * Date part (first ten characters) of today plus the given days, for matching labels such as
     * 明天 and 后天.
     */
    private fun day(plus: Int) = DateUtils.calculateDate(DateUtils.fetchCurrentTime(), plus).substring(0, 10)
    /**
     * The confirm bar stays hidden while the reading countdown runs, and the order can only be
     * grabbed once it shows.
     */
    private fun readable(detail: RushOrderDetailActivity) = idleUntil { detail.findViewById<View>(R.id.lin_confirm).visibility == View.VISIBLE }

    @Test
    fun detailShowsTheOrderItsViewersAndCopiesTheNumber() {
        openHall()
        // Read from the row first, as the detail is expected to show the same text.
        val distance = rowText(1, R.id.tv_distance)
        val detail = openDetail(1)
        assertEquals("明天 ${day(1)} 09:00", text(detail, R.id.tv_now))
        assertEquals(distance, text(detail, R.id.tv_distance))
        assertEquals("上海市闵行区莘建东路58号", text(detail, R.id.tv_start_title))
        assertEquals("450.0", text(detail, R.id.tv_money))
        assertEquals("到付", text(detail, R.id.tv_pay_mode))
        assertEquals("0人跟车、吊装", text(detail, R.id.tv_other_need))
        // The viewer count is waited for on its own; the leading space is part of the expected
        // text.
        idleUntil { text(detail, R.id.tv_person) == " 1人" }
        assertEquals(View.GONE, detail.findViewById<View>(R.id.lin_confirm).visibility)
        readable(detail)
        // By the time the confirm bar shows, the countdown reads 0s.
        assertEquals("请阅读订单内容 0s", text(detail, R.id.tv_time))

        detail.findViewById<View>(R.id.tv_order).performClick()
        assertEquals("文本已复制", lastToast())
        val clip = (detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("ZXD202405010002", clip.getItemAt(0).text.toString())
    }

    @Test
    fun slidingGrabsTheOrderAndOpensItsTrip() {
        openHall()
        val detail = openDetail(0)
        readable(detail)
        // slide sends a down, a move to the right edge and an up to the slide view. This grabs the
        // order, and the app then opens its trip screen.
        slide(detail.findViewById(R.id.sdh_slideview))
        idleUntil { lastToast() == "接单成功" }
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(OrderDetailActivity::class.java.name, next.component!!.className)
        assertEquals("ZXD202405010001", next.getStringExtra("ORDER_NUM"))
        // The grabbed order now heads the driver's status-2 orders and has left the hall's grab
        // list.
        val underway = api("transport/zxd/driver/order/list", mapOf("orderStatus" to "2", "current" to "1", "size" to "10"))
        assertEquals("ZXD202405010001", underway.getJSONArray("data").getJSONObject(0).getString("orderNum"))
        assertFalse(grabListAddresses().contains("上海市普陀区曹杨路1040号"))
    }

    @Test
    fun unapprovedDriverIsAskedToAuthenticateInsteadOfGrabbing() {
        loggedIn("13900009999")
        // Launched directly with an order number and distance, without going through the hall.
        val detail = launch(RushOrderDetailActivity::class.java, Intent().putExtra("ORDER_NUM", "ZXD202405010001").putExtra("ORDER_DISTANCE", "5.2"))
        idleUntil { text(detail, R.id.tv_order).isNotEmpty() }
        readable(detail)
        // For this account the slide does not grab; it opens the authentication popup instead.
        slide(detail.findViewById(R.id.sdh_slideview))
        assertTrue(popup()!!.isShowing)
        assertNotNull(popup()!!.contentView.findViewById(R.id.card_authentication))
    }

    /** The bids the backend holds for order ZXD202405010002, by driver. */
    private fun bids(): Map<*, *> = storeOrder("ZXD202405010002")["bids"] as Map<*, *>

    @Test
    fun offerIsEstimatedBidAndWithdrawn() {
        openHall()
        val detail = openDetail(1)
        detail.findViewById<View>(R.id.tv_set_offer).performClick()
        val typed = popup()!!.contentView.findViewById<TextView>(R.id.ed_money)
        typed.text = "."   // a price begun with its decimal point: an option adds to nothing, confirming asks for an amount
        item(popup()!!.contentView.findViewById(R.id.recycler_view), 0).performClick()
        // The first option adds 3, so starting from an amount with no digits gives 3.0.
        assertEquals("3.0", typed.text.toString())
        typed.text = "."
        popup()!!.contentView.findViewById<View>(R.id.card_confirm).performClick()
        // Confirming with only a decimal point counts as zero and is refused.
        assertEquals("金额必须大于0", lastToast())

        detail.findViewById<View>(R.id.tv_set_offer).performClick()
        val offer = popup()!!.contentView
        // Reopened, the popup starts from the order's price. The estimate is 95% of the amount:
        // 450.0 gives 427.50, and after the +10 option 460.0 gives 437.00.
        assertEquals("450.0", offer.findViewById<TextView>(R.id.ed_money).text.toString())
        idleUntil { offer.findViewById<TextView>(R.id.tv_get_money).text.toString() == "预估到手 427.50元" }
        item(offer.findViewById(R.id.recycler_view), 2).performClick()   // +10元
        assertEquals("460.0", offer.findViewById<TextView>(R.id.ed_money).text.toString())
        idleUntil { offer.findViewById<TextView>(R.id.tv_get_money).text.toString() == "预估到手 437.00元" }
        offer.findViewById<View>(R.id.card_confirm).performClick()
        idleUntil { lastToast() == "出价成功" }
        assertEquals("460.0", text(detail, R.id.tv_money))
        // The backend holds one bid, at 460.0, and the detail shows it as the price.
        assertEquals(listOf(460.0), bids().values.toList())

        // Withdrawing asks for confirmation, then the detail returns to 450.0 and the bid is
        // removed.
        detail.findViewById<View>(R.id.tv_return_money).performClick()
        popup()!!.contentView.findViewById<View>(R.id.btn_confirm).performClick()
        idleUntil { lastToast() == "撤回成功" }
        assertEquals("450.0", text(detail, R.id.tv_money))
        assertTrue("the bid is gone", bids().isEmpty())
    }

    @Test
    fun somethingToSayAllowsThreeReasons() {
        loggedIn()
        // Opened with ORDER_DISTANCE 15 and without waiting for the detail, since only the talk
        // link is used.
        val detail = launch(RushOrderDetailActivity::class.java, Intent().putExtra("ORDER_NUM", "ZXD202405010002").putExtra("ORDER_DISTANCE", "15"))
        detail.findViewById<View>(R.id.tv_talk).performClick()
        val say = launch(SomethingToSayActivity::class.java, shadowOf(detail).nextStartedActivity)
        val reasons = say.findViewById<RecyclerView>(R.id.recycler_problem)
        assertEquals(9, reasons.adapter!!.itemCount)
        // Taps four reasons. The fourth is refused with a toast, leaving the first three checked.
        for (i in 0..3) item(reasons, i).performClick()
        assertEquals("最多选择三种原因", lastToast())
        assertEquals(listOf("假单", "价格太低", "单子太短"), checked(reasons))
        // Unchecking one frees a place, so the fourth reason can then be checked.
        item(reasons, 0).performClick()
        item(reasons, 3).performClick()
        assertEquals(listOf("价格太低", "单子太短", "空返"), checked(reasons))
    }

    /** Day labels, price and pay-mode text, in the hall's rows and on the detail screen. */
    @Test
    fun priceAndPayModeTextAndDayLabels() {
        openHall()
        // Reads the time, price and pay-type text of each of the five rows.
        val rows = (0 until 5).map { listOf(rowText(it, R.id.tv_time), rowText(it, R.id.tv_money), rowText(it, R.id.tv_pay_type)) }
        // Row 0 is immediate, so only its 即时 prefix is checked.
        assertTrue(rows[0][0].startsWith("即时 | "))
        assertEquals(listOf("明天 ${day(1)} 09:00", "450.0", "到付"), rows[1])
        // A part-paid row reads 已支付100.0元 with a trailing space, a fully paid one 已全额支付, and cash
        // on delivery 到付.
        assertEquals(listOf("180.0", "已支付100.0元 "), rows[2].drop(1))
        assertEquals(listOf("后天 ${day(2)} 14:00", "1250.0", "到付"), rows[3])
        assertEquals(listOf("280.0", "已全额支付"), rows[0].drop(1))
        assertEquals(listOf("320.0", "已全额支付"), rows[4].drop(1))

        val fixed = openDetail(2)   // fixed price, part paid, immediate
        assertTrue(text(fixed, R.id.tv_now).startsWith("即时 | "))
        // A fixed price is shown after 一口价 and hides the user-price row. The offered order at row
        // 3 shows that row instead.
        assertEquals("一口价：180.0", text(fixed, R.id.tv_buy_now))
        assertEquals("180.0", text(fixed, R.id.tv_money_pay))
        assertEquals(View.GONE, fixed.findViewById<View>(R.id.rel_user_price).visibility)
        assertEquals("已支付100.0元 ", text(fixed, R.id.tv_pay_mode))
        close(fixed)
        val paid = openDetail(0)
        assertEquals("已全额支付", text(paid, R.id.tv_pay_mode))
        close(paid)
        val offered = openDetail(3)
        assertEquals("后天 ${day(2)} 14:00", text(offered, R.id.tv_now))
        assertEquals("1250.0", text(offered, R.id.tv_money_pay))
        assertEquals(View.VISIBLE, offered.findViewById<View>(R.id.rel_user_price).visibility)
        close(offered)
        // Moves the stored order five days out. Reopened, its detail shows the plain date and time
        // with no day word.
        storeOrder("ZXD202405010004").putAll(mapOf("loadingDate" to day(5), "loadingTime" to "${day(5)} 14:00"))
        assertEquals("five days ahead: the time alone", "${day(5)} 14:00", text(openDetail(3), R.id.tv_now))
    }
}
