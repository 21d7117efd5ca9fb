/*
 * Checks the screens a driver reaches once an order's trip has been reported: the finished detail,
 * the pending-payment screen in its three ORDER_TYPE modes, and the bill-sending screen. Each test
 * logs in and moves an order through the backend with underway and, where needed, the bill confirm
 * call. It then opens one screen and drives its views. Results are read on both sides: from the
 * screen's texts, toasts and started intents, and from the backend through info, so a passing test
 * shows the stored order changed too. Where proxy is used it is set before the screen opens, so
 * that screen's requests go through it.
 */
package com.bravalix.transport.order

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.bravalix.transport.R
import com.bravalix.transport.main.fragment.msg.TalkActivity
import com.bravalix.transport.main.fragment.order.OrderDetailFinishActivity
import com.bravalix.transport.main.fragment.order.PendingPaymentActivity
import com.bravalix.transport.main.fragment.order.SendOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaymentTest : OrderTestSupport() {

    /**
     * Opens the pending-payment screen for num in the given mode and returns once the order number
     * is shown, which marks the detail as loaded. Location, phone and camera permissions are
     * granted first; the call test depends on CALL_PHONE.
     */
    private fun pending(num: String, type: String): PendingPaymentActivity {
        grantAll()
        val a = open(PendingPaymentActivity::class.java, order(num, type))
        idleUntil { text(a, R.id.tv_order_num) == num }
        return a
    }

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun aFinishedOrderShowsItsDetailAndCopiesItsNumber() {
        loggedIn()
        underway("ZXD202405010005", 6)
        api("transport/zxd/driver/order/bill/confirm", """{"orderNum":"ZXD202405010005"}""")
        // Only the info answer is rewritten, replacing loadingTime with a fixed earlier time so
        // tv_time can be compared with a known string rather than a label that depends on today.
        // Every other call passes through unchanged.
        proxy { path, _, reply -> if (path.startsWith("transport/zxd/driver/order/info")) reply.replace(Regex("\"loadingTime\":\"[^\"]+\""), "\"loadingTime\":\"2024-05-01 09:00\"") else reply }   // loaded on a past day
        val a = open(OrderDetailFinishActivity::class.java, order("ZXD202405010005", "1"))
        idleUntil { text(a, R.id.tv_order_num) == "ZXD202405010005" }
        assertEquals("2024-05-01 09:00", text(a, R.id.tv_time))
        assertEquals("订单完成", text(a, R.id.tv_detail_title))
        assertEquals("3人跟车、传送带", text(a, R.id.tv_other_need))
        assertEquals("已全额支付", text(a, R.id.tv_pay_mode))
        assertEquals("320.0元", text(a, R.id.tv_money))
        // Tapping the number copies it to the clipboard and toasts 文本已复制.
        a.findViewById<View>(R.id.tv_order_num).performClick()
        val clip = a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("ZXD202405010005", clip.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("文本已复制", lastToast())
    }

    @Test
    fun withoutABillTheDriverGoesOnToSendIt() {
        loggedIn()
        underway("ZXD202405010003", 6)
        // Mode 1 is the one without a bill: the title reads 待收款 and the send-bill row opens
        // SendOrderActivity for the same order.
        val a = pending("ZXD202405010003", "1")
        assertEquals("待收款", text(a, R.id.tv_detail_title))
        a.findViewById<View>(R.id.rel_send_order).performClick()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(SendOrderActivity::class.java.name, next.component!!.className)
        assertEquals("ZXD202405010003", next.getStringExtra("ORDER_NUM"))
    }

    @Test
    fun sendingTheBillOpensPaymentForTheRest() {
        loggedIn()
        underway("ZXD202405010003", 6)
        val a = open(SendOrderActivity::class.java, order("ZXD202405010003"))
        // Waits until the total line, the one starting with 总计, has been filled. Worked numbers
        // for this order: a total of 180.0 with 100 already paid leaves 80.0 to collect.
        idleUntil { text(a, R.id.tv_money).isNotEmpty() && text(a, R.id.tv_money).startsWith("总计") }
        assertEquals("待收款80.0元", text(a, R.id.tv_wait_pay))
        assertEquals("总计180.0元", text(a, R.id.tv_money))
        a.findViewById<View>(R.id.card_send).performClick()
        idleUntil { a.isFinishing }
        assertEquals("发送成功", lastToast())
        // The payment screen it starts is told mode 2, the billed one, and the backend now records
        // a billTime.
        assertEquals("2", shadowOf(a).nextStartedActivity.getStringExtra("ORDER_TYPE"))
        assertTrue(info("ZXD202405010003").has("billTime"))

        // the detail never arrived: the bill is still sent, and payment opens
        proxy { path, _, reply -> if (path.startsWith("transport/zxd/driver/order/info")) """{"code":"1","message":"网络繁忙","data":null}""" else reply }
        // The bill was already sent above, and this screen never gets its detail. Sending is still
        // expected to finish the screen and open payment.
        val b = open(SendOrderActivity::class.java, order("ZXD202405010003"))
        b.findViewById<View>(R.id.card_send).performClick()
        idleUntil { b.isFinishing }
        assertEquals(PendingPaymentActivity::class.java.name, shadowOf(b).nextStartedActivity.component!!.className)
    }

    @Test
    fun aBilledOrderIsRemindedOrConfirmedPaidOffline() {
        loggedIn()
        underway("ZXD202405010003", 6)
        // Confirming the bill through the API puts the order in mode 2 without driving
        // SendOrderActivity.
        api("transport/zxd/driver/order/bill/confirm", """{"orderNum":"ZXD202405010003"}""")
        val a = pending("ZXD202405010003", "2")
        assertEquals("80元", text(a, R.id.tv_freight))
        a.findViewById<View>(R.id.tv_remind_pay).performClick()
        // The reminder opens a popup whose only button, 我知道了, closes it.
        idleUntil { shadowOf(a.application).latestPopupWindow?.isShowing == true }
        assertEquals("我知道了", popupView().findViewById<TextView>(R.id.btn_single).text.toString())
        popupView().findViewById<View>(R.id.btn_single).performClick()

        // Paid-offline asks for confirmation. Confirming finishes the screen, sets orderStatus 4
        // and stores the outstanding 80.0 as offlinePayAmount.
        a.findViewById<View>(R.id.tv_payed).performClick()
        popupView().findViewById<View>(R.id.btn_confirm).performClick()
        idleUntil { a.isFinishing }
        assertEquals("订单完成", lastToast())
        assertEquals("4", info("ZXD202405010003").getString("orderStatus"))
        assertEquals(80.0, info("ZXD202405010003").getDouble("offlinePayAmount"), 0.001)
    }

    @Test
    fun aPaidOrderRemindsTheShipperToConfirm() {
        loggedIn()
        underway("ZXD202405010001", 6)
        // This order is fully paid, so mode 3 hides the paid-offline button and leaves only the
        // reminder to the shipper. The test expects status 4 in the backend afterwards.
        val a = pending("ZXD202405010001", "3")
        assertEquals("待确认", text(a, R.id.tv_detail_title))
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_payed).visibility)
        a.findViewById<View>(R.id.tv_tip).performClick()
        idleUntil { a.isFinishing }
        assertEquals("提醒成功，请耐心等待", lastToast())
        assertEquals("4", info("ZXD202405010001").getString("orderStatus"))
    }

    @Test
    fun callingAndChattingWorkFromPayment() {
        loggedIn()
        underway("ZXD202405010003", 6)
        val a = pending("ZXD202405010003", "1")
        // Clicks again on each pass of the wait until the popup is showing, so the test does not
        // depend on when the screen starts accepting the click.
        idleUntil { a.findViewById<View>(R.id.lin_call).performClick(); shadowOf(a.application).latestPopupWindow?.isShowing == true }
        assertEquals("13800138000", popupView().findViewById<TextView>(R.id.tv_phone_number).text.toString())
        // Confirming in the popup starts a direct ACTION_CALL, which relies on the CALL_PHONE
        // permission granted in pending.
        popupView().findViewById<View>(R.id.card_confirm).performClick()
        idleUntil { shadowOf(a).peekNextStartedActivity() != null }
        val call = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:13900001111", call.dataString)

        // Chat opens TalkActivity on top of the payment screen, which must stay open.
        idleUntil { a.findViewById<View>(R.id.lin_send_msg).performClick(); shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(TalkActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertFalse(a.isFinishing)
    }
}
