/*
 * Checks the rules that the Mine jobs depend on. These are the header's fallback to the phone
 * number, the redirect for unauthenticated drivers, month and custom ranges on balance records,
 * the order of withdrawal checks, amount input rules, and card-number lookup. Each test shapes the
 * server's data through loggedIn, newDriver, account, addRecord or api, then drives the screen and
 * reads toasts, texts and started activities. The range test opens one popup three times and
 * reuses its view, so its steps must run in the order written.
 */
package com.bravalix.transport.mine

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.bravalix.transport.R
import com.bravalix.transport.authentication.DriverAuthenticationActivity
import com.bravalix.transport.http.header.HttpHeaderUtils
import com.bravalix.transport.main.fragment.mine.AgreementUploadActivity
import com.bravalix.transport.main.fragment.mine.BalanceCashActivity
import com.bravalix.transport.main.fragment.mine.BalanceDetailActivity
import com.bravalix.transport.main.fragment.mine.BindBankActivity
import com.bravalix.transport.main.fragment.mine.MyBalanceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

/** The rules the Mine jobs rest on: who the header names, the period ranges, the amount and card checks. */
@RunWith(RobolectricTestRunner::class)
class MineRulesTest : MineTestSupport() {

    @Test
    fun headerShowsThePhoneNumberWhenTheDriverHasNoName() {
        loggedIn()
        // Removes fullName from the seed driver's server record before the tab loads, so the
        // header has only the phone number to show.
        account<MutableMap<String, Any?>>("driver").remove("fullName")
        val mine = mine()
        idleUntil { text(mine, R.id.tv_user_name) == "13800138000" }
    }

    @Test
    fun anUnauthenticatedDriverIsSentToAuthentication() {
        // A number that never saved authentication, unlike newDriver's, so the driver counts as
        // unauthenticated.
        loggedIn("13900139001")
        val mine = mine()
        click(mine, R.id.rel_user_info)
        assertEquals(DriverAuthenticationActivity::class.java.name, started(mine))
        val wallet = open(MyBalanceActivity::class.java)
        // The wallet refuses such a driver: it shows a toast, starts authentication and finishes
        // itself.
        idleUntil { wallet.isFinishing }
        assertEquals("请先完成车主认证", lastToast())
        assertEquals(DriverAuthenticationActivity::class.java.name, started(wallet))
    }

    @Test
    fun monthFilterTakesTheWholeMonthAndCustomRangesWholeDaysOfAtMostAYear() {
        loggedIn()
        val now = Calendar.getInstance()
        // %tF formats the current date as year-month-day, matching the records' date format.
        val today = "%tF".format(now)
        addRecord("2024-02-01 00:00:00", "二月初")
        addRecord("2024-02-29 18:30:00", "二月末")
        addRecord("2024-03-01 00:00:00", "三月初")
        addRecord("$today 23:59:58", "今天最后")
        val records = open(BalanceDetailActivity::class.java, detail("1"))
        val list = records.findViewById<RecyclerView>(R.id.recycler_view)
        // The seed driver's 3 records plus the 4 added give 7 under the default range.
        idleUntil { list.adapter!!.itemCount == 7 }

        click(records, R.id.lin_all_time)
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Drags each column back from the current year and month. Calendar.MONTH counts from zero,
        // so in May (4) the month column moves 4 + 1 − 2 = 3 rows.
        drag(pop.findViewById(R.id.year_pv), now.get(Calendar.YEAR) - 2024)
        drag(pop.findViewById(R.id.month_pv), now.get(Calendar.MONTH) + 1 - 2)
        pop.findViewById<View>(R.id.tv_commit).performClick()
        assertEquals("2024年02月", text(records, R.id.tv_time))
        // Only the two February records fall inside the month. The record at midnight opening the
        // next month is left out, and the list runs newest first.
        idleUntil { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("二月末", "二月初"), rows(records))

        click(records, R.id.lin_all_time)
        pop.findViewById<View>(R.id.tv_custom_time).performClick()
        // The one-month preset ends on today, and the whole end day counts, so a record one second
        // before midnight is included and comes first.
        pop.findViewById<View>(R.id.tv_one_month).performClick()
        pop.findViewById<View>(R.id.tv_commit).performClick()
        assertTrue(text(records, R.id.tv_time).endsWith(" 至 $today"))
        idleUntil { list.adapter!!.itemCount == 4 }
        assertEquals("今天最后", rows(records).first())

        click(records, R.id.lin_all_time)
        pop.findViewById<View>(R.id.tv_start_time).performClick()
        // Moving the start two years back makes a span longer than a year, so commit refuses it
        // with a toast.
        drag(pop.findViewById(R.id.year_pv), 2)
        pop.findViewById<View>(R.id.tv_commit).performClick()
        assertEquals("最长可查找时间跨度一年的记录", lastToast())
        pop.findViewById<View>(R.id.tv_end_time).performClick()
        // An end three years back lands before the start, which commit also refuses.
        drag(pop.findViewById(R.id.year_pv), 3)
        pop.findViewById<View>(R.id.tv_commit).performClick()
        assertEquals("开始日期不能大于结束日期", lastToast())
        // After both refusals the label still shows the one-month range ending today.
        assertTrue(text(records, R.id.tv_time).endsWith(" 至 $today"))
    }

    @Test
    fun withdrawalNeedsACardThenAPassedAgreement() {
        newDriver()
        var cash = open(BalanceCashActivity::class.java)
        // A new driver's balance is shown as "0.0", and the add-bank row is visible because no
        // card is bound.
        idleUntil { text(cash, R.id.tv_money) == "可提现金额为0.0元" }
        assertEquals(View.VISIBLE, cash.findViewById<View>(R.id.rel_add_bank).visibility)
        // The card check comes first: with no card, withdrawal stops at the add-card toast.
        click(cash, R.id.card_cash)
        assertEquals("请先添加银行卡", lastToast())

        // Binds a card straight through the API, so the next screen passes the card check and
        // reaches the agreement check.
        api("transport/zxd/driver/bank/card/bind/apply", """{"acctNo":"6222021234567890","acctOpenBankName":"中国工商银行"}""")
        cash = open(BalanceCashActivity::class.java)
        idleUntil { text(cash, R.id.tv_bank_name).isNotEmpty() }
        click(cash, R.id.card_cash)
        // With a card but no agreement, the screen shows a toast and opens the upload screen.
        assertEquals("请先上传分账协议", lastToast())
        assertEquals(AgreementUploadActivity::class.java.name, started(cash))

        // Uploads an agreement, which leaves it under review; withdrawal is then refused until the
        // review passes.
        api("transport/zxd/driver/upload/protocol", """{"protocolUrl":"http://127.0.0.1/agreement.png"}""")
        cash = open(BalanceCashActivity::class.java)
        idleUntil { text(cash, R.id.tv_bank_name).isNotEmpty() }
        click(cash, R.id.card_cash)
        assertEquals("分账协议审核中，审核完成后方可提现", lastToast())
    }

    @Test
    fun amountMustBeGivenAboveZeroAndWithinTheBalance() {
        loggedIn()
        val cash = open(BalanceCashActivity::class.java)
        idleUntil { text(cash, R.id.tv_bank_name).isNotEmpty() }
        val amount = cash.findViewById<EditText>(R.id.ed_money)
        // The amount checks run in order: an empty field, then zero, then more than the balance.
        click(cash, R.id.card_cash)
        assertEquals("请输入要提现的金额", lastToast())
        amount.setText("0.00")
        click(cash, R.id.card_cash)
        assertEquals("提现金额必须大于0", lastToast())
        // One cent more than the 1280.5 balance is refused.
        amount.setText("1280.51")
        click(cash, R.id.card_cash)
        assertEquals("提现金额错误", lastToast())
        // The field keeps at most two decimals, so a third digit appended to "1280.51" is dropped.
        amount.text.append("9")
        assertEquals("1280.51", amount.text.toString())
        amount.setText("")
        // A lone point typed into an empty field becomes "0.".
        amount.text.append(".")
        assertEquals("0.", amount.text.toString())
        // None of the refused attempts changed the server's balance.
        assertEquals(1280.5, wallet().getDouble("balance"), 0.001)
    }

    @Test
    fun cardNumbersAreLookedUpPast15DigitsAndUnknownBanksAreRefused() {
        newDriver()
        val bind = open(BindBankActivity::class.java)
        idleUntil { text(bind, R.id.tv_name) == "李四" }
        val number = bind.findViewById<EditText>(R.id.ed_bank)
        @Suppress("UNCHECKED_CAST")
        (server.field("store").field("cardBins") as MutableList<Any>).add(mapOf("prefix" to "888800"))
        number.setText("8888001234567890")
        // Waits until the OkHttp dispatcher has no running calls, then idles the main looper so
        // the reply's UI update has run before the check.
        idleUntil { HttpHeaderUtils.getHttpClient().dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", text(bind, R.id.tv_bank_name))
        // A 15-digit number is set first; the lookup needs more digits than that, so only the
        // 16-digit number after it brings the unknown-card toast.
        number.setText("621700123456789")
        number.setText("9999001234567890")
        idleUntil { lastToast() == "未识别的银行卡号" }
        assertEquals("", text(bind, R.id.tv_bank_name))
        // Next is refused while no bank name has been found.
        click(bind, R.id.card_next)
        assertEquals("银行卡有误，未获取到银行信息", lastToast())
    }
}
