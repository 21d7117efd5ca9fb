/*
 * Hosts a one-to-one chat screen. The peer's UserInfo arrives as an intent extra, sets the page
 * title, and is handed to a chat-kit P2P fragment whose look and input menu come from a global
 * ChatUIConfig. The view model is also asked for the order tied to the peer's IM account. The JSON
 * it returns is parsed, kept in orderInfoByImResponseDTO and shown on an order card. Tapping that
 * card reads the kept order and opens a detail or payment screen chosen from its order status,
 * track status and amounts; initView and vmAfterCreate both read the userInfo that inject sets.
 */
package com.bravalix.transport.main.fragment.msg

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient
import com.netease.yunxin.kit.chatkit.ui.ChatUIConfig
import com.netease.yunxin.kit.chatkit.ui.IChatInputMenu
import com.netease.yunxin.kit.chatkit.ui.normal.builder.P2PChatFragmentBuilder
import com.netease.yunxin.kit.chatkit.ui.normal.page.fragment.ChatP2PFragment
import com.netease.yunxin.kit.chatkit.ui.view.message.MessageProperties
import com.netease.yunxin.kit.common.ui.action.ActionItem
import com.netease.yunxin.kit.corekit.im.model.UserInfo
import com.netease.yunxin.kit.corekit.route.XKitRouter
import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.msg.entry.response.FetchOrderInfoByImResponseDTO
import com.bravalix.transport.main.fragment.msg.viewmodel.TalkVM
import com.bravalix.transport.main.fragment.order.OrderDetailActivity
import com.bravalix.transport.main.fragment.order.OrderDetailFinishActivity
import com.bravalix.transport.main.fragment.order.PendingPaymentActivity
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.trace.ToastUtils

class TalkActivity : BaseMVVMActivity<TalkVM>(), OnTitleClickListener {

    /**
     * Peer of the chat; it stays null when the launching intent has no TALK_USER_INFO extra, and
     * then the title is left unset, the fragment receives a null chat_account and no order request
     * is sent.
     */
    private var userInfo: UserInfo? = null

    private lateinit var mTitleBarView: TitleBarView
    private lateinit var mTvTime: TextView
    private lateinit var mTvType: TextView
    private lateinit var mTvStart: TextView
    private lateinit var mTvEnd: TextView
    private lateinit var mRelOrder: RelativeLayout

    /**
     * Last order fetched for this peer; it is null until the success observer parses a response,
     * and viewClick ignores card taps while it, its data or its orderNum is null.
     */
    private var orderInfoByImResponseDTO: FetchOrderInfoByImResponseDTO? = null

    companion object{
        /**
         * Extra key under which callers put a Serializable UserInfo for the peer.
         */
        const val TALK_USER_INFO = "TALK_USER_INFO"
    }


    override fun inject() {
        // The extra is read twice, first only as a presence check; a value of another type would
        // make the cast on the next line throw ClassCastException.
        if (intent.getSerializableExtra(TALK_USER_INFO) != null){
            userInfo = intent.getSerializableExtra(TALK_USER_INFO) as UserInfo
        }
        // Deep-link entry. A missing or non-numeric "age" query parameter reads as null.
        if (intent != null && intent.data != null) {
            // Reads the name and age query parameters of a launch URI together with a plain name
            // extra, and only shows them in a short toast.
            val accid = intent.data!!.getQueryParameter("name")

            val ageParam = intent.data!!.getQueryParameter("age")
            val age = ageParam?.toIntOrNull()
            val name2 = intent.getStringExtra("name")
            Toast.makeText(this, "name " + accid + ",age " + age + " , name2 " + name2, Toast.LENGTH_SHORT).show()
        }

    }

    override fun initView() {
        mTitleBarView = findViewById(R.id.title_bar)
        userInfo?.let {
            if(it.name != null){
                mTitleBarView.setTitleMessage(it.name)
            }

        }

        // The kit's builder creates the fragment, which gets the peer under chat_account;
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved.
        val fragment = P2PChatFragmentBuilder().build() as ChatP2PFragment
        val args = Bundle()
        args.putSerializable("chat_account", userInfo)
        fragment.arguments = args
        supportFragmentManager.beginTransaction().add(R.id.frame_talk, fragment)
            .commitAllowingStateLoss()

        val config = ChatUIConfig()
        config.messageProperties = MessageProperties()
        // The kit's own title bar and its right icon are hidden, because this screen shows its own
        // TitleBarView.
        config.messageProperties.showTitleBarRightIcon = false
        config.messageProperties.showTitleBar = false
        config.messageProperties.chatViewBackground = ColorDrawable(resources.getColor(R.color.color_grey_F5F5F9))
        config.chatInputMenu = object : IChatInputMenu {
            // Input bar entries are left as the interface's default builds them.
            override fun customizeInputBar(actionItemList: MutableList<ActionItem>?): MutableList<ActionItem> {
                return super.customizeInputBar(actionItemList)
            }

            // Hides the video call entry from the "more" panel
            override fun customizeInputMore(actionItemList: MutableList<ActionItem>): MutableList<ActionItem> {
                val size = actionItemList.size
                // Only the first video-call entry is removed. The break is needed because removal
                // shifts later items down while size keeps the old count, so looping on would skip
                // an item and could index past the end.
                for (i in 0 until size) {
                    if (TextUtils.equals(actionItemList[i].action, "ACTION_TYPE_VIDEO_CALL")) {
                        actionItemList.removeAt(i)
                        break
                    }
                }
                return actionItemList
            }


            override fun onCustomInputClick(context: Context?, view: View?, action: String?): Boolean {
                return false
            }
        }
        // The config is applied globally after the add is committed. A commit only schedules the
        // transaction, so the fragment has not been created yet when this runs.
        ChatKitClient.setChatUIConfig(config)

        // Maps the kit's P2P chat route to this activity, so that kit navigation to that page
        // opens this screen.
        XKitRouter.registerRouter("imkit://chat/p2pChat.page", TalkActivity::class.java)

        mTvTime = findViewById(R.id.tv_time)
        mTvType = findViewById(R.id.tv_type)
        mTvStart = findViewById(R.id.tv_start)
        mTvEnd = findViewById(R.id.tv_end)
        mRelOrder = findViewById(R.id.rel_order)

    }

    override fun initListener() {
        // The left return button calls leftReturnOnClick, which finishes the activity.
        mTitleBarView.setOnLeftReturnClick(this)

        // The order card uses this activity as its listener; viewClick handles R.id.rel_order.
        mRelOrder.setOnClickListener(this)
    }

    override fun vmAfterCreate() {
        userInfo?.let {
            // The order lookup needs the peer's IM account; without it, no request is sent and no
            // loading dialog is shown.
            if(it.account != null){
                showLoadingDialog()
                mViewModel.requestOrderInfoByIM(imAccount = it.account)
            }
        }

        mViewModel.fetchOrderInfoSuccess.observe(this){
            hideLoading()
            it?.let {
                // The success value is a JSON string parsed with Gson. The result replaces any
                // earlier order and is what viewClick later routes on.
                orderInfoByImResponseDTO = Gson().fromJson(it,FetchOrderInfoByImResponseDTO::class.java)
                orderInfoByImResponseDTO?.data?.let {
                    mTvTime.text = "订单时间 ${it.createTime}"
                    // Track status 1 to 5 map to the call, departure, loading and unloading
                    // stages; any other value, 6 included, shows the unloading-finished label.
                    mTvType.text = when(it.trackStatus){
                        1 -> "致电用户"
                        2 -> "司机出发"
                        3 -> "到达装货地"
                        4 -> "装货完成"
                        5 -> "到达卸货地"
                        else -> "卸货完成"
                    }
                    mTvStart.text = it.loadingTitle
                    mTvEnd.text = it.unloadingAddress
                }
            }
        }

        // An error also closes the loading dialog and leaves orderInfoByImResponseDTO unchanged;
        // the message is shown only when it is non-null.
        mViewModel.fetchRequestError.observe(this){
            hideLoading()
            it?.let {
                ToastUtils.showToast(this,it)
            }
        }
    }

    override fun leftReturnOnClick() {
        finish()
    }

    override fun viewClick(view: View) {
        when(view.id){
            R.id.rel_order -> {
                // A tap before a successful load, or on an order without orderNum, does nothing.
                if (orderInfoByImResponseDTO != null && orderInfoByImResponseDTO?.data != null && orderInfoByImResponseDTO?.data!!.orderNum != null) {

                    // Order status 4 and 5 both open the finished-order screen, told apart by
                    // ORDER_TYPE 1 and 2. These checks come before trackStatus, so a finished
                    // order never reaches the payment branch.
                    if (orderInfoByImResponseDTO?.data!!.orderStatus == 4) {
                        var intent = Intent(this@TalkActivity, OrderDetailFinishActivity::class.java)
                        intent.putExtra("ORDER_TYPE", "1")
                        intent.putExtra("ORDER_NUM", orderInfoByImResponseDTO?.data!!.orderNum)
                        startActivity(intent)


                    } else if (orderInfoByImResponseDTO?.data!!.orderStatus == 5) {
                        var intent = Intent(this@TalkActivity, OrderDetailFinishActivity::class.java)
                        intent.putExtra("ORDER_TYPE", "2")
                        intent.putExtra("ORDER_NUM", orderInfoByImResponseDTO?.data!!.orderNum)
                        startActivity(intent)

                    } else if (orderInfoByImResponseDTO?.data!!.trackStatus.toString() == "6") {
                        // An exact match of freight and payAmount counts as fully paid and gives
                        // ORDER_TYPE 3 without looking at billTime or offline payment.
                        if (orderInfoByImResponseDTO?.data!!.freight == orderInfoByImResponseDTO?.data!!.payAmount) {
                            var intent = Intent(this@TalkActivity, PendingPaymentActivity::class.java)
                            intent.putExtra("ORDER_NUM", orderInfoByImResponseDTO?.data!!.orderNum)
                            intent.putExtra("ORDER_TYPE", "3")
                            startActivity(intent)

                        } else {

                            // billTime counts as absent both when it is null and when its string
                            // form is the text null; in that case ORDER_TYPE is 1.
                            if (orderInfoByImResponseDTO?.data!!.billTime != null && orderInfoByImResponseDTO?.data!!.billTime.toString() != "null") {

                                // Remaining balance after online and offline payments; under
                                // half a cent (rounding residue, or an overpayment) is paid. For
                                // example, freight 100.3, payAmount 60.1 and offlinePayAmount 40.2
                                // lead to type "3". With offlinePayAmount 30 the result is 10.2,
                                // which leads to type "2".
                                var sub = orderInfoByImResponseDTO?.data!!.freight - (orderInfoByImResponseDTO?.data!!.payAmount + orderInfoByImResponseDTO?.data!!.offlinePayAmount)

                                if (sub >= 0.005) {
                                    var intent = Intent(this@TalkActivity, PendingPaymentActivity::class.java)
                                    intent.putExtra("ORDER_NUM", orderInfoByImResponseDTO?.data!!.orderNum)
                                    intent.putExtra("ORDER_TYPE", "2")
                                    startActivity(intent)

                                } else {
                                    var intent = Intent(this@TalkActivity, PendingPaymentActivity::class.java)
                                    intent.putExtra("ORDER_NUM", orderInfoByImResponseDTO?.data!!.orderNum)
                                    intent.putExtra("ORDER_TYPE", "3")
                                    startActivity(intent)

                                }

                            } else {
                                var intent = Intent(this@TalkActivity, PendingPaymentActivity::class.java)
                                intent.putExtra("ORDER_NUM", orderInfoByImResponseDTO?.data!!.orderNum)
                                intent.putExtra("ORDER_TYPE", "1")
                                startActivity(intent)

                            }

                        }

                    } else {
                        // Any other status opens the live order detail. Each coordinate is passed
                        // as a string, or as a null extra when the coordinate is null.
                        var intent = Intent(this@TalkActivity, OrderDetailActivity::class.java)
                        intent.putExtra("ORDER_NUM", orderInfoByImResponseDTO?.data!!.orderNum)

                        intent.putExtra("LOADING_LAT", orderInfoByImResponseDTO?.data!!.loadingLat?.toString())
                        intent.putExtra("LOADING_LNG", orderInfoByImResponseDTO?.data!!.loadingLng?.toString())
                        intent.putExtra("UN_LOADING_LAT", orderInfoByImResponseDTO?.data!!.unloadingLat?.toString())
                        intent.putExtra("UN_LOADING_LNG", orderInfoByImResponseDTO?.data!!.unloadingLng?.toString())

                        startActivity(intent)

                    }

                }

            }
        }
    }

    /**
     * The layout must contain title_bar, frame_talk, rel_order and the four TextViews looked up in
     * initView.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_talk
    }
}
