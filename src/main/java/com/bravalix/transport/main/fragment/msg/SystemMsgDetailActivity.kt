/*
 * Shows one category of system messages as a paged list, which the user can pull to refresh, load
 * more of, mark all as read, or open by tapping. Every request goes through SystemMsgDetailVM, and
 * each result comes back through one of four LiveData observers registered in vmAfterCreate. Each
 * observer first hides the loading dialog that the caller showed. The page counter index and the
 * accumulated msgList are shared by refresh, load-more, resume and mark-all-read. Each of these
 * either resets both to page 1 and an empty list, or advances the page and appends to the list.
 */
package com.bravalix.transport.main.fragment.msg

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseFeatureActivity
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.msg.adapter.SystemMsgDetailAdapter
import com.bravalix.transport.main.fragment.msg.entry.response.FetchReadMsgResponseDTO
import com.bravalix.transport.main.fragment.msg.entry.response.FetchSystemMsgResponseDTO
import com.bravalix.transport.main.fragment.msg.viewmodel.SystemMsgDetailVM
import com.bravalix.transport.main.fragment.order.OrderDetailActivity
import com.bravalix.transport.main.fragment.order.OrderDetailFinishActivity
import com.bravalix.transport.main.fragment.rush.entry.response.FetchOrderDetailResponseDTO
import com.bravalix.transport.ui.smart.SmartRefreshUtils
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnRightTitleClickListener
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.trace.ToastUtils
import java.util.ArrayList

/**
 * describe : 系统消息详情
 */
class SystemMsgDetailActivity : BaseMVVMActivity<SystemMsgDetailVM>(), OnTitleClickListener, SmartRefreshUtils.RefreshListener,
    SmartRefreshUtils.LoadMoreListener, SystemMsgDetailAdapter.OnItemClickListener, OnRightTitleClickListener {
    private lateinit var mTitleBar: TitleBarView
    private lateinit var mSmartRefresh: SmartRefreshLayout
    private lateinit var mSmartRefreshUtils: SmartRefreshUtils
    private lateinit var mRecyclerView: RecyclerView

    private var systemMsgAdapter: SystemMsgDetailAdapter? = null
    /**
     * Holds every page loaded so far, in order; the adapter is handed this same list, and item
     * clicks index into it by adapter position.
     */
    private var msgList: MutableList<FetchSystemMsgResponseDTO.DataBean> = ArrayList()

    /**
     * Stays empty when the MSG_TYPE extra is absent, and is sent as-is with every list and
     * read-all request.
     */
    var messageType: String = ""
    var orderNum: String = ""
    /**
     * One-based page number for the next list request; load-more raises it, and every reset path
     * sets it back to 1.
     */
    var index: Int = 1

    override fun inject() {
        val type: String? = intent.getStringExtra(MSG_TYPE)
        type?.let {
            messageType = it
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_system_msg_detail
    }

    override fun initView() {
        mTitleBar = findViewById(R.id.title_bar)
        // Any messageType other than "1", including the empty default, gets the second title.
        mTitleBar.setTitleMessage(if (messageType == "1") "服务通知" else "订单提醒")

        mSmartRefresh = findViewById(R.id.smart_refresh)
        mSmartRefreshUtils = SmartRefreshUtils
            .with(mSmartRefresh, this)
            .pureScrollMode()

        mRecyclerView = findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        systemMsgAdapter = SystemMsgDetailAdapter(this)
        mRecyclerView.adapter = systemMsgAdapter
    }

    override fun vmAfterCreate() {
        // After a mark-all-read succeeds, the list is rebuilt from page 1 so items show their new
        // state; a false result only shows a toast.
        mViewModel.fetchReadAllSuccess.observe(this, Observer<FetchReadMsgResponseDTO> {
            hideLoading()
            if (null != it) {
                if (it.data) {
                    ToastUtils.showToast(this, "操作成功")
                    index = 1
                    systemMsgAdapter?.notifyItemRangeRemoved(0, msgList.size)
                    systemMsgAdapter?.notifyDataSetChanged()
                    // The list is cleared before page 1 is requested, so the fresh page is not
                    // appended after stale items.
                    msgList.clear()

                    showLoadingDialog()
                    mViewModel.requestMsgDetail(messageType, index)
                } else {
                    ToastUtils.showToast(this, "操作失败")
                }
            }
        })

        mViewModel.fetchSystemMsgDetailSuccess.observe(this, Observer<String> {
            hideLoading()
            if (null != it) {
                // The list result arrives as a raw JSON string and is parsed here with Gson.
                val systemMsgResp: FetchSystemMsgResponseDTO = Gson().fromJson(it, FetchSystemMsgResponseDTO::class.java)
                // Clears any earlier no-more-data state, so a refresh after reaching the end can
                // load more again.
                mSmartRefresh.setLoadmoreFinished(false)
                val data = systemMsgResp.data
                // A non-empty page is appended to msgList rather than replacing it, so load-more
                // builds on the previous pages.
                if (data != null && data.size > 0) {
                    mSmartRefreshUtils.success()
                    msgList.addAll(data)
                    systemMsgAdapter?.setEntry(msgList)
                    systemMsgAdapter?.notifyDataSetChanged()
                } else {
                    mSmartRefreshUtils.fail()
                    // An empty first page only ends the refresh. An empty later page, for example
                    // index 3, also marks the list as having no more data.
                    if (index >= 2) {
                        mRecyclerView.visibility = View.VISIBLE
                        mSmartRefresh.finishLoadMoreWithNoMoreData()
                    }
                }
            }
        })

        // Uses the orderNum that was saved when the item was clicked, because the detail response
        // is not read for it here.
        mViewModel.fetchOrderDetailSuccess.observe(this, Observer<String> {
            hideLoading()
            if (null != it) {
                val detailResp: FetchOrderDetailResponseDTO = Gson().fromJson(it, FetchOrderDetailResponseDTO::class.java)
                detailResp.data?.let { entity ->
                    if (entity.orderStatus == "4") {
                        val intent = Intent(this, OrderDetailFinishActivity::class.java)
                        intent.putExtra("ORDER_TYPE", "1")
                        intent.putExtra("ORDER_NUM", orderNum)
                        startActivity(intent)
                    } else if (entity.orderStatus == "5"){
                        val intent = Intent(this, OrderDetailFinishActivity::class.java)
                        intent.putExtra("ORDER_TYPE", "2")
                        intent.putExtra("ORDER_NUM", orderNum)
                        startActivity(intent)
                    } else {
                        val intent = Intent(this, OrderDetailActivity::class.java)
                        intent.putExtra("ORDER_NUM", orderNum)
                        startActivity(intent)
                    }
                }
            }
        })

        // Any request error ends up here, and the error text is shown as a toast.
        mViewModel.fetchRequestError.observe(this, Observer<String> {
            hideLoading()
            if (null != it) {
                ToastUtils.showToast(this, it)
            }
        })
    }

    override fun initListener() {
        mTitleBar.setOnLeftReturnClick(this)
        mSmartRefreshUtils.setRefreshListener(this)
        mSmartRefreshUtils.setLoadMoreListener(this)
        systemMsgAdapter?.setOnItemClickListener(this)
        mTitleBar.setOnRightTitleClick(this)
    }

    override fun viewClick(view: View) {

    }

    override fun leftReturnOnClick() {
        finish()
    }

    /**
     * Uses the same reset sequence as after mark-all-read: page 1, empty list, then a new request.
     */
    override fun onRefresh() {
        index = 1
        systemMsgAdapter?.notifyItemRangeRemoved(0, msgList.size)
        systemMsgAdapter?.notifyDataSetChanged()
        msgList.clear()

        showLoadingDialog()
        mViewModel.requestMsgDetail(messageType, index)
    }

    override fun onLoadMore() {
        // Pre-increments, so after page 1 the next request asks for page 2.
        index++
        showLoadingDialog()
        mViewModel.requestMsgDetail(messageType, index)
    }

    override fun onItemClickListener(view: View, position : Int) {
        // Each tap sends a read request for the message, whatever its target type.
        val msg  = msgList[position]
        mViewModel.requestReadSingle(msg.messageId.toString())

        // Only messages with targetType "1" lead to an order-detail request; taps on other
        // messages only mark them read.
        if (msg.targetType == "1") {
            showLoadingDialog()
            orderNum = msg.targetId.toString()
            mViewModel.requestOrderDetail(msg.targetId.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads page 1 on every resume, including the first one and every return from an order
        // screen. It passes 500 along with a callback that performs the reset and the request.
        showLoadingDialog()
        setGlobalScopeThread(500,object :BaseFeatureActivity.MainThreadListener{
            override fun setMainThread() {
                index = 1
                systemMsgAdapter?.notifyItemRangeRemoved(0, msgList.size)
                systemMsgAdapter?.notifyDataSetChanged()
                msgList.clear()
                mViewModel.requestMsgDetail(messageType, index)
            }

        })
    }

    override fun rightTitleOnClick() {
        // The loading dialog is hidden by the read-all observer or by the error observer.
        showLoadingDialog()
        mViewModel.requestReadAll(messageType)
    }

    companion object {
        const val MSG_TYPE = "MSG_TYPE"
    }
}
