/*
 * Shows the privacy consent dialog and acts on the user's choice. onViewCreated builds the
 * description text with two clickable spans that open PrivacyActivity with INTENT_TYPE_PRIVACY set
 * to "1" or "2", and wires the agree and decline buttons to onClick. Agreeing saves the privacy
 * status and initializes the AMap privacy flags, the XUpdate checker and the photo picker, then
 * dismisses the dialog and moves to LoginActivity. Declining dismisses the dialog and finishes the
 * host activity.
 */
package com.bravalix.transport.ui.dialog

import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment

import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.ServiceSettings
import com.rain.library.PhotoPick
import com.rain.library.PhotoPickOptions
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.utils.UpdateUtils
import com.bravalix.transport.R
import com.bravalix.transport.app.TransportApplication
import com.bravalix.transport.h5.PrivacyActivity
import com.bravalix.transport.http.OKHttpUpdateHttpService
import com.bravalix.transport.login.LoginActivity
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.ToastUtils

/**
 * 系统隐私弹窗
 */
class PrivacyFragmentDialog : DialogFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): PrivacyFragmentDialog {
            return PrivacyFragmentDialog()
        }
    }

    private lateinit var mTvDesc: TextView
    private lateinit var mTvOpen: CardView
    private lateinit var mTvClose: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 普通式样，配合透明主题
        setStyle(STYLE_NORMAL, R.style.DialogTransparent)

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflating with a null parent drops the layout params of the dialog_privacy root view.
        return inflater.inflate(R.layout.dialog_privacy, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTvDesc = view.findViewById(R.id.tv_desc)
        val stringBuilder = SpannableStringBuilder(
            "    感谢选择示例软件开发与服务集团的APP，我们非常重视您的个人信息安全和隐私保护。依据最新法律要求，使用我们的产品前，请仔细阅读并同意《用户服务协议》和《隐私政策》，以便我们向您提供更优质的服务！我们承诺将尽全力保护您的个人信息及合法权益，再次感谢您的信任！"
        )

        // The span offsets are fixed character positions in the text above: 70 to 78 and 79 to 85.
        // Editing the text shifts what they cover, so the colour span and both click spans must
        // move with it.
        stringBuilder.setSpan(
            ForegroundColorSpan(Color.parseColor("#0CBF7E")),
            70,
            78,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        //用户服务协议
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The extra value "1" tells PrivacyActivity which document this link is for; the
                // second link sends "2".
                val intent = Intent(activity, PrivacyActivity::class.java)
                intent.putExtra("INTENT_TYPE_PRIVACY", "1")
                startActivity(intent)
            }
        }, 70, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        //隐私政策
        stringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(activity, PrivacyActivity::class.java)
                intent.putExtra("INTENT_TYPE_PRIVACY", "2")
                startActivity(intent)
            }
        }, 79, 85, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would draw the spans but ignore taps on them.
        mTvDesc.movementMethod = LinkMovementMethod.getInstance()
        mTvDesc.text = stringBuilder

        mTvOpen = view.findViewById(R.id.tv_open)
        mTvClose = view.findViewById(R.id.tv_close)
        mTvOpen.setOnClickListener(this)
        mTvClose.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_open -> {
                // The consent flag is saved before the SDKs are set up and the login screen opens,
                // so the choice is stored even if a later step throws.
                AppSetting.get().savePrivacyStatus(true)
                initMap()
                initXUpdate()
                initPhotoPicker()
                closeDialog()
                startLogin()
            }
            R.id.tv_close -> {
                closeDialog()
                // Declining finishes the host activity without saving any privacy status.
                activity?.finish()
            }
            else -> {
            }
        }
    }

    private fun initPhotoPicker() {
        //配置photo选择器
        val options = PhotoPickOptions()
        // Files go under the public Downloads folder in Transport/. Images go in
        // Transport/LocalPicture/, because filePath already ends in a slash.
        options.filePath =
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).absolutePath +
                    "/Transport/"
        options.imagePath = "${options.filePath}LocalPicture/"
        options.photoPickAuthority = "com.bravalix.transport.fileProvider"
        options.photoPickThemeColor = R.color.color_yellow_FF710A
        PhotoPick.init(activity, options)
    }


    private fun initXUpdate() {
        //升级配置
        activity?.packageName?.let {
            XUpdate.get()
                .debug(true)
                .isWifiOnly(false) //不限于wifi下检查版本更新
                .isGet(true) //使用get请求检查版本
                .isAutoMode(false) //非自动模式
                .param("VersionCode", UpdateUtils.getVersionCode(activity!!))//设置公共请求参数
                .param("AppKey", it)
                .setOnUpdateFailureListener { error -> //设置版本更新出错的监听
                    ToastUtils.showToast(TransportApplication.context as Application, error.toString())
                }
                .setIUpdateHttpService(OKHttpUpdateHttpService()) //实现网络请求功能
                .init(TransportApplication.context as Application)
        }
    }

    private fun initMap() {
        MapsInitializer.setTerrainEnable(false)
        // Tells the AMap services SDK that the privacy notice was shown and agreed to; in this
        // dialog these flags are set only on the agree path.
        ServiceSettings.updatePrivacyShow(activity, true, true)
        ServiceSettings.updatePrivacyAgree(activity, true)
    }

    private fun closeDialog() {
        if (this.isShowingDialog()) {
            this.dialog?.dismiss()
        }
    }


    /**
     * True only when the Dialog exists and is showing, so dismiss is skipped once the dialog is
     * gone or already closed.
     */
    private fun DialogFragment.isShowingDialog() = dialog != null && dialog!!.isShowing


    private fun startLogin() {
        activity?.startActivity(Intent(activity, LoginActivity::class.java))
        // Finishing the host activity keeps Back from returning to the screen that showed this
        // dialog.
        activity?.finish()
    }

}
