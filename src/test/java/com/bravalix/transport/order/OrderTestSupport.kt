package com.bravalix.transport.order

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bravalix.transport.AppTestSupport
import com.bravalix.transport.R
import com.bravalix.transport.main.fragment.OrderFragment
import com.bravalix.transport.utils.setting.AppSetting
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The driver's side of an order as the shipper and the hall leave it, driven through the backend stand-in. */
abstract class OrderTestSupport : AppTestSupport() {
    private val http = OkHttpClient()
    fun api(path: String, body: String? = null): JSONObject {
        val req = Request.Builder().url(server.baseUrl() + path)
            .header("Authorization", "Bearer " + AppSetting.get().fetchAccessToken())
        if (body != null) req.post(body.toRequestBody("application/json".toMediaType()))
        return http.newCall(req.build()).execute().use { JSONObject(it.body!!.string()) }
    }

    private var proxy: MockWebServer? = null

    /**
     * Puts a proxy between the app and the backend stand-in: [answer] gets each request's path (after "api/") and
     * body and the stand-in's answer, and gives the answer the app receives (null: the connection drops), as a
     * network or a server may alter it.
     */
    fun proxy(answer: (path: String, body: String, reply: String) -> String?) {
        proxy = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val path = request.path!!.removePrefix("/api/")
                    val body = request.body.readUtf8()
                    val req = Request.Builder().url(server.baseUrl() + path)
                        .header("Authorization", request.getHeader("Authorization") ?: "")
                    if (request.method != "GET") req.method(request.method!!, body.toRequestBody(request.getHeader("Content-Type")?.toMediaType()))
                    val reply = http.newCall(req.build()).execute().use { it.body!!.string() }
                    return answer(path, body, reply)?.let { MockResponse().setBody(it) } ?: MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
                }
            }
            start()
        }
        System.setProperty("transport.api.base", proxy!!.url("/api/").toString())
    }

    @After
    fun stopProxy() {
        proxy?.shutdown()
    }

    fun info(num: String): JSONObject = api("transport/zxd/driver/order/info?orderNum=$num").getJSONObject("data")

    /** Grabs [num] from the hall and reports its steps up to [step] (photos where the step needs them). */
    fun underway(num: String, step: Int = 0) {
        check(api("transport/zxd/driver/order/grab", """{"orderNum":"$num"}""").getString("code") == "0")
        val photos = ""","orderImages":"http://x/c.png","poundImages":"http://x/p.png""""
        for (s in 1..step) check(api("transport/zxd/driver/order/track/report",
            """{"orderNum":"$num","trackStatus":"$s","latitude":"31.2","longitude":"121.4"${if (s == 4 || s == 6) photos else ""}}""")
            .getString("code") == "0")
    }

    /** The Orders tab (HomeActivity's tab 1) on a screen of its own. */
    fun tab(): FragmentActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).also { screens.add(it) }.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, OrderFragment()).commitNow()
        idleUntil { true }
        return host
    }

    fun order(num: String, type: String? = null) = Intent().putExtra("ORDER_NUM", num).also { i -> type?.let { i.putExtra("ORDER_TYPE", it) } }

    fun <T : Activity> open(cls: Class<T>, intent: Intent): T {
        val a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).also { screens.add(it) }.setup().get()
        idleUntil { true }
        return a
    }

    fun grantAll() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.CALL_PHONE,
        android.Manifest.permission.CAMERA)

    /** Drags the slide button's thumb from its left end to its right end and lifts the finger. */
    fun slide(view: View) {
        val t = SystemClock.uptimeMillis()
        val y = view.height / 2f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to y, MotionEvent.ACTION_MOVE to view.width.toFloat(),
            MotionEvent.ACTION_UP to view.width.toFloat())) {
            val e = MotionEvent.obtain(t, t, action, x, y, 0)
            view.dispatchTouchEvent(e)
            e.recycle()
        }
    }


    fun popupView(): View = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
}
