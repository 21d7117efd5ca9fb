/*
 * Collects a vehicle photo, a vehicle record screenshot and a carriage length, then submits them
 * as the first step of a two-step driver authentication. The request object arrives in the
 * launching intent, and confirm fills in the two image URLs and the chosen length before sending
 * it. On start, two requests run in parallel: one supplies the carriage-length options and one
 * supplies values already saved on the server. Both observers write into the shared option list
 * and the image URL fields. A successful driver authentication triggers real-name authentication,
 * whose success opens the contract-signing screen and closes this one.
 */
package com.bravalix.transport.authentication

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.authentication.entry.request.FetchDriverAuthRequestDTO
import com.bravalix.transport.authentication.entry.response.FetchCarriageLengthResponseDTO
import com.bravalix.transport.authentication.entry.response.FetchDriverAuthResponseDTO
import com.bravalix.transport.authentication.entry.response.FetchRealAuthResponseDTO
import com.bravalix.transport.authentication.viewmodel.AuthenticationVM
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.entry.response.FetchDriverUserInfo
import com.bravalix.transport.main.fragment.rush.adapter.DistanceUpAdapter
import com.bravalix.transport.main.fragment.rush.entry.request.FetchDistanceRequestDTO
import com.bravalix.transport.ui.recycler.RecyclerViewSpacesItemDecoration
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.bitmap.PhotoPickerUtils
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.oss.OssUtils
import com.bravalix.transport.utils.permission.PermissionModule
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.trace.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.io.Serializable

/**
 * Every clickable view registers this activity itself, so all view taps arrive in viewClick and
 * are routed by view id; length-option taps come through onItemClickListener instead.
 */
class CarInfoActivity : BaseMVVMActivity<AuthenticationVM>(), OnTitleClickListener,
        DistanceUpAdapter.OnItemClickListener {
    /**
     * Shared by both response observers, the confirm handler and the item-click callback. Options
     * appear in the order the server sent them, and an item's isCheck flag marks the selected
     * length.
     */
    private val distanceUpList: MutableList<FetchDistanceRequestDTO> = ArrayList()
    private lateinit var mTitleBarView: TitleBarView
    private lateinit var mIvCar: ImageView
    private lateinit var mIvCarRegistration: ImageView
    private lateinit var mRecycler: RecyclerView
    private lateinit var mCardConfirm: CardView
    private var distanceUpAdapter: DistanceUpAdapter? = null
    /**
     * Stays null when the intent has no AUTH_DRIVER_INFO extra; confirm then validates the photos
     * but sends nothing.
     */
    private var fetchDriverAuthRequestDTO: FetchDriverAuthRequestDTO? = null
    /**
     * An empty value means no usable photo yet. A server value, a finished upload or a failed
     * upload (which resets it to empty) sets it, and confirm refuses to submit while it is empty.
     */
    var carImageUrl = ""
    var vehicleRecordImageUrl = ""
    /**
     * Holds the saved length to restore until confirm overwrites it with the type of the checked
     * option.
     */
    private var carriageLength = "" //车长

    override fun getLayoutId(): Int {
        return R.layout.activity_car_info
    }

    override fun inject() {
        val extras = intent.extras
        if (extras != null) {
            val serializable: Serializable? = extras.getSerializable(AUTH_DRIVER_INFO)
            if (serializable != null) {
                // The cast throws ClassCastException if the extra is some other Serializable type.
                fetchDriverAuthRequestDTO = serializable as FetchDriverAuthRequestDTO?
            }
        }
    }

    override fun initView() {
        mTitleBarView = findViewById(R.id.title_bar)
        mIvCar = findViewById(R.id.iv_car)
        mIvCarRegistration = findViewById(R.id.iv_car_registration)
        mRecycler = findViewById(R.id.recycler_view)
        // Shows the carriage-length options four per row.
        mRecycler.setLayoutManager(GridLayoutManager(this, 4))
        distanceUpAdapter = DistanceUpAdapter(this)
        mRecycler.setAdapter(distanceUpAdapter)
        val space: MutableMap<String, Int> = HashMap()
        space["bottom_decoration"] = 16
        mRecycler.addItemDecoration(RecyclerViewSpacesItemDecoration(space))
        mCardConfirm = findViewById(R.id.card_confirm)
    }

    override fun vmAfterCreate() {
        // One dialog covers both requests, and each observer calls hideLoading, so the first
        // response to arrive hides it.
        showLoadingDialog()
        mViewModel.requestCarriageLength() // 车长
        mViewModel.requestDriverAuthInfo() //请求车辆认证信息
        mViewModel.fetchDriverAuthInfo.observe(this, Observer<String> { response: String? ->
            hideLoading()
            if (response == null) {
                return@Observer
            }
            // Gson throws on malformed JSON, so a bad body ends this observer with an exception
            // rather than a silent return.
            val driverUserInfo: FetchDriverUserInfo = Gson().fromJson(response, FetchDriverUserInfo::class.java)
            val data = driverUserInfo.data ?: return@Observer
            // These prefill the image URLs so confirm passes without new photos when the server
            // already holds them; a missing URL stays empty, so confirm asks for the photo.
            carImageUrl = data.carImageUrl ?: ""
            vehicleRecordImageUrl = data.vehicleRecordImageUrl ?: ""
            // A null URL becomes the text "null" through toString, which cannot load, so the
            // default image is shown instead.
            Glide.with(this).load(data.carImageUrl.toString()).error(R.drawable.ic_default_image).placeholder(R.drawable.ic_default_image).into(mIvCar)
            Glide.with(this).load(data.vehicleRecordImageUrl.toString()).error(R.drawable.ic_default_image).placeholder(R.drawable.ic_default_image).into(mIvCarRegistration)
            // A missing length stays empty, so the first option is marked below.
            carriageLength = data.carriageLength ?: ""
            if (CommonUtils.isStringNotEmpty(carriageLength)) {
                // Restoring the saved length relies on distanceUpList already holding the options
                // from the carriage-length response. If this response arrives first, the loop
                // finds nothing to mark, and the carriage-length observer marks it instead.
                for (i in distanceUpList.indices) {
                    // A string comparison against each option's type; with no match, nothing is
                    // marked here.
                    if (distanceUpList[i].type == carriageLength) {
                        distanceUpList[i].isCheck = true
                    }
                }
            } else {
                // With no saved length, for example options ["3.8", "4.2"], "3.8" is checked; an
                // empty list marks nothing.
                distanceUpList.firstOrNull()?.isCheck = true
            }
            // Passes the same list instance to the adapter, so later flag changes show up after
            // notifyDataSetChanged.
            distanceUpAdapter?.setEntry(distanceUpList)
            distanceUpAdapter?.notifyDataSetChanged()
        })
        mViewModel.fetchCarriageLengthSuccess.observe(this, Observer<String> { s: String? ->
            hideLoading()
            if (s == null) {
                return@Observer
            }
            val responseDTO = Gson().fromJson(s, FetchCarriageLengthResponseDTO::class.java)
            val data = responseDTO.data ?: return@Observer
            for (i in data.indices) {
                // Every option string fills both of the first two constructor arguments, and each
                // new entry starts unchecked.
                distanceUpList.add(FetchDistanceRequestDTO(data[i], data[i], false))
            }
            //默认选中第一项
            (distanceUpList.find { it.type == carriageLength } ?: distanceUpList.firstOrNull())?.isCheck = true
            distanceUpAdapter?.setEntry(distanceUpList)
            distanceUpAdapter?.notifyDataSetChanged()
        })
        //提交实名认证成功 去签署合同
        mViewModel.fetchRealAuthSuccess.observe(this, Observer<FetchRealAuthResponseDTO> { responseDTO: FetchRealAuthResponseDTO? ->
            hideLoading()
            if (responseDTO == null) {
                return@Observer
            }
            // The contract link is passed under "CONTRACT_URL"; a null data or shortUrl arrives as
            // the text "null".
            val intent = Intent(this, SignContractActivity::class.java)
            val data = responseDTO.data
            intent.putExtra("CONTRACT_URL", data?.shortUrl.toString())
            startActivity(intent)
            finish()
            // Posted after finish so other subscribers learn that authentication completed; the
            // event carries the values 0 and true.
            EventBus.getDefault().post(BaseEventData("EVENT_DRIVER_AUTH_SUCCESS", 0, true))
        })
        //提交车辆认证成功  接着提交实名认证信息
        mViewModel.fetchDriverAuthSuccess.observe(this, Observer { responseDTO: FetchDriverAuthResponseDTO? ->
            hideLoading()
            //去进行实名认证
            ToastUtils.showToast(this, "认证成功")
            showLoadingDialog()
            mViewModel.requestRealAuth()
        })
        // One error path serves all requests; it only hides the dialog and shows the message, so
        // the user can tap confirm again.
        mViewModel.fetchRequestError.observe(this, Observer<String> { s: String? ->
            hideLoading()
            if (s != null) {
                ToastUtils.showToast(this, s)
            }
        })
    }

    override fun viewClick(view: View) {
        when (view.id) {
            R.id.iv_car -> {
                // Taking the photo requires all three permissions. If any is missing, the app
                // settings page opens instead of the camera.
                if (PermissionModule.appHasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && PermissionModule.appHasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && PermissionModule.appHasPermissions(this, Manifest.permission.CAMERA)
                ) {
                    PhotoPickerUtils.takePhoto(this, object : PhotoPickerUtils.OnTakePhotoListener {
                        override fun takePhotoListener(imageUrl: String) {
                            // Shows the local photo at once, while carImageUrl changes only when
                            // the upload reports back. A confirm tap during the upload therefore
                            // checks the previous value.
                            mIvCar.setImageURI(Uri.parse(imageUrl))
                            showLoadingDialog()
                            OssUtils.uploadData(this@CarInfoActivity, imageUrl, object : OssUtils.UploadListener {
                                override fun uploadSuccessListener(fileUrl: String) {
                                    hideLoading()
                                    carImageUrl = fileUrl
                                }

                                override fun uploadErrorListener(fileUrl: String) {
                                    hideLoading()
                                    // The file was not uploaded, so confirm asks for the photo again.
                                    carImageUrl = ""
                                    ToastUtils.showToast(this@CarInfoActivity, "图片上传失败，请重新上传")
                                }
                            })
                        }
                    })
                } else {
                    goToPermissionSettings()
                    ToastUtils.showToast(this, "需要您给予我们读写、访问网络的权限，获取本机识别码等权限,这样应用才能正常工作.")
                }
            }
            // Same flow as the vehicle photo, but the result goes to the record image view and
            // vehicleRecordImageUrl.
            R.id.iv_car_registration -> {
                if (PermissionModule.appHasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && PermissionModule.appHasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && PermissionModule.appHasPermissions(this, Manifest.permission.CAMERA)
                ) {
                    PhotoPickerUtils.takePhoto(this, object : PhotoPickerUtils.OnTakePhotoListener {
                        override fun takePhotoListener(imageUrl: String) {
                            mIvCarRegistration.setImageURI(Uri.parse(imageUrl))
                            showLoadingDialog()
                            OssUtils.uploadData(this@CarInfoActivity, imageUrl, object : OssUtils.UploadListener {
                                override fun uploadSuccessListener(fileUrl: String) {
                                    hideLoading()
                                    vehicleRecordImageUrl = fileUrl
                                }

                                override fun uploadErrorListener(fileUrl: String) {
                                    hideLoading()
                                    vehicleRecordImageUrl = ""
                                    ToastUtils.showToast(this@CarInfoActivity, "图片上传失败，请重新上传")
                                }
                            })
                        }
                    })
                } else {
                    goToPermissionSettings()
                    ToastUtils.showToast(this, "需要您给予我们读写、访问网络的权限，获取本机识别码等权限,这样应用才能正常工作.")
                }
            }
            R.id.card_confirm -> {
                // The checks run in order, so the vehicle photo message takes precedence when both
                // images are missing.
                if (!CommonUtils.isStringNotEmpty(carImageUrl)) {
                    ToastUtils.showToast(this, "请添加车辆照片")
                    return
                }
                if (!CommonUtils.isStringNotEmpty(vehicleRecordImageUrl)) {
                    ToastUtils.showToast(this, "请添加车辆备案截图")
                    return
                }
                // Every submission from this screen sends carType "1".
                fetchDriverAuthRequestDTO?.carType = "1"
                fetchDriverAuthRequestDTO?.vehicleRecordImageUrl = vehicleRecordImageUrl
                fetchDriverAuthRequestDTO?.carImageUrl = carImageUrl
                // The last checked item wins. If none is checked, carriageLength keeps the server
                // value, or empty.
                for (item in distanceUpList) {
                    if (item.isCheck) {
                        carriageLength = item.type
                    }
                }
                fetchDriverAuthRequestDTO?.carriageLength = carriageLength
                Logger.d("fetch 提交参数", Gson().toJson(fetchDriverAuthRequestDTO))
                // The loading dialog is shown only when a request actually goes out, so a null DTO
                // leaves no dialog hanging.
                if (fetchDriverAuthRequestDTO != null) {
                    showLoadingDialog()
                    mViewModel.requestDriverAuth(fetchDriverAuthRequestDTO!!)
                }
            }
        }
    }

    override fun initListener() {
        mTitleBarView.setOnLeftReturnClick(this)
        // initView must run first: the lateinit views would throw
        // UninitializedPropertyAccessException, and a null adapter would silently receive no
        // listener.
        distanceUpAdapter?.setOnItemClickListener(this)
        mCardConfirm.setOnClickListener(this)
        mIvCar.setOnClickListener(this)
        mIvCarRegistration.setOnClickListener(this)
    }

    override fun leftReturnOnClick() {
        finish()
    }

    //车长--选择点的回调
    override fun onItemClickListener(view: View, position: Int) {
        // Keeps a single selection by clearing every flag before setting the tapped one; a
        // position outside the list throws IndexOutOfBoundsException.
        for (item in distanceUpList) {
            item.isCheck = false
        }
        distanceUpList[position].isCheck = true
        distanceUpAdapter?.setEntry(distanceUpList)
        distanceUpAdapter?.notifyDataSetChanged()
    }

    private fun goToPermissionSettings() {
        // Opens this app's system details page, where the user can grant the missing permissions
        // by hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        startActivity(intent)
    }

    companion object {
        const val AUTH_DRIVER_INFO = "AUTH_DRIVER_INFO"
        const val PLATE_NUMBER = "PLATE_NUMBER"
    }
}
