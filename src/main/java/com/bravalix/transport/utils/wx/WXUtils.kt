/*
 * WeChat targets are opened through the WeChat open SDK: a mini program at a given page, or an
 * enterprise customer-service chat. Each launch builds a fresh API object from a fixed app id and
 * sends one request. A separate check looks up whether the WeChat package is installed.
 */
package com.bravalix.transport.utils.wx

import android.content.Context
import android.content.pm.PackageManager
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXUtils {

    /**
     * 跳转小程序
     * @param context
     */
    fun goWxApplet(context: Context, appId: String, path: String) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = appId //小程序的原始id
        req.path = path //打开的页面路径
        req.miniprogramType = 0 //正式版:0，测试版:1，体验版:2
        // The boolean result of sendReq is ignored, so a failed launch goes unreported to the
        // caller.
        api.sendReq(req)
    }




    /**
     * 跳转企业微信客服
     * @param context
     */
    public fun goWxService(context: Context) {
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID")
        // If the installed client reports a supported API level below this threshold, no request
        // is built and the method returns silently.
        if (api.wxAppSupportAPI >= 671090490) {
            val req = WXOpenCustomerServiceChat.Req()
            req.corpId = "YOUR_CORP_ID" // 企业id
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID" // 客服url
            api.sendReq(req)
        }

    }




    /**
     * Returns true only when getPackageInfo finds com.tencent.mm. Any exception, not only the
     * not-found one, gives false.
     */
    fun isWxAppInstalled(context: Context): Boolean {
        return try {
            val packageManager: PackageManager = context.packageManager// 获取packagemanager
            packageManager.getPackageInfo("com.tencent.mm", 0) != null
        } catch (e: java.lang.Exception) {
            // 抛出找不到的异常，说明没有安装
            false
        }
    }



}
