/*
 * Collects a driver license photo and the front and back photos of a vehicle license, and forwards
 * them to CarInfoActivity inside the FetchDriverAuthRequestDTO received from the previous screen.
 * Each photo is uploaded with OssUtils, and AuthenticationVM then runs OCR on the uploaded URL. On
 * creation the screen loads any stored authentication data, parses its nested JSON strings into
 * the two request DTOs and shows the stored images, so a returning driver starts pre-filled.
 * Taking a photo sets uploadType, which the single OCR observer later reads to choose which DTO
 * fields the result fills. The next button validates URLs, OCR fields, plate and date, then
 * serialises both DTOs as JSON into the auth DTO.
 */
package com.bravalix.transport.authentication

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.authentication.entry.request.FetchDriverAuthRequestDTO
import com.bravalix.transport.authentication.entry.request.FetchDriverLicenseRequestDTO
import com.bravalix.transport.authentication.entry.request.FetchDrivingLicenseRequestDTO
import com.bravalix.transport.authentication.entry.response.FetchDrivingLicenseInfoResponseDTO
import com.bravalix.transport.authentication.entry.response.FetchDriverLicenseInfoResponseDTO
import com.bravalix.transport.authentication.viewmodel.AuthenticationVM
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.entry.response.FetchDriverUserInfo
import com.bravalix.transport.ui.timerpicker.CustomDatePicker
import com.bravalix.transport.ui.timerpicker.YMDCustomDatePicker
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.bitmap.PhotoPickerUtils
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.oss.OssUtils
import com.bravalix.transport.utils.permission.PermissionModule
import com.bravalix.transport.utils.time.DateUtils
import com.bravalix.transport.utils.trace.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DriverLicenseActivity : BaseMVVMActivity<AuthenticationVM>(), OnTitleClickListener {

    /**
     * Each view is looked up on first access rather than at construction, so these are only
     * touched after the layout from getLayoutId is in place.
     */
    private val mTitleBarView by lazy {
        findViewById<TitleBarView>(R.id.title_bar)
    }
    private val mIvDriverLicense by lazy {
        findViewById<ImageView>(R.id.iv_driver_license)
    }
    private val mIvDrivingLicenseFront by lazy {
        findViewById<ImageView>(R.id.iv_driving_license_front)
    }
    private val mIvDrivingLicenseBack by lazy {
        findViewById<ImageView>(R.id.iv_driving_license_back)
    }
    private val mEdPlateNumber by lazy {
        findViewById<EditText>(R.id.ed_plate_number)
    }
    private val mTvTime by lazy {
        findViewById<TextView>(R.id.tv_time)
    }
    private val mTvDriverType by lazy {
        findViewById<TextView>(R.id.tv_driver_type)
    }
    private val mCardNext by lazy {
        findViewById<CardView>(R.id.card_next)
    }

    /**
     * Carried between screens: read from the intent in inject, filled with image URLs, plate and
     * two JSON strings in viewClick, then passed on to CarInfoActivity. If the extra is absent
     * this stays null and every ?. write to it is silently skipped.
     */
    private var fetchDriverAuthRequestDTO : FetchDriverAuthRequestDTO? = null
    /**
     * Holds the driver license OCR fields; it is created in vmAfterCreate before any observer can
     * write to it, and serialised with Gson into driverLicenseInfo.
     */
    private var fetchDriverLicenseRequestDTO : FetchDriverLicenseRequestDTO? = null
    /**
     * Holds the vehicle license fields from both the front photo (type "2") and the back photo
     * (type "3"), serialised into drivingLicenseInfo.
     */
    private var fetchDrivingLicenseRequestDTO : FetchDrivingLicenseRequestDTO? = null
    /**
     * Built in initView; the tv_time click returns early while it is still null.
     */
    private var startTimeCustomDatePicker: YMDCustomDatePicker? = null
    /**
     * Set from the picker's selected time and shown in mTvTime; viewClick reads mTvTime rather
     * than this field.
     */
    private var startTime = ""
    private var endTime = ""
    /**
     * Which photo the next OCR result belongs to: "1" driver license, "2" vehicle license front,
     * "3" vehicle license back. It is set when a photo is taken, before the upload starts, and
     * read when fetchOcrSuccess fires, so it must still hold the type of the photo whose OCR was
     * requested.
     */
    private var uploadType = "1"

    /**
     * Remote URLs of the uploaded photos. The next step requires all three to be non-empty.
     */
    var driverLicenseImageUrl = ""
    var drivingLicenseFrontImageUrl = ""
    var drivingLicenseBackImageUrl = ""

    /**
     * Registers for EventBus first so a success event can close the screen; onDestroy unregisters.
     * The `as` cast throws if the extra holds a different type.
     */
    @SuppressLint("SetTextI18n")
    override fun inject() {
        EventBus.getDefault().register(this)
        val extras = intent.extras
        if (extras != null) {
            extras.getSerializable("AUTH_DRIVER_INFO")
                ?.let {
                    fetchDriverAuthRequestDTO = it as FetchDriverAuthRequestDTO
                }
        }
    }

    /**
     * Only the date picker needs setting up here; click wiring happens in initListener.
     */
    @SuppressLint("SetTextI18n")
    override fun initView() {
        initDatePicker()
    }

    override fun getLayoutId(): Int = R.layout.activity_driver_license

    @SuppressLint("SetTextI18n")
    override fun vmAfterCreate() {
        fetchDriverLicenseRequestDTO = FetchDriverLicenseRequestDTO()
        fetchDrivingLicenseRequestDTO = FetchDrivingLicenseRequestDTO()
        showLoadingDialog()
        mViewModel.requestDriverAuthInfo()
        // The value is a JSON string; its data object holds the image URLs plus two further JSON
        // strings, one per license, each parsed with a second Gson call.
        mViewModel.fetchDriverAuthInfo.observe(this) {
            hideLoading()
            if (it != null) {
                val driverData = Gson().fromJson(it, FetchDriverUserInfo::class.java)
                val driverLicenseData = driverData.data
                if (driverLicenseData != null) {
                    // Gson returns null for null input, so if no driver license info is stored
                    // every field below becomes the text "null" through Kotlin's null-safe
                    // toString.
                    val fetchDriverLicenseInfo = Gson().fromJson(driverData.data?.driverLicenseInfo, FetchDriverLicenseInfoResponseDTO::class.java)
                    // A missing URL is kept as "" so the next-step check still asks for an upload.
                    driverLicenseImageUrl = driverLicenseData.driverLicenseImageUrl ?: ""
                    Glide.with(this)
                        .load(driverLicenseData.driverLicenseImageUrl.toString())
                        .error(R.drawable.ic_default_image)
                        .placeholder(R.drawable.ic_default_image)
                        .into(mIvDriverLicense)

                    // Kotlin's toString on a null receiver gives the literal text "null";
                    // viewClick treats that text as a missing field. Example: no stored idNum
                    // gives idNum = "null", and next then asks for a new driver license photo.
                    fetchDriverLicenseRequestDTO?.idNum = fetchDriverLicenseInfo?.idNum.toString()
                    fetchDriverLicenseRequestDTO?.sex = fetchDriverLicenseInfo?.sex.toString()
                    fetchDriverLicenseRequestDTO?.birthDate = fetchDriverLicenseInfo?.birthDate.toString()
                    fetchDriverLicenseRequestDTO?.address = fetchDriverLicenseInfo?.address.toString()
                    fetchDriverLicenseRequestDTO?.issueDate = fetchDriverLicenseInfo?.issueDate.toString()
                    fetchDriverLicenseRequestDTO?.carClass = fetchDriverLicenseInfo?.carClass.toString()
                    fetchDriverLicenseRequestDTO?.validFrom = fetchDriverLicenseInfo?.validFrom.toString()
                    fetchDriverLicenseRequestDTO?.validTo = fetchDriverLicenseInfo?.validTo.toString()
                    fetchDriverLicenseRequestDTO?.officialSeal = fetchDriverLicenseInfo?.officialSeal.toString()
                    fetchDriverLicenseRequestDTO?.name = fetchDriverLicenseInfo?.name.toString()
                    fetchDriverLicenseRequestDTO?.nationality = fetchDriverLicenseInfo?.nationality.toString()

                    drivingLicenseFrontImageUrl = driverLicenseData.drivingLicenseFrontImageUrl ?: ""
                    drivingLicenseBackImageUrl = driverLicenseData.drivingLicenseBackImageUrl ?: ""
                    Glide.with(this)
                        .load(driverLicenseData.drivingLicenseFrontImageUrl.toString())
                        .error(R.drawable.ic_default_image)
                        .placeholder(R.drawable.ic_default_image)
                        .into(mIvDrivingLicenseFront)

                    Glide.with(this)
                        .load(driverLicenseData.drivingLicenseBackImageUrl.toString())
                        .error(R.drawable.ic_default_image)
                        .placeholder(R.drawable.ic_default_image)
                        .into(mIvDrivingLicenseBack)

                    // Parsed separately; a null drivingLicenseInfo string leaves every vehicle
                    // field below as "null".
                    val fetchDrivingLicenseInfo = Gson().fromJson(driverData.data?.drivingLicenseInfo, FetchDrivingLicenseInfoResponseDTO::class.java)
                    fetchDrivingLicenseRequestDTO?.plateNum = fetchDrivingLicenseInfo?.plateNum.toString()
                    // The plate is copied into the auth DTO as well, not just the vehicle DTO.
                    fetchDriverAuthRequestDTO?.plateNum = fetchDrivingLicenseInfo?.plateNum.toString()
                    fetchDrivingLicenseRequestDTO?.vehicleType = fetchDrivingLicenseInfo?.vehicleType.toString()
                    fetchDrivingLicenseRequestDTO?.owner = fetchDrivingLicenseInfo?.owner.toString()
                    fetchDrivingLicenseRequestDTO?.addr = fetchDrivingLicenseInfo?.addr.toString()
                    fetchDrivingLicenseRequestDTO?.useCharacter = fetchDrivingLicenseInfo?.useCharacter.toString()
                    fetchDrivingLicenseRequestDTO?.model = fetchDrivingLicenseInfo?.model.toString()
                    fetchDrivingLicenseRequestDTO?.vin = fetchDrivingLicenseInfo?.vin.toString()
                    fetchDrivingLicenseRequestDTO?.engineNum = fetchDrivingLicenseInfo?.engineNum.toString()
                    fetchDrivingLicenseRequestDTO?.registerDate = fetchDrivingLicenseInfo?.registerDate.toString()
                    fetchDrivingLicenseRequestDTO?.issueDate = fetchDrivingLicenseInfo?.issueDate.toString()
                    // The plate and registration date are shown in editable views so the driver
                    // can correct them; viewClick writes the edited values back before sending.
                    mEdPlateNumber.setText(fetchDrivingLicenseInfo?.plateNum.toString())
                    mTvTime.text = fetchDrivingLicenseInfo?.registerDate.toString()

                    // Back-photo fields come from the same stored vehicle license JSON as the
                    // front-photo fields.
                    fetchDrivingLicenseRequestDTO?.plateNumB = fetchDrivingLicenseInfo?.plateNumB.toString()
                    fetchDrivingLicenseRequestDTO?.record = fetchDrivingLicenseInfo?.record.toString()
                    fetchDrivingLicenseRequestDTO?.passengersNum = fetchDrivingLicenseInfo?.passengersNum.toString()
                    fetchDrivingLicenseRequestDTO?.totalQuality = fetchDrivingLicenseInfo?.totalQuality.toString()
                    fetchDrivingLicenseRequestDTO?.prepareQuality = fetchDrivingLicenseInfo?.prepareQuality.toString()
                    fetchDrivingLicenseRequestDTO?.overallSize = fetchDrivingLicenseInfo?.overallSize.toString()
                }
            }
        }
        // One observer serves all three photos; uploadType picks which DTO fields the OCR data
        // overwrites, and fields of the other photos are left as they were.
        mViewModel.fetchOcrSuccess.observe(this) {
            hideLoading()
            if (it != null) {
                if (uploadType == "1") {
                    /*** 驾驶证 ***/
                    fetchDriverLicenseRequestDTO?.idNum = it.data?.idNum.toString()
                    fetchDriverLicenseRequestDTO?.sex = it.data?.sex.toString()
                    fetchDriverLicenseRequestDTO?.birthDate = it.data?.birthDate.toString()
                    fetchDriverLicenseRequestDTO?.address = it.data?.address.toString()
                    fetchDriverLicenseRequestDTO?.issueDate = it.data?.issueDate.toString()
                    fetchDriverLicenseRequestDTO?.carClass = it.data?.carClass.toString()
                    fetchDriverLicenseRequestDTO?.validFrom = it.data?.validFrom.toString()
                    fetchDriverLicenseRequestDTO?.validTo = it.data?.validTo.toString()
                    fetchDriverLicenseRequestDTO?.officialSeal = it.data?.officialSeal.toString()
                    fetchDriverLicenseRequestDTO?.name = it.data?.name.toString()
                    fetchDriverLicenseRequestDTO?.nationality = it.data?.nationality.toString()
                }

                // Front-photo OCR overwrites the plate in both DTOs and refreshes the editable
                // plate and date views, discarding any earlier manual edit.
                if (uploadType == "2") {
                    /*** 行驶证正本照信息 ***/
                    fetchDrivingLicenseRequestDTO?.plateNum = it.data?.plateNum.toString()
                    fetchDriverAuthRequestDTO?.plateNum = it.data?.plateNum.toString()
                    fetchDrivingLicenseRequestDTO?.vehicleType = it.data?.vehicleType.toString()
                    fetchDrivingLicenseRequestDTO?.owner = it.data?.owner.toString()
                    fetchDrivingLicenseRequestDTO?.addr = it.data?.addr.toString()
                    fetchDrivingLicenseRequestDTO?.useCharacter = it.data?.useCharacter.toString()
                    fetchDrivingLicenseRequestDTO?.model = it.data?.model.toString()
                    fetchDrivingLicenseRequestDTO?.vin = it.data?.vin.toString()
                    fetchDrivingLicenseRequestDTO?.engineNum = it.data?.engineNum.toString()
                    fetchDrivingLicenseRequestDTO?.registerDate = it.data?.registerDate.toString()
                    fetchDrivingLicenseRequestDTO?.issueDate = it.data?.issueDate.toString()
                    mEdPlateNumber.setText(it.data?.plateNum.toString())
                    mTvTime.text = it.data?.registerDate.toString()
                }

                // Back-photo OCR only touches the six back-side fields and updates no view.
                if (uploadType == "3") {
                    /*** 行驶证副本照信息 ***/
                    fetchDrivingLicenseRequestDTO?.plateNumB = it.data?.plateNumB.toString()
                    fetchDrivingLicenseRequestDTO?.record = it.data?.record.toString()
                    fetchDrivingLicenseRequestDTO?.passengersNum = it.data?.passengersNum.toString()
                    fetchDrivingLicenseRequestDTO?.totalQuality = it.data?.totalQuality.toString()
                    fetchDrivingLicenseRequestDTO?.prepareQuality = it.data?.prepareQuality.toString()
                    fetchDrivingLicenseRequestDTO?.overallSize = it.data?.overallSize.toString()
                }
            }
        }

        // Any request error from the view model, stored data or OCR, ends the loading dialog and
        // shows the message.
        mViewModel.fetchRequestError.observe(this) {
            hideLoading()
            if (it != null) {
                ToastUtils.showToast(this, it)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun viewClick(view: View) {
        when (view.id) {
            R.id.card_next -> {
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: the three uploaded URLs, then driver license fields, front fields, back
                // fields, plate text and finally date.
                if (!CommonUtils.isStringNotEmpty(driverLicenseImageUrl)) {
                    ToastUtils.showToast(this, "请上传驾驶证")
                    return
                }
                if (!CommonUtils.isStringNotEmpty(drivingLicenseFrontImageUrl)) {
                    ToastUtils.showToast(this, "请上传行驶证正本照")
                    return
                }
                if (!CommonUtils.isStringNotEmpty(drivingLicenseBackImageUrl)) {
                    ToastUtils.showToast(this, "请上传行驶证副本照")
                    return
                }

                // A field equals "null" when OCR or stored data lacked it, since each value went
                // through a null-safe toString. Example: OCR returns no validTo, so validTo =
                // "null" and the driver is asked to upload a clearer driver license photo.
                if (fetchDriverLicenseRequestDTO?.idNum == "null" ||
                    fetchDriverLicenseRequestDTO?.sex == "null" ||
                    fetchDriverLicenseRequestDTO?.address == "null" ||
                    fetchDriverLicenseRequestDTO?.birthDate == "null" ||
                    fetchDriverLicenseRequestDTO?.issueDate == "null" ||
                    fetchDriverLicenseRequestDTO?.carClass == "null" ||
                    fetchDriverLicenseRequestDTO?.validFrom == "null" ||
                    fetchDriverLicenseRequestDTO?.validTo == "null" ||
                    fetchDriverLicenseRequestDTO?.officialSeal == "null" ||
                    fetchDriverLicenseRequestDTO?.name == "null" ||
                    fetchDriverLicenseRequestDTO?.nationality == "null"
                ) {
                    ToastUtils.showToast(this, "驾驶证图片不清晰，请重新上传")
                    return
                }

                // Same test for the front-photo fields; plateNum and registerDate are tested here
                // before the edited views overwrite them.
                if (fetchDrivingLicenseRequestDTO?.plateNum == "null" ||
                    fetchDrivingLicenseRequestDTO?.vehicleType == "null" ||
                    fetchDrivingLicenseRequestDTO?.owner == "null" ||
                    fetchDrivingLicenseRequestDTO?.addr == "null" ||
                    fetchDrivingLicenseRequestDTO?.useCharacter == "null" ||
                    fetchDrivingLicenseRequestDTO?.model == "null" ||
                    fetchDrivingLicenseRequestDTO?.vin == "null" ||
                    fetchDrivingLicenseRequestDTO?.engineNum == "null" ||
                    fetchDrivingLicenseRequestDTO?.registerDate == "null" ||
                    fetchDrivingLicenseRequestDTO?.issueDate == "null"
                ) {
                    ToastUtils.showToast(this, "行驶证正本照不清晰，请重新上传")
                    return
                }

                // Same test for the six back-photo fields.
                if (fetchDrivingLicenseRequestDTO?.plateNumB == "null" ||
                    fetchDrivingLicenseRequestDTO?.record == "null" ||
                    fetchDrivingLicenseRequestDTO?.passengersNum == "null" ||
                    fetchDrivingLicenseRequestDTO?.totalQuality == "null" ||
                    fetchDrivingLicenseRequestDTO?.prepareQuality == "null" ||
                    fetchDrivingLicenseRequestDTO?.overallSize == "null"
                ) {
                    ToastUtils.showToast(this, "行驶证副本照不清晰，请重新上传")
                    return
                }

                // The edited plate text is checked separately, since the driver may clear it after
                // OCR filled it.
                if (!CommonUtils.isStringNotEmpty(mEdPlateNumber.text.toString())) {
                    ToastUtils.showToast(this, "请输入车牌号")
                    return
                }

                if (!CommonUtils.isStringNotEmpty(mTvTime.text.toString())) {
                    ToastUtils.showToast(this, "请选择注册时间")
                    return
                }

                // The driver license DTO is serialised here, before the vehicle DTO receives the
                // edited values.
                fetchDriverAuthRequestDTO?.driverLicenseImageUrl = driverLicenseImageUrl
                fetchDriverAuthRequestDTO?.driverLicenseInfo = Gson().toJson(fetchDriverLicenseRequestDTO)

                // The edited plate and date replace the OCR values before this DTO is serialised
                // below, and the plate the auth DTO's too. Serialising first would send the OCR
                // values.
                fetchDrivingLicenseRequestDTO?.plateNum = mEdPlateNumber.text.toString()
                fetchDriverAuthRequestDTO?.plateNum = mEdPlateNumber.text.toString()
                fetchDrivingLicenseRequestDTO?.registerDate = mTvTime.text.toString()

                fetchDriverAuthRequestDTO?.drivingLicenseFrontImageUrl = drivingLicenseFrontImageUrl
                fetchDriverAuthRequestDTO?.drivingLicenseBackImageUrl = drivingLicenseBackImageUrl
                fetchDriverAuthRequestDTO?.drivingLicenseInfo = Gson().toJson(fetchDrivingLicenseRequestDTO)

                // The whole auth DTO, with both JSON strings, is passed on as a Serializable
                // extra.
                val intent = Intent(this@DriverLicenseActivity, CarInfoActivity::class.java)
                val bundle = Bundle()
                bundle.putSerializable(CarInfoActivity.AUTH_DRIVER_INFO, fetchDriverAuthRequestDTO)
                intent.putExtras(bundle)
                startActivity(intent)
            }

            R.id.iv_driver_license -> {
                // All three permissions must already be granted; none are requested here, and when
                // any is missing the driver is sent to the app's settings page instead.
                if (PermissionModule.appHasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionModule.appHasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionModule.appHasPermissions(this, Manifest.permission.CAMERA)
                ) {
                    PhotoPickerUtils.takePhoto(this@DriverLicenseActivity, object : PhotoPickerUtils.OnTakePhotoListener {
                        override fun takePhotoListener(imageUrl: String) {
                            // Set before the upload so the OCR observer attributes the result to
                            // the driver license.
                            uploadType = "1"
                            // Shows the local photo at once; the remote URL is stored only after
                            // upload succeeds.
                            mIvDriverLicense.setImageURI(Uri.parse(imageUrl))
                            showLoadingDialog()
                            OssUtils.uploadData(this@DriverLicenseActivity, imageUrl, object : OssUtils.UploadListener {
                                // Loading is not hidden here; it stays until the OCR result or
                                // error observer hides it. This photo requests OCR with "4", while
                                // both vehicle photos use "3".
                                override fun uploadSuccessListener(fileUrl: String) {
                                    driverLicenseImageUrl = fileUrl
                                    mViewModel.requestOCR(fileUrl, "4")
                                }

                                override fun uploadErrorListener(fileUrl: String) {
                                    hideLoading()
                                    // The file was not uploaded, so the next step asks for it again.
                                    driverLicenseImageUrl = ""
                                    ToastUtils.showToast(this@DriverLicenseActivity, "图片上传失败，请重新上传")
                                }
                            })
                        }
                    })
                } else {
                    goToPermissionSettings()
                    ToastUtils.showToast(this, "需要您给予我们读写、访问网络的权限，获取本机识别码等权限,这样应用才能正常工作.")
                }

            }

            R.id.iv_driving_license_front -> {
                if (PermissionModule.appHasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionModule.appHasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionModule.appHasPermissions(this, Manifest.permission.CAMERA)
                ) {
                    PhotoPickerUtils.takePhoto(this@DriverLicenseActivity, object : PhotoPickerUtils.OnTakePhotoListener {
                        override fun takePhotoListener(imageUrl: String) {
                            // Marks the next OCR result as front-photo data before uploading.
                            uploadType = "2"
                            mIvDrivingLicenseFront.setImageURI(Uri.parse(imageUrl))
                            showLoadingDialog()
                            OssUtils.uploadData(this@DriverLicenseActivity, imageUrl, object : OssUtils.UploadListener {
                                override fun uploadSuccessListener(fileUrl: String) {
                                    drivingLicenseFrontImageUrl = fileUrl
                                    mViewModel.requestOCR(fileUrl, "3")
                                }

                                override fun uploadErrorListener(fileUrl: String) {
                                    hideLoading()
                                    // Clearing the URL makes the next step ask for the front photo
                                    // again.
                                    drivingLicenseFrontImageUrl = ""
                                    ToastUtils.showToast(this@DriverLicenseActivity, "图片上传失败，请重新上传")
                                }
                            })

                        }
                    })
                } else {
                    goToPermissionSettings()
                    ToastUtils.showToast(this, "需要您给予我们读写、访问网络的权限，获取本机识别码等权限,这样应用才能正常工作.")
                }

            }

            R.id.iv_driving_license_back -> {
                if (PermissionModule.appHasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionModule.appHasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionModule.appHasPermissions(this, Manifest.permission.CAMERA)
                ) {
                    PhotoPickerUtils.takePhoto(this@DriverLicenseActivity, object : PhotoPickerUtils.OnTakePhotoListener {
                        override fun takePhotoListener(imageUrl: String) {
                            // Marks the next OCR result as back-photo data; the OCR call below
                            // passes the same "3" as the front photo, and uploadType alone tells
                            // the observer which fields to fill.
                            uploadType = "3"
                            mIvDrivingLicenseBack.setImageURI(Uri.parse(imageUrl))
                            showLoadingDialog()
                            OssUtils.uploadData(this@DriverLicenseActivity, imageUrl, object : OssUtils.UploadListener {
                                override fun uploadSuccessListener(fileUrl: String) {
                                    drivingLicenseBackImageUrl = fileUrl
                                    mViewModel.requestOCR(fileUrl, "3")
                                }

                                override fun uploadErrorListener(fileUrl: String) {
                                    hideLoading()
                                    // Clearing the URL makes the next step ask for the back photo
                                    // again.
                                    drivingLicenseBackImageUrl = ""
                                    ToastUtils.showToast(this@DriverLicenseActivity, "图片上传失败，请重新上传")
                                }
                            })

                        }
                    })
                } else {
                    goToPermissionSettings()
                    ToastUtils.showToast(this, "需要您给予我们读写、访问网络的权限，获取本机识别码等权限,这样应用才能正常工作.")
                }

            }

            R.id.tv_time -> {
                if (startTimeCustomDatePicker == null) return
                // Opens the picker, passing DateUtils.fetchCurrentTime() as the time to show.
                startTimeCustomDatePicker!!.show(DateUtils.fetchCurrentTime())
            }

            else -> {}
        }
    }

    /**
     * The title bar's back arrow finishes the screen; each other view registers this activity as
     * its click listener, so viewClick handles it by id.
     */
    override fun initListener() {
        mTitleBarView.setOnLeftReturnClick(this)
        mCardNext.setOnClickListener(this)
        mIvDriverLicense.setOnClickListener(this)
        mIvDrivingLicenseFront.setOnClickListener(this)
        mIvDrivingLicenseBack.setOnClickListener(this)
        mTvTime.setOnClickListener(this)
    }

    override fun leftReturnOnClick() {
        finish()
    }

    /**
     * Opens the system app details screen for this package, where the driver can grant the missing
     * permissions by hand.
     */
    private fun goToPermissionSettings() {
        val mIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(mIntent)
    }

    private fun initDatePicker() {
        // The callback keeps the first ten characters of the picked time as the registration date
        // shown in mTvTime; substring would throw if the string were shorter.
        startTimeCustomDatePicker = YMDCustomDatePicker(this@DriverLicenseActivity, { time ->
            // 回调接口，获得选中的时间
            startTime = time.substring(0, 10)
            endTime = time.substring(0, 10)
            mTvTime.text = startTime
        }, CustomDatePicker.START_TIME, DateUtils.fetchCurrentTime())

        // Looping is turned off and a title is set once; later clicks reuse this picker.
        startTimeCustomDatePicker?.setIsLoop(false)
        startTimeCustomDatePicker?.setTitle("请选择登记时间")
    }

    /**
     * Runs on the main thread; only an event of type EVENT_DRIVER_AUTH_SUCCESS closes this screen,
     * and other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: BaseEventData) {
        if (eventMsg.type == "EVENT_DRIVER_AUTH_SUCCESS") {
            finish()
        }
    }

    /**
     * Unregistering pairs with the register call in inject, so no events reach the activity after
     * it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        onEvent(BaseEventData("", 0, false))
        EventBus.getDefault().unregister(this)
    }
}
