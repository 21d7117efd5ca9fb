/*
 * Robolectric tests of OrderDetailActivity, the screen on which a driver works through an order
 * step by step. Each test logs in, sets an order's trackStatus with underway, and usually opens
 * the screen through detail, which grants permissions, passes the loading and unloading
 * coordinates and waits until the order number is shown. Each slide of the slide control advances
 * one step; the tests then check the step label, toasts, the started activity or service, and the
 * server's copy of the order read back with info. The system properties amap.location,
 * photopick.dir and transport.upload.url set the location, the picked photo and the upload target;
 * the @After hook clears the first two.
 */
package com.bravalix.transport.order

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.bravalix.transport.R
import com.bravalix.transport.http.header.HttpHeaderUtils
import com.bravalix.transport.main.fragment.msg.TalkActivity
import com.bravalix.transport.main.fragment.order.OrderDetailActivity
import com.bravalix.transport.main.fragment.order.PendingPaymentActivity
import com.bravalix.transport.service.HandlerReportLocationService
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OrderDetailTest : OrderTestSupport() {

    /**
     * Both properties are process-wide and would otherwise carry over into the next test.
     */
    @After
    fun clearPosition() {
        System.clearProperty("amap.location")
        System.clearProperty("photopick.dir")
    }

    /** The detail screen as an underway row opens it, once the order has arrived. */
    private fun detail(num: String): OrderDetailActivity {
        // Permissions are granted before the screen opens, so it does not stop at the permission
        // request; the late-grant test opens the screen without this step.
        grantAll()
        // The coordinates come from the server's copy of the order, so the intent carries what an
        // underway row passes.
        val o = info(num)
        val a = open(OrderDetailActivity::class.java, order(num)
            .putExtra(OrderDetailActivity.LOADING_LAT, o.getString("loadingLat")).putExtra(OrderDetailActivity.LOADING_LNG, o.getString("loadingLng"))
            .putExtra(OrderDetailActivity.UN_LOADING_LAT, o.getString("unloadingLat")).putExtra(OrderDetailActivity.UN_LOADING_LNG, o.getString("unloadingLng")))
        // The order number shows only after the detail request has been answered, so step labels
        // are meaningful from this point on.
        idleUntil { a.findViewById<TextView>(R.id.tv_order_num).text.toString() == num }
        return a
    }

    /**
     * The label names the action the next slide takes; for example, 致电客户 is shown before the first
     * slide.
     */
    private fun step(a: OrderDetailActivity) = a.findViewById<TextView>(R.id.tv_order_type).text.toString()

    /**
     * Slides once and waits for the label to become next, so a slide the screen refuses fails by
     * timeout instead of passing silently.
     */
    private fun slideTo(a: OrderDetailActivity, next: String) {
        slide(a.findViewById(R.id.sdh_slideview))
        idleUntil { step(a) == next }
    }

    /**
     * Measured and laid out at 900×900 on each call so the cells exist as child views; otherwise
     * getChildAt would find nothing.
     */
    private fun grid(a: OrderDetailActivity, id: Int): RecyclerView = a.findViewById<RecyclerView>(id).also {
        it.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 900, 900)
    }

    /** Taps the add cell of a photo grid; the picker hands back a fresh PNG. */
    private fun addPhoto(a: OrderDetailActivity, id: Int) {
        // Each call writes a new nanoTime-named file into the pick directory, so repeated picks
        // never reuse an earlier file.
        val dir = File(RuntimeEnvironment.getApplication().cacheDir, "pick").apply { mkdirs() }
        // The file is seven bytes long; the upload test checks that the downloaded copy has the
        // same size.
        File(dir, "p${System.nanoTime()}.png").writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 1, 2, 3))
        System.setProperty("photopick.dir", dir.path)
        val before = grid(a, id).adapter!!.itemCount
        val toasts = ShadowToast.shownToastCount()
        // The add cell is the last child of the grid, after the photo cells.
        grid(a, id).let { it.getChildAt(it.childCount - 1).performClick() }
        // The wait ends on either outcome: a changed item count after a successful upload, or a
        // new toast after a failed one. This lets the failing-upload test use the same helper.
        idleUntil { grid(a, id).adapter!!.itemCount != before || ShadowToast.shownToastCount() > toasts }
    }

    @Test
    fun theSlideReportsEachStepUntilUnloadedAndThenOpensPayment() {
        loggedIn()
        underway("ZXD202405010003")
        val a = detail("ZXD202405010003")
        assertEquals("致电客户", step(a))
        // The map already draws a route before any step has been taken.
        assertTrue(a.findViewById<MapView>(R.id.map_view).map.polylines.isNotEmpty())
        // The first slide opens a confirmation popup, and the step advances only after
        // card_confirm is tapped.
        slide(a.findViewById(R.id.sdh_slideview))
        popupView().findViewById<View>(R.id.card_confirm).performClick()
        idleUntil { step(a) == "开始出发" }
        slideTo(a, "到达装货地")
        slideTo(a, "装货完成前往卸货地")
        // Leaving the loading step without a cargo photo is refused with a toast, and the label
        // stays the same.
        slide(a.findViewById(R.id.sdh_slideview))
        assertEquals("请先上传货物图片", lastToast())
        addPhoto(a, R.id.recycler_view)
        slideTo(a, "到达卸货地")
        // The unloading point as the server stores it; from this step on, the route is expected to
        // end there.
        val unloading = info("ZXD202405010003").let { LatLng(it.getString("unloadingLat").toDouble(), it.getString("unloadingLng").toDouble()) }
        // The route is redrawn asynchronously, so the test waits until the last point of the first
        // polyline equals the unloading point exactly.
        idleUntil { a.findViewById<MapView>(R.id.map_view).map.polylines.firstOrNull()?.points?.last() == unloading }
        slideTo(a, "卸货完成")
        // At unloading-complete, both grids need a photo: recycler_view first, then
        // recycler_view_pound, each refused with its own toast until filled.
        addPhoto(a, R.id.recycler_view)
        slide(a.findViewById(R.id.sdh_slideview))
        assertEquals("请先上传磅单图片", lastToast())
        addPhoto(a, R.id.recycler_view_pound)
        slide(a.findViewById(R.id.sdh_slideview))
        // The last slide finishes the screen and opens payment with ORDER_TYPE "1", and the server
        // then holds trackStatus 6.
        idleUntil { a.isFinishing }
        val next = shadowOf(a).nextStartedActivity
        assertEquals(PendingPaymentActivity::class.java.name, next.component!!.className)
        assertEquals("1", next.getStringExtra("ORDER_TYPE"))
        assertEquals("6", info("ZXD202405010003").getString("trackStatus"))
    }

    @Test
    fun photosAreUploadedAndTheirAddressesReported() {
        loggedIn()
        underway("ZXD202405010001", 3)
        val a = detail("ZXD202405010001")
        // Points the upload at a path the server does not serve, so the upload fails, a toast
        // appears and the grid holds only its add cell (item count 1).
        System.setProperty("transport.upload.url", server.baseUrl().removeSuffix("api/") + "nowhere")
        addPhoto(a, R.id.recycler_view)
        assertEquals("图片上传失败，请重新上传", lastToast())
        assertEquals(1, grid(a, R.id.recycler_view).adapter!!.itemCount)

        System.setProperty("transport.upload.url", server.baseUrl().removeSuffix("api/") + "upload")
        addPhoto(a, R.id.recycler_view)
        addPhoto(a, R.id.recycler_view)
        // Two successful uploads give three items; deleting the first photo leaves one photo plus
        // the add cell, which makes 2.
        grid(a, R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.iv_delete).performClick()
        assertEquals(2, grid(a, R.id.recycler_view).adapter!!.itemCount)
        // Taking the next step sends the remaining photo's URL with the step report, which the
        // server stores as orderImages.
        slideTo(a, "到达卸货地")
        val url = info("ZXD202405010001").getString("orderImages")
        // The stored URL must be files/drivers/auth/<8 digits>/<digits>.png under the server root,
        // without the api/ suffix.
        assertTrue(url, url.matches(Regex("${server.baseUrl().removeSuffix("api/")}files/drivers/auth/\\d{8}/\\d+\\.png")))
        // Downloading the file back gives the 7 bytes that addPhoto wrote, so the uploaded content
        // is the picked file itself.
        assertEquals(7, okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(url).build()).execute().use { it.body!!.bytes().size })
    }

    @Test
    fun callingTheShipperDialsTheNumberTheServerGives() {
        loggedIn()
        underway("ZXD202405010001", 1)
        val a = detail("ZXD202405010001")
        // The tap is repeated inside the wait until the popup shows 13800138000; the call itself
        // must still dial the number the server gives, 13900001111.
        idleUntil { a.findViewById<View>(R.id.lin_call).performClick(); popupView().findViewById<TextView>(R.id.tv_phone_number).text.toString() == "13800138000" }
        popupView().findViewById<View>(R.id.card_confirm).performClick()
        // peekNextStartedActivity waits without consuming the intent, so nextStartedActivity below
        // still returns it.
        idleUntil { shadowOf(a).peekNextStartedActivity() != null }
        val call = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:13900001111", call.dataString)
    }

    @Test
    fun chatOpensWithTheShippersImAccount() {
        loggedIn()
        underway("ZXD202405010001", 1)
        val a = detail("ZXD202405010001")
        // The tap is repeated until an activity starts, since the shipper's IM account only
        // arrives with the order.
        idleUntil { a.findViewById<View>(R.id.lin_send_msg).performClick(); shadowOf(a).peekNextStartedActivity() != null }
        val talk = shadowOf(a).nextStartedActivity
        assertEquals(TalkActivity::class.java.name, talk.component!!.className)
        assertEquals("shipper_5001", (talk.getSerializableExtra("TALK_USER_INFO") as UserInfo).account)

        // Order 0002 is not this driver's, so the server refuses it with a toast, and the chat
        // button then shows its own toast instead of opening a chat.
        val other = open(OrderDetailActivity::class.java, order("ZXD202405010002"))   // not this driver's order: no account
        idleUntil { lastToast() == "无权操作该订单" }
        other.findViewById<View>(R.id.lin_send_msg).performClick()
        assertEquals("未获取到对方IM账号", lastToast())
    }

    @Test
    fun navigationOpensTheChosenMapAppOrAsksToInstallIt() {
        loggedIn()
        underway("ZXD202405010003", 1)
        val a = detail("ZXD202405010003")
        // With the map package not installed, confirming the navigation choice only shows a toast.
        a.findViewById<View>(R.id.tv_start_location).performClick()
        popupView().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("请先安装高德地图！", lastToast())

        // Once the package is present in the shadow package manager, the same tap launches an
        // intent aimed at that package.
        shadowOf(a.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })
        a.findViewById<View>(R.id.tv_start_location).performClick()
        popupView().findViewById<View>(R.id.tv_confirm).performClick()
        val nav = shadowOf(a).nextStartedActivity
        assertEquals("com.autonavi.minimap", nav.`package`)
        // dlat and dlon carry the loading point, 31.278 and 121.46, taken from the intent extras.
        assertTrue(nav.dataString, nav.dataString!!.contains("dlat=31.278&dlon=121.46"))

        // opened without coordinates, as a grab opens it: the order's own loading point
        val b = open(OrderDetailActivity::class.java, order("ZXD202405010003"))
        idleUntil { b.findViewById<TextView>(R.id.tv_order_num).text.toString() == "ZXD202405010003" }
        b.findViewById<View>(R.id.tv_start_location).performClick()
        popupView().findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(b).nextStartedActivity.dataString!!.let { assertTrue(it, it.contains("dlat=31.278&dlon=121.46")) }
    }

    @Test
    fun cancellingNeedsAReasonAndStopsLocationReporting() {
        loggedIn()
        underway("ZXD202405010001", 2)
        val a = detail("ZXD202405010001")
        val am = a.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Lists the reporting service as running; the test then expects the cancel to stop exactly
        // that service.
        shadowOf(am).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            service = ComponentName(a, HandlerReportLocationService::class.java) }))
        a.findViewById<View>(R.id.lin_dismiss).performClick()
        val pop = popupView()
        // An empty reason is refused with a toast, and the popup stays open for a second tap on
        // the same btn_confirm.
        pop.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("请输入取消原因", lastToast())
        pop.findViewById<EditText>(R.id.ed_content).setText("车坏了")
        pop.findViewById<View>(R.id.btn_confirm).performClick()
        idleUntil { a.isFinishing }
        assertEquals("取消成功", lastToast())
        // The server marks the order orderStatus 5 and stores the reason as typed.
        assertEquals("5", info("ZXD202405010001").getString("orderStatus"))
        assertEquals("车坏了", info("ZXD202405010001").getString("cancelReason"))
        assertEquals(HandlerReportLocationService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService.component!!.className)
    }

    /** Permissions granted after the order arrived: no loading dialog is left open, and location ends with the screen. */
    @Test
    fun permissionsGrantedLateLeaveNoDialogAndLocationEndsWithTheScreen() {
        loggedIn()
        underway("ZXD202405010001", 1)
        // Opened without grantAll, so the permission request is still pending while the order
        // loads.
        val a = open(OrderDetailActivity::class.java, order("ZXD202405010001"))   // permissions asked, not yet granted
        // Waits until the first step label shows and no HTTP call is running, so no late response
        // can reopen a dialog.
        idleUntil { step(a) == "开始出发" && HttpHeaderUtils.getHttpClient().dispatcher.runningCallsCount() == 0 }
        slideTo(a, "到达装货地")
        // The latest dialog is the screen's loading dialog, and it must have been dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        grantAll()
        // After grantAll the permission callback is called directly with request code 200 and
        // empty arrays.
        a.onRequestPermissionsResult(200, arrayOf(), intArrayOf())
        // Finds this screen's controller in screens and takes it through pause, stop and destroy.
        screens.single { it.get() === a }.pause().stop().destroy()
        val looper = shadowOf(android.os.Looper.getMainLooper())
        looper.idleFor(Duration.ofSeconds(10))
        // After ten seconds of looper time, nextScheduledTaskTime is Duration.ZERO only if nothing
        // is left queued, so any leftover location or dialog task fails here.
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
    }

    /** Steps 2–4 start the reporting service for the order; a later step stops it, and a stopped service reports no more. */
    @Test
    fun locationIsReportedOnlyWhileTheOrderIsInTransit() {
        loggedIn()
        underway("ZXD202405010001", 4)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val a = detail("ZXD202405010001")
        // Opening at step 4 starts the reporting service, with the order number as its ORDER_NUM
        // extra.
        val start = app.nextStartedService
        assertEquals("ZXD202405010001", start.getStringExtra(HandlerReportLocationService.ORDER_NUM))

        System.setProperty("amap.location", "31.5,121.5")
        // The service is built from that same intent and given two start commands with start ids 1
        // and 2.
        val service = Robolectric.buildService(HandlerReportLocationService::class.java, start).create().startCommand(0, 1).startCommand(0, 2)
        // amap.location sets the position the service reports; the server's driverLat becomes 31.5
        // once a report arrives.
        idleUntil { info("ZXD202405010001").optDouble("driverLat") == 31.5 }

        slideTo(a, "卸货完成")
        // Sliding to unloading-complete stops the reporting service.
        assertEquals(HandlerReportLocationService::class.java.name, app.nextStoppedService.component!!.className)
        service.destroy()
        System.setProperty("amap.location", "30.5,120.5")
        // After destroy, the position changes and eleven minutes of looper time pass; the sleep
        // gives any off-thread call time to finish, and the server must not have received 30.5.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(11))
        Thread.sleep(500)
        assertNotEquals(30.5, info("ZXD202405010001").optDouble("driverLat"), 0.0)
    }
}
