/*
 * Runs the jobs of the Mine tab end to end under Robolectric against the test server. The jobs are
 * the header and its rows, the wallet, paged balance records, withdrawal, card binding, agreement
 * upload and review, account and push settings, and customer service. Each test starts from
 * loggedIn() or newDriver() and opens screens with MineTestSupport's open and mine. It waits with
 * idleUntil for views that the network fills. Outcomes are read back from the server through
 * wallet() and api, so a job passes only when the server's state agrees with the screen.
 */
package com.bravalix.transport.mine

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bravalix.transport.R
import com.bravalix.transport.authentication.AuthenticationProcessActivity
import com.bravalix.transport.h5.PrivacyActivity
import com.bravalix.transport.main.fragment.mine.AccountSettingActivity
import com.bravalix.transport.main.fragment.mine.AgreementActivity
import com.bravalix.transport.main.fragment.mine.AgreementUploadActivity
import com.bravalix.transport.main.fragment.mine.BalanceCashActivity
import com.bravalix.transport.main.fragment.mine.BalanceDetailActivity
import com.bravalix.transport.main.fragment.mine.BindBankActivity
import com.bravalix.transport.main.fragment.mine.MyBalanceActivity
import com.bravalix.transport.main.fragment.mine.NewsNotificationActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.util.Base64

/** One test a job of the Mine tab, each run as the driver would run it against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MineJobsTest : MineTestSupport() {

    /**
     * The seed driver has a name and is authenticated, so the user-info row leads to the
     * authentication-process screen rather than to authentication itself.
     */
    @Test
    fun headerShowsTheMasterNameAndTheRowsOpenTheirScreens() {
        loggedIn()
        val mine = mine()
        // The name comes from the user-info reply, so the row taps wait until it has arrived.
        idleUntil { text(mine, R.id.tv_user_name) == "王师傅" }
        click(mine, R.id.rel_user_info)
        assertEquals(AuthenticationProcessActivity::class.java.name, started(mine))
        click(mine, R.id.tv_balance)
        assertEquals(MyBalanceActivity::class.java.name, started(mine))
        click(mine, R.id.tv_account_setting)
        assertEquals(AccountSettingActivity::class.java.name, started(mine))
    }

    @Test
    fun walletShowsBalanceUnsettledAmountAndAgreementState() {
        loggedIn()
        val wallet = open(MyBalanceActivity::class.java)
        // The balance appears without padding, while the unsettled amount has two decimals and a
        // unit suffix.
        idleUntil { text(wallet, R.id.tv_balance_money) == "1280.5" }
        assertEquals("360.00 元", text(wallet, R.id.tv_unsettled_amount))
        click(wallet, R.id.rel_margin)
        // With a passed agreement the margin row only shows a toast; it opens no upload screen.
        assertEquals("协议已通过，可直接提现", lastToast())
        click(wallet, R.id.rel_balance_detail)
        // The detail row passes BALANCE_TYPE "1", the settled-balance list; "2" lists pending
        // entries further down.
        assertEquals("1", shadowOf(wallet).nextStartedActivity.getStringExtra("BALANCE_TYPE"))
        click(wallet, R.id.card_cash)
        assertEquals(BalanceCashActivity::class.java.name, started(wallet))
    }

    @Test
    fun recordsListBalanceOrPendingEntriesPageByPage() {
        loggedIn()
        // Adds ten entries, one a day, to the three the seed driver already has. With pages of
        // ten, the first page shows 10 rows and the next page adds 3, for 13 in all.
        for (day in 1..10) addRecord("2024-01-%02d 10:00:00".format(day), "一月$day")
        val balance = open(BalanceDetailActivity::class.java, detail("1"))
        val list = balance.findViewById<RecyclerView>(R.id.recycler_view)
        idleUntil { list.adapter!!.itemCount == 10 }
        // The seeded entries are newer than the added ones, so they head the list.
        assertEquals(listOf("运费结算", "提现", "运费结算"), rows(balance).take(3))
        // autoLoadMore fetches the next page; the oldest added entry then ends the list.
        balance.findViewById<SmartRefreshLayout>(R.id.smart_refresh).autoLoadMore()
        idleUntil { list.adapter!!.itemCount == 13 }
        assertEquals("一月1", rows(balance).last())

        // BALANCE_TYPE "2" lists pending entries, and the seed driver has exactly one.
        val pending = open(BalanceDetailActivity::class.java, detail("2"))
        idleUntil { pending.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 1 }
        assertEquals(listOf("运费待结算"), rows(pending))
    }

    @Test
    fun withdrawingToTheBoundCardLowersTheBalance() {
        loggedIn()
        val cash = open(BalanceCashActivity::class.java)
        // A non-empty bank name shows the card and balance info has loaded, so the amount text can
        // be checked.
        idleUntil { text(cash, R.id.tv_bank_name).isNotEmpty() }
        assertEquals("可提现金额为1280.5元", text(cash, R.id.tv_money))
        // 1280.5 − 80.5 leaves 1200.0, which the server's wallet must report after the screen
        // finishes.
        cash.findViewById<EditText>(R.id.ed_money).setText("80.5")
        click(cash, R.id.card_cash)
        idleUntil { cash.isFinishing }
        assertEquals("提现成功", lastToast())
        assertEquals(1200.0, wallet().getDouble("balance"), 0.001)
    }

    @Test
    fun bindingACardLooksUpItsBankAndWithdrawalShowsItMasked() {
        // A fresh driver with a saved name and plate but no card, so the bind screen has a name to
        // show.
        newDriver()
        val bind = open(BindBankActivity::class.java)
        idleUntil { text(bind, R.id.tv_name) == "李四" }
        // A 19-digit number; the bank name is looked up from it and shown without a further tap.
        bind.findViewById<EditText>(R.id.ed_bank).setText("6217001234567890123")
        idleUntil { text(bind, R.id.tv_bank_name) == "中国建设银行" }
        click(bind, R.id.card_next)
        idleUntil { bind.isFinishing }
        assertEquals("绑卡成功", lastToast())

        val cash = open(BalanceCashActivity::class.java)
        // The masked number keeps the first four and last four digits with six asterisks between
        // them, whatever the card's length.
        idleUntil { text(cash, R.id.tv_bank_name) == "中国建设银行    卡号：6217******0123" }
    }

    @Test
    fun agreementIsDownloadedPhotographedUploadedAndGoesToReview() {
        newDriver()
        // Points the app's file address at the server's "files" path: the base URL with its
        // trailing "api/" removed, then "files".
        System.setProperty("transport.cdn.url", server.baseUrl().removeSuffix("api/") + "files")
        val photos = Files.createTempDirectory("photos").toFile()
        // Image bytes that the pick will return; the upload must store them unchanged, as checked
        // below.
        val png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
        File(photos, "agreement.png").writeBytes(png)
        // Sets photopick.dir to the temporary folder that holds the image.
        System.setProperty("photopick.dir", photos.path)
        // Granted up front so no permission request interrupts the download or the photo pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The finally block clears both properties, so later tests do not see these settings.
        try {
            val wallet = open(MyBalanceActivity::class.java)
            // A new driver's wallet shows "0.00 元"; waiting for it means the wallet state,
            // including the missing agreement, has loaded.
            idleUntil { text(wallet, R.id.tv_unsettled_amount) == "0.00 元" }
            // Without an agreement, the margin row opens the upload screen instead of showing a
            // toast.
            click(wallet, R.id.rel_margin)
            assertEquals(AgreementUploadActivity::class.java.name, started(wallet))

            val upload = open(AgreementUploadActivity::class.java)
            // The download button saves the agreement image; the saved toast marks the end of that
            // step.
            click(upload, R.id.card_down_load)
            idleUntil { lastToast() == "图片已保存到相册" }
            click(upload, R.id.iv_agreement)
            // agreementImageUrl is filled only once the picked photo has been uploaded, so confirm
            // has a URL to send.
            idleUntil { upload.agreementImageUrl.isNotEmpty() }
            click(upload, R.id.card_confirm)
            idleUntil { upload.isFinishing }
            assertEquals("上传成功，等待审核", lastToast())
            // After the upload the server reports audit status "0", and the wallet's margin row
            // then shows the in-review toast.
            assertEquals("0", wallet().getString("auditStatus"))
            // Fetches the stored protocolUrl directly and compares its bytes with the picked
            // image.
            val stored = OkHttpClient().newCall(Request.Builder().url(wallet().getString("protocolUrl")).build())
                .execute().use { it.body!!.bytes() }
            assertArrayEquals(png, stored)

            // A new wallet screen reads the updated audit state; the first one loaded before the
            // upload.
            val again = open(MyBalanceActivity::class.java)
            idleUntil { text(again, R.id.tv_unsettled_amount) == "0.00 元" }
            click(again, R.id.rel_margin)
            assertEquals("协议正在审核中", lastToast())
        } finally {
            System.clearProperty("transport.cdn.url")
            System.clearProperty("photopick.dir")
        }
    }

    @Test
    fun accountSettingsOpenPushSettingsAndAgreements() {
        loggedIn()
        val settings = open(AccountSettingActivity::class.java)
        click(settings, R.id.rel_push)
        assertEquals(NewsNotificationActivity::class.java.name, started(settings))
        val notifications = shadowOf(RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Notifications are turned off before the push screen is built, so its switch first shows
        // the off drawable.
        notifications.setNotificationsEnabled(false)
        val push = Robolectric.buildActivity(NewsNotificationActivity::class.java).setup()
        val switch = push.get().findViewById<ImageView>(R.id.iv_push)
        // createdFromResId tells which drawable resource the switch image was made from.
        assertEquals(R.drawable.ic_switch_un_select, shadowOf(switch.drawable).createdFromResId)
        click(push.get(), R.id.rel_open_push)
        val system = shadowOf(push.get()).nextStartedActivity
        // The open-push row starts the system notification settings for this app's own package.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.action)
        assertEquals(push.get().packageName, system.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        notifications.setNotificationsEnabled(true)
        // The switch follows the new setting only after pause and resume, so the screen reads the
        // state on resume.
        push.pause().resume()
        assertEquals(R.drawable.ic_switch_select, shadowOf(switch.drawable).createdFromResId)

        click(settings, R.id.rel_agreement)
        assertEquals(AgreementActivity::class.java.name, started(settings))
        val agreements = open(AgreementActivity::class.java)
        // The first agreement row opens PrivacyActivity with type "2" and the second with type
        // "1", the same types the login links use.
        click(agreements, R.id.rel_agreement1)
        val privacy = shadowOf(agreements).nextStartedActivity
        assertEquals(PrivacyActivity::class.java.name, privacy.component!!.className)
        assertEquals("2", privacy.getStringExtra("INTENT_TYPE_PRIVACY"))
        click(agreements, R.id.rel_agreement2)
        assertEquals("1", shadowOf(agreements).nextStartedActivity.getStringExtra("INTENT_TYPE_PRIVACY"))
    }

    @Test
    fun customerServiceAsksWeChatWhichIsNotInstalledSoNothingOpens() {
        loggedIn()
        val mine = mine()
        click(mine, R.id.tv_server)
        // A condition that is already true serves only to let idleUntil process pending work
        // before the check.
        idleUntil { true }
        // No activity is started after the customer-service tap.
        assertNull(shadowOf(mine).nextStartedActivity)
    }
}
