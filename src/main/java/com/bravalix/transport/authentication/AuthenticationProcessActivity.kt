/*
 * Shows a driver's submitted verification details: name, ID number, plate number, document photos
 * and the vehicle-licence fields. On creation it shows a loading dialog, then asks the view model
 * for two payloads, user info and auth info. Each payload arrives as a JSON string on its own
 * LiveData, is parsed with Gson, and fills its own group of views. Either reply, or an error
 * message, hides the loading indicator, so the indicator can close before the second reply lands.
 * The observers read the lateinit view fields, so they depend on initView having bound them first.
 */
package com.bravalix.transport.authentication

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.viewmodel.AuthenticationProcessVM
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.entry.response.FetchDriverUserInfo
import com.bravalix.transport.main.fragment.entry.response.FetchUserInfoResponseDTO
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.trace.ToastUtils
import org.json.JSONObject

/**
 * 认证过程
 */
class AuthenticationProcessActivity : BaseMVVMActivity<AuthenticationProcessVM>(),
    OnTitleClickListener {

    private lateinit var mTitleBarView: TitleBarView
    private lateinit var mTvFullName: TextView
    private lateinit var mTvIdNumber: TextView
    private lateinit var mIvIdCardFront: ImageView
    private lateinit var mIvIdCardBack: ImageView
    private lateinit var mIvLicenseFront: ImageView
    private lateinit var mIvLicenseBack: ImageView
    private lateinit var mIvDriverLicenseFront: ImageView
    private lateinit var mTvPlateNumber: TextView
    /**
     * Second plate-number label, filled with the same value as mTvPlateNumber but with wider
     * spacing after the prefix.
     */
    private lateinit var mTvPlateNumberB: TextView
    private lateinit var mTvRegisterData: TextView
    /**
     * Despite its name, this label receives the useCharacter field of the driving-licence JSON.
     */
    private lateinit var mTvOwner: TextView
    private lateinit var mTvCarType: TextView
    private lateinit var mTvOverallSize: TextView
    private lateinit var mIvCarImage: ImageView
    private lateinit var mIvCarRecord: ImageView




    override fun initView() {
        // Every lookup here must succeed before any observer writes to these fields, or reading an
        // unbound lateinit field throws UninitializedPropertyAccessException.
        mTitleBarView = findViewById(R.id.title_bar)
        mTvFullName = findViewById(R.id.tv_full_name)
        mTvIdNumber = findViewById(R.id.tv_id_number)
        mIvIdCardFront = findViewById(R.id.iv_id_card_front)
        mIvIdCardBack = findViewById(R.id.iv_id_card_back)
        mIvLicenseFront = findViewById(R.id.iv_license_front)
        mIvLicenseBack = findViewById(R.id.iv_license_back)
        mIvDriverLicenseFront = findViewById(R.id.iv_driver_license_front)
        mTvPlateNumber = findViewById(R.id.tv_plate_number)
        mTvPlateNumberB = findViewById(R.id.tv_plate_numberB)
        mTvRegisterData = findViewById(R.id.tv_register_data)
        mTvOwner = findViewById(R.id.tv_owner)
        mTvCarType = findViewById(R.id.tv_car_type)
        mTvOverallSize = findViewById(R.id.tv_overall_size)
        mIvCarImage = findViewById(R.id.iv_car_image)
        mIvCarRecord = findViewById(R.id.iv_car_record)

    }

    override fun vmAfterCreate() {
        // A single loading dialog covers both requests below, and whichever observer fires first
        // hides it.
        showLoadingDialog()
        // Both requests start before the observers are attached; LiveData hands an active observer
        // the latest value it holds, so a reply set before observe is still delivered.
        mViewModel.requestDriverUserInfo()
        mViewModel.requestDriverAuthInfo()
        mViewModel.fetchDriverAuthInfo.observe(this) { response ->
            hideLoading()
            if (response != null) {
                // Malformed JSON makes Gson throw JsonSyntaxException, which nothing here catches;
                // the null checks only cover Gson returning null and an absent data block.
                val data: FetchDriverUserInfo? = Gson().fromJson<FetchDriverUserInfo>(
                    response,
                    FetchDriverUserInfo::class.java
                )
                if (data != null) {
                    if (data.data != null) {
                        // Each photo shows ic_default_image while loading and on failure; if a URL
                        // property holds null, toString() yields the text "null", which fails to
                        // load and falls back to that image.
                        Glide.with(this).load(data.data!!.identityCardFrontImageUrl.toString())
                            .error(R.drawable.ic_default_image)
                            .placeholder(R.drawable.ic_default_image)
                            .into(mIvIdCardFront)

                        Glide.with(this).load(data.data!!.identityCardBackImageUrl.toString())
                            .error(R.drawable.ic_default_image)
                            .placeholder(R.drawable.ic_default_image)
                            .into(mIvIdCardBack)

                        Glide.with(this).load(data.data!!.drivingLicenseFrontImageUrl.toString())
                            .error(R.drawable.ic_default_image)
                            .placeholder(R.drawable.ic_default_image)
                            .into(mIvLicenseFront)

                        Glide.with(this).load(data.data!!.drivingLicenseBackImageUrl.toString())
                            .error(R.drawable.ic_default_image)
                            .placeholder(R.drawable.ic_default_image)
                            .into(mIvLicenseBack)

                        Glide.with(this).load(data.data!!.driverLicenseImageUrl.toString())
                            .error(R.drawable.ic_default_image)
                            .placeholder(R.drawable.ic_default_image)
                            .into(mIvDriverLicenseFront)

                        Glide.with(this).load(data.data!!.carImageUrl.toString())
                            .error(R.drawable.ic_default_image)
                            .placeholder(R.drawable.ic_default_image)
                            .into(mIvCarImage)

                        Glide.with(this).load(data.data!!.vehicleRecordImageUrl.toString())
                            .error(R.drawable.ic_default_image)
                            .placeholder(R.drawable.ic_default_image)
                            .into(mIvCarRecord)

                        // drivingLicenseInfo is a JSON string nested inside the response and is
                        // parsed separately with org.json. The emptiness check stops JSONObject
                        // from throwing on blank text, but text that is not a JSON object still
                        // throws JSONException.
                        if(data.data!!.drivingLicenseInfo != null && CommonUtils.isStringNotEmpty(data.data!!.drivingLicenseInfo.toString())) {
                            val json = JSONObject(data.data!!.drivingLicenseInfo)
                            // getString throws for a missing key, so each field is written only
                            // when it is present and not JSON null; otherwise the label keeps its
                            // layout text.
                            if(json.has("registerDate") && !json.isNull("registerDate")) {
                                mTvRegisterData.text = json.getString("registerDate")
                            }

                            if(json.has("useCharacter") && !json.isNull("useCharacter")) {
                                mTvOwner.text = json.getString("useCharacter")
                            }

                            if(json.has("vehicleType") && !json.isNull("vehicleType")) {
                                // Only vehicle type and size get a Chinese label prefix;
                                // registerDate and useCharacter are shown as raw values.
                                mTvCarType.text = "车辆类型    " + json.getString("vehicleType")
                            }

                            if(json.has("overallSize") && !json.isNull("overallSize")) {
                                mTvOverallSize.text = "车辆尺寸   " + json.getString("overallSize")
                            }

                        }
                    }
                }
            }
        }

        // Fills the identity and plate labels from the user-info payload, independently of the
        // auth-info observer above.
        mViewModel.fetchDriverUserInfo.observe(this) { response ->
            hideLoading()
            if (response != null) {
                val data: FetchUserInfoResponseDTO? = Gson().fromJson<FetchUserInfoResponseDTO>(
                    response,
                    FetchUserInfoResponseDTO::class.java
                )
                if (data != null) {
                    if (data.getData() != null) {
                        // With a non-null data block, any null field is concatenated as the text
                        // "null" after its label.
                        mTvFullName.text = "真实姓名 " + data.getData().getFullName()
                        mTvIdNumber.text = "身份证号 " + data.getData().getIdNumber()
                        mTvPlateNumber.text = "车牌号 " + data.getData().getPlateNum()
                        // The same plate value goes to two labels, so both must be updated
                        // together if the format changes.
                        mTvPlateNumberB.text = "车牌号    " + data.getData().getPlateNum()
                    }
                }
            }
        }

        // Request failures hide the loading dialog and show the message as a toast; a null message
        // only hides the dialog.
        mViewModel.fetchRequestError.observe(this) { response ->
            hideLoading()
            if (response != null) {
                ToastUtils.showToast(this, response)
            }
        }
    }

    override fun initListener() {
        // Routes the title bar's back arrow to leftReturnOnClick, which closes this screen.
        mTitleBarView.setOnLeftReturnClick(this)
    }

    override fun leftReturnOnClick() {
        finish()
    }

    override fun getLayoutId(): Int {
        // Supplies the layout that holds every view id looked up in initView.
        return R.layout.activity_authentication_process
    }

    override fun inject() {

    }

    override fun viewClick(view: View) {
    }
}
