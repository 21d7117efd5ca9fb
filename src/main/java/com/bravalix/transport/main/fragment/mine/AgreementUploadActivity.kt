/*
 * Lets a driver photograph a signed agreement, upload the photo to object storage, and then submit
 * the returned file address through the view model. Taking a photo in viewClick starts the OSS
 * upload, whose callback stores the remote address in agreementImageUrl. The confirm card reads
 * that field, so confirm only submits after an upload callback has set it. When the server returns
 * true, the view model's success LiveData closes the screen and posts a refresh event, and each
 * LiveData hides the loading dialog opened before the request.
 */
package com.bravalix.transport.main.fragment.mine

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.mine.viewmodel.AgreementUploadVM
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.bitmap.PhotoPickerUtils
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.download.DownloadSaveImg
import com.bravalix.transport.utils.oss.OssUtils
import com.bravalix.transport.utils.permission.PermissionModule
import com.bravalix.transport.utils.trace.ToastUtils

import org.greenrobot.eventbus.EventBus

//司机分账协议上传
class AgreementUploadActivity : BaseMVVMActivity<AgreementUploadVM>(), OnTitleClickListener {
    private lateinit var mIvAgreement: ImageView
    private lateinit var mCardConfirm: CardView
    /**
     * Holds the address from the latest upload callback; it is empty until then, and the confirm
     * step refuses to submit while it is empty.
     */
    var agreementImageUrl = ""
    override fun inject() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_agreement_upload
    }

    override fun initView() {
        mIvAgreement = findViewById(R.id.iv_agreement)
        mCardConfirm = findViewById(R.id.card_confirm)
    }

    override fun vmAfterCreate() {
        // Loading was shown in the confirm branch, so each result hides it first; a null result is
        // ignored.
        getMViewModel().fetchAgreementUploadSuccess.observe(this) {
            hideLoading()
            it?.apply {
                // A true value means the server accepted the agreement; a refresh event with code
                // 0 is then posted so the split-account binding reloads before this screen closes.
                if (data) {
                    ToastUtils.showToast(this@AgreementUploadActivity, "上传成功，等待审核")
                    //刷新分账账户
                    EventBus.getDefault().post(BaseEventData("EVENT_REFRESH_BIND_BANK", 0, true))
                    finish()
                } else {
                    ToastUtils.showToast(this@AgreementUploadActivity, "上传失败，重新提交")
                }
            }
        }
        // Request errors carry a message string that is shown as a toast.
        getMViewModel().fetchRequestError.observe(this) {
            hideLoading()
            it?.apply {
                ToastUtils.showToast(this@AgreementUploadActivity, this)
            }
        }
    }

    override fun initListener() {
        findViewById<TitleBarView>(R.id.title_bar).setOnLeftReturnClick(this)
        //点击事件
        mIvAgreement.setOnClickListener(this)
        // The activity itself is the click listener for all three views, and each click is routed
        // through viewClick by view id.
        mCardConfirm.setOnClickListener(this)
        findViewById<CardView>(R.id.card_down_load).setOnClickListener(this)
    }

    override fun leftReturnOnClick() {
        finish()
    }

    override fun viewClick(view: View) {
        when (view.id) {
            R.id.card_down_load -> {
                //下载图片
                DownloadSaveImg.donwloadImg(
                    this,
                    "https://cdn.transport-files.example/drivers/%E5%8F%B8%E6%9C%BA%E5%88%86%E8%B4%A6%E5%8D%8F%E8%AE%AE.jpg"
                )
            }
            R.id.iv_agreement -> {
                // All three of storage write, storage read and camera must be granted; if any is
                // missing, the app settings page opens instead of the camera, and the user must
                // grant them there and tap again.
                if (!PermissionModule.appHasPermissions(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    || !PermissionModule.appHasPermissions(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                    || !PermissionModule.appHasPermissions(this, Manifest.permission.CAMERA)
                ) {
                    goToPermissionSettings()
                    ToastUtils.showToast(
                        this@AgreementUploadActivity,
                        "需要您给予我们读写、访问网络的权限，获取本机识别码等权限,这样应用才能正常工作."
                    )
                } else {
                    PhotoPickerUtils.takePhoto(this, object : PhotoPickerUtils.OnTakePhotoListener {
                        override fun takePhotoListener(imageUrl: String) {
                            // The local photo is previewed right away, before the upload finishes.
                            mIvAgreement.setImageURI(Uri.parse(imageUrl))
                            showLoadingDialog()
                            OssUtils.uploadData(this@AgreementUploadActivity, imageUrl,
                                object : OssUtils.UploadListener {
                                    override fun uploadSuccessListener(fileUrl: String) {
                                        hideLoading()
                                        // Only this remote address, not the local path, is what
                                        // confirm submits.
                                        agreementImageUrl = fileUrl
                                    }

                                    override fun uploadErrorListener(fileUrl: String) {
                                        hideLoading()
                                        // On failure the field takes whatever address the listener
                                        // passes, and the user is asked to take the photo again.
                                        agreementImageUrl = fileUrl
                                        ToastUtils.showToast(
                                            this@AgreementUploadActivity,
                                            "图片上传失败，请重新上传"
                                        )
                                    }
                                })
                        }
                    })
                }
            }
            R.id.card_confirm -> {
                // Submission needs a non-empty address from an upload callback.
                if (!CommonUtils.isStringNotEmpty(agreementImageUrl)) {
                    ToastUtils.showToast(this@AgreementUploadActivity, "请上传协议")
                } else {
                    showLoadingDialog()
                    getMViewModel().requestAgreementUpload(agreementImageUrl)
                }
            }
            else -> {
            }
        }
    }


    /**
     * 跳转到启动权限的界面
     */
    private fun goToPermissionSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A package-scheme URI with this app's name makes the settings intent open this app's
        // detail page, where permissions can be granted.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

}
