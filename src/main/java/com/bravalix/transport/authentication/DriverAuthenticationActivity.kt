/*
 * Collects a driver's identity card photos and personal details, then hands them to the next
 * authentication step. On creation it loads previously saved authentication info from the view
 * model and uses it to fill the name and ID fields, the card images and a pending request object.
 * Taking a photo of either card side uploads it through OssUtils and then asks the view model for
 * OCR; the OCR result fills the same request object, routed by uploadType. The "next" click
 * validates the inputs, serializes the request object into a FetchDriverAuthRequestDTO and starts
 * DriverLicenseActivity with it. The activity registers with EventBus in inject, unregisters in
 * onDestroy, and closes itself when an auth success event arrives.
 */
package com.bravalix.transport.authentication

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.authentication.entry.request.FetchCardIdRequestDTO
import com.bravalix.transport.authentication.entry.request.FetchDriverAuthRequestDTO
import com.bravalix.transport.authentication.entry.response.FetchDriverLicenseInfoResponseDTO
import com.bravalix.transport.authentication.entry.response.FetchOCRDataResponseDTO
import com.bravalix.transport.authentication.viewmodel.AuthenticationVM
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.entry.response.FetchDriverUserInfo
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.bitmap.PhotoPickerUtils
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.oss.OssUtils
import com.bravalix.transport.utils.permission.PermissionModule
import com.bravalix.transport.utils.trace.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 司机身份信息认证
 */
class DriverAuthenticationActivity: BaseMVVMActivity<AuthenticationVM>() , OnTitleClickListener {
    private lateinit var mTitleBarView: TitleBarView
    private lateinit var mCardNext: CardView
    private lateinit var mIvIdCard1: ImageView
    private lateinit var mIvIdCard2: ImageView
    private lateinit var mEdName: EditText
    private lateinit var mEdId: EditText
    /**
     * Collects ID card fields from the saved info and from OCR results. It is created in
     * vmAfterCreate, so it is null before then and every ?. write made earlier is skipped.
     */
    private var fetchCardIdRequestDTO: FetchCardIdRequestDTO? = null
    /**
     * "1" marks the front side as the last photo taken and "2" the back side. The OCR observer
     * reads it to decide which fields a result fills. It is set before the upload starts, so
     * taking a photo of the other side changes how a still-pending OCR result is applied.
     */
    private var uploadType = "1"
    /**
     * Remote URL of the uploaded front image. An empty string means no upload has succeeded yet,
     * and that blocks the next step.
     */
    var identityCardFrontImageUrl = ""
    /**
     * Remote URL of the uploaded back image, with the same empty-string rule as the front image.
     */
    var identityCardBackImageUrl = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_driver_authentication
    }

    override fun inject() {
        // Registration must happen before any event is posted, or onEvent will not receive the
        // auth success event. It is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this)
    }
    override fun initView() {
        mTitleBarView = findViewById(R.id.title_bar)
        mCardNext = findViewById(R.id.card_next)
        mIvIdCard1 = findViewById(R.id.iv_id_card1)
        mIvIdCard2 = findViewById(R.id.iv_id_card2)
        mEdName = findViewById(R.id.ed_name)
        mEdId = findViewById(R.id.ed_id)
        // Request code 200 matches the check in onRequestPermissionsResult. Both listener
        // callbacks are empty, so denial is handled there and again at click time.
        PermissionModule.requestPermissions(this,
            200,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA),
            object: PermissionModule.OnPermissionListener{
                override fun onPermissionGranted() {
                }

                override fun onPermissionDenied() {
                }
            }
        )
    }

    override fun vmAfterCreate() {
        // Created before the saved info is loaded, so the observers below always have an object to
        // fill.
        fetchCardIdRequestDTO = FetchCardIdRequestDTO()
        // The dialog stays up until one of the three observers calls hideLoading.
        showLoadingDialog()
        mViewModel.requestDriverAuthInfo()
        mViewModel.fetchDriverAuthInfo.observe(this
        ) { value: String? ->
            hideLoading()
            if (value != null) {
                // Saved info arrives as raw JSON. If its data wrapper is null, nothing on screen
                // is filled.
                val data = Gson().fromJson(
                    value,
                    FetchDriverUserInfo::class.java
                ).data
                if (data != null) {
                    identityCardFrontImageUrl = data.identityCardFrontImageUrl ?: ""
                    identityCardBackImageUrl = data.identityCardBackImageUrl ?: ""
                    // driverLicenseInfo is itself a JSON string nested inside the response, so it
                    // needs a second parse.
                    val fetchIdCardResponseDO = Gson()
                        .fromJson(
                            data.driverLicenseInfo,
                            FetchDriverLicenseInfoResponseDTO::class.java
                        )
                    // Calling toString on a null name gives the text "null", and that text is put
                    // into the field.
                    mEdName.setText(fetchIdCardResponseDO?.name.toString())
                    mEdId.setText(fetchIdCardResponseDO?.idNum.toString())
                    fetchCardIdRequestDTO?.addr = fetchIdCardResponseDO?.address
                    fetchCardIdRequestDTO?.gender = fetchIdCardResponseDO?.sex
                    fetchCardIdRequestDTO?.name = fetchIdCardResponseDO?.name
                    fetchCardIdRequestDTO?.id = fetchIdCardResponseDO?.idNum
                    fetchCardIdRequestDTO?.nationality = fetchIdCardResponseDO?.nationality
                    // validFrom is stored as validDate, which is the field the back-side check at
                    // click time requires.
                    fetchCardIdRequestDTO?.validDate = fetchIdCardResponseDO?.validFrom
                    // Glide shows the default image while loading and on error, for example when
                    // the URL is the string "null".
                    Glide.with(this).load(data.identityCardFrontImageUrl.toString()).error(R.drawable.ic_default_image).placeholder(R.drawable.ic_default_image).into(mIvIdCard1)
                    Glide.with(this).load(data.identityCardBackImageUrl.toString()).error(R.drawable.ic_default_image).placeholder(R.drawable.ic_default_image).into(mIvIdCard2)
                }
            }
        }

        // Handles OCR results from both card sides. The loading dialog opened before the upload is
        // hidden here.
        mViewModel.fetchOcrSuccess
            .observe(this
            ){ item: FetchOCRDataResponseDTO? ->
                hideLoading()
                if (item != null) {
                    // A front result fills the five portrait fields; any other uploadType sets
                    // only validDate. For example, after a back photo uploadType is "2", so only
                    // validDate changes.
                    if (uploadType == "1") {
                        mEdName.setText(item.data?.name.toString())
                        mEdId.setText(item.data?.id.toString())
                        fetchCardIdRequestDTO?.addr = item.data?.addr
                        fetchCardIdRequestDTO?.gender = item.data?.gender
                        fetchCardIdRequestDTO?.name = item.data?.name
                        fetchCardIdRequestDTO?.id = item.data?.id
                        fetchCardIdRequestDTO?.nationality = item.data?.nationality
                    } else {
                        fetchCardIdRequestDTO?.validDate = item.data?.validDate
                    }
                }
            }

        // Shared failure path for every request: it hides the dialog, then shows the message if
        // there is one.
        mViewModel.fetchRequestError.observe(this
        ) { msg: String? ->
            hideLoading()
            if (msg != null) ToastUtils.showToast(this, msg)
        }
    }

    override fun viewClick(view: View) {
        when (view.id) {
            R.id.iv_id_card1 -> {
                // All three permissions must be granted. Otherwise the app settings page opens and
                // a toast explains why.
                if (PermissionModule.appHasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    PermissionModule.appHasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    PermissionModule.appHasPermissions(this, Manifest.permission.CAMERA)
                ) {
                    PhotoPickerUtils.takePhoto(this, object : PhotoPickerUtils.OnTakePhotoListener {
                        override fun takePhotoListener(imageUrl: String) {
                            // Set before uploading so the OCR observer sends the result to the
                            // front fields.
                            uploadType = "1"
                            // Shows the local photo right away, before the upload finishes.
                            mIvIdCard1.setImageURI(Uri.parse(imageUrl))
                            showLoadingDialog()
                            OssUtils.uploadData(this@DriverAuthenticationActivity, imageUrl, object :
                                OssUtils.UploadListener {
                                override fun uploadSuccessListener(fileUrl: String) {
                                    identityCardFrontImageUrl = fileUrl
                                    // The loading dialog stays up through OCR until the success or
                                    // error observer hides it.
                                    mViewModel.requestOCR(fileUrl,"1")
                                }

                                override fun uploadErrorListener(fileUrl: String) {
                                    hideLoading()
                                    // Clearing the URL makes the next step reject until a new
                                    // upload succeeds.
                                    identityCardFrontImageUrl = ""
                                    ToastUtils.showToast(this@DriverAuthenticationActivity, "图片上传失败，请重新上传")
                                }

                            })
                        }

                    })
                } else {
                    goToPermissionSettings()
                    ToastUtils.showToast(this, "需要您给予我们读写、访问网络的权限，获取本机识别码等权限,这样应用才能正常工作.")
                }
            }
            R.id.iv_id_card2 -> {
                if (PermissionModule.appHasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    PermissionModule.appHasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    PermissionModule.appHasPermissions(this, Manifest.permission.CAMERA)
                ) {
                    PhotoPickerUtils.takePhoto(this, object : PhotoPickerUtils.OnTakePhotoListener {
                        override fun takePhotoListener(imageUrl: String) {
                            // Sends the coming OCR result to validDate only.
                            uploadType = "2"
                            mIvIdCard2.setImageURI(Uri.parse(imageUrl))
                            showLoadingDialog()
                            OssUtils.uploadData(this@DriverAuthenticationActivity, imageUrl, object :
                                OssUtils.UploadListener {
                                override fun uploadSuccessListener(fileUrl: String) {
                                    showLoadingDialog()
                                    identityCardBackImageUrl = fileUrl
                                    // Which fields the result fills depends on uploadType, set
                                    // above.
                                    mViewModel.requestOCR(fileUrl,"1")
                                }

                                override fun uploadErrorListener(fileUrl: String) {
                                    hideLoading()
                                    // Clearing the URL makes the next step reject until the back
                                    // image is uploaded again.
                                    identityCardBackImageUrl = ""
                                    ToastUtils.showToast(this@DriverAuthenticationActivity, "图片上传失败，请重新上传")
                                }

                            })
                        }

                    })
                } else {
                    goToPermissionSettings()
                    ToastUtils.showToast(this, "需要您给予我们读写、访问网络的权限，获取本机识别码等权限,这样应用才能正常工作.")
                }
            }
            R.id.card_next -> {//下一步
                // Checks run in order and stop at the first failure, each with its own toast.
                if (!CommonUtils.isStringNotEmpty(mEdName.text.toString())) {
                    ToastUtils.showToast(this, "请填写真实姓名")
                    return
                }
                if (!CommonUtils.isStringNotEmpty(mEdId.text.toString())) {
                    ToastUtils.showToast(this, "请填写身份证号")
                    return
                }
                if (!CommonUtils.isStringNotEmpty(identityCardFrontImageUrl)) {
                    ToastUtils.showToast(this, "请上传身份证照片")
                    return
                }
                if (!CommonUtils.isStringNotEmpty(identityCardBackImageUrl)) {
                    ToastUtils.showToast(this, "请上传身份证照片")
                    return
                }
                // The front side counts as unreadable only when all five fields print as "null".
                // Because toString on null gives "null", a field holding that literal text also
                // counts. For example, if OCR returned only a name, this check passes.
                if (fetchCardIdRequestDTO?.addr.toString() == "null" && fetchCardIdRequestDTO?.gender.toString() == "null" &&
                    fetchCardIdRequestDTO?.name.toString() == "null" && fetchCardIdRequestDTO?.id.toString() == "null" &&
                    fetchCardIdRequestDTO?.nationality.toString() == "null") {
                    ToastUtils.showToast(this, "人像图片不清晰，请重新上传")
                    return
                }
                // The back side needs a validDate, taken either from the saved info or from OCR.
                if (fetchCardIdRequestDTO?.validDate.toString() == "null") {
                    ToastUtils.showToast(this, "国徽图片不清晰，请重新上传")
                    return
                }
                val fetchDriverAuthRequestDTO = FetchDriverAuthRequestDTO()
                fetchDriverAuthRequestDTO.identityCardFrontImageUrl = identityCardFrontImageUrl
                fetchDriverAuthRequestDTO.identityCardBackImageUrl = identityCardBackImageUrl
                fetchDriverAuthRequestDTO.fullName = mEdName.text.toString()
                // The edited text overwrites the name and ID from OCR before serialization, so
                // manual corrections are what get sent.
                fetchCardIdRequestDTO?.name = mEdName.text.toString()
                fetchCardIdRequestDTO?.id = mEdId.text.toString()
                // The card details travel as a JSON string inside the serializable DTO.
                fetchDriverAuthRequestDTO.identityCardInfo = Gson().toJson(fetchCardIdRequestDTO)
                val intent = Intent(this, DriverLicenseActivity::class.java)
                val bundle = Bundle()
                // The DTO is passed to DriverLicenseActivity under the key AUTH_DRIVER_INFO.
                bundle.putSerializable("AUTH_DRIVER_INFO", fetchDriverAuthRequestDTO)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            else -> {}
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the request made in initView is handled here. It checks all three permissions again
        // rather than reading grantResults, so any one that is missing opens settings.
        if (requestCode == 200) {
            if (!PermissionModule.appHasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                !PermissionModule.appHasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                !PermissionModule.appHasPermissions(this, Manifest.permission.CAMERA)
            ) {
                goToPermissionSettings()
                ToastUtils.showToast(this, "需要您给予我们读写、访问网络的权限，获取本机识别码等权限,这样应用才能正常工作.")
            }
        }
    }

    override fun initListener() {
        // The activity itself is the listener for the return button and for the three views that
        // viewClick dispatches on.
        mTitleBarView.setOnLeftReturnClick(this)
        mCardNext.setOnClickListener(this)
        mIvIdCard1.setOnClickListener(this)
        mIvIdCard2.setOnClickListener(this)
    }
    override fun leftReturnOnClick() {
        finish()
    }

    private fun goToPermissionSettings() {
        // Opens this app's details page in system settings, where the user can grant permissions.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    /**
     * Delivered on the main thread. Only EVENT_DRIVER_AUTH_SUCCESS closes the screen; every other
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: BaseEventData) {
        if (eventMsg.type == "EVENT_DRIVER_AUTH_SUCCESS") {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The event's type is empty, so the check in onEvent does not match and finish is not
        // called.
        onEvent(BaseEventData("", 0, false))
        // Unregistering stops further events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this)
    }
}
