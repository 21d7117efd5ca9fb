/*
 * Lets a driver set order-taking preferences: a loading-distance limit, an unloading-distance
 * limit, a maximum number of people following the vehicle, and time slots that can hold the "now"
 * token and one appointment range. initView builds three four-column grids from fixed option lists
 * and starts a single location fix. vmAfterCreate then asks the view model for the saved
 * preferences and marks the matching options and time buttons. A tap on a grid checks only that
 * option, while the two time buttons add strings to and remove them from timeList. Saving sends
 * the checked ids, timeList as JSON and the last known coordinates; on success it posts a refresh
 * event and closes the page.
 */
package com.bravalix.transport.main.fragment.rush

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.android.icetech.base.utils.act.ActivityPageManager
import com.google.gson.Gson
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.login.LoginActivity
import com.bravalix.transport.main.fragment.rush.adapter.DistanceUpAdapter
import com.bravalix.transport.main.fragment.rush.entry.request.FetchDistanceRequestDTO
import com.bravalix.transport.main.fragment.rush.entry.response.FetchListenerInfoResponseDTO
import com.bravalix.transport.main.fragment.rush.viewmodel.OrderPreferenceVM
import com.bravalix.transport.ui.pop.RemindPopUpWindow
import com.bravalix.transport.ui.pop.SelectionTimePopupWindow
import com.bravalix.transport.ui.recycler.RecyclerViewSpacesItemDecoration
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.exit.ExitUtils
import com.bravalix.transport.utils.time.DateUtils
import com.bravalix.transport.utils.trace.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray

/**
 * 接单偏好
 */
class OrderPreferenceActivity : BaseMVVMActivity<OrderPreferenceVM>(), OnTitleClickListener,
    AMapLocationListener {

    private lateinit var mTitleBarView: TitleBarView
    private lateinit var mRecyclerDistance: RecyclerView
    private lateinit var mRecyclerDistanceDown: RecyclerView
    private lateinit var mRecyclerPerson: RecyclerView
    /**
     * All three grids use DistanceUpAdapter. The adapters are created in initView and stay null
     * before that, so every call on them goes through ?.
     */
    private var distanceUpAdapter: DistanceUpAdapter? = null
    private var distanceDownAdapter: DistanceUpAdapter? = null
    private var personAdapter: DistanceUpAdapter? = null
    private lateinit var mTvNow: TextView
    private lateinit var mTvAppointment: TextView
    private lateinit var mCardSave: CardView
    /**
     * The three fields below are written only in the card_save branch, from the id of a checked
     * option. Each keeps its earlier value if no option in its list is checked.
     */
    private var loadingPlaceDistance = "" //装货距离
    private var loadingUnloadingDistance = ""//卸货距离
    private var maxFollowers = "" //可跟车人数
    /**
     * currentStartTime and currentEndTime are built in the confirm callback. A day word that
     * matches none of the three branches leaves the value from the last confirm in place.
     */
    private var currentStartTime = ""//开始时间
    private var currentEndTime = ""//结束时间
    /**
     * Holds the appointment range that is currently in timeList, so that the next confirm or reset
     * can remove exactly that string.
     */
    private var time = ""//拼接好的时间
    /**
     * The token stored in timeList for the now slot. vmAfterCreate reassigns it only from an entry
     * equal to it, so it keeps the value "0".
     */
    private var now = "0" //0-现在
    /**
     * This list is the time preference sent on save, serialized with Gson. Entries are the now
     * token and strings containing ":" that appointment ranges put in.
     */
    private val timeList: MutableList<String> = ArrayList() //时间
    private val distanceUpList = ArrayList<FetchDistanceRequestDTO>() //装货距离
    private val distanceDownList = ArrayList<FetchDistanceRequestDTO>() //卸货距离
    private val distancePersonList = ArrayList<FetchDistanceRequestDTO>() //跟车人数
    /**
     * Tracks whether the now token was added by the tv_now toggle or found in the saved data, and
     * drives which way the next tap on tv_now goes.
     */
    private var isNow = false //是否选择现在
    private var locationClient: AMapLocationClient? = null
    private var locationOption: AMapLocationClientOption? = null
    /**
     * Both stay 0.0 until onLocationChanged gets a fix with error code 0. Save sends whatever
     * values they hold at that moment.
     */
    private var longitude = 0.0
    private var latitude = 0.0

    override fun getLayoutId(): Int {
        return R.layout.activity_order_preference
    }

    /**
     * initView creates all three adapters before calling initData, because initData pushes the
     * lists through ?. calls. If the adapters were still null, the grids would stay empty until
     * vmAfterCreate called setEntry again.
     */
    override fun initView() {
        mTitleBarView = findViewById(R.id.title_bar)
        mTitleBarView.setBackIcon(R.drawable.ic_pop_close)
        mRecyclerDistance = findViewById(R.id.recycler_distance)
        // Four columns match the four options that initData puts in each list, so each grid shows
        // a single row.
        mRecyclerDistance.layoutManager = GridLayoutManager(this, 4)
        distanceUpAdapter = DistanceUpAdapter(this)
        mRecyclerDistance.adapter = distanceUpAdapter
        // Each grid gets its own map with the same "bottom_decoration" value of 24, which
        // RecyclerViewSpacesItemDecoration reads for the spacing below items.
        val map1 = HashMap<String, Int>()
        map1["bottom_decoration"] = 24
        mRecyclerDistance.addItemDecoration(RecyclerViewSpacesItemDecoration(map1))
        mRecyclerDistanceDown = findViewById(R.id.recycler_distance_down)
        mRecyclerDistanceDown.layoutManager = GridLayoutManager(this, 4)
        distanceDownAdapter = DistanceUpAdapter(this)
        mRecyclerDistanceDown.adapter = distanceDownAdapter
        val map2 = HashMap<String, Int>()
        map2["bottom_decoration"] = 24
        mRecyclerDistanceDown.addItemDecoration(RecyclerViewSpacesItemDecoration(map2))
        mRecyclerPerson = findViewById(R.id.recycler_person)
        mRecyclerPerson.layoutManager = GridLayoutManager(this, 4)
        personAdapter = DistanceUpAdapter(this)
        mRecyclerPerson.adapter = personAdapter
        val map3 = HashMap<String, Int>()
        map3["bottom_decoration"] = 24
        mRecyclerPerson.addItemDecoration(RecyclerViewSpacesItemDecoration(map3))
        // Fills the grids with their default selections. The saved values from the server replace
        // these later, in the fetchListenerInfo observer.
        initData()
        //初始化定位
        initLocation()
        mTvNow = findViewById(R.id.tv_now)
        mTvAppointment = findViewById(R.id.tv_appointment)
        mCardSave = findViewById(R.id.card_save)
    }

    /**
     * 初始化定位
     */
    private fun initLocation() {
        // If creating or starting the client throws, the exception is only printed. The
        // coordinates then stay 0.0 and save still sends them.
        try {
            //初始化定位
            locationClient = AMapLocationClient(applicationContext)
            //初始化定位参数
            locationOption = getDefaultOption()
            //设置定位参数
            locationClient?.setLocationOption(locationOption)
            //设置定位监听
            locationClient?.setLocationListener(this)
            //启动定位
            locationClient!!.startLocation()
        } catch (e: Exception) {
            // A failure here is not shown to the user.
            e.printStackTrace()
        }
    }

    /**
     * 默认的定位参数
     */
    private fun getDefaultOption(): AMapLocationClientOption {
        // Builds a fresh option object for each call. setOnceLocation(true) asks for a single fix,
        // so the 2000 ms interval matters only if that flag changes.
        val mOption = AMapLocationClientOption()
        //可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        //可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mOption.setGpsFirst(false)
        //可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setHttpTimeOut(30000)
        //可选，设置定位间隔。默认为2秒
        mOption.setInterval(2000)
        //可选，设置是否返回逆地理地址信息。默认是true
        mOption.setNeedAddress(true)
        //可选，设置是否单次定位。默认是false
        mOption.setOnceLocation(true)
        //可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        mOption.setOnceLocationLatest(false)
        //可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS)
        //可选，设置是否使用传感器。默认是false
        mOption.setSensorEnable(false)
        //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setWifiScan(true)
        //可选，设置是否使用缓存定位，默认为true
        mOption.setLocationCacheEnable(true)
        // The protocol setting above is called on the AMapLocationClientOption class, not on
        // mOption, so the returned object does not carry it.
        return mOption
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        // Each list gets its own option objects, so checking an entry in one grid never changes
        // another. The first entry of each list starts checked, and its id is what save sends if
        // the user picks nothing else.
        val distanceBean = FetchDistanceRequestDTO("", "不限", true)
        // The ids "50", "100" and "200" are the values sent as distance limits. The labels are
        // only what the grid shows.
        val distanceBean2 = FetchDistanceRequestDTO("50", "<50km", false)
        val distanceBean3 = FetchDistanceRequestDTO("100", "<100km", false)
        val distanceBean4 = FetchDistanceRequestDTO("200", "<200km", false)
        distanceUpList.add(distanceBean)
        distanceUpList.add(distanceBean2)
        distanceUpList.add(distanceBean3)
        distanceUpList.add(distanceBean4)
        // setEntry hands over the list and notifyDataSetChanged redraws it. The same pair runs
        // after every change to a list on this page.
        distanceUpAdapter?.setEntry(distanceUpList)
        distanceUpAdapter?.notifyDataSetChanged()
        val distanceBean5 = FetchDistanceRequestDTO("", "不限", true)
        val distanceBean6 = FetchDistanceRequestDTO("50", "<50km", false)
        val distanceBean7 = FetchDistanceRequestDTO("100", "<100km", false)
        val distanceBean8 = FetchDistanceRequestDTO("200", "<200km", false)
        distanceDownList.add(distanceBean5)
        distanceDownList.add(distanceBean6)
        distanceDownList.add(distanceBean7)
        distanceDownList.add(distanceBean8)
        distanceDownAdapter?.setEntry(distanceDownList)
        distanceDownAdapter?.notifyDataSetChanged()
        val distanceBean9 = FetchDistanceRequestDTO("", "不限", true)
        // For this list the ids "1", "2" and "3" are the follower counts sent on save.
        val distanceBean10 = FetchDistanceRequestDTO("1", "1人跟车", false)
        val distanceBean11 = FetchDistanceRequestDTO("2", "2人跟车", false)
        val distanceBean12 = FetchDistanceRequestDTO("3", "3人跟车", false)
        distancePersonList.add(distanceBean9)
        distancePersonList.add(distanceBean10)
        distancePersonList.add(distanceBean11)
        distancePersonList.add(distanceBean12)
        personAdapter?.setEntry(distancePersonList)
        personAdapter?.notifyDataSetChanged()
    }

    /**
     * Shows the loading dialog and fires the request first, then registers the four observers.
     * Every observer hides the loading dialog before it does anything else.
     */
    override fun vmAfterCreate() {
        showLoadingDialog()
        getMViewModel().requestGetListenerInfo()
        // The result arrives as a JSON string and is parsed here with Gson. The null checks stop
        // parsing at the first missing level, and the page then keeps initData's defaults.
        getMViewModel().fetchListenerInfo.observe(this) {
            hideLoading()
            if (it != null) {
                val fetchListenerInfoResponseDTO = Gson().fromJson(
                    it,
                    FetchListenerInfoResponseDTO::class.java
                )
                if (fetchListenerInfoResponseDTO != null) {
                    val data = fetchListenerInfoResponseDTO.data
                    if (data != null) {
                        // All checks are cleared first, so the saved values fully replace
                        // initData's defaults.
                        for (i in distanceUpList.indices) {
                            distanceUpList[i].isCheck = false
                        }
                        for (i in distanceDownList.indices) {
                            distanceDownList[i].isCheck = false
                        }
                        for (i in distancePersonList.indices) {
                            distancePersonList[i].isCheck = false
                        }
                        // A null saved value falls back to the first option. A value that matches
                        // no id leaves that grid with nothing checked, and save then keeps the
                        // field's previous value.
                        if (data.loadingPlaceDistance == null) {
                            distanceUpList[0].isCheck = true
                        }
                        if (data.loadingUnloadingDistance == null) {
                            distanceDownList[0].isCheck = true
                        }
                        if (data.maxFollowers == null) {
                            distancePersonList[0].isCheck = true
                        }
                        //选中已保存的值
                        for (i in distanceUpList.indices) {
                            // Compares by id. For example, a saved loadingPlaceDistance of "100"
                            // checks index 2, the "<100km" entry.
                            if (distanceUpList[i].id == data.loadingPlaceDistance) {
                                distanceUpList[i].isCheck = true
                            }
                        }
                        distanceUpAdapter?.setEntry(distanceUpList)
                        distanceUpAdapter?.notifyDataSetChanged()
                        for (i in distanceDownList.indices) {
                            if (distanceDownList[i].id == data.loadingUnloadingDistance) {
                                distanceDownList[i].isCheck = true
                            }
                        }
                        distanceDownAdapter?.setEntry(distanceDownList)
                        distanceDownAdapter?.notifyDataSetChanged()
                        for (i in distancePersonList.indices) {
                            if (distancePersonList[i].id == data.maxFollowers) {
                                distancePersonList[i].isCheck = true
                            }
                        }
                        personAdapter?.setEntry(distancePersonList)
                        personAdapter?.notifyDataSetChanged()
                        // timePreference is read as the text of a JSON array. Each element's
                        // toString is appended to timeList without clearing what it already holds.
                        if (data.timePreference != null) {
                            if (CommonUtils.isStringNotEmpty(data.timePreference.toString())) {
                                //取出时间
                                val jsonArray = JSONArray(data.timePreference)
                                val length = jsonArray.length()
                                for (i in 0 until length) {
                                    timeList.add(jsonArray.get(i).toString())
                                }
                                // Both time buttons are reset to the unselected look first. The
                                // loop below then highlights only the slots actually present in
                                // the saved data.
                                mTvNow.setBackgroundResource(R.drawable.ic_screen_btn_un_select)
                                mTvNow.setTextColor(
                                    CommonUtils.getColorResources(
                                        this,
                                        R.color.color_grey_929292
                                    )
                                )
                                mTvAppointment.setBackgroundResource(R.drawable.ic_screen_btn_un_select)
                                mTvAppointment.setTextColor(
                                    CommonUtils.getColorResources(
                                        this,
                                        R.color.color_grey_929292
                                    )
                                )
                                isNow = false
                                for (i in timeList.indices) {
                                    // An entry equal to the now token highlights tv_now and sets
                                    // isNow, so the next tap on tv_now removes this entry.
                                    if (timeList[i] == now) {
                                        mTvNow.setBackgroundResource(R.drawable.ic_screen_btn_select)
                                        mTvNow.setTextColor(
                                            CommonUtils.getColorResources(
                                                this,
                                                R.color.color_yellow_FF710A
                                            )
                                        )
                                        now = timeList[i]
                                        isNow = true
                                    }
                                    // Any entry containing ":" counts as an appointment range. If
                                    // there are several, the last one ends up in time and on the
                                    // button label.
                                    if (timeList[i].contains(":")) {
                                        mTvAppointment.setBackgroundResource(R.drawable.ic_screen_btn_select)
                                        mTvAppointment.setTextColor(
                                            CommonUtils.getColorResources(
                                                this,
                                                R.color.color_yellow_FF710A
                                            )
                                        )
                                        time = timeList[i]
                                        mTvAppointment.setText("预约单" + timeList[i])
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A non-null message here means the session must restart. The popup has a single button,
        // and setFocusable(false) is passed to it.
        getMViewModel().fetchLoginOut.observe(this) {
            //重新登录接口
            hideLoading()
            if (it != null) {
                //重新登录提示
                RemindPopUpWindow(
                    this@OrderPreferenceActivity,
                    mTitleBarView
                )
                    .builder()
                    .setContentMsg(it)
                    .setFocusable(false)
                    .isShowSingleBtn(true)
                    .setSingleBtnContent("好的")
                    .setSingleOnClickListener(object : RemindPopUpWindow.OnSingleClickListener {
                        override fun singleClickListener() {
                            // Runs ExitUtils.exit first, then clears the activity stack through
                            // ActivityPageManager, and only then opens LoginActivity from this
                            // activity.
                            ExitUtils.exit()
                            ActivityPageManager.get().removeAllActivity()
                            val loginActivity = Intent(
                                this@OrderPreferenceActivity,
                                LoginActivity::class.java
                            )
                            startActivity(loginActivity)
                        }
                    }).show()
            }
        }
        // The page closes only when data is true. A false result just hides the loading dialog and
        // leaves the user's selections in place.
        getMViewModel().fetchDriverListenerInfoSuccess.observe(this) {
            hideLoading()
            if (it != null) {
                if (it.data) {
                    ToastUtils.showToast(this, "操作成功")
                    EventBus.getDefault()
                        .post(BaseEventData("EVENT_DRIVER_LISTENER_REFRESH", 0, true))
                    finish()
                }
            }
        }
        // Any error text from the view model is shown as a toast, and the page stays open.
        getMViewModel().fetchRequestError.observe(this) {
            hideLoading()
            if (it != null) {
                ToastUtils.showToast(this, it)
            }
        }
    }

    override fun inject() {

    }

    /**
     * All three ids are routed here from initListener, which sets this activity as their click
     * listener.
     */
    override fun viewClick(view: View) {
        when (view.id) {
            R.id.tv_now -> {
                // The now button toggles. remove deletes the first entry equal to now, and add
                // appends one, so isNow has to be flipped after the list change to stay in step
                // with it.
                if (isNow) {
                    mTvNow.setBackgroundResource(R.drawable.ic_screen_btn_un_select)
                    mTvNow.setTextColor(CommonUtils.getColorResources(this, R.color.color_grey_929292))
                    timeList.remove(now)
                } else {
                    mTvNow.setBackgroundResource(R.drawable.ic_screen_btn_select)
                    mTvNow.setTextColor(
                        CommonUtils.getColorResources(
                            this,
                            R.color.color_yellow_FF710A
                        )
                    )
                    timeList.add(now)
                }
                isNow = !isNow
            }
            // A new popup is built on every tap. Its reset and confirm callbacks both work on
            // time, the range this page last added to timeList.
            R.id.tv_appointment -> {
                SelectionTimePopupWindow(
                    this@OrderPreferenceActivity,
                    mTitleBarView
                )
                    .builder()
                    .setResetTimeListener(object : SelectionTimePopupWindow.OnResetClickListener {
                        // Reset only undoes the appointment range. The now token and the grid
                        // selections stay as they are.
                        override fun resetClickListener() {
                            // The range currently held in time is removed; each confirm replaces
                            // the range before it.
                            timeList.remove(time)
                            mTvAppointment.setBackgroundResource(R.drawable.ic_screen_btn_un_select)
                            mTvAppointment.setTextColor(
                                CommonUtils.getColorResources(
                                    this@OrderPreferenceActivity,
                                    R.color.color_grey_929292
                                )
                            )
                            mTvAppointment.setText("预约单")
                        }
                    })
                    .setOnConfirmClickListener(object :
                        SelectionTimePopupWindow.OnConfirmClickListener {
                        // Each incoming string is expected to start with a two-character day word.
                        // substring(2) drops that word, and the matching date is put in front of
                        // the rest.
                        override fun confirmClickListener(
                            startTime: String,
                            endTime: String
                        ) {
                            // For today the date comes from DateUtils.fetchCurrentDate, with
                            // nothing cut from it.
                            if (startTime.contains("今天")) {
                                currentStartTime =
                                    DateUtils.fetchCurrentDate() + startTime.substring(
                                        2,
                                        startTime.length
                                    )
                            }
                            if (startTime.contains("明天")) {
                                // For the other day words, calculateDate is called with an offset
                                // of 1 or 2 days, and its first ten characters are kept as the
                                // date part.
                                val calculateDate = DateUtils.calculateDate(
                                    DateUtils.fetchCurrentTime(),
                                    1
                                ).substring(0, 10)
                                currentStartTime =
                                    calculateDate + startTime.substring(2, startTime.length)

                            }
                            if (startTime.contains("后天")) {
                                currentStartTime =
                                    DateUtils.calculateDate(
                                        DateUtils.fetchCurrentTime(),
                                        2
                                    ).substring(0, 10) + startTime.substring(
                                        2,
                                        startTime.length
                                    )

                            }
                            // The end time is built the same way as the start time above, with its
                            // own three checks.
                            if (endTime.contains("今天")) {
                                currentEndTime =
                                    DateUtils.fetchCurrentDate() + endTime.substring(
                                        2,
                                        endTime.length
                                    )
                            }
                            if (endTime.contains("明天")) {
                                currentEndTime =
                                    DateUtils.calculateDate(
                                        DateUtils.fetchCurrentTime(),
                                        1
                                    ).substring(0, 10) + endTime.substring(2, endTime.length)

                            }
                            if (endTime.contains("后天")) {
                                currentEndTime =
                                    DateUtils.calculateDate(
                                        DateUtils.fetchCurrentTime(),
                                        2
                                    ).substring(0, 10) + endTime.substring(2, endTime.length)
                            }
                            // Both values have "-" replaced with "/" only for this comparison. The
                            // strings stored in timeList keep their "-". When isDate2Bigger
                            // returns false, only the toast is shown and timeList is left
                            // unchanged.
                            if (DateUtils.isDate2Bigger(
                                    currentStartTime.replace("-", "/"),
                                    currentEndTime.replace("-", "/")
                                )
                            ) {
                                mTvAppointment.setBackgroundResource(R.drawable.ic_screen_btn_select)
                                mTvAppointment.setTextColor(
                                    CommonUtils.getColorResources(
                                        this@OrderPreferenceActivity,
                                        R.color.color_yellow_FF710A
                                    )
                                )
                                // The new range takes the place of the one confirmed before.
                                timeList.remove(time)
                                // The range is the trimmed start and end joined by "-", and it
                                // contains ":" wherever the time part does. vmAfterCreate relies
                                // on that ":" to recognize an appointment entry when the saved
                                // data comes back.
                                time =
                                    currentStartTime.trim() + "-" + currentEndTime.trim()
                                timeList.add(time)
                                mTvAppointment.text = "预约单" + time
                            } else {
                                ToastUtils.showToast(
                                    this@OrderPreferenceActivity,
                                    "开始日期不能大于结束日期"
                                )
                            }
                        }
                    })
                    .show()
            }
            // Each loop keeps the id of the last checked entry. The item click handlers leave only
            // one entry checked per list, so this is that single choice.
            R.id.card_save -> {
                for (i in distanceUpList.indices) {
                    if (distanceUpList[i].isCheck) {
                        loadingPlaceDistance = distanceUpList[i].id
                    }
                }
                for (i in distanceDownList.indices) {
                    if (distanceDownList[i].isCheck) {
                        loadingUnloadingDistance = distanceDownList[i].id
                    }
                }
                for (i in distancePersonList.indices) {
                    if (distancePersonList[i].isCheck) {
                        maxFollowers = distancePersonList[i].id
                    }
                }
                // timeList goes to the server as a JSON array string, in the order the entries
                // were added. The coordinates are whatever onLocationChanged stored last, or 0.0
                // if it never stored any.
                showLoadingDialog()
                getMViewModel().requestDriverListenerInfo(
                    loadingPlaceDistance,
                    loadingUnloadingDistance,
                    maxFollowers,
                    Gson().toJson(timeList),
                    longitude,
                    latitude
                )
            }
        }
    }

    /**
     * This method reads mTvNow, mTvAppointment and mCardSave, so it needs initView to have run
     * first, since those lateinit fields are set there.
     */
    override fun initListener() {
        mTitleBarView.setOnLeftReturnClick(this) //返回点击事件
        distanceUpAdapter?.setOnItemClickListener(object : DistanceUpAdapter.OnItemClickListener {
            // Clears every check and then checks the tapped position, so the grid works as single
            // choice. The position indexes the same list that was handed to the adapter.
            override fun onItemClickListener(view: View, position: Int) {
                for (i in distanceUpList.indices) {
                    distanceUpList[i].isCheck = false
                }
                distanceUpList[position].isCheck = true
                distanceUpAdapter?.setEntry(distanceUpList)
                distanceUpAdapter?.notifyDataSetChanged()
            }
        })
        // The unloading-distance grid uses the same single-choice rule, applied to
        // distanceDownList.
        distanceDownAdapter?.setOnItemClickListener(object : DistanceUpAdapter.OnItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                for (i in distanceDownList.indices) {
                    distanceDownList[i].isCheck = false
                }
                distanceDownList[position].isCheck = true
                distanceDownAdapter?.setEntry(distanceDownList)
                distanceDownAdapter?.notifyDataSetChanged()
            }
        })
        // The follower grid uses the same single-choice rule, applied to distancePersonList.
        personAdapter?.setOnItemClickListener(object : DistanceUpAdapter.OnItemClickListener {
            override fun onItemClickListener(view: View, position: Int) {
                for (i in distancePersonList.indices) {
                    distancePersonList[i].isCheck = false
                }
                distancePersonList[position].isCheck = true
                personAdapter?.setEntry(distancePersonList)
                personAdapter?.notifyDataSetChanged()
            }
        })
        mTvNow.setOnClickListener(this)
        mTvAppointment.setOnClickListener(this)
        mCardSave.setOnClickListener(this)
    }

    /**
     * The back icon closes the page without saving anything.
     */
    override fun leftReturnOnClick() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The location client and its listener end with the page.
        locationClient?.onDestroy()
    }

    /**
     * Only a location with error code 0 updates the coordinates. A non-zero code is ignored
     * without any message, and only a null location shows a toast.
     */
    override fun onLocationChanged(amapLocation: AMapLocation?) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                longitude = amapLocation.longitude
                latitude = amapLocation.latitude
            }
        } else {
            ToastUtils.showToast(
                this,
                "获取当前定位失败"
            )
        }
    }

}
