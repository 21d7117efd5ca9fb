/*
 * Checks the order in which each authentication step refuses to go on, and the toast each refusal
 * gives. Also covers missing saved data, an empty length list, a denied camera and an expired
 * login. Uploads are made to fail by pointing the upload URL property at a path the server
 * refuses. Recognition is made to miss by dropping a field from the pairs given to snap.
 */
package com.bravalix.transport.auth

import android.content.Intent
import android.provider.Settings
import android.widget.EditText
import com.bravalix.transport.R
import com.bravalix.transport.authentication.CarInfoActivity
import com.bravalix.transport.authentication.DriverAuthenticationActivity
import com.bravalix.transport.authentication.DriverLicenseActivity
import com.bravalix.transport.authentication.SignContractActivity
import com.bravalix.transport.authentication.entry.request.FetchDriverAuthRequestDTO
import com.bravalix.transport.utils.setting.AppSetting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AuthRulesTest : AuthTestSupport() {

    /** Taps "next" on [a] and returns the toast it gives; nothing may open. */
    private fun refused(a: android.app.Activity, next: Int = R.id.card_next): String? {
        // Settling before the check means that an activity started after a server answer would
        // also be caught.
        click(a, next)
        settle()
        assertNull(shadowOf(a).nextStartedActivity)
        return lastToast()
    }

    /**
     * Drops one field from the recognition pairs, which makes that photo unreadable.
     */
    private fun Array<Pair<String, String>>.without(key: String) = filter { it.first != key }.toTypedArray()

    /** Points the upload stand-in at its upload path, or at a path that refuses every file. */
    private fun uploadsWork(work: Boolean) =
        System.setProperty("transport.upload.url", server.baseUrl().removeSuffix("api/") + if (work) "upload" else "nowhere")

    @Test
    fun step1StopsAtTheFirstMissingOrUnreadableField() {
        loggedIn(newDriver)
        val a = open(DriverAuthenticationActivity::class.java)
        // The name is checked before the ID number, and both are checked before any photo.
        assertEquals("请填写真实姓名", refused(a))
        a.findViewById<EditText>(R.id.ed_name).setText("李四")
        assertEquals("请填写身份证号", refused(a))
        a.findViewById<EditText>(R.id.ed_id).setText("110101199001011234")
        assertEquals("请上传身份证照片", refused(a))
        snap(a, R.id.iv_id_card1)
        uploadsWork(false)
        snap(a, R.id.iv_id_card2)
        // A back photo whose upload failed counts as missing.
        assertEquals("请上传身份证照片", refused(a))
        // Retaken while uploads still fail, so now the front photo is the missing one.
        snap(a, R.id.iv_id_card1)
        uploadsWork(true)
        snap(a, R.id.iv_id_card2)
        assertEquals("请上传身份证照片", refused(a))
        // Both photos are uploaded but the front is read with no fields: readability is checked
        // only after presence, front first.
        snap(a, R.id.iv_id_card1)
        assertEquals("人像图片不清晰，请重新上传", refused(a))
        snap(a, R.id.iv_id_card1, *ID_FRONT)
        assertEquals("国徽图片不清晰，请重新上传", refused(a))
        snap(a, R.id.iv_id_card2, *ID_BACK)
        // With both cards readable, the step goes on.
        click(a, R.id.card_next)
        assertEquals(DriverLicenseActivity::class.java.name, started(a))
    }

    @Test
    fun step2NeedsEveryPhotoEveryReadFieldAndAPlate() {
        loggedIn(newDriver)
        val a = open(DriverLicenseActivity::class.java, step(FetchDriverAuthRequestDTO()))
        uploadsWork(false)
        snap(a, R.id.iv_driver_license, *LICENCE)
        // A failed licence upload counts as no licence.
        assertEquals("请上传驾驶证", refused(a))
        uploadsWork(true)
        // Each photo below lacks one field. Presence is still checked first, in the order licence,
        // front, back, and only then readability in the same order.
        snap(a, R.id.iv_driver_license, *LICENCE.without("officialSeal"))
        assertEquals("请上传行驶证正本照", refused(a))
        snap(a, R.id.iv_driving_license_front, *VEHICLE_FRONT.without("vin"))
        assertEquals("请上传行驶证副本照", refused(a))
        snap(a, R.id.iv_driving_license_back, *VEHICLE_BACK.without("totalQuality"))
        assertEquals("驾驶证图片不清晰，请重新上传", refused(a))
        snap(a, R.id.iv_driver_license, *LICENCE)
        assertEquals("行驶证正本照不清晰，请重新上传", refused(a))
        snap(a, R.id.iv_driving_license_front, *VEHICLE_FRONT)
        assertEquals("行驶证副本照不清晰，请重新上传", refused(a))
        snap(a, R.id.iv_driving_license_back, *VEHICLE_BACK)
        // The plate is checked last; clearing the recognised plate is enough to stop the step.
        a.findViewById<EditText>(R.id.ed_plate_number).setText("")
        assertEquals("请输入车牌号", refused(a))
    }

    @Test
    fun savedDataWithoutLicenceInfoOrPhotosAsksForThemAgain() {
        loggedIn(newDriver)
        // A saved record with only a name and a plate does not satisfy the licence or photo checks
        // in steps 2 and 3.
        api("transport/zxd/driver/auth/save", """{"fullName":"李四","plateNum":"京A12345"}""")
        val a = open(DriverLicenseActivity::class.java, step(FetchDriverAuthRequestDTO()))
        assertEquals("请上传驾驶证", refused(a))
        assertEquals("请添加车辆照片", refused(open(CarInfoActivity::class.java, step(throughStep2())), R.id.card_confirm))
    }

    @Test
    fun step3NeedsBothPhotosAndReportsARefusedSubmission() {
        loggedIn(newDriver)
        // With no plate in the DTO and both photos present, the submission is refused with that
        // message and nothing is saved.
        val a = open(CarInfoActivity::class.java, step(throughStep2().apply { plateNum = null }))
        uploadsWork(false)
        snap(a, R.id.iv_car)
        assertEquals("请添加车辆照片", refused(a, R.id.card_confirm))
        uploadsWork(true)
        snap(a, R.id.iv_car)
        assertEquals("请添加车辆备案截图", refused(a, R.id.card_confirm))
        snap(a, R.id.iv_car_registration)
        assertEquals("请填写完整的认证信息", refused(a, R.id.card_confirm))
        assertNull(saved())
    }

    @Test
    fun noCarriageLengthsAndNoSavedLengthStillLeaveStep3Usable() {
        loggedIn(newDriver)
        api("transport/zxd/driver/auth/save", """{"fullName":"李四","plateNum":"京A12345","carriageLength":""}""")
        (server.field("store").field("carriageLengths") as MutableList<*>).clear()
        val a = open(CarInfoActivity::class.java, step(throughStep2()))
        // No error toast appears for the empty list, and confirm still reaches the contract.
        assertNull(lastToast())
        assertEquals(0, lengths(a).size)
        snap(a, R.id.iv_car)
        snap(a, R.id.iv_car_registration)
        click(a, R.id.card_confirm)
        settle()
        assertEquals(SignContractActivity::class.java.name, started(a))
    }

    @Test
    fun aPhotoWithoutCameraPermissionOpensTheAppSettings() {
        loggedIn(newDriver)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.CAMERA)
        val a = open(DriverAuthenticationActivity::class.java)
        // Drains anything started on opening, so the next read gives the tap's result.
        shadowOf(a).nextStartedActivity
        photo(*ID_FRONT)
        click(a, R.id.iv_id_card1)
        settle()
        val settings: Intent = shadowOf(a).nextStartedActivity
        // The denied camera sends the user to the app details settings page, and nothing is read
        // into the form.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + a.packageName, settings.dataString)
        assertTrue(text(a, R.id.ed_name).isEmpty())
    }

    /** Upload options refused by the server (a login that has run out): the loading ends and the server's message shows. */
    @Test
    fun aRefusedUploadEndsTheLoadingWithTheServersMessage() {
        loggedIn(newDriver)
        val a = open(DriverAuthenticationActivity::class.java)
        // Replaced after opening so that only the upload options call carries the refused token.
        AppSetting.get().saveAccessToken("expired")
        snap(a, R.id.iv_id_card1)
        assertEquals("登录已失效，请重新登录", lastToast())
    }
}
