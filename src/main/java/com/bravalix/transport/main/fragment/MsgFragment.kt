/*
 * Shows a two-tab message screen: a system-message page, then a second page that is either the
 * conversation list or a placeholder, depending on whether the current-user request returned data.
 * requestDriverUserInfo fetches that user, stores the result in fetchDriverUserInfo and calls
 * initViewPager. initViewPager rebuilds both pages, installs the conversation click handling and,
 * one second later, swaps the new adapter into the pager. currentIndex is updated by page
 * selection and by the select-talk event, and it carries the chosen tab across rebuilds. The
 * fragment stays registered on EventBus from inject until onDestroy, and its events can start a
 * refetch.
 */
package com.bravalix.transport.main.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.netease.yunxin.kit.conversationkit.ui.ConversationKitClient
import com.netease.yunxin.kit.conversationkit.ui.ConversationUIConfig
import com.netease.yunxin.kit.conversationkit.ui.ItemClickListener
import com.netease.yunxin.kit.conversationkit.ui.model.ConversationBean
import com.netease.yunxin.kit.conversationkit.ui.normal.page.ConversationFragment
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import com.netease.yunxin.kit.corekit.route.XKitRouter
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.frame.BaseMVVMFragment
import com.bravalix.transport.frame.BaseNoneVM
import com.bravalix.transport.http.HttpManager
import com.bravalix.transport.http.exception.ApiException
import com.bravalix.transport.http.sign.SignUtils
import com.bravalix.transport.main.HomeActivity
import com.bravalix.transport.main.fragment.entry.response.FetchDriverUserInfo
import com.bravalix.transport.main.fragment.msg.NoAuthenticationFragment
import com.bravalix.transport.main.fragment.msg.SystemMsgFragment
import com.bravalix.transport.main.fragment.msg.TalkActivity
import com.bravalix.transport.main.fragment.order.adapter.MsgViewPagerAdapter
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger
import com.bravalix.transport.utils.trace.ToastUtils
import java.io.Serializable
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
 * The fragment is its own page-change listener, so onPageSelected can track the selected tab.
 */
class MsgFragment : BaseMVVMFragment<BaseNoneVM>(), ViewPager.OnPageChangeListener {

    private lateinit var mTabLayout: TabLayout

    private var msgPagerAdapter: MsgViewPagerAdapter? = null
    private var mViewPager: ViewPager? = null
    /**
     * Cleared and refilled on each initViewPager call, always with two pages and system messages
     * first.
     */
    private var fragmentList = mutableListOf<Fragment>()
    private val tabTitles = listOf("系统消息", "会话消息")
    /**
     * Index of the selected tab: 0 for system messages and 1 for conversations. It is reapplied
     * after every pager rebuild.
     */
    var currentIndex = 0

    /**
     * Stays null until a response with code "0" parses, and its data decides which second page is
     * built.
     */
    private var fetchDriverUserInfo: FetchDriverUserInfo? = null

    override fun inject() {
        // The isRegistered check keeps a repeated inject from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

    }

    override fun getLayoutId(): Int = R.layout.fragment_msg

    override fun initView(inflate: View) {
        mViewPager = inflate.findViewById(R.id.vp_msg)
        mTabLayout = inflate.findViewById(R.id.tl_style_one_tab_msg)
        // No adapter exists yet, so the tabs appear once the delayed step in initViewPager
        // attaches one, because setupWithViewPager follows later adapter changes.
        mTabLayout.setupWithViewPager(mViewPager)
    }

    private fun initViewPager() {
        // The pages of the last build; they leave the fragment manager when the new ones come in.
        val shownPages = fragmentList.toList()
        fragmentList.clear()
        // The config is set globally through ConversationKitClient before the conversation page is
        // created, and it hides that page's title bar.
        val conversationUIConfig = ConversationUIConfig()
        conversationUIConfig.showTitleBar = false
        // Both routes resolve to HomeActivity.
        XKitRouter.registerRouter("imkit://chat/p2pChat.page", HomeActivity::class.java)
        XKitRouter.registerRouter("imkit://conversation/conversation.page", HomeActivity::class.java)
        //设置会话列表item点击事件
        conversationUIConfig.itemClickListener = object : ItemClickListener {
            override fun onClick(
                context: Context?,
                data: ConversationBean?,
                position: Int,
            ): Boolean {
                Logger.d("fetch", "哈哈" + Gson().toJson(data))
                //返回 true，表示处理了当前的点击事件，本次事件不再继续上抛；返回 false，表示本次事件将继续上抛。
                if (null != data?.infoData?.userInfo?.account && CommonUtils.isStringNotEmpty(data.infoData.userInfo?.account.toString())) {
                    val userInfo = UserInfo(
                        data.infoData.userInfo?.account.toString(),
                        data.infoData.userInfo?.name.toString(),
                        data.infoData.userInfo?.avatar.toString()
                    )
                    val intent = Intent(activity, TalkActivity::class.java)
                    // The cast selects the Serializable overload of putExtra, storing the peer
                    // under the TALK_USER_INFO key.
                    intent.putExtra(TalkActivity.TALK_USER_INFO, userInfo as Serializable)
                    startActivity(intent)
                    return true
                }
                activity?.let {
                    ToastUtils.showToast(it, "未获取到对方IM账号")
                }
                // Both branches return true, so a tap on a conversation without an account is
                // consumed as well.
                return true
            }

            override fun onAvatarClick(
                context: Context?,
                data: ConversationBean?,
                position: Int,
            ): Boolean {
                // Uses the same account check and navigation as onClick, so an avatar tap and a
                // row tap open the same chat.
                if (null != data?.infoData?.userInfo?.account && CommonUtils.isStringNotEmpty(data.infoData.userInfo?.account.toString())) {
                    val userInfo = UserInfo(
                        data.infoData.userInfo?.account.toString(),
                        data.infoData.userInfo?.name.toString(),
                        data.infoData.userInfo?.avatar.toString()
                    )
                    val intent = Intent(activity, TalkActivity::class.java)
                    intent.putExtra(TalkActivity.TALK_USER_INFO, userInfo as Serializable)
                    startActivity(intent)
                    return true
                }
                activity?.let {
                    ToastUtils.showToast(it, "未获取到对方IM账号")
                }
                return true
            }
        }
        ConversationKitClient.setConversationUIConfig(conversationUIConfig)
        fragmentList.add(SystemMsgFragment())
        // Example: a code "0" response without a data field leaves data null, so the second tab
        // shows NoAuthenticationFragment until a later refetch returns data.
        if (fetchDriverUserInfo?.data != null) {
            fragmentList.add(ConversationFragment())
        } else {
            fragmentList.add(NoAuthenticationFragment())
        }
        //判断Fragment集合里面是否有Fragment
        if (fragmentList.isNotEmpty() && fragmentList.size <= 2) {
            //三个参数，第一个参数就是Fragment管理器，第二个参数装有Fragment的集合，第三个参数为标题的数组
            fragmentManager?.let {
                // If fragmentManager is null the adapter is not rebuilt, and msgPagerAdapter keeps
                // any earlier one. The cast holds because mutableListOf builds an ArrayList.
                msgPagerAdapter =
                    MsgViewPagerAdapter(it, fragmentList as ArrayList<Fragment>, tabTitles)
            }
            //如果viewPager对象的不为空，就设置mViewPager的缓存页面
            mViewPager?.let { it.offscreenPageLimit = 1 }

            // Runs one second later on the main thread. It attaches the adapter and selects
            // currentIndex only if both still exist and the fragment is still added.
            GlobalScope.launch(Dispatchers.Main) {
                delay(1000)
                if (isAdded && mViewPager != null && msgPagerAdapter != null) {
                    // Detaching first stops the pager from holding the old pages while they are
                    // removed. commitNowAllowingStateLoss finishes the removal before the new
                    // adapter attaches and does not throw after state is saved.
                    mViewPager?.adapter = null
                    fragmentManager?.beginTransaction()?.apply { shownPages.forEach { remove(it) } }?.commitNowAllowingStateLoss()
                    mViewPager?.adapter = msgPagerAdapter
                    // Restores the tab chosen before the rebuild, for example 1 after the
                    // select-talk event.
                    mViewPager?.setCurrentItem(currentIndex)
                }
            }
        }
    }

    override fun viewClick(view: View) {

    }

    private fun requestDriverUserInfo() {
        val queryParams = hashMapOf<String, Any>()
        // The signature headers are built from an empty query map, and the bearer token goes in a
        // separate header map.
        val headerMap = SignUtils.getHeaderMap(queryParams)
        val currentUserHeaders = hashMapOf<String, Any>()
        currentUserHeaders["Authorization"] =
            "Bearer " + AppSetting.get().fetchAccessToken()
        HttpManager.get().provideNormalService(true)
            .getCurrentUser(headerMap, currentUserHeaders).enqueue(object : Callback<String> {
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    // hideLoading runs for every HTTP response, before the body is checked.
                    hideLoading()
                    try {
                        Logger.d("fetch driver user info success", "response = ${response.body()}")
                        // A body that is not JSON or lacks a code key throws here and lands in the
                        // catch, which toasts using the HTTP status code.
                        val jsonObject = JSONObject(response.body())
                        val code = jsonObject.getString("code")
                        // Only code "0" updates fetchDriverUserInfo and rebuilds the pager; any
                        // other code toasts the server message and leaves the pages as they are.
                        if (code == "0") {
                            fetchDriverUserInfo = Gson().fromJson(
                                response.body(),
                                FetchDriverUserInfo::class.java
                            )
                            initViewPager()
                        } else {
                            activity?.let {
                                ToastUtils.showToast(it, jsonObject.getString("message"))
                            }
                        }
                    } catch (t: Exception) {
                        activity?.let {
                            ToastUtils.showToast(
                                it,
                                ApiException.handleException(t, response.code()).toString()
                            )
                        }
                    }
                }

                override fun onFailure(call: Call<String>, t: Throwable) {
                    // Transport failures leave fetchDriverUserInfo and the pages unchanged and
                    // show a toast only when the throwable has a message.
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

    override fun vmAfterCreate() {
        // This is the first fetch, and the pager is built only once a fetch succeeds.
        requestDriverUserInfo()
    }

    override fun initListener() {
        // Sends page selection to onPageSelected, which keeps currentIndex in step with the pager.
        mViewPager?.setOnPageChangeListener(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            EventBus.getDefault()
                .post(BaseEventData("EVENT_REFRESH_SYSTEM_MSG", 0, true))
        }
        // This check runs on both visible and hidden calls, so entering or leaving while the
        // conversation tab is selected refetches the user and rebuilds the pager.
        if (currentIndex == 1) {
            requestDriverUserInfo()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {

    }

    override fun onPageSelected(position: Int) {
        currentIndex = position
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventMsg: BaseEventData) {
        // A refetch after an authentication change rebuilds the pager, so the second tab can
        // switch from the placeholder to the conversation list.
        if (eventMsg.type == "EVENT_REFRESH_MSG_AUTH") {
            requestDriverUserInfo()
        }
        if (eventMsg.type == "EVENT_SELECT_TALK_PAGE") {
            // Index 1 is the conversation tab; currentIndex keeps it for a pager not built yet.
            currentIndex = 1
            mViewPager?.setCurrentItem(1)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in inject.
        EventBus.getDefault().unregister(this)
    }
}
