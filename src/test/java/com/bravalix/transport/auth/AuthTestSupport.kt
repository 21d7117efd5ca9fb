package com.bravalix.transport.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravalix.transport.AppTestSupport
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.request.FetchDriverAuthRequestDTO
import com.bravalix.transport.http.header.HttpHeaderUtils
import com.bravalix.transport.utils.setting.AppSetting
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.nio.file.Files
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/** The authentication steps' shared hands: a phone's photos, the screens, and the server as another client sees it. */
abstract class AuthTestSupport : AppTestSupport() {
    private lateinit var photos: File
    private var shot = 0

    /** A driver who has never authenticated (the server makes the account at the first login). */
    val newDriver = "13911112222"

    @Before
    fun camera() {
        photos = Files.createTempDirectory("photos").toFile()
        System.setProperty("photopick.dir", photos.path)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
    }

    @After
    fun dropPhotos() {
        photos.deleteRecursively()
    }

    /** Takes a photo of a document that carries [fields] (PNG text, as the OCR stand-in reads it); it is the newest picture. */
    fun photo(vararg fields: Pair<String, String>): File {
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        fun chunk(type: String, body: ByteArray) {
            val typed = type.toByteArray() + body
            data.writeInt(body.size)
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        chunk("IHDR", byteArrayOf(0, 0, 0, 2, 0, 0, 0, 2, 8, 2, 0, 0, 0))
        if (fields.isNotEmpty()) {
            chunk("tEXt", "Comment".toByteArray() + 0 + fields.joinToString("\n") { "${it.first}=${it.second}" }.toByteArray())
        }
        val pixels = ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(ByteArray(14) { if (it % 7 == 0) 0 else 0x40 }) } }
        chunk("IDAT", pixels.toByteArray())
        chunk("IEND", ByteArray(0))
        val file = File(photos, "IMG_${++shot}.png")
        file.writeBytes(out.toByteArray())
        file.setLastModified(1_700_000_000_000 + shot * 1000L)
        return file
    }

    /** Taps [id] on [a] with a photo of [fields] ready in the picker, and waits for upload and OCR to end. */
    fun snap(a: Activity, id: Int, vararg fields: Pair<String, String>) {
        photo(*fields)
        click(a, id)
        settle()
    }

    /** Runs the main looper until the app's calls have all been answered and no loading dialog shows. */
    fun settle() = idleUntil {
        val calls = HttpHeaderUtils.getHttpClient().dispatcher
        fun quiet() = calls.runningCallsCount() + calls.queuedCallsCount() == 0
        quiet() && run { shadowOf(Looper.getMainLooper()).idle(); quiet() } && ShadowDialog.getLatestDialog()?.isShowing != true
    }

    fun <A : Activity> open(cls: Class<A>, intent: Intent? = null): A {
        val a = Robolectric.buildActivity(cls, intent?.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get()
        settle()
        return a
    }


    fun text(a: Activity, id: Int): String = a.findViewById<TextView>(id).text.toString()

    fun click(a: Activity, id: Int) {
        a.findViewById<View>(id).performClick()
    }

    /** One API call as the logged-in driver (a JSON body makes it a POST); the envelope. */
    fun api(path: String, json: String? = null): JSONObject {
        val request = Request.Builder().url(server.baseUrl() + path)
            .header("Authorization", "Bearer " + AppSetting.get().fetchAccessToken())
        if (json != null) request.post(json.toRequestBody("application/json".toMediaType()))
        return OkHttpClient().newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
    }

    /** The driver record the server now answers for the logged-in driver, or null. */
    fun saved(): JSONObject? = api("transport/zxd/driver/auth/info").optJSONObject("data")

    /** The bytes the server hands out at [url]. */
    fun fetched(url: String): ByteArray = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.bytes() }

    /** Uploads [file] as a client of the storage service does (options, then the form upload); its public URL. */
    fun upload(file: File): String {
        val options = api("base/storage/options/get?cloudPath=drivers/auth/${file.name}", "{}").getJSONObject("data")
        val form = options.getJSONObject("uploadFileOptions").getJSONObject("formData")
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("key", form.getString("key"))
            .addFormDataPart("token", form.getString("token"))
            .addFormDataPart("file", file.name, file.asRequestBody("image/png".toMediaType())).build()
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("transport.upload.url")!!).post(body).build()).execute().close()
        return options.getString("fileURL")
    }

    /** The request as step 2 hands it to step 3: ID card and both licences read, photos uploaded. */
    fun throughStep2(): FetchDriverAuthRequestDTO = FetchDriverAuthRequestDTO().apply {
        fullName = "李四"
        plateNum = "京A12345"
        identityCardFrontImageUrl = upload(photo(*ID_FRONT))
        identityCardBackImageUrl = upload(photo(*ID_BACK))
        identityCardInfo = JSONObject(mapOf(*ID_FRONT, *ID_BACK)).toString()
        driverLicenseImageUrl = upload(photo(*LICENCE))
        driverLicenseInfo = JSONObject(mapOf(*LICENCE)).toString()
        drivingLicenseFrontImageUrl = upload(photo(*VEHICLE_FRONT))
        drivingLicenseBackImageUrl = upload(photo(*VEHICLE_BACK))
        drivingLicenseInfo = JSONObject(mapOf(*VEHICLE_FRONT, *VEHICLE_BACK)).toString()
    }

    fun step(dto: FetchDriverAuthRequestDTO?): Intent = Intent().putExtra("AUTH_DRIVER_INFO", dto)

    /** The rows of step 3's carriage-length grid, laid out. */
    fun lengths(a: Activity): List<TextView> {
        val grid = a.findViewById<RecyclerView>(R.id.recycler_view)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 4000)
        return (0 until grid.childCount).map { grid.getChildAt(it).findViewById(R.id.tv_type) }
    }

    companion object {
        val ID_FRONT = arrayOf("name" to "李四", "id" to "110101199001011234", "addr" to "北京市东城区东长安街1号",
            "gender" to "男", "nationality" to "汉")
        val ID_BACK = arrayOf("validDate" to "20200101-20400101")
        val LICENCE = arrayOf("idNum" to "110101199001011234", "sex" to "男", "birthDate" to "1990-01-01",
            "address" to "北京市东城区东长安街1号", "issueDate" to "2012-03-01", "carClass" to "B2", "validFrom" to "2018-03-01",
            "validTo" to "2028-03-01", "officialSeal" to "北京市公安局公安交通管理局", "name" to "李四", "nationality" to "中国")
        val VEHICLE_FRONT = arrayOf("plateNum" to "京A12345", "vehicleType" to "轻型厢式货车", "owner" to "李四",
            "addr" to "北京市东城区东长安街1号", "useCharacter" to "货运", "model" to "福田牌BJ5045XXY", "vin" to "LVBV3JBB5KE123456",
            "engineNum" to "E123456", "registerDate" to "2019-05-20", "issueDate" to "2019-05-20")
        val VEHICLE_BACK = arrayOf("plateNumB" to "京A12345", "record" to "检验有效期至2025年05月", "passengersNum" to "3人",
            "totalQuality" to "4495kg", "prepareQuality" to "2400kg", "overallSize" to "5995×2200×3200mm")
    }
}
