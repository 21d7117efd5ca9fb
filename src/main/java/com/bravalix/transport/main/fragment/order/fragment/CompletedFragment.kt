/*
 * Shows the driver's completed orders as a paged list, with pull-to-refresh and load-more handled
 * through SmartRefreshUtils and the rows fetched by OrderStateVM. On start it fetches the driver's
 * user info. An approved driver sees the list; otherwise an authentication card opens
 * DriverAuthenticationActivity. Refresh, load-more and the two observers share orderList and the
 * page counter index. Refresh sets index to 1, load-more raises it, a failure lowers it, and the
 * success observer uses it to choose between appending rows and showing the empty image. EventBus
 * events and becoming visible to the user both trigger a reload.
 */
package com.bravalix.transport.main.fragment.order.fragment

import android.content.Intent
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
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
import com.bravalix.transport.main.fragment.order.OrderDetailFinishActivity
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
import java.util.HashMap

/**
 * 已完成订单
 */

class CompletedFragment : BaseMVVMFragment<OrderStateVM>(),
    OrderStateAdapter.OnItemClickListener,
    SmartRefreshUtils.RefreshListener,
    SmartRefreshUtils.LoadMoreListener {
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mIvEmpty: ImageView
    private lateinit var mViewStub: ViewStub
    private lateinit var mCardAuthentication: CardView
    private var stubInflate: View? = null//认证主页面
    /**
     * Rows of every page loaded so far, handed to the adapter by setEntry; click positions index
     * into this same list.
     */
    private val orderList = mutableListOf<FetchOrderListResponseDTO.DataBean>()
    private var orderStateAdapter: OrderStateAdapter? = null
    private var fetchDriverUserInfo: FetchDriverUserInfo? = null
    /**
     * Page number sent to requestOrderList: refresh sets it to 1, load-more adds 1, and the error
     * observer takes 1 back while it is above 1.
     */
    private var index = 1//默认加载第一页
    /**
     * Assigned only when an activity is attached during initView; any later use without that
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var mSmartRefreshUtils: SmartRefreshUtils

    override fun getLayoutId(): Int {
        return R.layout.fragment_completed
    }

    override fun inject() {
        // The guard keeps inject from registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun initView(inflate: View) {
        mIvEmpty = inflate.findViewById(R.id.iv_exception)
        mViewStub = inflate.findViewById(R.id.view_stub)
        mViewStub.visibility = View.GONE
        // Inflated at once so the card can be looked up here. After inflation, setting
        // mViewStub.visibility is forwarded to the inflated view, which is how
        // requestDriverUserInfo shows or hides the authentication page.
        stubInflate = mViewStub.inflate()
        mCardAuthentication = stubInflate!!.findViewById(R.id.crad_authentication)

        mCardAuthentication.setOnClickListener {

            activity?.startActivity(
                Intent(
                    activity,
                    DriverAuthenticationActivity::class.java
                )
            )

        }

        mSmartRefreshLayout = inflate.findViewById(R.id.smart_refresh)
        activity?.let {
            mSmartRefreshUtils = SmartRefreshUtils.with(mSmartRefreshLayout, it)
        }
        mRecyclerView = inflate.findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter stays null without an activity, so every later adapter call goes through a
        // safe call.
        orderStateAdapter = activity?.let {
            OrderStateAdapter(
                it
            )
        }
        mRecyclerView.adapter = orderStateAdapter

    }

    override fun viewClick(view: View) {
    }

    override fun vmAfterCreate() {
        showLoadingDialog()
        requestDriverUserInfo()
        //请求成功
        mViewModel.fetchOrderListSuccess.observe(this, Observer<FetchOrderListResponseDTO> {
            hideLoading()
            it?.let {
                // Clears the no-more-data state left by an earlier empty page, so load-more works
                // again after a refresh.
                mSmartRefreshLayout.setLoadmoreFinished(false)
                if (!it.data.isNullOrEmpty()) {
                    mSmartRefreshUtils.success()
                    // Pages accumulate in orderList. Refresh clears it and resets index to 1, so a
                    // later page is appended after the rows already loaded; a page 1 starts it
                    // afresh, as refreshes may overlap.
                    if (index == 1) orderList.clear()
                    // Example: refresh loads page 1 with 4 rows, then load-more loads page 2 with
                    // 4 rows, so orderList holds 8 rows, in page order.
                    orderList.addAll(it.data!!)
                    orderStateAdapter?.setEntry(orderList)
                    orderStateAdapter?.notifyDataSetChanged()
                    mRecyclerView.visibility = View.VISIBLE
                    mIvEmpty.visibility = View.GONE
                    return@let
                } else {
                    mSmartRefreshUtils.fail()
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
                    // An empty page after the first only ends load-more and keeps the loaded rows.
                    // An empty page 1 falls through to the empty image, as when index is 1 and
                    // data is empty.
                    if (index >= 2) {
                        mRecyclerView.visibility = View.VISIBLE
                        mIvEmpty.visibility = View.GONE
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData()
                        return@let
                    }
                }
                mIvEmpty.visibility = View.VISIBLE
                mRecyclerView.visibility = View.GONE
            }
        })
        //请求失败
        mViewModel.fetchRequestError.observe(this, Observer {
            hideLoading()
            // A failed page is asked for again by the next load-more.
            mSmartRefreshUtils.fail()
            // Example: page 3 fails, index drops to 2, and the next load-more asks for page 3
            // again. At 1 it stays 1.
            if (index > 1) index--
            it?.let { activity?.let { it1 -> ToastUtils.showToast(it1, it) } }
        })
    }

    override fun initListener() {
        orderStateAdapter?.setOnItemClickListener(this)
        // Uses mSmartRefreshUtils, so initView must already have run with an activity attached.
        mSmartRefreshUtils.setRefreshListener(this)
        mSmartRefreshUtils.setLoadMoreListener(this)
    }

    /**
     * 点击item 跳到 完成订单详情，ORDER_TYPE 为 1
     * @param view
     * @param position
     */
    override fun onItemClickListener(view: View, position: Int) {
        // The adapter shows orderList itself, so position maps straight to the clicked order's
        // orderNum.
        val intent = Intent(activity, OrderDetailFinishActivity::class.java)
        intent.putExtra(
            "ORDER_NUM",
            orderList[position].orderNum
        )
        intent.putExtra("ORDER_TYPE", "1")
        activity?.startActivity(intent)
    }

    /**
     * 获取司机个人信息
     */
    private fun requestDriverUserInfo() {
        // An empty parameter map is signed into request headers by SignUtils. A second map carries
        // the Bearer access token.
        val commonMap = HashMap<String, Any>()
        val headerMap = SignUtils.getHeaderMap(commonMap)
        val headMap = HashMap<String, Any>()
        headMap["Authorization"] =
            "Bearer " + AppSetting.get().fetchAccessToken().toString()
        val call = HttpManager.get().provideNormalService(true)
            .getCurrentUser(headerMap, headMap)
        call.enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                // Clears the loading dialog shown by vmAfterCreate, whatever the result.
                hideLoading()
                try {
                    Logger.d(
                        "fetch driver user info success",
                        "response = " + response.body()
                    )
                    // Any parse failure, such as a body with no "code" key making getString throw
                    // JSONException, lands in the catch and is toasted through ApiException with
                    // the HTTP status.
                    val json = JSONObject(response.body())
                    if (json.getString("code") == "0") {
                        fetchDriverUserInfo = Gson().fromJson(
                            response.body(),
                            FetchDriverUserInfo::class.java
                        )
                        //1为已认证
                        if (fetchDriverUserInfo?.data != null && fetchDriverUserInfo?.data?.isApproved == "1") {
                            mViewStub.visibility = View.GONE
                            mSmartRefreshLayout.visibility = View.VISIBLE
                            mRecyclerView.visibility = View.VISIBLE
                        } else {
                            mSmartRefreshLayout.visibility = View.GONE
                            mRecyclerView.visibility = View.GONE
                            mViewStub.visibility = View.VISIBLE
                        }
                    } else {
                        // A non-"0" code shows the server's "message" text, and the visibility of
                        // the views is left unchanged.
                        activity?.let {
                            val msg = json.getString("message")
                            ToastUtils.showToast(
                                it,
                                msg
                            )
                        }
                    }
                } catch (e: Exception) {
                    activity?.let {
                        ToastUtils.showToast(
                            it,
                            ApiException.handleException(e, response.code()).toString()
                        )
                    }
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                hideLoading()
                // A throwable without a message is dropped silently after hiding the loading
                // dialog.
                if (t.message != null) {
                    activity?.let {
                        ToastUtils.showToast(
                            it,
                            ApiException.handleException(t, t.hashCode()).toString()
                        )
                    }
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: BaseEventData) {
        // EVENT_DRIVER_AUTH_SUCCESS re-checks approval, so the list can replace the authentication
        // card. EVENT_REFRESH_ORDER reloads from page 1.
        if (eventMsg.type == "EVENT_DRIVER_AUTH_SUCCESS") {
            requestDriverUserInfo()
        }
        if (eventMsg.type == "EVENT_REFRESH_ORDER") {
            refreshData()
        }
    }

    /** The reload that setUserVisibleHint delays; cancelled when the fragment is destroyed. */
    private var reloadJob: Job? = null

    override fun onDestroy() {
        super.onDestroy()
        // Stops a delayed reload still pending from setUserVisibleHint, so it cannot call
        // refreshData after the fragment is destroyed.
        reloadJob?.cancel()
        onEvent(BaseEventData("", 0, false))
        // Pairs with the registration in inject.
        EventBus.getDefault().unregister(this)
    }

    /**
     * 设置数据显示
     * @param isVisibleToUser
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the fragment becomes visible, it shows the loading dialog and reloads page 1
        // one second later. The reload runs on the main dispatcher, so refreshData can touch the
        // adapter and views.
        if (isVisibleToUser) {
            // 页面可见，刷新页面
            showLoadingDialog()
            //延迟1秒后刷新
            reloadJob = GlobalScope.launch(Dispatchers.Main) {
                delay(1000)
                refreshData()
            }
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        if (orderList.size > 0) {
            // The adapter is told about the removal before the list is cleared, while
            // orderList.size still gives the removed count. Unlike onRefresh, no loading dialog is
            // shown here, since the visibility path has already shown one.
            orderStateAdapter?.notifyItemRangeRemoved(0, orderList.size)
            orderList.clear()
        }
        index = 1
        //刷新
        mViewModel.requestOrderList(index, 4)
    }

    /**
     * 刷新触发
     */
    override fun onRefresh() {
        // Called by SmartRefreshUtils on pull-to-refresh. It does the same reset as refreshData
        // and also shows the loading dialog.
        if (orderList.size > 0) {
            orderStateAdapter?.notifyItemRangeRemoved(0, orderList.size)
            orderList.clear()
        }
        index = 1
        //刷新
        showLoadingDialog()
        mViewModel.requestOrderList(index, 4)
    }

    /**
     * 加载触发
     */
    override fun onLoadMore() {
        // The counter is raised before the request, so the success observer sees the new page
        // number. Example: index 2 becomes 3 and page 3 is requested.
        index += 1
        //加载
        showLoadingDialog()
        mViewModel.requestOrderList(index, 4)
    }

}
