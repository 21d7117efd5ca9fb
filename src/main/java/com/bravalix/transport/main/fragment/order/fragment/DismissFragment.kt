/*
 * Shows a paged list of one kind of order, and only when the driver is approved. vmAfterCreate
 * fetches the driver's user info and subscribes to the view model's success and error LiveData.
 * onRefresh, onLoadMore, refreshData and the delayed reload in setUserVisibleHint each ask the
 * view model for page index, and the two observers render the answer. index and orderList are
 * shared state: requests move index, the success observer appends to orderList, and the error
 * observer steps index back. inject registers with EventBus and onDestroy unregisters, and in
 * between events can reload the user info or the list.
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
import java.util.ArrayList
import java.util.HashMap

class DismissFragment : BaseMVVMFragment<OrderStateVM>(),
    OrderStateAdapter.OnItemClickListener, SmartRefreshUtils.RefreshListener,
    SmartRefreshUtils.LoadMoreListener {

    /**
     * Shown instead of the list when page 1 comes back empty.
     */
    private lateinit var mIvEmpty: ImageView
    private lateinit var mViewStub: ViewStub
    private lateinit var mCardAuthentication: CardView
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mSmartRefreshLayout: SmartRefreshLayout
    private lateinit var mSmartRefreshUtils: SmartRefreshUtils
    private var fetchDriverUserInfo: FetchDriverUserInfo? = null
    /**
     * View inflated from the stub in initView; it holds the authentication card shown to drivers
     * who are not approved.
     */
    private var stubInflate: View? = null

    override fun inject() {
        // EventBus refuses a second registration of the same subscriber, so the check keeps
        // repeated inject calls harmless.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    override fun viewClick(view: View) {

    }

    private var orderStateAdapter: OrderStateAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_dismiss
    }

    override fun initView(inflate: View) {
        mIvEmpty = inflate.findViewById(R.id.iv_exception)
        mViewStub = inflate.findViewById(R.id.view_stub)
        mViewStub.visibility = View.GONE
        // Inflated at once so the card's click listener can be wired now; later visibility calls
        // on mViewStub reach the inflated view.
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
        // mSmartRefreshUtils is lateinit and is set only when an activity is attached;
        // initListener and both observers rely on it being set.
        activity?.let {
            mSmartRefreshUtils = SmartRefreshUtils.with(mSmartRefreshLayout, it)
        }
        mRecyclerView = inflate.findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        orderStateAdapter = activity?.let { OrderStateAdapter(it) }
        mRecyclerView.adapter = orderStateAdapter
    }

    /**
     * Page number of the last request, starting at 1. It goes up before a load-more and down again
     * if that request fails.
     */
    private var index = 1
    override fun vmAfterCreate() {
        showLoadingDialog()
        requestDriverUserInfo()
        mViewModel.fetchOrderListSuccess.observe(this, Observer {
            hideLoading()
            it?.run {
                // Clears any earlier no-more-data state so a later response can still load further
                // pages.
                mSmartRefreshLayout.setLoadmoreFinished(false)
                if (data != null && data!!.isNotEmpty()) {
                    mSmartRefreshUtils.success()
                    // Pages are appended to orderList. refreshData and onRefresh clear it, and so
                    // does a page 1, as refreshes may overlap.
                    if (index == 1) orderList.clear()
                    orderList.addAll(data!!)
                    orderStateAdapter?.setEntry(orderList)
                    orderStateAdapter?.notifyDataSetChanged()
                    mRecyclerView.visibility = View.VISIBLE
                    mIvEmpty.visibility = View.GONE
                } else {
                    mSmartRefreshUtils.fail()
                    // Example: a load-more for page 3 returns nothing, so the rows already shown
                    // stay and the footer reports no more data; an empty page 1 shows the empty
                    // image instead.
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
        })

        mViewModel.fetchRequestError.observe(this, Observer {
            hideLoading()
            // A failed page is asked for again by the next load-more.
            mSmartRefreshUtils.fail()
            // Example: page 3 fails, index drops to 2, and the next onLoadMore asks for page 3
            // again; page 1 is never stepped below 1.
            if (index > 1) index--
            it?.run {
                activity?.run { ToastUtils.showToast(this, it) }
            }
        })
    }

    override fun initListener() {
        orderStateAdapter?.setOnItemClickListener(this)
        mSmartRefreshUtils.setRefreshListener(this)
        mSmartRefreshUtils.setLoadMoreListener(this)
    }

    override fun onItemClickListener(view: View, position: Int) {
        val intent = Intent(activity, OrderDetailFinishActivity::class.java)
        // position is read from orderList, which matches the adapter's rows because the adapter is
        // given this same list in the success observer.
        intent.putExtra("ORDER_NUM", orderList[position].orderNum)
        intent.putExtra("ORDER_TYPE", "2")
        activity?.startActivity(intent)
    }

    /**
     * Fetches the current driver and switches between the order list and the authentication
     * prompt. The sign headers come from SignUtils over an empty parameter map, and the bearer
     * token is sent separately.
     */
    private fun requestDriverUserInfo() {
        val map = HashMap<String, Any>()
        val headerMap = SignUtils.getHeaderMap(map)

        val headMap = HashMap<String, Any>()
        headMap["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        HttpManager.get().provideNormalService(true)
            .getCurrentUser(headerMap, headMap)
            .enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    hideLoading()
                    try {
                        Logger.d("fetch driver user info success", "response = " + response.body())
                        // A body that is not JSON throws here and ends in the catch, which turns
                        // it into a toast through ApiException.
                        val jsonObject = JSONObject(response.body())
                        // Code "0" means success; for any other code the server's message is shown
                        // and the visibility of the views stays as it was.
                        if (jsonObject.getString("code") == "0") {
                            fetchDriverUserInfo = Gson().fromJson(
                                response.body(),
                                FetchDriverUserInfo::class.java
                            )
                            // Only isApproved equal to "1" shows the list; missing data or any
                            // other value shows the authentication card.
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
                            activity?.run { ToastUtils.showToast(this, jsonObject.getString("message")) }
                        }
                    } catch (e: Exception) {
                        activity?.run { ToastUtils.showToast(this, ApiException.handleException(e, response.code()).toString()) }
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    hideLoading()
                    if (t.message != null) {
                        // The throwable's hash code is passed where onResponse passes the HTTP
                        // status.
                        activity?.run { ToastUtils.showToast(this, ApiException.handleException(t, t.hashCode()).toString()) }
                    }
                }
            })
    }

    /**
     * Rows gathered across all pages loaded so far, in page order.
     */
    private val orderList = ArrayList<FetchOrderListResponseDTO.DataBean>()

    /**
     * MAIN delivery lets the handlers touch views and the view model directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: BaseEventData) {
        // After the driver passes authentication, the user info is fetched again so the list can
        // replace the authentication card.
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
        reloadJob?.cancel()
        onEvent(BaseEventData("", 0, false))
        EventBus.getDefault().unregister(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Each time the page becomes visible, a new delayed reload starts and reloadJob keeps the
        // most recent one.
        super.setUserVisibleHint(isVisibleToUser)
        if(isVisibleToUser) {
            showLoadingDialog()
            // reload the list one second after the page becomes visible
            reloadJob = GlobalScope.launch(Dispatchers.Main) {
                delay(1000L)
                refreshData()
            }
        }
    }

    private fun refreshData() {
        if (orderList.size > 0) {
            // The adapter is told the old rows are gone before the list is emptied, so it does not
            // keep stale rows while page 1 loads.
            orderStateAdapter?.notifyItemRangeRemoved(0, orderList.size)
            orderList.clear()
        }
        index = 1
        // Pages start at 1; 5 asks for cancelled orders. On a refresh triggered by an event, no loading
        // dialog is shown.
        mViewModel.requestOrderList(index, 5)
    }

    /**
     * Pull-to-refresh: the same reset as refreshData, but with the loading dialog shown.
     */
    override fun onRefresh() {
        if (orderList.size > 0) {
            orderStateAdapter?.notifyItemRangeRemoved(0, orderList.size)
            orderList.clear()
        }
        index = 1
        showLoadingDialog()
        mViewModel.requestOrderList(index, 5)

    }

    override fun onLoadMore() {
        // index is advanced before the request, and the error observer undoes it on failure.
        index++
        showLoadingDialog()
        mViewModel.requestOrderList(index, 5)
    }
}
