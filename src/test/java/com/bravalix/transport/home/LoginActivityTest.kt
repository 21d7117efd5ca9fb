/*
 * Drives LoginActivity under Robolectric through SMS login, its input checks, a rejected code and
 * the agreement links. Each test builds the screen with login(), which saves the privacy status as
 * true before the activity is built and set up. The view-id helpers then type and click, and the
 * test checks toasts, started activities and the server's state. Replies from the network arrive
 * later than the click, so every step that needs one waits with idleUntil before it asserts.
 */
package com.bravalix.transport.home

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.bravalix.transport.AppTestSupport
import com.bravalix.transport.R
import com.bravalix.transport.h5.PrivacyActivity
import com.bravalix.transport.login.LoginActivity
import com.bravalix.transport.main.HomeActivity
import com.bravalix.transport.utils.setting.AppSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AppTestSupport() {
    /**
     * The number both typed into the phone field and used to read back the server's last SMS code.
     */
    private val mobile = "13800138000"

    private fun login(): LoginActivity {
        // Saved before buildActivity, so the status is already stored when setup runs the
        // activity's create, start and resume.
        AppSetting.get().savePrivacyStatus(true)
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    /**
     * Extension helpers that find a view by id on the login screen, so each step reads as one
     * typed field or one tap.
     */
    private fun LoginActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun LoginActivity.click(id: Int) = findViewById<View>(id).performClick()

    /** Job 1: code by SMS, tick, log in: the token is stored, the server knows it, Home opens. */
    @Test
    fun smsLoginStoresTheTokenAndOpensHome() {
        val login = login()
        login.type(R.id.ed_phone, mobile)
        // time_btn is the send-code button; tapping it asks the server for a code for the typed
        // number.
        login.click(R.id.time_btn)
        val timeBtn = login.findViewById<TextView>(R.id.time_btn)
        // The sent-code toast appears only once the send has been answered, so the countdown and
        // the server's code are in place after this wait.
        idleUntil { lastToast() == "验证码已发送" }
        assertFalse(timeBtn.isEnabled)
        // After a send the button is disabled and shows digits followed by "s", for example "59s".
        assertTrue(timeBtn.text.matches(Regex("\\d+s")))

        // The code is read back from the server for this number; !! fails the test if no code was
        // recorded.
        login.type(R.id.ed_code, server.lastSmsCode(mobile)!!)
        // Ticks the agreement box; without it the login stops at the agreement toast, as the next
        // test shows.
        login.click(R.id.lin_check)
        login.click(R.id.card_login)
        // The screen finishes itself only after a successful login has started the next screen.
        idleUntil { login.isFinishing }

        assertEquals(HomeActivity::class.java.name, started(login))
        // This authenticated call answers "0" only if the server accepts the token the login
        // stored.
        assertEquals("0", api("base/system/messages/unread/count?serverType=2").getString("code"))
    }

    /** Empty phone, empty code and an unticked agreement each stop the login with a toast; nothing is sent. */
    @Test
    fun missingInputStopsTheLoginWithAToast() {
        val login = login()
        // With nothing typed, both login and send-code stop at the phone-number toast.
        login.click(R.id.card_login)
        assertEquals("请输入手机号", lastToast())
        login.click(R.id.time_btn)
        assertEquals("请输入手机号", lastToast())
        // Null here shows that the refused send never reached the server.
        assertNull(server.lastSmsCode(mobile))

        login.type(R.id.ed_phone, mobile)
        login.click(R.id.card_login)
        assertEquals("请输入验证码", lastToast())

        // Any six digits will do: the unticked box stops the login before any code is checked.
        login.type(R.id.ed_code, "123456")
        login.click(R.id.card_login)
        assertEquals("请先阅读并同意《用户服务协议》和《隐私政策》", lastToast())
        // The first tap selects the tick; the second clears it, so the agreement toast comes back.
        login.click(R.id.lin_check)
        assertTrue(login.findViewById<View>(R.id.iv_check).isSelected)
        login.click(R.id.lin_check)
        login.click(R.id.card_login)
        assertEquals("请先阅读并同意《用户服务协议》和《隐私政策》", lastToast())
        // No activity was started through any of the refusals.
        assertNull(shadowOf(login).nextStartedActivity)
    }

    /** A wrong code shows the server's message and keeps the user on the login screen. */
    @Test
    fun wrongCodeShowsTheServersMessage() {
        val login = login()
        login.type(R.id.ed_phone, mobile)
        login.click(R.id.time_btn)
        idleUntil { lastToast() == "验证码已发送" }   // the send's answer is in before the login goes out
        // Picks a code that always differs from the one sent: 111111 if the sent code happens to
        // be 000000, otherwise 000000.
        val wrong = if (server.lastSmsCode(mobile) == "000000") "111111" else "000000"
        login.type(R.id.ed_code, wrong)
        login.click(R.id.lin_check)
        login.click(R.id.card_login)
        idleUntil { lastToast() == "验证码错误" }
        // The screen stays open and no token is stored after the server refuses the code.
        assertFalse(login.isFinishing)
        assertTrue(AppSetting.get().fetchAccessToken().isNullOrEmpty())
    }

    /** Job 9 from the login screen: each agreement link opens its page, which loads its own address. */
    @Test
    fun agreementLinksOpenTheirPages() {
        val login = login()
        val desc = login.findViewById<TextView>(R.id.tv_desc)
        // Every ClickableSpan over the whole agreement sentence; each one stands for one agreement
        // link.
        val spans = (desc.text as Spanned).getSpans(0, desc.text.length, ClickableSpan::class.java)
        val urls = spans.map { span ->
            span.onClick(desc)
            val intent = shadowOf(login).nextStartedActivity
            val page = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
            intent.getStringExtra(PrivacyActivity.INTENT_TYPE_PRIVACY) + " " +
                page.findViewById<TextView>(R.id.tv_detail_title).text + " " +
                shadowOf(page.findViewById<android.webkit.WebView>(R.id.view_web)).lastLoadedUrl
        }
        // Type "1" is the user agreement and type "2" is the privacy policy. Each page loads its
        // own address.
        assertEquals(listOf("1 用户服务协议 https://docs.transport.example/user-agreement.html",
            "2 隐私政策 https://docs.transport.example/privacy-policy.html"), urls)
    }
}
