/*
 * Shows the driver's in-progress orders in a paged list with pull-to-refresh and load-more, and
 * shows it only once the driver is approved. Refresh, load-more, visibility changes and EventBus
 * events set the page index and call mViewModel.requestOrderList with a fixed second argument of
 * 2. The results come back through the view model's success and error observers, which append
 * pages to orderList and switch between the list and the empty image. Separately,
 * requestDriverUserInfo asks for the current user and shows either the list or the authentication
 * card from the inflated stub. initView must run first, because the lateinit views and
 * mSmartRefreshUtils are used by every later step.
 */
package com.bravalix.transport.main.fragment.order.fragment

import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.bravalix.transport.R
import com.bravalix.transport.authentication.DriverAuthenticationActivity
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.frame.BaseMVVMFragment
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.fragment.entry.response.FetchDriverUserInfo
import com.bravalix.transport.main.fragment.order.OrderDetailActivity
import com.bravalix.transport.main.fragment.order.OrderDetailFinishActivity
import com.bravalix.transport.main.fragment.order.PendingPaymentActivity
import com.bravalix.transport.main.fragment.order.adapter.OrderStateAdapter
import com.bravalix.transport.main.fragment.order.entry.response.FetchOrderListResponseDTO
import com.bravalix.transport.main.fragment.order.viewmodel.OrderStateVM
import com.bravalix.transport.ui.smart.SmartRefreshUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.trace.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as its own item-click, refresh and load-more listener; initListener registers it with the
 * adapter and with mSmartRefreshUtils.
 */
class UnderwayFragment : BaseMVVMFragment<OrderStateVM>(), OrderStateAdapter.OnItemClickListener,
    SmartRefreshUtils.RefreshListener,
    SmartRefreshUtils.LoadMoreListener {

    /**
     * The user info from the last successful lookup; only data.isApproved is read here.
     */
    private var fetchDriverUserInfo: FetchDriverUserInfo? = null
    private var orderStateAdapter: OrderStateAdapter? = null
    /**
     * Assigned in initView only when activity is non-null; otherwise any later use throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mSmartRefreshUtils: SmartRefreshUtils
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mIvEmpty: ImageView
    private lateinit var mViewStub: ViewStub
    private var stubInflate: View? = null
    private lateinit var mCardAuthentication: CardView
    /**
     * The list handed to the adapter through setEntry. Click positions index into it, so it must
     * stay in step with what the adapter shows.
     */
    private var orderList = mutableListOf<FetchOrderListResponseDTO.DataBean>()

    /**
     * The 1-based number of the last page requested. onLoadMore raises it before the request, the
     * error observer lowers it again, and refreshes reset it to 1. For example, with pages 1 and 2
     * loaded, load-more asks for 3; if that fails, index goes back to 2.
     */
    private var index = 1

    /** The reload that setUserVisibleHint delays; cancelled when the fragment is destroyed. */
    private var reloadJob: Job? = null

    /**
     * The isRegistered check avoids the exception EventBus throws when the same subscriber
     * registers twice.
     */
    override fun inject() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_underway
    }

    /**
     * The stub is inflated at once so that the authentication card exists before any approval
     * result arrives. After that, setting mViewStub.visibility acts on the inflated layout,
     * because a ViewStub passes visibility on to the view it inflated.
     */
    override fun initView(inflate: View) {
        mIvEmpty = inflate.findViewById(R.id.iv_exception)
        mViewStub = inflate.findViewById(R.id.view_stub)
        mViewStub.visibility = View.GONE
        stubInflate = mViewStub.inflate()
        mCardAuthentication = stubInflate!!.findViewById(R.id.crad_authentication)
        mCardAuthentication.setOnClickListener {
            activity?.startActivity(Intent(activity, DriverAuthenticationActivity::class.java))
        }

        mSmartRefreshLayout = inflate.findViewById(R.id.smart_refresh)
        activity?.let {
            mSmartRefreshUtils = SmartRefreshUtils.with(mSmartRefreshLayout, it)
        }

        mRecyclerView = inflate.findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter is null when there is no activity. Every later adapter call uses ?., so
        // those calls then do nothing.
        orderStateAdapter = activity?.let { OrderStateAdapter(it) }
        mRecyclerView.adapter = orderStateAdapter
    }

    override fun viewClick(view: View) {
    }

    /**
     * Shows the loading dialog, starts the approval check, and subscribes to the list results with
     * this fragment as lifecycle owner.
     */
    override fun vmAfterCreate() {
        showLoadingDialog()
        requestDriverUserInfo()
        // A non-empty page is appended. An empty page 1 shows the empty image. An empty later page
        // keeps the list and marks load-more as finished; for example, an empty page 3 leaves
        // pages 1 and 2 on screen with no further loading.
        mViewModel.fetchOrderListSuccess.observe(this) {
            hideLoading()
            it?.let {
                // Cleared on every response, so load-more works again after an earlier
                // finishLoadMoreWithNoMoreData.
                mSmartRefreshLayout.setLoadmoreFinished(false)
                if (null != it.data && it.data!!.isNotEmpty()) {
                    mSmartRefreshUtils.success()
                    // Pages are appended, so orderList holds every page loaded since the last
                    // reset to index 1; a page 1 starts it afresh, as refreshes may overlap.
                    if (index == 1) orderList.clear()
                    orderList.addAll(it.data!!)
                    orderStateAdapter?.setEntry(orderList)
                    orderStateAdapter?.notifyDataSetChanged()
                    mRecyclerView.visibility = View.VISIBLE
                    mIvEmpty.visibility = View.GONE
                } else {
                    mSmartRefreshUtils.fail()
                    if (index >= 2) {
                        mRecyclerView.visibility = View.VISIBLE
                        mIvEmpty.visibility = View.GONE
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        mIvEmpty.visibility = View.VISIBLE
                        mRecyclerView.visibility = View.GONE
                    }
                }
            }
        }

        mViewModel.fetchRequestError.observe(this) {
            hideLoading()
            // A failed page is asked for again by the next load-more.
            mSmartRefreshUtils.fail()
            if (index > 1) index--
            it?.let {
                // The observed value is the message for the toast; a null value shows nothing.
                activity?.let { it1 ->
                    ToastUtils.showToast(
                        it1,
                        it
                    )
                }
            }
        }
    }

    /**
     * Depends on initView having set mSmartRefreshUtils and the adapter.
     */
    override fun initListener() {
        orderStateAdapter?.setOnItemClickListener(this)
        mSmartRefreshUtils.setRefreshListener(this)
        mSmartRefreshUtils.setLoadMoreListener(this)
    }

    /**
     * Chooses the screen by status. orderStatus "4" opens finish detail type "1", and "5" opens
     * type "2". trackStatus "6" opens the payment screen, with the type set by how much is paid.
     * Any other order opens live detail. position must be a valid index into orderList.
     */
    override fun onItemClickListener(view: View, position: Int) {
        if (orderList[position].orderStatus == "4") {
            val intent = Intent(activity, OrderDetailFinishActivity::class.java)
            intent.putExtra("ORDER_TYPE", "1")
            intent.putExtra("ORDER_NUM", orderList[position].orderNum)
            activity?.startActivity(intent)
        } else {
            if (orderList[position].orderStatus == "5") {
                val intent = Intent(activity, OrderDetailFinishActivity::class.java)
                intent.putExtra("ORDER_TYPE", "2")
                intent.putExtra("ORDER_NUM", orderList[position].orderNum)
                activity?.startActivity(intent)
            } else {
                if (orderList[position].trackStatus == "6") {
                    // When freight equals the online payment alone, the bill check is skipped and
                    // type "3" opens.
                    if (orderList[position].freight == orderList[position].payAmount) {
                        //已支付
                        val intent = Intent(activity, PendingPaymentActivity::class.java)
                        intent.putExtra("ORDER_NUM", orderList[position].orderNum)
                        intent.putExtra("ORDER_TYPE", "3")
                        startActivity(intent)
                    } else {
                        // billTime is tested against null and also against its text form "null",
                        // so either counts as having no bill, which opens type "1".
                        if (null != orderList[position].billTime && "${orderList[position].billTime}" != "null") {
                            //未支付及部分支付
                            val remaining =
                                orderList[position].freight - (orderList[position].payAmount + orderList[position].offlinePayAmount)
                            // The remainder counts as fully paid when freight minus online and
                            // offline payments is under half a cent, rounding residue and
                            // overpayment included. For example, 100.0 - (60.0 + 40.0) opens type
                            // "3", while 100.0 - (60.0 + 30.0) leaves 10.0 and opens type "2".
                            if (remaining < 0.005) {
                                //已支付
                                val intent = Intent(activity, PendingPaymentActivity::class.java)
                                intent.putExtra("ORDER_NUM", orderList[position].orderNum)
                                intent.putExtra("ORDER_TYPE", "3")
                                startActivity(intent)
                            } else {
                                val intent = Intent(activity, PendingPaymentActivity::class.java)
                                intent.putExtra("ORDER_NUM", orderList[position].orderNum)
                                intent.putExtra("ORDER_TYPE", "2")
                                startActivity(intent)
                            }
                        } else {
                            val intent = Intent(activity, PendingPaymentActivity::class.java)
                            intent.putExtra("ORDER_NUM", orderList[position].orderNum)
                            intent.putExtra("ORDER_TYPE", "1")
                            startActivity(intent)
                        }
                    }
                } else {
                    // Passes both loading and unloading coordinates along with the order number
                    // for the detail screen.
                    val intent = Intent(activity, OrderDetailActivity::class.java)
                    intent.putExtra("ORDER_NUM", orderList[position].orderNum)
                    intent.putExtra("LOADING_LAT", orderList[position].loadingLat)
                    intent.putExtra("LOADING_LNG", orderList[position].loadingLng)
                    intent.putExtra("UN_LOADING_LAT", orderList[position].unloadingLat)
                    intent.putExtra("UN_LOADING_LNG", orderList[position].unloadingLng)
                    activity?.startActivity(intent)
                }
            }
        }
    }

    /**
     * 获取当前登录用户信息
     */
    private fun requestDriverUserInfo() {
        // The empty body is still signed: SignUtils turns it into headers, while headMap carries
        // the bearer token from AppSetting.
        val body = mutableMapOf<String, Any>()
        val headers = SignUtils.getHeaderMap(body)
        val headMap = mutableMapOf<String, Any>()
        headMap["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()

        // Retrofit's enqueue runs the request in the background and, on Android, delivers the
        // callbacks on the main thread, so the callbacks can change views directly.
        val call = HttpManager.get().provideNormalService(true).getCurrentUser(headers, headMap)
        call.enqueue(object : Callback<String> {
            override fun onResponse(
                call: Call<String>,
                response: Response<String>
            ) {
                // Hides the dialog shown in vmAfterCreate or in onRefresh, whichever came first.
                hideLoading()
                try {
                    Logger.d("fetch driver user info success", "response = ${response.body()}")
                    // A null or non-JSON body throws here. The catch below then shows the
                    // ApiException text built from the HTTP status code.
                    val responseJObject = JSONObject(response.body())
                    val resultCode: String = responseJObject.getString("code")
                    if (resultCode == "0") {
                        fetchDriverUserInfo =
                            Gson().fromJson(response.body(), FetchDriverUserInfo::class.java)
                        // Only data.isApproved equal to "1" shows the list. Missing data or any
                        // other value hides the list and shows the authentication card.
                        if (null != fetchDriverUserInfo?.data && fetchDriverUserInfo?.data?.isApproved == "1") {
                            mViewStub.visibility = View.GONE
                            mSmartRefreshLayout.visibility = View.VISIBLE
                            mRecyclerView.visibility = View.VISIBLE
                        } else {
                            mSmartRefreshLayout.visibility = View.GONE
                            mRecyclerView.visibility = View.GONE
                            mViewStub.visibility = View.VISIBLE
                        }
                    } else {
                        activity?.let {
                            ToastUtils.showToast(
                                it,
                                responseJObject.getString("message")
                            )
                        }
                    }

                } catch (e: Exception) {
                    activity?.let {
                        ToastUtils.showToast(
                            it,
                            ApiException.handleException(
                                e, response.code()
                            ).toString()
                        )
                    }
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                hideLoading()
                // A failure toast appears only when the throwable carries a message.
                t.message?.let {
                    activity?.let { it1 ->
                        ToastUtils.showToast(
                            it1,
                            ApiException.handleException(t, t.hashCode()).toString()
                        )
                    }
                }
            }
        })
    }

    /**
     * EventBus 事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: BaseEventData) {
        // After authentication succeeds, the approval check runs again so the card can give way to
        // the list. A refresh event reloads from page 1.
        if (eventMsg.type == "EVENT_DRIVER_AUTH_SUCCESS") {
            requestDriverUserInfo()
        }
        if (eventMsg.type == "EVENT_REFRESH_ORDER") {
            refreshData()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending delayed reload from calling refreshData after the fragment is
        // gone.
        reloadJob?.cancel()
        onEvent(BaseEventData("", 0, false))
        EventBus.getDefault().unregister(this)
    }

    //刷新
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the fragment becomes visible, it shows the dialog, waits 1000 ms on the main
        // thread and then reloads page 1; refreshData itself shows no dialog.
        if (isVisibleToUser) {
            showLoadingDialog()
            reloadJob = GlobalScope.launch(Dispatchers.Main) {
                delay(1000)
                refreshData()
            }
        }
    }

    private fun refreshData() {
        if (orderList.size > 0) {
            // The removal is reported with the current size before clearing, so the adapter sees
            // the right count.
            orderStateAdapter?.notifyItemRangeRemoved(0, orderList.size)
            orderList.clear()
        }
        index = 1
        mViewModel.requestOrderList(index, 2)
    }

    /**
     * Works the same as refreshData, but also shows the loading dialog because a pull gesture
     * triggers it.
     */
    override fun onRefresh() {
        if (orderList.size > 0) {
            orderStateAdapter?.notifyItemRangeRemoved(0, orderList.size)
            orderList.clear()
        }
        index = 1
        showLoadingDialog()
        mViewModel.requestOrderList(index, 2)
    }

    override fun onLoadMore() {
        // The index is raised before the request. The success observer appends the page, or marks
        // no more data when the page is empty, and the error observer lowers the index again.
        index++
        showLoadingDialog()
        mViewModel.requestOrderList(index, 2)
    }
}
