/*
 * Shows a driver's rush-order screen: an approval card, a listening on/off switch, and a list of
 * orders that can be opened or dismissed. Loading is a chain of view-model requests whose LiveData
 * results are observed here: user info decides approval and IM setup, listener info decides
 * whether the stub layout or the list shows, and the order list fills the adapter. The AMap
 * location client supplies coordinates, which are cached in longitude and latitude and sent with
 * every open or close request. EventBus messages on the main thread either insert a pushed order
 * at the top or clear the list and reload it. Most reloads start one second after creation, resume
 * or the page becoming visible, each inside a main-thread coroutine.
 */
package com.bravalix.transport.main.fragment

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.bravalix.transport.R
import com.bravalix.transport.authentication.DriverAuthenticationActivity
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.authentication.entry.DoubleStringEventData
import com.bravalix.transport.frame.BaseMVVMFragment
import com.bravalix.transport.main.adapter.RushOrderAdapter
import com.bravalix.transport.main.fragment.entry.response.FetchDriverUserInfo
import com.bravalix.transport.main.fragment.order.entry.response.FetchIMTokenResponseDTO
import com.bravalix.transport.main.fragment.rush.OrderPreferenceActivity
import com.bravalix.transport.main.fragment.rush.RushOrderDetailActivity
import com.bravalix.transport.main.fragment.rush.entry.response.FetchListenerInfoResponseDTO
import com.bravalix.transport.main.fragment.rush.entry.response.FetchRushOrderListResponseDTO
import com.bravalix.transport.main.fragment.viewmodel.RushOrderVM
import com.bravalix.transport.ui.pop.AuthenticationPopupWindow
import com.bravalix.transport.ui.pop.RemindPopUpWindow
import com.bravalix.transport.ui.smart.SmartRefreshUtils
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.im.IMUtils
import com.bravalix.transport.utils.im.OrderCustomResponseDTO
import com.bravalix.transport.utils.map.AMAPUtils
import com.bravalix.transport.utils.notification.NotificationUtils
import com.bravalix.transport.utils.permission.PermissionModule
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.trace.ToastUtils
import com.android.icetech.base.utils.act.ActivityPageManager
import com.bravalix.transport.login.LoginActivity
import com.bravalix.transport.utils.exit.ExitUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own adapter click listener, pull-to-refresh listener and location listener;
 * initListener wires the first two and initLocation wires the third.
 */
class RushOrderFragment : BaseMVVMFragment<RushOrderVM>(), RushOrderAdapter.OnItemClickListener,
    SmartRefreshUtils.RefreshListener, AMapLocationListener {

    override fun getLayoutId(): Int {
        return R.layout.fragment_rush_order
    }

    /**
     * The registration is guarded because EventBus throws when the same subscriber registers
     * twice; the matching unregister happens in onDestroy.
     */
    override fun inject() {
        //EventBus 初始化
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private lateinit var mSmartRefreshUtils: SmartRefreshUtils
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mTvOrderPreference: TextView
    private lateinit var mTvWaitOrder: TextView
    private lateinit var mLinOrderState: LinearLayout
    private lateinit var mViewDot: View
    private lateinit var mSmartRefresh: SmartRefreshLayout
    private lateinit var mViewStub: ViewStub
    private lateinit var mIvEmpty: ImageView
    private lateinit var mCardAuthentication: CardView
    private lateinit var mTvMsg: TextView
    /**
     * Root of the inflated stub layout, which holds the approval card and the message text; it is
     * non-null once initView has run.
     */
    private var stubInflate: View? = null
    /**
     * Read only by onLocationChanged. It is set from the approval flag after a listener update
     * succeeds, and forced to true when the permission result passes.
     */
    private var isDriverAuth = true
    /**
     * Listening state kept as text: "0" means off and any other value counts as on. It comes from
     * the server's isOpen through toString.
     */
    private var isOpenListener = "0"
    /**
     * Set to true when the driver asks to start listening and to false when stopping, so a later
     * location fix only opens listening after an explicit start.
     */
    private var isOpen = true

    /**
     * The four preference strings are copied from listener info and sent back unchanged with each
     * open or close request, so they stay empty until listener info first arrives.
     */
    private var loadingPlaceDistance = ""
    private var loadingUnloadingDistance = ""
    private var maxFollowers = ""
    private var timePreference = ""
    /**
     * Backing list handed to the adapter through setEntry. Pinned orders come first, and pushed
     * orders are inserted at index 0.
     */
    private var orderList: MutableList<FetchRushOrderListResponseDTO.DataBean.OrderListBean> =
        ArrayList()

    private var rushOrderAdapter: RushOrderAdapter? = null
    /**
     * Colour variant sent to the detail screen; it is recomputed from the row position on every
     * click.
     */
    private var colorType = 0
    private var fetchDriverUserInfo: FetchDriverUserInfo? = null
    /**
     * Last known position. It stays 0.0 until listener info or a successful fix provides one, and
     * onResume treats non-positive values as having no position.
     */
    private var longitude = 0.0
    private var latitude = 0.0

    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    /**
     * The stub is inflated at once so its card and text can be looked up immediately; the !! on
     * each lookup makes a missing id fail here.
     */
    override fun initView(inflate: View) {
        mViewStub = inflate.findViewById(R.id.view_stub)
        stubInflate = mViewStub.inflate()
        mCardAuthentication = stubInflate?.findViewById(R.id.crad_authentication)!!
        mCardAuthentication.visibility = View.GONE
        mTvMsg = stubInflate?.findViewById(R.id.tv_msg)!!
        // Tapping the approval card opens the driver authentication screen.
        mCardAuthentication.setOnClickListener {
            activity?.run {
                startActivity(Intent(this, DriverAuthenticationActivity::class.java))
            }
        }
        mTvMsg.text = "开启听单"

        mSmartRefresh = inflate.findViewById(R.id.smart_refresh)
        // The refresh helper is created only while the fragment is attached, and initListener and
        // the list observer rely on it existing after this point.
        activity?.run {
            mSmartRefreshUtils = SmartRefreshUtils.with(mSmartRefresh, this)
                .pureScrollMode()

        }

        mRecyclerView = inflate.findViewById(R.id.recycler_view)
        val linearLayoutManager = LinearLayoutManager(activity)
        mRecyclerView.layoutManager = linearLayoutManager
        // The adapter is also created only while attached, so every later use reaches it through
        // safe calls.
        activity?.run {
            rushOrderAdapter = RushOrderAdapter(this)
            mRecyclerView.adapter = rushOrderAdapter
        }
        mTvOrderPreference = inflate.findViewById(R.id.tv_order_preference)
        mTvWaitOrder = inflate.findViewById(R.id.tv_wait_order)
        mLinOrderState = inflate.findViewById(R.id.lin_order_state)
        mViewDot = inflate.findViewById(R.id.vie_dot)
        mIvEmpty = inflate.findViewById(R.id.iv_exception)
    }

    override fun vmAfterCreate() {
        // User info is requested immediately, while the permission request waits one second;
        // location starts only from the granted callback or from onRequestPermissionsResult with
        // request code 200.
        showLoadingDialog()
        mViewModel.requestDriverUserInfo()
        //申请权限之后再获取当前经纬度
        GlobalScope.launch(Dispatchers.Main) {
            // After the delay the activity is checked again, because the fragment may have
            // detached during the wait.
            delay(1000)
            activity?.run {
                PermissionModule.requestPermissions(
                    this, 200,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_NOTIFICATION_POLICY,
                        Manifest.permission.POST_NOTIFICATIONS,
                    ),
                    object : PermissionModule.OnPermissionListener {
                        // A full grant starts location updates at once; the denied callback does
                        // nothing, so the button handlers prompt again later.
                        override fun onPermissionGranted() {
                            initLocation()

                        }

                        override fun onPermissionDenied() {

                        }
                    })
            }


        }

        // Fires after requestDriverListenerInfo succeeds. It reloads listener info to redraw the
        // switch, and it refreshes isDriverAuth from the cached user info, so an unapproved
        // driver's later fixes send no open request.
        mViewModel.fetchDriverListenerInfoSuccess.observe(this, { it ->
            hideLoading()
            it?.run {
                mViewModel.requestGetListenerInfo()
                isDriverAuth = fetchDriverUserInfo?.data != null && fetchDriverUserInfo?.data?.isApproved == "1"

            }
        })

        // Listener info decides the screen. Unapproved drivers see only the card, and nothing
        // below it changes. Approved drivers see the stub when listening is off, or a freshly
        // requested list when it is on.
        mViewModel.fetchListenerInfo.observe(this, { it ->
            hideLoading()
            it?.run {
                var dto = Gson().fromJson(it, FetchListenerInfoResponseDTO::class.java)
                mSmartRefresh.setLoadmoreFinished(false)
                val data = dto.data
                if (data != null) {
                    //给变量赋值
                    isOpenListener = data.isOpen.toString()
                    loadingPlaceDistance = data.loadingPlaceDistance.toString()
                    loadingUnloadingDistance = data.loadingUnloadingDistance.toString()
                    maxFollowers = data.maxFollowers.toString()
                    timePreference = data.timePreference.toString()
                    //缓存经纬度
                    longitude = data.longitude
                    latitude = data.latitude

                    // The approval check runs after the preferences and position are cached, so
                    // those values are kept even for a driver who is not approved.
                    if (fetchDriverUserInfo?.data == null || fetchDriverUserInfo?.data?.isApproved != "1") {
                        mCardAuthentication.visibility = View.VISIBLE
                        return@observe
                    }
                    mCardAuthentication.visibility = View.GONE

                    // When off, the inflated stub replaces the list and the status pill turns
                    // grey. Setting visibility on a ViewStub after inflation acts on the inflated
                    // view.
                    if (isOpenListener == "0") {
                        mViewStub.visibility = View.VISIBLE
                        mSmartRefresh.visibility = View.GONE
                        mTvWaitOrder.text = "停止接单"
                        mLinOrderState.setBackgroundResource(R.drawable.ic_grey_oval)
                        activity?.run {
                            mTvWaitOrder.setTextColor(
                                CommonUtils.getColorResources(
                                    this,
                                    R.color.color_grey_929292
                                )
                            )
                            mViewDot.setBackgroundResource(R.drawable.ic_grey_dot)
                        }
                        return@observe

                    } else {
                        //获取听单列表
                        mViewModel.requestRushOrderList()

                        // When on, the list request goes out before the views are swapped. Its
                        // result arrives through the list observer, and the pill turns green.
                        mViewStub.visibility = View.GONE
                        mSmartRefresh.visibility = View.VISIBLE
                        mTvWaitOrder.text = "听单中"
                        mLinOrderState.setBackgroundResource(R.drawable.ic_green_oval)
                        activity?.run {
                            mTvWaitOrder.setTextColor(
                                CommonUtils.getColorResources(
                                    this,
                                    R.color.color_green_0CBF7E
                                )
                            )
                            mViewDot.setBackgroundResource(R.drawable.ic_green_dot)
                        }
                        return@observe
                    }

                }
            }
        })

        mViewModel.fetchRushOrderListSuccess.observe(this, { it ->
            hideLoading()
            it?.run {
                var dto = Gson().fromJson(it, FetchRushOrderListResponseDTO::class.java)
                mSmartRefresh.setLoadmoreFinished(false)
                mSmartRefreshUtils.success()
                // A non-empty response replaces the list. Pinned entries are inserted at index 0
                // first and regular orders are appended, so 2 pinned and 3 regular give rows
                // pinned1, pinned2, then the three regular ones.
                if (dto?.data != null && (dto.data!!.orderTopList.orEmpty().isNotEmpty() || dto.data!!.orderList.orEmpty().isNotEmpty())) {
                    //先清空所有数据
                    if (orderList.size > 0) {
                        // The removal notice uses the size before clearing, so it has to come
                        // before clear().
                        rushOrderAdapter?.notifyItemRangeRemoved(0, orderList.size)
                        orderList.clear()
                    }

                    //再把数据放进集合
                    dto.data?.orderTopList?.let {
                        orderList.addAll(0, it)
                    }
                    dto.data?.orderList?.let {
                        orderList.addAll(it)
                    }


                    // setEntry receives the fragment's own list object, then a full refresh
                    // redraws every row.
                    rushOrderAdapter?.setEntry(orderList)
                    rushOrderAdapter?.notifyDataSetChanged()

                    mRecyclerView.visibility = View.VISIBLE
                    mIvEmpty.visibility = View.GONE
                } else {
                    // Null data, or both lists empty, swaps the list for the empty image.
                    mSmartRefreshUtils.success()
                    mRecyclerView.visibility = View.GONE
                    mIvEmpty.visibility = View.VISIBLE
                    return@observe
                }
            }
        })

        mViewModel.fetchDriverUserInfo.observe(this, { it ->
            hideLoading()
            it?.run {
                // User info is cached for every approval check in the fragment. The IM token is
                // fetched whenever data exists, even before approval, while the card stays visible
                // until isApproved is "1".
                fetchDriverUserInfo = Gson().fromJson(it, FetchDriverUserInfo::class.java)
                if (fetchDriverUserInfo?.data != null) {
                    mViewModel.requestIMToken()
                } else {
                    //司机未认证跳过IM连接
                    Logger.d("fetch", "司机未认证！！！")
                }

                if (fetchDriverUserInfo?.data == null || fetchDriverUserInfo?.data?.isApproved != "1") {
                    mCardAuthentication.visibility = View.VISIBLE
                    return@observe
                }
                mCardAuthentication.visibility = View.GONE
            }
        })

        //IM参数
        mViewModel.fetchIMTokenSuccess.observe(this, { it ->
            hideLoading()
            it?.run {
                // Token and account are saved independently, so a response carrying only one of
                // them still saves it. IM is initialised only when both are present.
                val dto = Gson().fromJson(it, FetchIMTokenResponseDTO::class.java)
                //缓存IMToken
                if (dto.data != null && dto.data?.token != null) {
                    AppSetting.get().saveIMToken(dto.data?.token.toString())
                }
                //缓存IMAccount
                if (dto.data != null && dto.data?.account != null) {
                    AppSetting.get().saveIMAccount(dto.data?.account.toString())
                }
                //token和account不为空时
                if (dto.data?.token != null && dto.data?.account != null) {
                    activity?.run {
                        IMUtils.get().initIM(this)

                    }
                }

            }
        })

        //退出登录
        mViewModel.fetchLoginOut.observe(this, { it ->
            hideLoading()
            it?.run {
                activity?.run {
                    // The server's message is shown in a single-button popup. Confirming runs
                    // ExitUtils.exit, removes every activity tracked by the page manager and opens
                    // the login screen.
                    RemindPopUpWindow(this, mTvOrderPreference).builder()
                        .setContentMsg(it)
                        .setFocusable(false)
                        .isShowSingleBtn(true)
                        .setSingleBtnContent("好的")
                        .setSingleOnClickListener(object : RemindPopUpWindow.OnSingleClickListener {
                            override fun singleClickListener() {
                                ExitUtils.exit()
                                ActivityPageManager.get().removeAllActivity()
                                this@RushOrderFragment.startActivity(Intent(this@run, LoginActivity::class.java))
                            }

                        }).show()
                }

            }
        })

        //设置Error 提示
        mViewModel.fetchRequestError.observe(this, { it ->
            hideLoading()
            // Each request error closes the loading dialog and shows the error text as a toast.
            it?.run {
                activity?.run { ToastUtils.showToast(this, it) }
            }
        })
    }

    /**
     * Each call releases the previous client, then builds a new client and starts continuous
     * updates. Any exception is printed and location stays unstarted.
     */
    fun initLocation() {
        try {
            //初始化高德地图
            locationClient?.onDestroy()
            locationClient = AMapLocationClient(activity)
            locationOption = getDefaultOption()

            //设置定位参数
            locationClient?.setLocationOption(locationOption)
            // 设置定位监听
            locationClient?.setLocationListener(this)
            // 启动定位
            locationClient?.startLocation()


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests continuous high-accuracy updates every 2000 ms, with address lookup and a 30000 ms
     * network timeout. The HTTPS protocol is set through a static call, so it applies beyond this
     * option instance.
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        val mOption = AMapLocationClientOption()
        mOption.locationMode =
            AMapLocationClientOption.AMapLocationMode.Hight_Accuracy //设置定位模式为高精度模式
        mOption.isGpsFirst = false //设置是否gps优先
        mOption.httpTimeOut = 30000 //设置网络请求超时时间
        mOption.interval = 2000 //设置定位间隔
        mOption.isNeedAddress = true //设置是否返回逆地理地址信息
        mOption.isOnceLocation = false //设置是否单次定位
        mOption.isOnceLocationLatest =
            false //设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS) //设置网络请求的协议

        mOption.isSensorEnable = false //设置是否使用传感器
        mOption.isWifiScan = true //设置是否开启wifi扫描
        mOption.isLocationCacheEnable = true //设置是否使用缓存定位

        return mOption
    }


    /**
     * Opening preferences requires approval first and then all six permissions. Starting listening
     * checks five of them, without POST_NOTIFICATIONS.
     */
    override fun viewClick(view: View) {
        if (view.id == R.id.tv_order_preference) {
            //未认证提示框
            if (fetchDriverUserInfo?.data == null || fetchDriverUserInfo?.data?.isApproved != "1") {
                activity?.run {
                    AuthenticationPopupWindow(this, mTvOrderPreference).builder()
                        .setAuthenticationClickListener(object :
                            AuthenticationPopupWindow.AuthenticationListener {
                            // The popup's button opens authentication, using the fragment's
                            // activity as context.
                            override fun onAuthenticationListener() {
                                this@RushOrderFragment.startActivity(
                                    Intent(
                                        this@RushOrderFragment.activity,
                                        DriverAuthenticationActivity::class.java
                                    )
                                )
                            }

                        }).show()
                }
                return
            }

            // The permissions are checked in turn, and && stops at the first missing one; any miss
            // shows the settings prompt instead of opening preferences.
            val permissions = PermissionModule.appHasPermissions(
                activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) && PermissionModule.appHasPermissions(
                activity,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) && PermissionModule.appHasPermissions(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) && PermissionModule.appHasPermissions(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) && PermissionModule.appHasPermissions(
                activity,
                Manifest.permission.ACCESS_NOTIFICATION_POLICY
            ) && PermissionModule.appHasPermissions(
                activity,
                Manifest.permission.POST_NOTIFICATIONS
            )
            if (!permissions) {
                tipPermission()
                return
            }

            activity?.run {
                startActivity(Intent(this, OrderPreferenceActivity::class.java))
            }
        }

        // The switch acts on the current state. When off, it starts location and the first good
        // fix sends the open request. When on, it sends "0" at once with the cached preferences
        // and position.
        if (view.id == R.id.tv_wait_order) {
            if (isOpenListener == "0") {
                // isOpen is set before the permission check, so it stays true even when the prompt
                // is shown instead.
                isOpen = true

                val permissions = PermissionModule.appHasPermissions(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) && PermissionModule.appHasPermissions(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) && PermissionModule.appHasPermissions(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) && PermissionModule.appHasPermissions(
                    activity,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) && PermissionModule.appHasPermissions(
                    activity,
                    Manifest.permission.ACCESS_NOTIFICATION_POLICY
                )

                if (permissions) {
                    initLocation()
                } else {
                    tipPermission()
                    return
                }
            } else {
                // Clearing isOpen keeps later fixes from sending "1" again once the refreshed
                // listener info reports "0".
                isOpen = false
                mViewModel.requestDriverListenerInfo(
                    "0", loadingPlaceDistance, loadingUnloadingDistance,
                    maxFollowers, timePreference, longitude, latitude
                )
            }
        }

    }

    /**
     * Shows a two-button popup anchored on the refresh layout. The left button uses the popup's
     * default handling, and the right button opens this app's system settings page.
     */
    private fun tipPermission() {
        activity?.run {
            RemindPopUpWindow(this, mSmartRefresh).builder()
                .setRemindMsg("位置信息权限申请")
                .setContentMsg("猪小单需要打开定位，以便为您匹配、推送订单及提供精准定位、路线规划服务")
                .setFocusable(false)
                .setDefaultLeftClick()
                .setLeftBtnMsg("取消")
                .setRightBtnMsg("去设置")
                .setRightOnClickListener(object : RemindPopUpWindow.OnRightClickListener {
                    override fun rightClickListener() {
                        goToPermissionSettings()
                    }

                }).show()
        }
    }

    /**
     * Must run after initView, because it uses the views and helpers created there; the item
     * listener is skipped when no adapter was created.
     */
    override fun initListener() {
        mTvOrderPreference.setOnClickListener(this)
        mTvWaitOrder.setOnClickListener(this)
        rushOrderAdapter?.setOnItemClickListener(this)
        mSmartRefreshUtils.setRefreshListener(this)
    }

    override fun onItemClickListener(view: View, position: Int) {
        // Even positions give 0, odd multiples of 3 give 1, and other odd positions give 2. For
        // example, position 4 gives 0, position 9 gives 1 and position 7 gives 2.
        colorType = if (position % 2 == 0) 0 else if (position % 3 == 0) 1 else 2
        val intent = Intent(activity, RushOrderDetailActivity::class.java)
        intent.putExtra(RushOrderDetailActivity.RUSH_ORDER_COLOR_TYPE, colorType)
        // The order number and distance are read from the fragment's list, so position must index
        // orderList exactly as the adapter shows it.
        intent.putExtra(RushOrderDetailActivity.ORDER_NUM, orderList[position].orderNum)
        intent.putExtra(RushOrderDetailActivity.ORDER_DISTANCE, orderList[position].distance.toString())
        activity?.run {
            startActivity(intent)
        }
    }

    override fun onItemDeleteClickListener(view: View, position: Int) {
        // Removes the first entry equal to the one at position, then redraws everything and picks
        // the list or the empty image by the remaining size. The change is local; no request is
        // sent.
        orderList.remove(orderList[position])
        rushOrderAdapter?.setEntry(orderList)
        rushOrderAdapter?.notifyDataSetChanged()

        //显示异常默认图
        if (orderList.size > 0) {
            mRecyclerView.visibility = View.VISIBLE
            mIvEmpty.visibility = View.GONE
        } else {
            mRecyclerView.visibility = View.GONE
            mIvEmpty.visibility = View.VISIBLE
        }
    }

    private fun goToPermissionSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Builds the details-settings intent for this app's package, where the user can grant
        // permissions by hand.
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 200 from vmAfterCreate is handled here. Storage read/write and coarse
        // location are enough, and passing sets isDriverAuth and isOpen to true before starting
        // location.
        if (requestCode == 200) {
            if (PermissionModule.appHasPermissions(
                    activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) && PermissionModule.appHasPermissions(
                    activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) && PermissionModule.appHasPermissions(
                    activity,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                isDriverAuth = true
                isOpen = true
                initLocation()
            } else {
                tipPermission()
                return
            }
        }
    }

    /**
     * 长连接通知监听接收信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: BaseEventData) {
        //接收听单列表信息
        if (eventMsg.type == "EVENT_DRIVER_LISTENER_REFRESH") {
            //再清空列表
            if (orderList.size > 0) {
                rushOrderAdapter?.notifyItemRangeRemoved(0, orderList.size)
                orderList.clear()
            }
            rushOrderAdapter?.setEntry(orderList)
            rushOrderAdapter?.notifyDataSetChanged()

            //调用刷新
            showLoadingDialog()
            // Listener info is reloaded instead of the list, so the listener observer decides
            // again between the stub and a new list request.
            mViewModel.requestGetListenerInfo()
        }
    }

    /**
     * 新订单 --- 长连自定义消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: DoubleStringEventData) {
        // Builds a list row straight from the pushed message so the order shows before any reload.
        // The !! fields make a message without coordinates or prices throw here.
        if (eventMsg.type == "EVENT_CUSTOM_MSG_NEW_ORDER") {
            //推送自定义新订单内容
            val dto = Gson().fromJson(eventMsg.content, OrderCustomResponseDTO::class.java)
            val orderDTO = FetchRushOrderListResponseDTO.DataBean.OrderListBean()
            orderDTO.carriageLength = dto.data.transportOrderDataMsg.carriageLength
            orderDTO.followers = dto.data.transportOrderDataMsg.followers.toString()
            orderDTO.loadingAddress = dto.data.transportOrderDataMsg.loadingAddress
            orderDTO.loadingContactMobile = dto.data.transportOrderDataMsg.loadingContactMobile
            orderDTO.loadingContactName = dto.data.transportOrderDataMsg.loadingContactName
            orderDTO.loadingDate = dto.data.transportOrderDataMsg.loadingDate
            orderDTO.loadingLat = dto.data.transportOrderDataMsg.loadingLat!!
            orderDTO.loadingLng = dto.data.transportOrderDataMsg.loadingLng!!
            orderDTO.loadingMode = dto.data.transportOrderDataMsg.loadingMode.toString()
            orderDTO.loadingTime = dto.data.transportOrderDataMsg.loadingTime
            orderDTO.loadingTitle = dto.data.transportOrderDataMsg.loadingTitle
            orderDTO.orderNum = dto.data.transportOrderDataMsg.orderNum
            orderDTO.priceType = dto.data.transportOrderDataMsg.priceType.toString()
            orderDTO.sysPrice = dto.data.transportOrderDataMsg.sysPrice!!
            orderDTO.unloadingAddress = dto.data.transportOrderDataMsg.unloadingAddress
            orderDTO.createTime = dto.data.transportOrderDataMsg.createTime
            orderDTO.raisePrice = dto.data.transportOrderDataMsg.raisePrice!!
            orderDTO.payMode = dto.data.transportOrderDataMsg.payMode
            orderDTO.userPrice = dto.data.transportOrderDataMsg.userPrice!!
            orderDTO.payAmount = dto.data.transportOrderDataMsg.payAmount

            //发送系统通知
            activity?.run {
                // A payMode of "1" means paid. payAmount is compared with the string form of base
                // price plus raise, where the base is sysPrice when priceType is 1 and userPrice
                // otherwise. Equal text gives the fully-paid label and different text shows the
                // amount; other modes keep the pay-on-arrival label.
                var payType = "到付"
                if (dto.data.transportOrderDataMsg.payMode == "1") {
                    payType =
                        if (dto.data.transportOrderDataMsg.priceType == 1 && dto.data.transportOrderDataMsg.payAmount != ((dto.data.transportOrderDataMsg.sysPrice!! + dto.data.transportOrderDataMsg.raisePrice!!).toString())) {
                            "已支付${dto.data.transportOrderDataMsg.payAmount}元 "
                        } else if (dto.data.transportOrderDataMsg.priceType != 1 && dto.data.transportOrderDataMsg.payAmount != ((dto.data.transportOrderDataMsg.userPrice!! + dto.data.transportOrderDataMsg.raisePrice!!).toString())) {
                            "已支付${dto.data.transportOrderDataMsg.payAmount}元 "
                        } else {
                            "已全额支付"
                        }
                }
                // The displayed price uses the same base as the payment check. With priceType 1,
                // sysPrice 100 and raisePrice 20, the notification line starts with their sum,
                // followed by the payment label.
                var price: String = if (dto.data.transportOrderDataMsg.priceType == 1) {
                    (dto.data.transportOrderDataMsg.sysPrice!! + dto.data.transportOrderDataMsg.raisePrice!!).toString()
                } else {
                    (dto.data.transportOrderDataMsg.userPrice!! + dto.data.transportOrderDataMsg.raisePrice!!).toString()
                }
                // The system notification is sent only while attached, but the row is still added
                // to the list when detached.
                NotificationUtils().sendMsg(
                    this,
                    dto.data.transportOrderDataMsg.loadingAddress.toString(),
                    dto.data.transportOrderDataMsg.unloadingAddress.toString(),
                    "$price $payType",
                    dto.data.transportOrderDataMsg.orderNum.toString()
                )
            }


            // Measures the distance from the loading point to the last cached position, passing
            // longitude before latitude each time.
            val distance = AMAPUtils.getDistance(
                dto.data.transportOrderDataMsg.loadingLng!!, dto.data.transportOrderDataMsg.loadingLat!!,
                longitude, latitude
            )

            // The row keeps the computed distance divided by 1000, and that value is passed to the
            // detail screen on click.
            orderDTO.distance = distance / 1000

            //刷新列表和异常图标
            mRecyclerView.visibility = View.VISIBLE
            mIvEmpty.visibility = View.GONE

            // New orders go to index 0, above any pinned entries.
            orderList.add(0, orderDTO)
            rushOrderAdapter?.notifyDataSetChanged()
        }

        // Update, cancel and dismiss pushes all clear the list and request it again. Unlike the
        // refresh push, they show no loading dialog and do not reload listener info.
        if (eventMsg.type == "EVENT_CUSTOM_MSG_UPDATE_ORDER") {
            if (orderList.size > 0) {
                rushOrderAdapter?.notifyItemRangeRemoved(0, orderList.size)
                orderList.clear()
            }

            //调用刷新
            mViewModel.requestRushOrderList()
        }

        //取消订单
        if (eventMsg.type == "EVENT_CUSTOM_MSG_CANCEL_ORDER") {
            //再清空列表
            if (orderList.size > 0) {
                rushOrderAdapter?.notifyItemRangeRemoved(0, orderList.size)
                orderList.clear()
            }

            //调用刷新
            mViewModel.requestRushOrderList()
        }


        if (eventMsg.type == "EVENT_CUSTOM_MSG_DISMISS_ORDER") {
            //再清空列表
            if (orderList.size > 0) {
                rushOrderAdapter?.notifyItemRangeRemoved(0, orderList.size)
                orderList.clear()
            }

            //调用刷新
            mViewModel.requestRushOrderList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        onEvent(BaseEventData("", 0, false))
        // Unregistering ends event delivery to this fragment.
        EventBus.getDefault().unregister(this)
        // Location updates end with the fragment.
        locationClient?.onDestroy()
    }

    /**
     * Pull-to-refresh empties the list first, so rows stay gone until the new list arrives through
     * the list observer.
     */
    override fun onRefresh() {
        if (orderList.size > 0) {
            rushOrderAdapter?.notifyItemRangeRemoved(0, orderList.size)
            orderList.clear()
        }
        rushOrderAdapter?.setEntry(orderList)
        rushOrderAdapter?.notifyDataSetChanged()

        //获取听单列表
        showLoadingDialog()
        mViewModel.requestRushOrderList()
    }


    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            // Only error code 0 counts as a fix. A non-zero code is ignored silently, and the
            // toast appears only for a null location.
            if (amapLocation.errorCode == 0) {
                //当前经纬度
                longitude = amapLocation.longitude
                latitude = amapLocation.latitude

                // Sends the open request on fixes while the driver is approved, listening is off
                // and a start was requested. Once listener info reports on, later fixes stop
                // sending it.
                if (isDriverAuth && isOpenListener == "0" && isOpen) {
                    mViewModel.requestDriverListenerInfo(
                        "1", loadingPlaceDistance, loadingUnloadingDistance,
                        maxFollowers, timePreference, longitude, latitude
                    )
                }
            }
        } else {
            activity?.run {
                ToastUtils.showToast(this@run, "获取当前定位失败")
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the page becomes visible, user info is reloaded a second later, which repeats
        // the approval and IM steps through the user-info observer.
        if (isVisibleToUser) {
            showLoadingDialog()

            GlobalScope.launch(Dispatchers.Main) {
                delay(1000)

                mViewModel.requestDriverUserInfo()
            }
        }
    }

    /**
     * The first resume only flips this flag, since vmAfterCreate has already started loading;
     * every later resume also re-sends the open request.
     */
    private var isFirstLogin = true
    /**
     * Every resume empties the list a second later and reloads user info; an approved driver who
     * is listening re-sends the open request with the cached coordinates.
     */
    override fun onResume() {
        super.onResume()
        GlobalScope.launch(Dispatchers.Main) {
            delay(1000)
            if (orderList.size > 0) {
                rushOrderAdapter?.notifyItemRangeRemoved(0, orderList.size)
                orderList.clear()
            }
            mViewModel.requestDriverUserInfo()

            //非第一次
            if (!isFirstLogin) {
                // A position still at 0.0 means nothing has been cached yet, so no request is
                // sent. The request is also skipped when listening is off or the driver is not
                // approved.
                if (isOpenListener != "0" && fetchDriverUserInfo?.data?.isApproved == "1" && longitude > 0 && latitude > 0) {
                    mViewModel.requestDriverListenerInfo(
                        "1", loadingPlaceDistance, loadingUnloadingDistance,
                        maxFollowers, timePreference, longitude, latitude
                    )
                }
            } else {
                isFirstLogin = false
            }
        }
    }
}
