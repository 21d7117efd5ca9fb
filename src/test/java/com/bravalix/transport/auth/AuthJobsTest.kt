/*
 * Walks the three authentication steps (identity card, licences, vehicle) and then the contract,
 * using the screens as a user would. Each step passes a FetchDriverAuthRequestDTO to the next
 * under the AUTH_DRIVER_INFO extra, so the tests read the started intent's DTO to check what a
 * step collected, both what photo recognition read and what the user edited. Later tests check
 * that saved data prefills each step, that MineFragment shows a submitted authentication, and that
 * the order hall's sheet leads to step 1.
 */
package com.bravalix.transport.auth

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bravalix.transport.R
import com.bravalix.transport.authentication.AuthenticationProcessActivity
import com.bravalix.transport.authentication.CarInfoActivity
import com.bravalix.transport.authentication.DriverAuthenticationActivity
import com.bravalix.transport.authentication.DriverLicenseActivity
import com.bravalix.transport.authentication.SignContractActivity
import com.bravalix.transport.authentication.entry.request.FetchDriverAuthRequestDTO
import com.bravalix.transport.main.fragment.MineFragment
import com.bravalix.transport.main.fragment.RushOrderFragment
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest : AuthTestSupport() {

    /**
     * Throws when the intent carries no DTO under that key.
     */
    private fun dto(from: android.content.Intent) = from.getSerializableExtra("AUTH_DRIVER_INFO") as FetchDriverAuthRequestDTO

    @Test
    fun step1ReadsTheIdCardIntoEditableFieldsAndGoesOnToTheLicences() {
        loggedIn(newDriver)
        val a = open(DriverAuthenticationActivity::class.java)
        // Prepared before the tap so that the photo taken for the first card is this file, read
        // with the ID_FRONT fields; its bytes are compared with the uploaded copy at the end.
        val front = photo(*ID_FRONT)
        click(a, R.id.iv_id_card1)
        // Lets the upload and recognition answers arrive before the fields are read.
        settle()
        assertEquals("李四", text(a, R.id.ed_name))
        assertEquals("110101199001011234", text(a, R.id.ed_id))
        snap(a, R.id.iv_id_card2, *ID_BACK)
        // A name typed after recognition wins: it replaces the read name in both fullName and the
        // card JSON.
        a.findViewById<EditText>(R.id.ed_name).setText("李小四")

        click(a, R.id.card_next)

        val next = shadowOf(a).nextStartedActivity
        assertEquals(DriverLicenseActivity::class.java.name, next.component!!.className)
        val request = dto(next)
        assertEquals("李小四", request.fullName)
        val card = JSONObject(request.identityCardInfo!!)
        assertEquals("李小四", card.getString("name"))
        assertEquals("北京市东城区东长安街1号", card.getString("addr"))
        // The card's validity is stored as a single start-end value.
        assertEquals("20200101-20400101", card.getString("validDate"))
        assertArrayEquals(front.readBytes(), fetched(request.identityCardFrontImageUrl!!))
    }

    @Test
    fun step2ReadsBothLicencesTakesTheEditedPlateAndThePickedDate() {
        loggedIn(newDriver)
        val a = open(DriverLicenseActivity::class.java, step(FetchDriverAuthRequestDTO().apply { fullName = "李四" }))
        snap(a, R.id.iv_driver_license, *LICENCE)
        snap(a, R.id.iv_driving_license_front, *VEHICLE_FRONT)
        // The vehicle licence front fills in the plate and the registration date.
        assertEquals("京A12345", text(a, R.id.ed_plate_number))
        assertEquals("2019-05-20", text(a, R.id.tv_time))
        snap(a, R.id.iv_driving_license_back, *VEHICLE_BACK)
        a.findViewById<EditText>(R.id.ed_plate_number).setText("京A54321")
        click(a, R.id.tv_time)
        // Confirming the picker without changing it stores today's date in ISO format.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_select).performClick()
        assertEquals(LocalDate.now().toString(), text(a, R.id.tv_time))

        click(a, R.id.card_next)

        val next = shadowOf(a).nextStartedActivity
        assertEquals(CarInfoActivity::class.java.name, next.component!!.className)
        val request = dto(next)
        assertEquals("B2", JSONObject(request.driverLicenseInfo!!).getString("carClass"))
        val vehicle = JSONObject(request.drivingLicenseInfo!!)
        // The edited plate, not the read one, goes into both the licence JSON and plateNum.
        assertEquals("京A54321", vehicle.getString("plateNum"))
        assertEquals("京A54321", request.plateNum)
        assertEquals(LocalDate.now().toString(), vehicle.getString("registerDate"))
        assertEquals("5995×2200×3200mm", vehicle.getString("overallSize"))
        // Fields from earlier steps pass through unchanged.
        assertEquals("李四", request.fullName)
    }

    @Test
    fun step3SubmitsTheAuthenticationOpensTheContractAndClosesTheEarlierSteps() {
        loggedIn(newDriver)
        val step1 = open(DriverAuthenticationActivity::class.java)
        // The earlier steps are open so the test can check that a successful submission finishes
        // them too.
        val step2 = open(DriverLicenseActivity::class.java, step(FetchDriverAuthRequestDTO()))
        val a = open(CarInfoActivity::class.java, step(throughStep2()))
        val lengths = lengths(a)
        // The server offers ten carriage lengths; clicking the parent of the sixth row picks the
        // length that is saved below as 6.8米.
        assertEquals(10, lengths.size)
        (lengths[5].parent as View).performClick()
        snap(a, R.id.iv_car)
        snap(a, R.id.iv_car_registration)

        click(a, R.id.card_confirm)
        settle()

        assertEquals("认证成功", lastToast())
        val sign = shadowOf(a).nextStartedActivity
        assertEquals(SignContractActivity::class.java.name, sign.component!!.className)
        // Success closes all three steps, not just the current one.
        assertTrue(a.isFinishing && step1.isFinishing && step2.isFinishing)
        val driver = saved()!!
        assertEquals("6.8米", driver.getString("carriageLength"))
        assertEquals("1", driver.getString("isApproved"))
        assertTrue(fetched(driver.getString("carImageUrl")).isNotEmpty())
        // The contract screen loads CONTRACT_URL in its WebView, and the page served there names
        // the driver.
        val contract = open(SignContractActivity::class.java, sign)
        val url = sign.getStringExtra("CONTRACT_URL")!!
        assertEquals(url, shadowOf(contract.findViewById<WebView>(R.id.view_web)).lastLoadedUrl)
        assertTrue(String(fetched(url)).contains("李四"))
    }

    @Test
    fun eachStepPrefillsTheSavedAuthentication() {
        // The default mobile already has a saved authentication, so each step opens filled in and
        // goes on without new photos. The submission keeps saved values such as the carriage
        // length and the licence's nationality.
        loggedIn()
        val step1 = open(DriverAuthenticationActivity::class.java)
        assertEquals("王建国", text(step1, R.id.ed_name))
        assertEquals("310101198503150012", text(step1, R.id.ed_id))
        click(step1, R.id.card_next)
        val step2 = open(DriverLicenseActivity::class.java, shadowOf(step1).nextStartedActivity)
        assertEquals("沪A12345", text(step2, R.id.ed_plate_number))
        assertEquals("2019-05-20", text(step2, R.id.tv_time))
        click(step2, R.id.card_next)
        val step3 = open(CarInfoActivity::class.java, shadowOf(step2).nextStartedActivity)

        click(step3, R.id.card_confirm)
        settle()

        val driver = saved()!!
        assertEquals("4.2米", driver.getString("carriageLength"))
        assertEquals("王建国", driver.getString("fullName"))
        assertEquals("中国", JSONObject(driver.getString("driverLicenseInfo")).getString("nationality"))
    }

    @Test
    fun mineShowsTheSubmittedAuthenticationWithItsSevenPhotos() {
        loggedIn(newDriver)
        // Submitted straight through the API rather than through the screens; code "0" means the
        // save was accepted.
        val dto = throughStep2().apply {
            carType = "1"; carriageLength = "4.2米"
            carImageUrl = upload(photo()); vehicleRecordImageUrl = upload(photo())
        }
        assertEquals("0", api("transport/zxd/driver/auth/save", Gson().toJson(dto)).getString("code"))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        // Waits until the profile call has answered and the name shows.
        idleUntil { host.findViewById<android.widget.TextView>(R.id.tv_user_name).text.toString() == "李师傅" }
        host.findViewById<View>(R.id.rel_user_info).performClick()

        val a = open(AuthenticationProcessActivity::class.java, shadowOf(host).nextStartedActivity)

        // Each label joins its caption and value in one text; the car type appears as a name, not
        // as the saved code "1".
        assertEquals("真实姓名 李四", text(a, R.id.tv_full_name))
        assertEquals("身份证号 110101199001011234", text(a, R.id.tv_id_number))
        assertEquals("车牌号 京A12345", text(a, R.id.tv_plate_number))
        assertEquals("2019-05-20", text(a, R.id.tv_register_data))
        assertEquals("货运", text(a, R.id.tv_owner))
        assertEquals("车辆类型    轻型厢式货车", text(a, R.id.tv_car_type))
        val photos = listOf(R.id.iv_id_card_front, R.id.iv_id_card_back, R.id.iv_license_front, R.id.iv_license_back,
            R.id.iv_driver_license_front, R.id.iv_car_image, R.id.iv_car_record).map { a.findViewById<ImageView>(it) }
        // The seven photos load asynchronously; the wait ends once each view holds a bitmap.
        idleUntil { photos.all { it.drawable is BitmapDrawable } }
    }

    @Test
    fun pleaseAuthenticateSheetOpensStep1() {
        loggedIn(newDriver)
        val hall = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        hall.supportFragmentManager.beginTransaction().add(android.R.id.content, RushOrderFragment()).commitNow()
        settle()
        // The preference tap shows a sheet asking the driver to authenticate.
        hall.findViewById<View>(R.id.tv_order_preference).performClick()
        val sheet = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(sheet.isShowing)

        sheet.contentView.findViewById<View>(R.id.card_authentication).performClick()

        // The sheet's authenticate card opens step 1 and dismisses the sheet.
        assertEquals(DriverAuthenticationActivity::class.java.name, started(hall))
        assertFalse(sheet.isShowing)
    }
}
