/*
 * Runs in the background to take periodic AMap location fixes and upload each successful one as
 * the driver's position. A start command may carry an order number, kept in orderNum, and the
 * first start also creates and starts the location client with the options from getDefaultOption.
 * Each fix arrives in onLocationChanged, which passes the coordinates and the current orderNum to
 * requestLocation. That method builds a signed request that carries the access token and sends it
 * asynchronously. onDestroy releases the client.
 */
package com.bravalix.transport.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBindBankResponseDTO
import com.bravalix.transport.service.entry.DriverLocationRequestDTO
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HandlerReportLocationService : Service(), AMapLocationListener {

    private var locationClient: AMapLocationClient? = null

    private var locationOption: AMapLocationClientOption? = null

    /**
     * Empty until a start intent carries ORDER_NUM. A later start with the extra replaces it, a
     * start without it keeps the previous value, and each upload reads whatever value is current.
     */
    private var orderNum: String = ""

    override fun onBind(intent: Intent?): IBinder {
        // Binding clients get a bare Binder with no methods, so binding exposes nothing to call
        // and the work is driven through start commands.
        return Binder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getStringExtra(ORDER_NUM)?.let {
            orderNum = it
        }
        Logger.d("fetch 接收订单", orderNum + "----")
        // 开启定位服务
        Logger.d("fetch ", "定位服务已开启")
        // Only the first start command builds the AMapLocationClient; later ones just hand on the
        // order number.
        if (locationClient == null) initLocation()
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 初始化定位
     */
    private fun initLocation() {
        //初始化client
        try {
            // If construction throws, locationClient stays null, so the next start command calls
            // initLocation again.
            locationClient = AMapLocationClient(applicationContext)
            locationOption = getDefaultOption()
            //设置定位参数
            locationClient?.let {
                it.setLocationOption(locationOption)
                // 设置定位监听
                it.setLocationListener(this)
                it.startLocation()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 默认的定位参数
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        // setLocationProtocol below is static, so HTTPS applies to every AMap location client in
        // the process, not only to this option object.
        val mOption = AMapLocationClientOption()
        // 可选，设置定位模式为高精度模式
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 可选，设置是否gps优先
        mOption.isGpsFirst = false
        // 可选，设置网络请求超时时间（30秒）
        mOption.httpTimeOut = 30000
        // 可选，设置定位间隔（10分钟）
        mOption.interval = 1000 * 60 * 10L
        // 可选，设置是否返回逆地理地址信息
        mOption.isNeedAddress = true
        // 可选，设置是否单次定位
        mOption.isOnceLocation = false
        // 可选，设置是否等待wifi刷新
        mOption.isOnceLocationLatest = false
        // 可选， 设置网络请求的协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS)
        // 可选，设置是否使用传感器
        mOption.isSensorEnable = false
        // 可选，设置是否开启wifi扫描
        mOption.isWifiScan = true
        //可选，设置是否使用缓存定位
        mOption.isLocationCacheEnable = true
        return mOption
    }

    /**
     * 定位监听
     */
    override fun onLocationChanged(location: AMapLocation?) {
        Logger.d("fetch ", "定位服务已开启" + Gson().toJson(location))
        if (null != location) {
            // Only a fix with errorCode 0 is uploaded; a non-null fix with any other code is
            // dropped without a log entry.
            if (location.errorCode == 0) {
                Logger.d(
                    "fetch 定位成功",
                    "经    度    : " + location.longitude +
                            "   纬    度    : " + location.latitude
                )
                requestLocation(location.longitude, location.latitude, orderNum)
            }
        } else {
            Logger.e("fetch 定位返回失败", "location Error, ErrCode:"
                    + location?.errorCode + ", errInfo:"
                    + location?.errorInfo)
        }
    }

    /**
     * 上传司机位置
     */
    private fun requestLocation(
        longitude: Double,
        latitude: Double,
        orderNum: String
    ) {
        // The signed parameter map and the request body both apply the same non-empty orderNum
        // check, so the signed fields match the body. With an empty orderNum, only latitude and
        // longitude appear in each, and changing one check without the other makes them differ.
        val paramsMap = mutableMapOf<String, Any>()
        paramsMap["latitude"] = latitude
        paramsMap["longitude"] = longitude
        if (CommonUtils.isStringNotEmpty(orderNum)) {
            paramsMap["orderNum"] = orderNum
        }

        val signMap = SignUtils.getHeaderMap(paramsMap)
        // The access token is read at each upload, so a token refreshed between fixes is used by
        // the next one.
        val headers = mutableMapOf(
            Pair(
                "Authorization",
                "Bearer " + AppSetting.get().fetchAccessToken()
            )
        )

        val request = DriverLocationRequestDTO()
        request.latitude = latitude
        request.longitude = longitude
        if (CommonUtils.isStringNotEmpty(orderNum)) {
            request.orderNum = orderNum
        }
        // The call is enqueued, so the location callback returns at once; a successful response
        // body is only logged.
        HttpManager.get().provideNormalService(false)
            .reportDriverLocation(signMap, headers, request)
            .enqueue(object : Callback<FetchBindBankResponseDTO> {
                override fun onResponse(
                    call: Call<FetchBindBankResponseDTO>,
                    response: Response<FetchBindBankResponseDTO>
                ) {
                    Logger.d("fetch report success ", Gson().toJson(response.body()))
                }

                override fun onFailure(call: Call<FetchBindBankResponseDTO>, t: Throwable) {
                    t.message
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases the AMap client created in initLocation.
        locationClient?.onDestroy()
        Logger.d("fetch ", "关闭了定位服务")

    }

    companion object {
        const val ORDER_NUM = "ORDER_NUM"
    }


}
