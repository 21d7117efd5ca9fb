package com.bravalix.transport.rush

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravalix.transport.AppTestSupport
import com.bravalix.transport.R
import com.bravalix.transport.main.HomeActivity
import com.bravalix.transport.main.factory.FragmentFactory
import com.bravalix.transport.main.fragment.RushOrderFragment
import com.bravalix.transport.main.fragment.rush.RushOrderDetailActivity
import com.bravalix.transport.utils.setting.AppSetting
import org.json.JSONObject
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The order hall as the driver reaches it: logged in, tab 0 of HomeActivity, permissions granted. */
abstract class RushTestBase : AppTestSupport() {
    lateinit var home: HomeActivity
    lateinit var hall: RushOrderFragment

    @Before
    fun freshHall() = FragmentFactory.fragmentMap.clear()

    fun close(a: Activity) = screens.single { it.get() === a }.also { screens.remove(it) }.pause().stop().destroy()

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { screens.add(it) }.setup().get()

    fun openHall(mobile: String = "13800138000") {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NOTIFICATION_POLICY, Manifest.permission.POST_NOTIFICATIONS)
        loggedIn(mobile)
        home = launch(HomeActivity::class.java)
        hall = FragmentFactory.getFragment(0) as RushOrderFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))   // the hall's 1 s start-up delay
        idleUntil { rows().adapter!!.itemCount > 0 || hallView<View>(R.id.crad_authentication).visibility == View.VISIBLE }
    }

    fun <V : View> hallView(id: Int): V = hall.requireView().findViewById(id)
    fun rows(): RecyclerView = hallView(R.id.recycler_view)
    /** The loading addresses of the hall's rows, top to bottom. */
    fun rowAddresses(): List<String> = (0 until rows().adapter!!.itemCount).map { rowText(it, R.id.tv_start_location) }
    /** The loading addresses of the backend's grab list for the driver, pinned first. */
    fun grabListAddresses(): List<String> = api("transport/zxd/driver/order/grab/list").getJSONObject("data").let { d ->
        listOf("orderTopList", "orderList").flatMap { k -> d.getJSONArray(k).let { a -> (0 until a.length()).map { a.getJSONObject(it).getString("loadingAddress") } } } }
    /** A row of a list, laid out as the screen would show it. */
    fun item(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
    /** The options of a choice grid that show as picked. */
    fun checked(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map { item(list, it).findViewById<TextView>(R.id.tv_type) }
        .filter { it.currentTextColor == android.graphics.Color.parseColor("#FF710A") }.map { it.text.toString() }
    fun rowText(position: Int, id: Int): String = item(rows(), position).findViewById<TextView>(id).text.toString()

    /** Taps a row of the hall and opens the screen it starts. */
    fun openDetail(position: Int): RushOrderDetailActivity {
        item(rows(), position).performClick()
        val intent = shadowOf(home).nextStartedActivity
        val detail = launch(RushOrderDetailActivity::class.java, intent)
        idleUntil { detail.findViewById<TextView>(R.id.tv_order).text.isNotEmpty() }
        return detail
    }

    fun text(a: Activity, id: Int): String = a.findViewById<TextView>(id).text.toString()
    fun popup(): PopupWindow? = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /** Drags the slider's thumb from its left end to its right end and lets go. */
    fun slide(v: View) {
        if (v.width == 0) { v.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY)); v.layout(0, 0, 600, 100) }
        val t = SystemClock.uptimeMillis()
        val y = v.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to v.width.toFloat(), MotionEvent.ACTION_UP to v.width.toFloat()))
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    /** What the backend now holds for the logged-in driver. */
    fun api(path: String, form: Map<String, String>? = null): JSONObject {
        val b = okhttp3.Request.Builder().url(server.baseUrl() + path).header("Authorization", "Bearer " + AppSetting.get().fetchAccessToken())
        if (form != null) b.post(okhttp3.FormBody.Builder().apply { form.forEach { (k, v) -> add(k, v) } }.build())
        return okhttp3.OkHttpClient().newCall(b.build()).execute().use { JSONObject(it.body!!.string()) }
    }
}
