package com.bravalix.transport

import android.app.Activity
import android.os.Looper
import com.bravalix.transport.http.header.HttpHeaderUtils
import com.bravalix.transport.stubs.server.BackendServer
import com.bravalix.transport.ui.loading.HttpProgress
import com.bravalix.transport.utils.setting.AppSetting
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Starts the backend stand-in on a free loopback port and points the app at it. */
abstract class AppTestSupport {
    lateinit var server: BackendServer

    @Before
    fun startServer() {
        HttpProgress.instance.hideLoading()   // drops a loading dialog that an earlier test's call left open
        server = BackendServer.start(0)
        System.setProperty("transport.api.base", server.baseUrl())
        System.setProperty("transport.upload.url", server.baseUrl().removeSuffix("api/") + "upload")
    }

    /** The screens a test opened; they end with it, so none stays on the event bus or a timer for the next one. */
    val screens = mutableListOf<ActivityController<out Activity>>()

    /**
     * Closes the test's screens, then lets the app's calls still in flight be answered while the test's
     * application is up; an answer that came later would reach the next test before its application exists.
     */
    @After
    fun endTest() {
        screens.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        idleUntil { HttpHeaderUtils.getHttpClient().dispatcher.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle }
        server.stop()
    }

    /** Runs main-looper tasks until [done] holds (HTTP answers arrive from OkHttp's threads). */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for the main looper" }
            Thread.sleep(20)
        }
    }

    /** The driver logs in as the login screen does (SMS code, then token), consent given. */
    fun loggedIn(mobile: String = "13800138000") {
        AppSetting.get().savePrivacyStatus(true)
        val client = okhttp3.OkHttpClient()
        val base = server.baseUrl()
        client.newCall(okhttp3.Request.Builder().url(base + "base/code/send/sms?mobile=$mobile")
            .post(okhttp3.RequestBody.create(null, ByteArray(0))).build()).execute().close()
        val form = okhttp3.FormBody.Builder().add("grant_type", "sms_code").add("mobile", mobile)
            .add("code", server.lastSmsCode(mobile)).build()
        val body = client.newCall(okhttp3.Request.Builder().url(base + "uaa/oauth/token").post(form).build())
            .execute().use { it.body!!.string() }
        val token = org.json.JSONObject(body).getJSONObject("data").getString("access_token")
        AppSetting.get().saveAccessToken(token)
    }

    /** The text of the latest toast; ToastUtils shows its text in its own view (tv_toast). */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view
        ?.findViewById<android.widget.TextView>(R.id.tv_toast)?.text?.toString()
        ?: ShadowToast.getTextOfLatestToast()?.toString()

    /** A private field of [this]: the backend stand-in's state, for data that no call of the app makes. */
    fun Any.field(name: String): Any = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

    /** The order [num] as the backend stand-in holds it. */
    @Suppress("UNCHECKED_CAST")
    fun storeOrder(num: String) = (server.field("store").field("orders") as List<MutableMap<String, Any?>>).first { it["orderNum"] == num }

    /** The class name of the screen [from] started last, or null. */
    fun started(from: Activity): String? = shadowOf(from).nextStartedActivity?.component?.className
}
