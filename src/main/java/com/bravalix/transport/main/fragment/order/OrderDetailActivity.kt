/*
 * Shows one transport order to a driver: a map with a driving route, the order's fields, and a
 * slide control that moves the order through its track statuses by reporting each step to the
 * server. inject reads the order number and optional loading and unloading coordinates from the
 * intent. initView binds the views and asks for permissions, and a grant leads to initMap, which
 * starts location updates and the first route search. vmAfterCreate sends the detail, user-info
 * and IM-account requests and observes the replies; the detail observer fills the views, starts or
 * stops the location report service, redraws the route and sets currentType, the step that the
 * next slide release reports. A successful track report reloads the detail, so each step goes
 * round through the server, while imageList and poundImageList collect photos through the two
 * adapters and travel with the photo steps.
 */
package com.bravalix.transport.main.fragment.order

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.MapView
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRoutePlanResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.authentication.entry.DoubleStringEventData
import com.bravalix.transport.frame.BaseFeatureActivity
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.entry.response.FetchUserInfoResponseDTO
import com.bravalix.transport.main.fragment.msg.TalkActivity
import com.bravalix.transport.main.fragment.order.adapter.AddImagesAdapter
import com.bravalix.transport.main.fragment.order.adapter.AddPoundImagesAdapter
import com.bravalix.transport.main.fragment.order.entry.response.FetchIMAccountResponseDTO
import com.bravalix.transport.main.fragment.order.entry.response.FetchTrackReportResponseDTO
import com.bravalix.transport.main.fragment.order.viewmodel.OrderDetailVM
import com.bravalix.transport.main.fragment.rush.entry.response.FetchOrderDetailResponseDTO
import com.bravalix.transport.service.HandlerReportLocationService
import com.bravalix.transport.service.ServiceRunStateUtils.isServiceRunning
import com.bravalix.transport.ui.pop.CallPhonePopupWindow
import com.bravalix.transport.ui.pop.DismissOrderPopupWindow
import com.bravalix.transport.ui.pop.IOSPickerViewPopUpWindow
import com.bravalix.transport.ui.slide.SlideRightViewDragHelper
import com.bravalix.transport.utils.act.AppUtils
import com.bravalix.transport.utils.bitmap.PhotoPickerUtils
import com.bravalix.transport.utils.clip.ClipboardHelper
import com.bravalix.transport.utils.common.CommonUtils.isStringNotEmpty
import com.bravalix.transport.utils.gaode.overlay.DrivingRouteOverlay
import com.bravalix.transport.utils.gaode.overlay.DrivingRoutePlanOverlay
import com.bravalix.transport.utils.list.ListUtils.listToString
import com.bravalix.transport.utils.map.AMAPUtils
import com.bravalix.transport.utils.permission.PermissionModule
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.time.DateUtils
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.trace.ToastUtils.showToast

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

/**
 * 订单详情
 */
class OrderDetailActivity: BaseMVVMActivity<OrderDetailVM>(), AMapLocationListener,
    RouteSearch.OnRoutePlanSearchListener, SlideRightViewDragHelper.OnReleasedListener, RouteSearch.OnRouteSearchListener {

    /**
     * Its lifecycle is forwarded by hand from onCreate (through initView), onResume, onPause,
     * onSaveInstanceState and onDestroy, which the map view needs in order to draw and release
     * itself.
     */
    private lateinit var mMapView: MapView
    /**
     * Map taken from mMapView once in initView; the route overlays draw on it, and it is cleared
     * of every overlay before a new drive result is drawn.
     */
    private var aMap: AMap? = null

    lateinit var mViewBg: LinearLayout
    private lateinit var mIvBack: ImageView
    private lateinit var mLlBottom: LinearLayout
    /**
     * Releasing the slider calls onReleased, which acts on currentType.
     */
    private lateinit var mSlideView: SlideRightViewDragHelper

    private lateinit var mTvTime: TextView
    private lateinit var mTvStartTitle: TextView
    private lateinit var mTvStartTitleDetail: TextView
    private lateinit var mTvEndTitle: TextView
    private lateinit var mTvEndTitleDetail: TextView
    private lateinit var mTvOrderNum: TextView
    private lateinit var mTvCarriageLength: TextView
    private lateinit var mTvOrderNeed: TextView
    private lateinit var mTvPayMode: TextView
    private lateinit var mTvMoney: TextView
    private lateinit var mTvTotalMoney: TextView
    private lateinit var mTvOrderType: TextView

    private lateinit var mLineCall: LinearLayout
    private lateinit var mLinDismiss: LinearLayout
    private lateinit var mTvStartLocation: TextView
    private lateinit var mTvEndLocation: TextView
    private lateinit var mLinIncome: LinearLayout
    private lateinit var mLinGoods: LinearLayout
    private lateinit var mLinSendMsg: LinearLayout

    private lateinit var mRecyclerView: RecyclerView
    /**
     * Grid adapter for the cargo photos in imageList; its click listeners are set in initListener.
     */
    internal var addImagesAdapter: AddImagesAdapter? = null

    private lateinit var mLinPound: LinearLayout
    private lateinit var mRecyclerViewPound: RecyclerView
    /**
     * Grid adapter for the weighbridge photos in poundImageList.
     */
    internal var addPoundImagesAdapter: AddPoundImagesAdapter? = null

    /**
     * 订单号
     */
    internal var orderNum = ""

    /**
     * The four coordinates are the intent extras as text, and stay empty when an extra is missing.
     * initMap draws a route only when all four are set, the navigation buttons fall back to
     * orderDetail when they are empty, and the detail observer draws its extra route only when all
     * four are empty.
     */
    private var loadingLat = ""
    private var loadingLng = ""
    private var unloadingLat = ""
    private var unloadingLng = ""
    /**
     * The last order detail; navigation takes its coordinates where the intent gave none.
     */
    private var orderDetail: FetchOrderDetailResponseDTO.DataBean? = null
    /**
     * Step code that onReleased will report next. The detail observer sets it to the track status
     * plus one, so status "3" gives "4", the step that needs cargo photos; "1" (call the customer)
     * is the default and the value for status "0" or any unknown status.
     */
    private var currentType = "1"
    /**
     * The mobile from the user-info reply, shown in the call popup; empty until that reply arrives
     * or when it has no mobile.
     */
    private var phoneNumber = ""
    /**
     * Chat partner from the IM-account reply; lin_send_msg opens a chat only when imAccount is not
     * empty.
     */
    private var imAccount = ""
    private var imName = ""
    private var imAvatar = ""

    /**
     * Keeps the field defaults when an extra is absent, so orderNum and the coordinates are never
     * null.
     */
    override fun inject() {
        intent.getStringExtra("ORDER_NUM")?.let { orderNum = it }
        intent.getStringExtra(LOADING_LAT)?.let { loadingLat = it }
        intent.getStringExtra(LOADING_LNG)?.let { loadingLng = it }
        intent.getStringExtra(UN_LOADING_LAT)?.let { unloadingLat = it }
        intent.getStringExtra(UN_LOADING_LNG)?.let { unloadingLng = it }
    }

    /**
     * Binds every view, sets up the bottom sheet and the two photo grids, and starts the
     * permission request whose grant leads to the map and location setup.
     */
    override fun initView() {
        mMapView = findViewById(R.id.map_view)
        // mBundle comes from the base class and is handed to the map so it can restore its own
        // state.
        mMapView.onCreate(mBundle)
        aMap = mMapView.map

        mLlBottom = findViewById(R.id.ll_bottom)
        mViewBg = findViewById(R.id.view_bg)
        mIvBack = findViewById(R.id.iv_back)
        val bottomSheetBehavior = BottomSheetBehavior.from(mLlBottom)
        // The sheet peeks at half the full display height, so a 2400 px tall display shows 1200 px
        // of it when collapsed.
        bottomSheetBehavior.peekHeight = getScreenHeight(this) / 2
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {}

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        // Request code 200 is matched again in onRequestPermissionsResult, so initMap can be
        // reached from this listener or from that callback; initLocation releases any earlier
        // client before making a new one.
        PermissionModule.requestPermissions(this, 200, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA),
            object : PermissionModule.OnPermissionListener {
                override fun onPermissionGranted() {
                    initMap()
                }

                override fun onPermissionDenied() {}
            })

        mSlideView = findViewById(R.id.sdh_slideview)

        mTvTime = findViewById(R.id.tv_time)
        mTvStartTitle = findViewById(R.id.tv_start_title)
        mTvStartTitleDetail = findViewById(R.id.tv_start_title_detail)
        mTvEndTitle = findViewById(R.id.tv_end_title)
        mTvEndTitleDetail = findViewById(R.id.tv_end_title_detail)
        mTvOrderNum = findViewById(R.id.tv_order_num)
        mTvCarriageLength = findViewById(R.id.tv_carriageLength)
        mTvOrderNeed = findViewById(R.id.tv_other_need)

        mTvPayMode = findViewById(R.id.tv_pay_mode)
        mTvMoney = findViewById(R.id.tv_money)
        mTvTotalMoney = findViewById(R.id.tv_total_money)

        mTvOrderType = findViewById(R.id.tv_order_type)

        mLineCall = findViewById(R.id.lin_call)
        mLinDismiss = findViewById(R.id.lin_dismiss)
        mTvStartLocation = findViewById(R.id.tv_start_location)
        mTvEndLocation = findViewById(R.id.tv_end_location)
        mLinIncome = findViewById(R.id.lin_income)
        mLinGoods = findViewById(R.id.lin_goods)
        mLinSendMsg = findViewById(R.id.lin_send_msg)

        mRecyclerView =  findViewById(R.id.recycler_view)
        // Three photos per row; the adapter supplies the add cell tested in initListener.
        mRecyclerView.layoutManager = GridLayoutManager(this@OrderDetailActivity, 3)
        addImagesAdapter = AddImagesAdapter(this@OrderDetailActivity)
        mRecyclerView.adapter = addImagesAdapter

        mLinPound = findViewById(R.id.lin_pound)
        mRecyclerViewPound =  findViewById(R.id.recycler_view_pound)
        mRecyclerViewPound.layoutManager = GridLayoutManager(this@OrderDetailActivity, 3)
        addPoundImagesAdapter = AddPoundImagesAdapter(this@OrderDetailActivity)
        mRecyclerViewPound.adapter = addPoundImagesAdapter
    }

    /**
     * Location starts first, and routeSearch is built before searchRouteResult, which returns
     * early while routeSearch is still null.
     */
    private fun initMap() {
        initLocation()
        //初始化路线搜索
        routeSearch = RouteSearch(this)
        if (isStringNotEmpty(loadingLat) && isStringNotEmpty(loadingLng) && isStringNotEmpty(unloadingLat) && isStringNotEmpty(unloadingLng)) {
            latLonPointStart = LatLonPoint(loadingLat.toDouble(), loadingLng.toDouble())
            latLonPointEnd = LatLonPoint(unloadingLat.toDouble(), unloadingLng.toDouble())
            // Mode 0 is passed straight into the drive query as its strategy.
            searchRouteResult(ROUTE_TYPE_DRIVE, 0)
        }
        routeSearch?.setRouteSearchListener(this)
    }

    /**
     * 开始搜索路径规划方案
     */
    private fun searchRouteResult(routeType: Int, mode: Int) {
        if (latLonPointStart == null) {
            showToast(this, "定位中，稍后再试...")
            return
        }
        if (latLonPointEnd == null) {
            showToast(this, "终点未设置")
        }
        // Until initMap has made the route search (permissions not yet granted) nothing is searched.
        if (routeSearch == null) return
        // The dialog is hidden again in onDriveRouteSearched.
        showLoadingDialog()
        val fromAndTo = RouteSearch.FromAndTo(latLonPointStart, latLonPointEnd)
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            // Query arguments after fromAndTo and mode are the pass-by points, the areas to avoid
            // and the road to avoid, all left unset.
            val query = RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "")
            routeSearch?.calculateDriveRouteAsyn(query)// 异步路径规划驾车模式查询
        }
    }

    /**
     * 定位
     */
    private var locationClient: AMapLocationClient? = null
    /**
     * Last successful fix, written only in onLocationChanged; it stays at 0.0 and an empty address
     * until the first fix arrives, and is sent with each track report and with a dismiss request.
     */
    private var currentLongitude = 0.0
    private var currentLatitude = 0.0
    private var currentAddress = ""
    private var locationOption: AMapLocationClientOption? = null

    /**
     * Builds a fresh client with getDefaultOption, registers this activity as listener and starts
     * continuous location.
     */
    private fun initLocation() {
        try {
            // Any exception during client setup is only printed. Location then never updates and
            // the current coordinates stay 0.0. A client made by an earlier call is released first.
            locationClient?.onDestroy()
            locationClient = AMapLocationClient(applicationContext)
            locationOption = getDefaultOption().also {
                locationClient?.setLocationOption(it)
            }
            locationClient?.setLocationListener(this)
            locationClient!!.startLocation()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for high-accuracy, repeated fixes every 3000 ms with the street address included, which
     * onLocationChanged uses to build currentAddress; the network timeout is 30000 ms.
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        mOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mOption.isGpsFirst = false //可选，设置是否gps优先，只在高精度模式下有效
        mOption.httpTimeOut = 30000 //可选，设置网络请求超时时间
        mOption.interval = 3000 //可选，设置定位间隔
        mOption.isNeedAddress = true //可选，设置是否返回逆地理地址信息
        mOption.isOnceLocation = false //可选，设置是否单次定位
        mOption.isOnceLocationLatest = false //可选，设置是否等待wifi刷新
        // setLocationProtocol is a static call, so HTTPS applies to every location client in the
        // process, not only this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS) //可选， 设置网络请求的协议。可选HTTP或者HTTPS
        mOption.isSensorEnable = false //可选，设置是否使用传感器
        mOption.isWifiScan = true //可选，设置是否开启wifi扫描
        mOption.isLocationCacheEnable = true //可选，设置是否使用缓存定位
        return mOption
    }

    /**
     * Code 200 needs all five permissions from initView before the map starts; code 127 needs only
     * CALL_PHONE and opens the call popup. Any denial sends the user to the app's settings page
     * and shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode) {
            200 -> {
                if (PermissionModule.appHasPermissions(this@OrderDetailActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionModule.appHasPermissions(this@OrderDetailActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PermissionModule.appHasPermissions(this@OrderDetailActivity, Manifest.permission.CALL_PHONE)
                    && PermissionModule.appHasPermissions(this@OrderDetailActivity, Manifest.permission.CAMERA)
                    && PermissionModule.appHasPermissions(this@OrderDetailActivity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    //すべての権限が付与されました
                    initMap()
                } else {
                    goToPermissionSettings()
                    showToast(this@OrderDetailActivity,
                        "需要您给予我们读写、访问网络的权限，获取本机识别码等权限,这样应用才能正常工作.")
                }
            }

            127 -> {
                if (PermissionModule.appHasPermissions(this@OrderDetailActivity, Manifest.permission.CALL_PHONE)) {
                    toCall()
                } else {
                    goToPermissionSettings()
                    showToast(this@OrderDetailActivity,
                        "需要您给予我们读写、访问网络的权限，获取本机识别码等权限,这样应用才能正常工作.")
                }
            }
        }
    }

    /**
     * getRealSize counts the system bars, so the result is the full display height in pixels, not
     * the usable window height.
     */
    fun getScreenHeight(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val point = Point().also { display.getRealSize(it) }
        return point.y
    }

    /**
     * Posts a CLOSE_PAGE event, shows one loading dialog for three requests and then observes
     * every result. Each observer hides the loading dialog, so whichever reply comes first
     * dismisses it.
     */
    override fun vmAfterCreate() {
        EventBus.getDefault().post(DoubleStringEventData("CLOSE_PAGE", ""))
        showLoadingDialog()
        mViewModel.requestOrderDetail(orderNum)
        mViewModel.requestUserInfo()
        mViewModel.requestIMAccount(orderNum)
        // Only a reply with an account is kept; toString() on a null nickname or avatar stores the
        // text "null".
        mViewModel.fetchIMAccountSuccess.observe(this@OrderDetailActivity, {
            hideLoading()
            it?.let { response ->
                val imAccountResponseDTO = Gson().fromJson(response, FetchIMAccountResponseDTO::class.java)
                if (isStringNotEmpty(imAccountResponseDTO.data?.account ?: "")) {
                    imAccount = imAccountResponseDTO.data?.account.toString()
                    imName = imAccountResponseDTO.data?.nickname.toString()
                    imAvatar = imAccountResponseDTO.data?.avatar.toString()
                }
            }
        })
        // On a true result the location report service is stopped if it is running, order lists
        // are told to refresh through EVENT_REFRESH_ORDER, and the page closes; a false result
        // only hides the loading dialog.
        mViewModel.fetchDismissOrderSuccess.observe(this@OrderDetailActivity, {
            hideLoading()
            it?.let { response ->
                if (response.data) {
                    showToast(this@OrderDetailActivity, "取消成功")
                    if (isServiceRunning("com.bravalix.transport.service.HandlerReportLocationService", this@OrderDetailActivity)) {
                        stopService(Intent(this@OrderDetailActivity, HandlerReportLocationService::class.java))
                    }
                    EventBus.getDefault().post(BaseEventData("EVENT_REFRESH_ORDER", 0, true))
                    finish()
                }
            }
        })
        // The reply is the value passed to AppUtils.toCall. While the step is "1", a track report
        // for step "1" with the current fix is sent first, and its success reloads the detail,
        // which moves currentType on.
        mViewModel.fetchCallPhone.observe(this@OrderDetailActivity, {
            hideLoading()
            it?.let {response ->
                if (currentType == "1") {
                    mViewModel.requestTrackReport(currentLatitude, currentLongitude, "", orderNum, "", currentType)
                }
                AppUtils.toCall(this@OrderDetailActivity, response)
            }
        })
        // The reply body is unused; a successful report only reloads the detail, and that reply
        // sets the next currentType and the views.
        mViewModel.fetchTrackReportSuccess.observe(this@OrderDetailActivity, {
            hideLoading()
            it?.let { dto ->
                //根据订单状态：设置显示中心界面按钮
                mViewModel.requestOrderDetail(orderNum)
            }
        })
        // A missing mobile is stored as an empty number.
        mViewModel.fetchUserInfo.observe(this@OrderDetailActivity, {
            hideLoading()
            it?.let { response ->
                Gson().fromJson(response, FetchUserInfoResponseDTO::class.java)?.let { dto ->
                    phoneNumber = dto.data?.mobile ?: ""
                }
            }
        })

        // Drives the whole screen from the detail reply: the time and address texts, the price,
        // the location report service, the route and the current step. Any `!!` on a missing field
        // throws here.
        mViewModel.fetchOrderDetailSuccess.observe(this@OrderDetailActivity, {
            hideLoading()
            it?.let { response ->
                Gson().fromJson(response, FetchOrderDetailResponseDTO::class.java).let { dto ->
                    if (dto.data != null) {
                        orderDetail = dto.data
                        val today = DateUtils.fetchCurrentDate()
                        // toString on a null loadingTime gives the text "null".
                        val loadingTime = dto.data?.loadingTime.toString()
                        // Day difference between now and loadingTime at "yyyy-MM-dd". 0 shows 今天,
                        // 1 shows 明天, 2 shows 后天, and any other day shows the time alone.
                        val day = DateUtils.dateDiff(today, loadingTime, "yyyy-MM-dd")
                        val dayLabel = when(day) {
                            0L -> "今天"
                            1L -> "明天"
                            2L -> "后天"
                            else -> ""
                        }
                        // A loadingTime of "0" marks an immediate order, shown with its createTime
                        // instead; trim removes the leading space when the day label is empty.
                        mTvTime.text = if (dto.data?.loadingTime == "0") "即时 | ${dto.data?.createTime}"
                        else "$dayLabel ${dto.data?.loadingTime}".trim()

                        mTvStartTitle.text = dto.data?.loadingAddress
                        mTvStartTitleDetail.text = dto.data?.loadingTitle
                        mTvEndTitle.text = dto.data?.unloadingAddress
                        mTvEndTitleDetail.text = dto.data?.unloadingTitle
                        mTvOrderNum.text = orderNum
                        mTvCarriageLength.text = dto.data?.carriageLength
                        // Loading mode "1" to "3" map to forklift, crane and conveyor; any other
                        // value, null included, shows manual loading.
                        val loadingModeName = when (dto.data?.loadingMode.toString()) {
                            "1" -> "叉车"
                            "2" -> "吊装"
                            "3" -> "传送带"
                            else -> "人工"
                        }
                        // For example, 2 followers and loading mode "2" show "2人跟车、吊装".
                        mTvOrderNeed.text = "${dto.data?.followers}人跟车、${loadingModeName}"
                        // Only payMode "1" counts as paid in full; every other value shows pay on
                        // delivery.
                        mTvPayMode.text = if (dto.data?.payMode == "1") "已全额支付" else "到付"
                        // Price type "1" shows sysPrice plus raisePrice and any other type shows
                        // userPrice plus raisePrice; both texts get the same sum.
                        if (dto.data?.priceType == "1") {
                            mTvMoney.text = "${dto.data?.sysPrice!! + dto.data?.raisePrice!!}元"
                            mTvTotalMoney.text = "${dto.data?.sysPrice!! + dto.data?.raisePrice!!}元"
                        }else {
                            mTvMoney.text = "${dto.data?.userPrice!! + dto.data?.raisePrice!!}元"
                            mTvTotalMoney.text = "${dto.data?.userPrice!! + dto.data?.raisePrice!!}元"
                        }
                        // freight and payAmount are compared in status "6" and in onReleased step
                        // "6".
                        freight = dto.data?.freight!!
                        payAmount = dto.data?.payAmount!!
                        // Statuses "2" to "4" keep the location report service running, started
                        // once with the order number; any other status stops it now and once more
                        // 3000 ms later through setGlobalScopeThread.
                        when (dto.data?.trackStatus) {
                            "2", "3", "4" -> {
                                //启动上报司机当前位置服务
                                if (!isServiceRunning("com.bravalix.transport.service.HandlerReportLocationService", this@OrderDetailActivity)) {
                                    startService(Intent(this@OrderDetailActivity, HandlerReportLocationService::class.java).also {
                                        it.putExtra("ORDER_NUM", orderNum)
                                    })
                                }
                            }

                            else -> {
                                stopService(Intent(this@OrderDetailActivity, HandlerReportLocationService::class.java))
                                setGlobalScopeThread(3000, object : BaseFeatureActivity.MainThreadListener {
                                    override fun setMainThread() {
                                        stopService(Intent(this@OrderDetailActivity, HandlerReportLocationService::class.java))
                                    }
                                })
                            }
                        }
                        // Route per status: "0" and "1" go from the loading to the unloading
                        // point, "2" from the last location fix to the loading point, "4" from it
                        // to the unloading point, and anything else, "3" included, from loading
                        // to unloading. Each branch also saves a map state "1" to "4". Before the
                        // first successful fix, currentLatitude and currentLongitude are still
                        // 0.0, so "2" and "4" then start at (0.0, 0.0).
                        when (dto.data?.trackStatus) {
                            "0", "1" -> {
                                AppSetting.get().saveMapState("1")
                                latLonPointStart = LatLonPoint(dto.data?.loadingLat!!.toDouble(), dto.data?.loadingLng!!.toDouble())
                                latLonPointEnd = LatLonPoint(dto.data?.unloadingLat!!.toDouble(), dto.data?.unloadingLng!!.toDouble())
                                searchRouteResult(ROUTE_TYPE_DRIVE, 0)
                            }

                            "2" -> {
                                AppSetting.get().saveMapState("2")
                                latLonPointStart = LatLonPoint(currentLatitude, currentLongitude)
                                latLonPointEnd = LatLonPoint(dto.data?.loadingLat!!.toDouble(), dto.data?.loadingLng!!.toDouble())
                                searchRouteResult(ROUTE_TYPE_DRIVE, 0)
                            }

                            "4" -> {
                                AppSetting.get().saveMapState("3")
                                latLonPointStart = LatLonPoint(currentLatitude, currentLongitude)
                                latLonPointEnd = LatLonPoint(dto.data?.unloadingLat!!.toDouble(), dto.data?.unloadingLng!!.toDouble())
                                searchRouteResult(ROUTE_TYPE_DRIVE, 0)
                            }

                            else -> {
                                AppSetting.get().saveMapState("4")
                                latLonPointStart = LatLonPoint(dto.data?.loadingLat!!.toDouble(), dto.data?.loadingLng!!.toDouble())
                                latLonPointEnd = LatLonPoint(dto.data?.unloadingLat!!.toDouble(), dto.data?.unloadingLng!!.toDouble())
                                searchRouteResult(ROUTE_TYPE_DRIVE, 0)
                            }
                        }
                        // Sets the next step, the slider caption and which blocks show. Only "4"
                        // and "5" touch mEndLocation and only "4" and "5" touch mLinPound, so
                        // views keep earlier states across other statuses.
                        when (dto.data?.trackStatus) {
                            "1" -> {
                                currentType = "2"
                                mTvOrderType.text = "开始出发"
                                mLinIncome.visibility = View.VISIBLE
                                mLinGoods.visibility = View.GONE
                                mTvStartLocation.visibility = View.VISIBLE
                            }

                            "2" -> {
                                currentType = "3"
                                mTvOrderType.text = "到达装货地"
                                mLinIncome.visibility = View.VISIBLE
                                mLinGoods.visibility = View.GONE
                                mTvStartLocation.visibility = View.VISIBLE
                            }

                            "3" -> {
                                currentType = "4"
                                mTvOrderType.text = "装货完成前往卸货地"
                                mLinIncome.visibility = View.GONE
                                mLinGoods.visibility = View.VISIBLE
                                mTvStartLocation.visibility = View.GONE
                            }

                            "4" -> {
                                currentType = "5"
                                mTvOrderType.text = "到达卸货地"
                                mTvStartLocation.visibility = View.GONE
                                mTvEndLocation.visibility = View.VISIBLE
                                mLinIncome.visibility = View.VISIBLE
                                mLinGoods.visibility = View.GONE
                                mLinPound.visibility = View.GONE
                            }

                            "5" -> {
                                // Status "5" leads to step "6", which needs both cargo and
                                // weighbridge photos.
                                currentType = "6"
                                if (imageList.isNotEmpty()) {
                                    //清除图片List
                                    imageList.clear()
                                    //删除数据后刷新RecyclerView数据
                                    addImagesAdapter?.notifyItemRangeRemoved(0, imageList.size)
                                }
                                // imageList is also cleared after every detail response further
                                // down, so photos taken for one step never carry into the next.
                                // poundImageList is only emptied by removing items by hand.
                                addImagesAdapter?.setEntry(imageList)
                                addImagesAdapter?.notifyDataSetChanged()

                                mTvOrderType.text = "卸货完成"
                                mTvStartLocation.visibility = View.GONE
                                mTvEndLocation.visibility = View.GONE
                                mLinIncome.visibility = View.GONE
                                mLinGoods.visibility = View.VISIBLE
                                mLinPound.visibility = View.VISIBLE
                                freight = dto.data?.freight!!
                                payAmount = dto.data?.payAmount!!
                            }

                            "6" -> {
                                // Status "6" never stays on this page; it always opens
                                // PendingPaymentActivity and closes.
                                currentType = "7"
                                freight = dto.data?.freight!!
                                payAmount = dto.data?.payAmount!!
                                // An exact Double comparison: equal amounts mean fully paid
                                // online, giving ORDER_TYPE "3" and a refresh event.
                                if (freight == payAmount) {
                                    showToast(this@OrderDetailActivity, "订单完成")
                                    Intent(this@OrderDetailActivity, PendingPaymentActivity::class.java).let {
                                        it.putExtra("ORDER_NUM", orderNum)
                                        it.putExtra("ORDER_TYPE", "3")
                                        startActivity(it)
                                    }
                                    EventBus.getDefault().post(BaseEventData("EVENT_REFRESH_ORDER", 0, true))
                                    finish()
                                }else {
                                    // With a bill time, the open balance is freight minus online
                                    // and offline payments: 500.0 − (300.0 + 200.0) = 0.0 gives
                                    // ORDER_TYPE "3", while 500.0 − (300.0 + 150.0) = 50.0 gives
                                    // "2". A null billTime or the text "null" gives "1".
                                    if (dto.data?.billTime != null && dto.data?.billTime.toString() != "null") {
                                        // A difference under half a cent (rounding residue, or an
                                        // overpayment) counts as settled.
                                        if (dto.data?.freight!! - (dto.data?.payAmount!! + dto.data?.offlinePayAmount!!) < 0.005) {
                                            Intent(this@OrderDetailActivity, PendingPaymentActivity::class.java).let {
                                                it.putExtra("ORDER_NUM", orderNum)
                                                it.putExtra("ORDER_TYPE", "3")
                                                startActivity(it)
                                            }
                                        }else {
                                            Intent(this@OrderDetailActivity, PendingPaymentActivity::class.java).let {
                                                it.putExtra("ORDER_NUM", orderNum)
                                                it.putExtra("ORDER_TYPE", "2")
                                                startActivity(it)
                                            }
                                        }
                                        finish()
                                    }else {
                                        Intent(this@OrderDetailActivity, PendingPaymentActivity::class.java).let {
                                            it.putExtra("ORDER_NUM", orderNum)
                                            it.putExtra("ORDER_TYPE", "1")
                                            startActivity(it)
                                        }
                                        finish()
                                    }
                                }
                            }

                            else -> {
                                // Track status "0", or any status not listed, waits for the call
                                // step.
                                currentType = "1"
                                mTvOrderType.text = "致电客户"
                            }
                        }
                        //清除图片List
                        imageList.clear()
                        // Runs only when none of the four intent coordinates was passed, and
                        // starts a further loading-to-unloading search after the status-specific
                        // one above.
                        if (!isStringNotEmpty(loadingLat) && !isStringNotEmpty(loadingLng)
                            && !isStringNotEmpty(unloadingLat) && !isStringNotEmpty(unloadingLng)) {
                            //起点纬度、起点经度、终点纬度、终点经度
                            latLonPointStart = LatLonPoint(dto.data?.loadingLat!!.toDouble(), dto.data?.loadingLng!!.toDouble())
                            latLonPointEnd = LatLonPoint(dto.data?.unloadingLat!!.toDouble(), dto.data?.unloadingLng!!.toDouble())
                            searchRouteResult(ROUTE_TYPE_DRIVE, 0)
                        }
                    }
                }
            }
        })
        // Any failed request hides the loading dialog and shows the error text.
        mViewModel.fetchRequestError.observe(this@OrderDetailActivity, {
            hideLoading()
            it?.let { str -> showToast(this@OrderDetailActivity, str)}
        })
    }

    override
    /**
     * Click dispatcher for every view registered in initListener.
     */
    fun viewClick(v: View) {
        when(v.id) {
            R.id.rel_back, R.id.iv_back -> finish()
            R.id.lin_call -> {
                // Request code 127 is handled both by this listener and by
                // onRequestPermissionsResult; either path ends in toCall.
                PermissionModule.requestPermissions(this, 127,
                    arrayOf(Manifest.permission.CALL_PHONE),
                    object : PermissionModule.OnPermissionListener {
                        override fun onPermissionGranted() {
                            toCall()
                        }

                        override fun onPermissionDenied() {}
                    })
            }

            // The five text views below copy their shown text to the clipboard on tap.
            R.id.tv_order_num -> {
                ClipboardHelper(this@OrderDetailActivity).let {
                    it.copyText(mTvOrderNum.text.toString())
                    showToast(this@OrderDetailActivity, "文本已复制")
                }
            }

            R.id.tv_start_title -> {
                ClipboardHelper(this@OrderDetailActivity).let {
                    it.copyText(mTvStartTitle.text.toString())
                    showToast(this@OrderDetailActivity, "文本已复制")
                }
            }

            R.id.tv_start_title_detail -> {
                ClipboardHelper(this@OrderDetailActivity).let {
                    it.copyText(mTvStartTitleDetail.text.toString())
                    showToast(this@OrderDetailActivity, "文本已复制")
                }
            }

            R.id.tv_end_title_detail -> {
                ClipboardHelper(this@OrderDetailActivity).let {
                    it.copyText(mTvEndTitleDetail.text.toString())
                    showToast(this@OrderDetailActivity, "文本已复制")
                }
            }

            R.id.tv_end_title -> {
                ClipboardHelper(this@OrderDetailActivity).let {
                    it.copyText(mTvEndTitle.text.toString())
                    showToast(this@OrderDetailActivity, "文本已复制")
                }
            }

            // Routes from the current address to the loading point. The coordinates are the intent
            // extras, or the order's own when the caller did not pass them. Picker items must equal
            // the names tested below.
            R.id.tv_start_location -> {
                // Intent coordinates win; otherwise the order's own coordinates, or empty text
                // before the first detail reply.
                val loadingLat = this.loadingLat.ifEmpty { orderDetail?.loadingLat ?: "" }
                val loadingLng = this.loadingLng.ifEmpty { orderDetail?.loadingLng ?: "" }
                // The picker lists mapAppList and is anchored on mIvBack; only the three names
                // tested below do anything.
                IOSPickerViewPopUpWindow(this@OrderDetailActivity, mIvBack).builder()
                    .setTitleMsg("请选择出行地图")
                    .setWheelEntry(mapAppList.toTypedArray<CharSequence>())
                    .setFocusable(false)
                    .setOnConfirmClickListener(object : IOSPickerViewPopUpWindow.OnConfirmListener {
                        override fun confirmListener(itemName: String) {
                            if (itemName == "高德地图") {
                                if (AMAPUtils.getInstance().isHaveGaodeMap(this@OrderDetailActivity)) {
                                    AMAPUtils.getInstance().openGaoDeMap(this@OrderDetailActivity,
                                        currentAddress, mTvStartTitle.text.toString(), loadingLat, loadingLng)
                                }else {
                                    showToast(this@OrderDetailActivity, "请先安装高德地图！")
                                }
                            }

                            if (itemName == "腾讯地图") {
                                if (AMAPUtils.getInstance().isHaveTencentMap(this@OrderDetailActivity)) {
                                    AMAPUtils.getInstance().openTencentMap(this@OrderDetailActivity,
                                        currentAddress, mTvStartTitle.text.toString(), loadingLat, loadingLng)
                                }else {
                                    showToast(this@OrderDetailActivity, "请先安装腾讯地图！")
                                }
                            }

                            if (itemName == "百度地图") {
                                if (AMAPUtils.getInstance().isHaveBaiduMap(this@OrderDetailActivity)) {
                                    AMAPUtils.getInstance().openBaiduMap(this@OrderDetailActivity,
                                        currentAddress, mTvStartTitle.text.toString(), loadingLat, loadingLng)
                                }else {
                                    showToast(this@OrderDetailActivity, "请先安装百度地图！")
                                }
                            }
                        }
                    }).show()
            }

            // Routes from the loading title to the unloading point, again with the intent
            // coordinates or the order's own.
            R.id.tv_end_location -> {
                // Same fallback as the start button, for the unloading point.
                val unloadingLat = this.unloadingLat.ifEmpty { orderDetail?.unloadingLat ?: "" }
                val unloadingLng = this.unloadingLng.ifEmpty { orderDetail?.unloadingLng ?: "" }
                IOSPickerViewPopUpWindow(this@OrderDetailActivity, mIvBack).builder()
                    .setTitleMsg("请选择出行地图")
                    .setWheelEntry(mapAppList.toTypedArray<CharSequence>())
                    .setFocusable(false)
                    .setOnConfirmClickListener(object : IOSPickerViewPopUpWindow.OnConfirmListener {
                        override fun confirmListener(itemName: String) {
                            if (itemName == "高德地图") {
                                if (AMAPUtils.getInstance().isHaveGaodeMap(this@OrderDetailActivity)) {
                                    AMAPUtils.getInstance().openGaoDeMap(this@OrderDetailActivity,
                                        mTvStartTitle.text.toString(), mTvEndTitle.text.toString(), unloadingLat, unloadingLng)
                                }else {
                                    showToast(this@OrderDetailActivity, "请先安装高德地图！")
                                }
                            }

                            if (itemName == "腾讯地图") {
                                if (AMAPUtils.getInstance().isHaveTencentMap(this@OrderDetailActivity)) {
                                    AMAPUtils.getInstance().openTencentMap(this@OrderDetailActivity,
                                        mTvStartTitle.text.toString(), mTvEndTitle.text.toString(), unloadingLat, unloadingLng)
                                }else {
                                    showToast(this@OrderDetailActivity, "请先安装腾讯地图！")
                                }
                            }

                            if (itemName == "百度地图") {
                                if (AMAPUtils.getInstance().isHaveBaiduMap(this@OrderDetailActivity)) {
                                    AMAPUtils.getInstance().openBaiduMap(this@OrderDetailActivity,
                                        mTvStartTitle.text.toString(), mTvEndTitle.text.toString(), unloadingLat, unloadingLng)
                                }else {
                                    showToast(this@OrderDetailActivity, "请先安装百度地图！")
                                }
                            }
                        }
                    }).show()
            }

            // The reason typed in the popup is sent with the current fix; the result goes to the
            // fetchDismissOrderSuccess observer.
            R.id.lin_dismiss -> {
                DismissOrderPopupWindow(this@OrderDetailActivity, mIvBack).builder()
                    .setOnDismissClickListener(object : DismissOrderPopupWindow.DismissClickListener {
                        override fun onDismissClickListener(content: String) {
                            showLoadingDialog()
                            mViewModel.requestDismissOrder(currentLatitude, currentLongitude, orderNum, content)
                        }
                    }).show()
            }

            // Needs the account from the IM reply; UserInfo is handed to TalkActivity as a
            // Serializable extra under TALK_USER_INFO.
            R.id.lin_send_msg -> {
                if (isStringNotEmpty(imAccount)) {
                    val userInfo = UserInfo(imAccount, imName, imAvatar)
                    Intent(this@OrderDetailActivity, TalkActivity::class.java).let {
                        it.putExtra("TALK_USER_INFO", userInfo as Serializable)
                        startActivity(it)
                    }
                }else {
                    showToast(this@OrderDetailActivity, "未获取到对方IM账号")
                }
            }
        }
    }

    /**
     * The popup shows phoneNumber; confirming asks the server for the number to dial, and the
     * fetchCallPhone observer dials it.
     */
    private fun toCall() {
        CallPhonePopupWindow(this@OrderDetailActivity, mIvBack).builder()
            .setPhoneNumber(phoneNumber)
            .setOnCallListener(object : CallPhonePopupWindow.CallListener {
                override fun onCallListener() {
                    showLoadingDialog()
                    mViewModel.requestCallPhone(orderNum)
                }
            }).show()
    }

    override
    /**
     * The activity is the click listener for every control, so each click goes through viewClick.
     */
    fun initListener() {
        mIvBack.setOnClickListener(this)
        mTvOrderNum.setOnClickListener(this)
        mLineCall.setOnClickListener(this)
        mTvStartTitle.setOnClickListener(this)
        mTvStartTitleDetail.setOnClickListener(this)
        mTvEndTitleDetail.setOnClickListener(this)
        mTvEndTitle.setOnClickListener(this)
        mTvStartLocation.setOnClickListener(this)
        mTvEndLocation.setOnClickListener(this)
        mLinDismiss.setOnClickListener(this)
        mSlideView.setOnReleasedListener(this)
        mLinSendMsg.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rel_back).setOnClickListener(this)

        // The cell whose position equals the photo count is the add cell: with two photos,
        // position 2 opens the camera and positions 0 and 1 do nothing.
        addImagesAdapter?.setOnItemClickListener(object: AddImagesAdapter.OnItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                if (position == imageList.size) {
                    PhotoPickerUtils.takePhoto(this@OrderDetailActivity, TakePhotoListener(this@OrderDetailActivity))
                }
            }

            // remove takes out the first entry equal to the one at position, and the grid is
            // refreshed in full.
            override fun onItemDeleteClickListener(view: View, position: Int) {
                //RemoveData
                imageList.remove(imageList[position])
                //删除数据后刷新RecyclerView数据
                addImagesAdapter?.setEntry(imageList)
                addImagesAdapter?.notifyDataSetChanged()
            }
        })

        addPoundImagesAdapter?.setOnItemClickListener(object: AddPoundImagesAdapter.OnItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                // Same add-cell rule as the cargo list, for the pound photos in poundImageList.
                if (position == poundImageList.size) {
                    PhotoPickerUtils.takePhoto(this@OrderDetailActivity, TakePoundPhotoListener(this@OrderDetailActivity))
                }
            }

            // Same deletion as the cargo list, for poundImageList.
            override fun onItemDeleteClickListener(view: View, position: Int) {
                //RemoveData
                poundImageList.remove(poundImageList[position])
                //删除数据后刷新RecyclerView数据
                addPoundImagesAdapter?.setEntry(poundImageList)
                addPoundImagesAdapter?.notifyDataSetChanged()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_detail
    }

    /**
     * Releases the map and stops location updates by destroying the client.
     */
    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
        locationClient?.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    override
    /**
     * Only a fix with error code 0 updates the current position and address; the address is the
     * city followed by the street address. A nonzero code is ignored without a log, and a null fix
     * only logs.
     */
    fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            if (amapLocation.errorCode == 0) {
                currentLongitude = amapLocation.longitude
                currentLatitude = amapLocation.latitude
                currentAddress = amapLocation.city + amapLocation.address
                Logger.d("fetch 定位成功", "经    度    : ${amapLocation.longitude}   纬    度    : ${amapLocation.latitude}$currentAddress")
            }
        } else {
            Logger.e("fetch 定位返回失败", "location Error, ErrCode:" +  null + ", errInfo:" + null)
        }
    }

    /**
     * Opens this app's system settings page so the user can grant the refused permissions.
     */
    private fun goToPermissionSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * 驾车路径规划方案的搜索回调
     */
    override
    /**
     * Draws the first path of a route-plan result with plain lines and no node markers;
     * removeFromMap runs before addToMap, and zoomToSpan fits the camera to the route.
     */
    fun onDriveRoutePlanSearched(reslut: DriveRoutePlanResult?, code: Int) {
        hideLoading()
        if (reslut?.paths?.size!! > 0) {
            val drivingRouteOverlay = DrivingRoutePlanOverlay(this, aMap, reslut, 0)
            drivingRouteOverlay.setNodeIconVisibility(false)//设置节点marker是否显示
            drivingRouteOverlay.setIsColorfulline(false)//是否用颜色展示交通拥堵情况
            drivingRouteOverlay.removeFromMap()
            drivingRouteOverlay.addToMap()
            drivingRouteOverlay.zoomToSpan()
        } else if (reslut?.paths == null) {
            showToast(this, "对不起，没有搜索到相关数据！")
        }
    }

    override
    /**
     * Step "1" asks for the call permission and then opens the call popup. Steps "2", "3" and "5"
     * report the current fix alone, step "4" needs cargo photos and step "6" needs both photo
     * lists. Each report's success reloads the detail, which advances currentType.
     */
    fun onReleased() {
        when(currentType) {
            "1" -> {
                PermissionModule.requestPermissions(this, 127,
                    arrayOf(Manifest.permission.CALL_PHONE),
                    object : PermissionModule.OnPermissionListener {
                        override fun onPermissionGranted() {
                            toCall()
                        }

                        override fun onPermissionDenied() {}
                    })
                Logger.d("fetch 当前状态", "$currentType 致电客户")
            }

            "2" -> {
                showLoadingDialog()
                mViewModel.requestTrackReport(currentLatitude, currentLongitude, "", orderNum, "", currentType)
                Logger.d("fetch 当前状态", "$currentType 开始出发")
            }

            "3" -> {
                showLoadingDialog()
                mViewModel.requestTrackReport(currentLatitude, currentLongitude, "", orderNum, "", currentType)
                Logger.d("fetch 当前状态", "$currentType 到达装货地")
            }

            "4" -> {
                // Cargo photos are sent as one string built by listToString.
                if (imageList.isEmpty()) {
                    showToast(this, "请先上传货物图片")
                    return
                }
                showLoadingDialog()
                mViewModel.requestTrackReport(currentLatitude, currentLongitude, listToString(imageList), orderNum, "", currentType)
                Logger.d("fetch 当前状态", "$currentType 装货完成前往卸货地")
            }

            "5" -> {
                showLoadingDialog()
                mViewModel.requestTrackReport(currentLatitude, currentLongitude, "", orderNum, "", currentType)
                Logger.d("fetch 当前状态", "$currentType 到达卸货地")
            }

            "6" -> {
                if (imageList.isEmpty()) {
                    showToast(this, "请先上传货物图片")
                    return
                }
                if (poundImageList.isEmpty()) {
                    showToast(this, "请先上传磅单图片")
                    return
                }
                if (freight == payAmount) {
                    showLoadingDialog()
                    mViewModel.requestTrackReport(currentLatitude, currentLongitude, listToString(imageList), orderNum, listToString(poundImageList), currentType)
                }else {
                    showLoadingDialog()
                    mViewModel.requestTrackReport(currentLatitude, currentLongitude, listToString(imageList), orderNum, listToString(poundImageList), currentType)
                }
            }
        }
    }

    /**
     * The only route type that searchRouteResult queries.
     */
    private val ROUTE_TYPE_DRIVE = 2

    /**
     * 路线搜索
     */
    private var routeSearch: RouteSearch? = null
    /**
     * Last drive result that was drawn.
     */
    private var mDriveRouteResult: DriveRouteResult? = null
    private var latLonPointStart: LatLonPoint? = null
    private var latLonPointEnd: LatLonPoint? = null
    /**
     * Both stay 0.0 until the first detail reply sets them.
     */
    private var payAmount = 0.0
    private var freight = 0.0

    /**
     * Only a success code draws; it clears every overlay on the map and then draws the first path
     * between the result's start and target positions. Other codes only hide the loading dialog.
     */
    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
        hideLoading()
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result?.paths != null) {
                if (result.paths.size > 0) {
                    aMap?.clear()// 清理地图上的所有覆盖物
                    mDriveRouteResult = result
                    val drivePath = mDriveRouteResult?.paths?.get(0) ?: return
                    val drivingRouteOverlay = DrivingRouteOverlay(this, aMap, drivePath,
                        mDriveRouteResult?.startPos,
                        mDriveRouteResult?.targetPos, null)
                    drivingRouteOverlay.setNodeIconVisibility(false)//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false)//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap()
                    drivingRouteOverlay.addToMap()
                    drivingRouteOverlay.zoomToSpan()
                } else if (result != null && result.paths == null) {
                    showToast(this, "对不起，没有搜索到相关数据！")
                }
            } else {
                showToast(this, "对不起，没有搜索到相关数据！")
            }
        }
    }

    /**
     * No bus, ride or walk query is started here, so these callbacks stay empty.
     */
    override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) { }
    override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) { }
    override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) { }

    /**
     * Names shown in both navigation pickers and compared literally in their confirm listeners;
     * the list order is the wheel order.
     */
    private val mapAppList = listOf("高德地图", "百度地图", "腾讯地图")
    /**
     * Photo entries as strings; listToString joins each list into one request field for steps "4"
     * and "6".
     */
    internal var imageList: MutableList<String> = mutableListOf()
    internal var poundImageList: MutableList<String> = mutableListOf()

    /**
     * Intent extra keys for the optional coordinates; the order number uses the literal key
     * ORDER_NUM.
     */
    companion object {
        const val LOADING_LAT = "LOADING_LAT"
        const val LOADING_LNG = "LOADING_LNG"
        const val UN_LOADING_LAT = "UN_LOADING_LAT"
        const val UN_LOADING_LNG = "UN_LOADING_LNG"
    }
}
