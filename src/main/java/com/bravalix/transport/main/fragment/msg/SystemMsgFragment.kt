/*
 * Shows the driver's system-message list, or an authentication card in its place when the driver
 * is not approved. On startup it fetches the driver's info straight through Retrofit and asks the
 * view model for the message list. The view model's success LiveData delivers a JSON string, which
 * is parsed into msgList and handed to the adapter. EventBus events re-run either request, and
 * resuming or becoming visible clears the list and requests it again after one second. msgList is
 * shared by the observer, those coroutines and item clicks, so click positions index straight into
 * it.
 */
package com.bravalix.transport.main.fragment.msg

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
import com.bravalix.transport.main.fragment.msg.adapter.SystemMsgAdapter
import com.bravalix.transport.main.fragment.msg.entry.response.FetchSystemMsgResponseDTO
import com.bravalix.transport.main.fragment.msg.entry.response.FetchSystemMsgResponseDTO.DataBean
import com.bravalix.transport.main.fragment.msg.viewmodel.SystemMsgVM
import com.bravalix.transport.ui.smart.SmartRefreshUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.trace.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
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
 * As the adapter's item-click listener, this fragment receives taps once initListener has
 * registered it.
 */
class SystemMsgFragment : BaseMVVMFragment<SystemMsgVM>(), SystemMsgAdapter.OnItemClickListener {
    override fun inject() {
        // The check guards against double registration, because EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    private lateinit var mIvEmpty: ImageView
    private lateinit var mSmartRefresh: SmartRefreshLayout
    private lateinit var mViewStub: ViewStub
    private var mSmartRefreshUtils: SmartRefreshUtils? = null
    private lateinit var mRecyclerView: RecyclerView
    private var mSystemMsgAdapter: SystemMsgAdapter? = null
    private lateinit var mCardAuthentication: CardView
    private var stubInflate: View? = null
    private var fetchDriverUserInfo: FetchDriverUserInfo? = null
    /**
     * The adapter is given this list through setEntry, and each successful load clears and refills
     * it, so adapter positions always match indices here.
     */
    private val msgList = mutableListOf<DataBean>()
    override fun getLayoutId(): Int = R.layout.fragment_system_msg

    override fun initView(inflate: View) {
        // empty-state image
        mIvEmpty = inflate.findViewById(R.id.iv_exception)

        // viewStub
        mViewStub = inflate.findViewById(R.id.view_stub)
        // The stub is inflated at once, so the authentication card exists from the start and only
        // its visibility changes later.
        stubInflate = mViewStub.inflate()
        mCardAuthentication =
            stubInflate!!.findViewById<CardView>(R.id.crad_authentication).apply {
                setOnClickListener {
                    activity?.startActivity(
                        Intent(
                            activity,
                            DriverAuthenticationActivity::class.java
                        )
                    )
                }
            }

        // smartRefresh
        mSmartRefresh = inflate.findViewById(R.id.smart_refresh)
        // The refresh helper and the adapter are only built when an activity is attached; without
        // one, the RecyclerView gets a null adapter.
        activity?.let { mSmartRefreshUtils = SmartRefreshUtils.with(mSmartRefresh, it).pureScrollMode() }

        // recyclerView
        mRecyclerView = inflate.findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        activity?.let { mSystemMsgAdapter = SystemMsgAdapter(it) }
        mRecyclerView.adapter = mSystemMsgAdapter
    }

    override fun vmAfterCreate() {
        showLoadingDialog()
        requestDriverUserInfo()
        // 请求系统消息列表
        mViewModel.requestSystemMsg()
        // 请求成功
        mViewModel.fetchSystemMsgSuccess.observe(this) {
            // The loading dialog is hidden before the null check, so a null payload still
            // dismisses it.
            hideLoading()
            if (it == null) return@observe
            val dto =
                Gson().fromJson(it, FetchSystemMsgResponseDTO::class.java)
            // Old rows are dropped before the new payload is read, so an empty or failed parse
            // never leaves stale items showing.
            mSystemMsgAdapter?.notifyItemRangeRemoved(0, msgList.size)
            mSystemMsgAdapter?.notifyDataSetChanged()
            msgList.clear()
            val entry = dto.data
            // For example, data null or [] hides the list and shows the empty image, while three
            // items fill msgList and show the list.
            if (entry.isNullOrEmpty()) {
                mRecyclerView.visibility = View.GONE
                mIvEmpty.visibility = View.VISIBLE
            } else {
                msgList.addAll(entry)
                mSystemMsgAdapter?.setEntry(msgList)
                mSystemMsgAdapter?.notifyDataSetChanged()

                mRecyclerView.visibility = View.VISIBLE
                mIvEmpty.visibility = View.GONE
            }
        }

        // 请求异常
        mViewModel.fetchRequestError.observe(this) {
            hideLoading()
            it?.let { msg -> activity?.let { act -> ToastUtils.showToast(act, msg) } }
        }
    }

    override fun viewClick(view: View) {

    }

    override fun initListener() {
        mSystemMsgAdapter?.setOnItemClickListener(this)
    }

    /**
     * 请求司机信息
     */
    private fun requestDriverUserInfo() {
        val paramsMap: MutableMap<String, Any?> = HashMap()
        // An empty parameter map is still signed, so the signature headers go out even though the
        // request carries no parameters.
        val headerMap = SignUtils.getHeaderMap(paramsMap)

        val headers: MutableMap<String, String> = HashMap()
        // The bearer token is read at call time, so a token refreshed by AppSetting is used on the
        // next request.
        headers["Authorization"] = "Bearer " + AppSetting.get().fetchAccessToken()
        val call =
            HttpManager.get().provideNormalService(true).getCurrentUser(headerMap, headers)
        call.enqueue(object : Callback<String?> {
            override fun onResponse(call: Call<String?>, response: Response<String?>) {
                // This hides the dialog when the driver-info reply arrives, whether or not the
                // message request has finished.
                hideLoading()

                try {
                    Logger.d("fetch driver user info success", "response = " + response.body())
                    val jsonObject = JSONObject(response.body())
                    // Only code "0" is parsed into FetchDriverUserInfo; any other code shows the
                    // server's message and leaves the visibility unchanged.
                    if (jsonObject.getString("code") == "0") {
                        fetchDriverUserInfo =
                            Gson().fromJson(
                                response.body(),
                                FetchDriverUserInfo::class.java
                            )
                        if (fetchDriverUserInfo?.data != null) {
                            // Only isApproved == "1" shows the list. Null data, null state or any
                            // other value, such as "0", falls through and shows the authentication
                            // card.
                            val state = fetchDriverUserInfo?.data?.isApproved
                            if (state == "1") {
                                // Once the stub is inflated, ViewStub forwards visibility changes
                                // to its inflated view, so this hides the card.
                                mViewStub.visibility = View.GONE
                                mSmartRefresh.visibility = View.VISIBLE
                                mRecyclerView.visibility = View.VISIBLE
                                // The return skips the fallthrough below that would hide the list
                                // again.
                                return
                            }
                        }
                        mSmartRefresh.visibility = View.GONE
                        mRecyclerView.visibility = View.GONE
                        mViewStub.visibility = View.VISIBLE
                    } else {
                        activity?.let { ToastUtils.showToast(it, jsonObject.getString("message")) }
                    }
                } catch (e: Exception) {
                    // A body that is not JSON or lacks "code" makes JSONObject throw, and the HTTP
                    // status code goes to ApiException for the toast text.
                    val apiException = ApiException.handleException(e, response.code())
                    activity?.let { ToastUtils.showToast(it, apiException.toString()) }
                }
            }

            override fun onFailure(call: Call<String?>, t: Throwable) {
                if (t.message != null) {
                    // Network failures whose message is null show no toast. The throwable's hash
                    // code is passed in the code argument.
                    val apiException = ApiException.handleException(t, t.hashCode())
                    activity?.let { ToastUtils.showToast(it, apiException.toString()) }
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: BaseEventData) {
        // EVENT_DRIVER_AUTH_SUCCESS re-checks approval so the card can give way to the list. Any
        // other type besides the two checked here is ignored.
        if (eventMsg.type == "EVENT_DRIVER_AUTH_SUCCESS") {
            requestDriverUserInfo()
        }
        if (eventMsg.type == "EVENT_REFRESH_SYSTEM_MSG") {
            showLoadingDialog()
            mViewModel.requestSystemMsg()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The empty type matches neither branch of onEvent, so no request is started.
        onEvent(BaseEventData("", 0, false))
        EventBus.getDefault().unregister(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            showLoadingDialog()
            // This runs on the main thread, so clearing msgList and notifying the adapter happen
            // on the UI thread. The one-second delay then comes before a fresh request.
            GlobalScope.launch(Dispatchers.Main) {
                if (msgList.size > 0) {
                    mSystemMsgAdapter?.notifyItemRangeRemoved(0, msgList.size)
                    msgList.clear()
                }
                // Both setUserVisibleHint and onResume can each schedule one of these delayed
                // requests, and every reply is handled by the same success observer.
                delay(1000)
                // 请求系统消息列表
                mViewModel.requestSystemMsg()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        showLoadingDialog()
        GlobalScope.launch(Dispatchers.Main) {
            if (msgList.size > 0) {
                mSystemMsgAdapter?.notifyItemRangeRemoved(0, msgList.size)
                msgList.clear()
            }
            delay(1000)
            // 请求系统消息列表
            mViewModel.requestSystemMsg()
        }
    }

    override fun onItemClickListener(view: View, position: Int) {
        // The position comes from the adapter, and it is valid only while msgList has not been
        // cleared since the rows were bound. Only messageType is passed to the detail screen.
        val data: DataBean = msgList[position]
        val intent = Intent(activity, SystemMsgDetailActivity::class.java)
        intent.putExtra(SystemMsgDetailActivity.MSG_TYPE, data.messageType)
        startActivity(intent)
    }
}
