/*
 * Sets up process-wide state at app start. It publishes itself as the global context and
 * initialises the stored settings and the API error helper. Only if the user has already agreed to
 * the privacy policy does it start the map SDK, the update checker and the photo picker. Without
 * consent, those three stay uninitialised for the rest of this process.
 */
package com.bravalix.transport.app

import android.app.Application
import android.content.Context
import android.os.Environment

import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.ServiceSettings
import com.rain.library.PhotoPick
import com.rain.library.PhotoPickOptions
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.utils.UpdateUtils
import com.bravalix.transport.R
import com.bravalix.transport.http.OKHttpUpdateHttpService
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.ToastUtils

/**
 * 自定义Application
 */
class TransportApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Set first, so the global context is in place before any of the following calls run.
        context = this
        /**
         * 初始化AppSetting
         */
        AppSetting.get().init(this)
        /**
         * 初始化ApiException
         */
        ApiException("ApiException init", this)
        /**
         * 判断是否同意隐私协议
         */
        val status = AppSetting.get().fetchPrivacyStatus()!!
        if (status) {
            /**
             * 同意隐私协议后，执行以下初始化
             */
            initMap()
            initXUpdate()
            initPhotoPicker()
        }
    }

    /**
     * 初始化应用升级
     */
    private fun initXUpdate() {
        XUpdate.get()
            .debug(true)
            .isWifiOnly(false) //设置不限于wifi下检查版本更新
            .isGet(true) //默认设置使用get请求检查版本
            .isAutoMode(false) //默认设置非自动模式，可根据具体使用配置
            .param("VersionCode", UpdateUtils.getVersionCode(this))
            .param("AppKey", packageName)
            .setOnUpdateFailureListener { error -> ToastUtils.showToast(this, error.toString()) }
            .setIUpdateHttpService(OKHttpUpdateHttpService()) //这个必须设置！实现网络请求功能。
            .init(this)
    }

    /**
     * 初始化图片选择器
     */
    private fun initPhotoPicker() {
        val options = PhotoPickOptions()
        //在公共下载目录下创建子目录
        options.filePath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .absolutePath + "/Transport/"
        //放在图片文件夹下
        options.imagePath = options.filePath + "LocalPicture/"
        //自定义的Provider路径
        options.photoPickAuthority = "com.bravalix.transport.fileProvider"
        //图片选择器主题色
        options.photoPickThemeColor = R.color.color_yellow_FF710A
        PhotoPick.init(this, options)
    }

    /**
     * 初始化地图
     */
    private fun initMap() {
        MapsInitializer.setTerrainEnable(false)
        // Privacy display and consent are reported to the map services SDK as granted, which
        // happens only on this consented path.
        ServiceSettings.updatePrivacyShow(this, true, true)
        ServiceSettings.updatePrivacyAgree(this, true)
    }

    companion object {
        /**
         * 获取全局上下文使用
         *
         * @return 全局上下文
         */
        var context: Context? = null
    }
}
