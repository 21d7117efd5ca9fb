package com.bravalix.transport.mine

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bravalix.transport.AppTestSupport
import com.bravalix.transport.R
import com.bravalix.transport.main.fragment.MineFragment
import com.bravalix.transport.utils.setting.AppSetting
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

/** Shared steps of the Mine tests: the screens, the server's answers, and the state a test starts from. */
abstract class MineTestSupport : AppTestSupport() {

    /** The Mine tab (HomeActivity's tab 3) on a screen of its own. */
    fun mine(): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        return host
    }

    fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(cls, intent).setup().get()

    fun detail(balanceType: String): Intent = Intent().putExtra("BALANCE_TYPE", balanceType)

    fun text(a: Activity, id: Int): String = a.findViewById<TextView>(id).text.toString()

    fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()


    /** One API call as the logged-in driver (a JSON body makes it a POST); the envelope's data. */
    fun api(path: String, json: String? = null): Any? {
        val request = Request.Builder().url(server.baseUrl() + path)
            .header("Authorization", "Bearer " + AppSetting.get().fetchAccessToken())
        if (json != null) request.post(json.toRequestBody("application/json".toMediaType()))
        return OkHttpClient().newCall(request.build()).execute().use { JSONObject(it.body!!.string()).opt("data") }
    }

    fun wallet(): JSONObject = api("transport/zxd/driver/wallet/info") as JSONObject

    /** A driver who has just authenticated: no bank card, no agreement, an empty wallet. */
    fun newDriver() {
        loggedIn("13900139000")
        api("transport/zxd/driver/auth/save", """{"fullName":"李四","plateNum":"沪B54321"}""")
    }

    /** A field of the server's account of [mobile]; the stand-in has no API that shapes its data this way. */
    @Suppress("UNCHECKED_CAST")
    fun <T> account(field: String, mobile: String = "13800138000"): T {
        fun Any.get(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        val users = server.get("store")!!.get("users") as Map<String, Any>
        return users.getValue(mobile).get(field) as T
    }

    /** Adds a balance entry (operate type 2) at [time] to the seed driver's records. */
    fun addRecord(time: String, desc: String) {
        account<MutableList<MutableMap<String, Any?>>>("records").add(mutableMapOf("operateType" to "2",
            "operateAmount" to "+1.00", "balance" to "1.00", "operateDesc" to desc, "createTime" to time))
    }

    /** The descriptions of the rows a records list shows, top down. */
    fun rows(a: Activity): List<String> {
        val list = a.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 40000)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_desc).text.toString() }
    }

    /** The finger drags a picker column down by [rows] rows (to earlier values) and lifts. */
    fun drag(column: View, rows: Int) {
        val dy = rows * 40 * column.resources.displayMetrics.density
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dy, MotionEvent.ACTION_UP to dy)) {
            column.onTouchEvent(MotionEvent.obtain(0, 0, action, 0f, y, 0))
        }
    }
}
