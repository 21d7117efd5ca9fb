package com.bravalix.transport.home

import com.bravalix.transport.AppTestSupport
import com.bravalix.transport.login.viewmodel.LoginVM
import com.bravalix.transport.main.fragment.viewmodel.MineVM
import com.bravalix.transport.main.viewmodel.HomeVM
import android.os.Looper
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.md5.MD5Util
import com.bravalix.transport.utils.poll.PollingUtils
import com.bravalix.transport.utils.time.DateUtils
import com.bravalix.transport.wxapi.WXEntryActivity
import com.bravalix.transport.utils.update.CheckVersionUtils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.net.URLDecoder

/** The rules the home jobs rest on: version comparison, the signature header, the re-login codes. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest : AppTestSupport() {

    /** The app is version 1.1 (its manifest); the server's version is compared part by part, as numbers. */
    @Test
    fun serverVersionIsNewerOnlyWhenAPartIsGreater() {
        val app = RuntimeEnvironment.getApplication()
        val newer = listOf("1.2", "2.0", "1.10", "1.1.1", "3").filter { CheckVersionUtils.isNeedUpdate(app, it) }
        val notNewer = listOf("1.1", "1.0", "0.9.9", "1.0.9", "", "v1.2").filter { !CheckVersionUtils.isNeedUpdate(app, it) }
        assertEquals(listOf("1.2", "2.0", "1.10", "1.1.1", "3"), newer)
        assertEquals(listOf("1.1", "1.0", "0.9.9", "1.0.9", "", "v1.2"), notNewer)
    }

    /** Query, form and JSON body parameters of a request, as the strings they are signed as. */
    private fun params(r: RecordedRequest): Map<String, String> {
        val out = HashMap<String, String>()
        val url = r.requestUrl!!.toString().toHttpUrl()
        url.queryParameterNames.forEach { out[it] = url.queryParameter(it)!! }
        val body = r.body.readUtf8()
        if (body.startsWith("{")) JSONObject(body).let { j -> j.keys().forEach { out[it] = j.get(it).toString() } }
        else if (body.isNotEmpty()) body.split("&").forEach {
            val (k, v) = it.split("=").map { s -> URLDecoder.decode(s, "UTF-8") }
            out[k] = v
        }
        return out
    }

    /** Each request's "sign" header is the digest of that request's own parameters, whatever their kind. */
    @Test
    fun signHeaderCoversTheRequestsOwnParameters() {
        val requests = ArrayList<RecordedRequest>()
        val mock = MockWebServer()
        repeat(4) { mock.enqueue(MockResponse().setBody("""{"code":"0","message":"ok","data":null}""")) }
        mock.start()
        System.setProperty("transport.api.base", mock.url("/api/").toString())
        try {
            HomeVM().requestOrderList(1, 2)          // JSON body
            HomeVM().requestAppVersion()             // query
            LoginVM().requestLogin("13800138000", "123456")   // form
            LoginVM().requestSendSMS("13800138000")  // query on a POST
            repeat(4) { requests.add(mock.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS)!!) }
        } finally {
            mock.shutdown()
        }
        val checked = requests.map { r ->
            val p = params(r)
            assertEquals(r.path, MD5Util.md5(p), r.getHeader("sign"))
            r.requestUrl!!.encodedPath.removePrefix("/api/") + p.keys.sorted()
        }.sorted()
        assertEquals(listOf(
            "base/app/version/last[appName, platformType]",
            "base/code/send/sms[mobile]",
            "transport/zxd/driver/order/list[current, endDate, orderStatus, size, startDate]",
            "uaa/oauth/token[code, grant_type, mobile]"), checked)
    }

    /** "401" and "2012" mean log in again; any other failing code is only shown. */
    @Test
    fun reLoginCodesEndTheSessionOtherCodesAreShown() {
        val mock = MockWebServer()
        listOf("401", "2012", "1").forEach {
            mock.enqueue(MockResponse().setBody("""{"code":"$it","message":"m$it","data":null}"""))
        }
        mock.start()
        System.setProperty("transport.api.base", mock.url("/api/").toString())
        try {
            val outcome = List(3) {
                val vm = MineVM()
                vm.requestUserInfo()
                idleUntil { vm.fetchLoginOut.value != null || vm.fetchRequestError.value != null }
                "${vm.fetchLoginOut.value}/${vm.fetchRequestError.value}"
            }
            assertEquals(listOf("m401/null", "m2012/null", "null/m1"), outcome)
        } finally {
            mock.shutdown()
        }
    }

    /** At most two characters may differ; a date that does not parse counts no days; a restarted poll stops the one before. */
    @Test
    fun sharedHelpersKeepToTheirRules() {
        assertFalse(CommonUtils.checkMatchingNumber("abcdef", "abcxyz"))
        assertEquals(0.0, DateUtils.fetchTimeDifference("明天", "20240503"), 0.0)
        var earlier = 0
        PollingUtils.get().startPolling(object : PollingUtils.PollingCallBack { override fun startPolling() { earlier++ } }, 100)
        PollingUtils.get().startPolling(object : PollingUtils.PollingCallBack { override fun startPolling() {} }, 100)
        PollingUtils.get().stopPolling()
        Thread.sleep(1300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, earlier)
    }

    /** The WeChat client's entry screen hands its intent to the SDK and closes. */
    @Test
    fun theWeChatEntryScreenCloses() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity::class.java).setup().get().isFinishing)
    }
}
