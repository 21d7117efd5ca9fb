/*
 * Sets up the NetEase Yunxin IM SDK and its chat UI kit. It first builds SDK options: an app key,
 * Honor mixed push, and status-bar notification settings. It then either initialises or only
 * configures the kit, depending on the stored privacy consent, and logs in with the stored IM
 * account and token. With consent and stored credentials, custom notifications that carry order
 * JSON are turned into EventBus events keyed by order message type. The instance is reached
 * through get(), and initIM must run before messages arrive so that the observers are in place.
 */
package com.bravalix.transport.utils.im

import android.content.Context
import android.graphics.Color
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.hihonor.push.sdk.HonorPushClient
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.StatusBarNotificationFilter
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.mixpush.MixPushConfig
import com.netease.nimlib.sdk.mixpush.MixPushServiceObserve
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.NotificationExtraTypeEnum
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.yunxin.kit.chatkit.ui.ChatKitClient
import com.netease.yunxin.kit.corekit.im.IMKitClient
import com.netease.yunxin.kit.corekit.im.login.LoginCallback
import com.netease.yunxin.kit.corekit.im.utils.IMKitUtils
import com.netease.yunxin.kit.locationkit.LocationKitClient
import com.bravalix.transport.authentication.entry.DoubleStringEventData
import com.bravalix.transport.main.fragment.mine.MyBalanceActivity
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.setting.AppSetting
import com.bravalix.transport.utils.trace.Logger
import org.greenrobot.eventbus.EventBus

class IMUtils {

    companion object {
        private var instance: IMUtils? = null
            get() {
                if (field == null) {
                    field = IMUtils()
                }
                return field
            }

        /**
         * Synchronized on the companion, so two threads calling get() at once cannot each create
         * their own instance.
         */
        @Synchronized
        fun get(): IMUtils {
            return instance!!
        }
    }

    // The order-notification observer is registered once, however often initIM runs.
    private var customObserverRegistered = false

    //初始化IM 以及自定义IM消息转换
    fun initIM(context: Context) {
        val options = SDKOptions()
        options.appKey = "YOUR_NIM_APP_KEY"

        //荣耀
        val mixPushConfig = MixPushConfig()
        mixPushConfig.honorCertificateName = "honor_zxd"
        options.mixPushConfig = mixPushConfig
        HonorPushClient.getInstance().init(context, true)

        //设置消息栏提醒
        val statusBarConfig = StatusBarNotificationConfig()
        statusBarConfig.notificationExtraType = NotificationExtraTypeEnum.MESSAGE
        // Tapping an IM status-bar notification opens this activity.
        statusBarConfig.notificationEntrance = MyBalanceActivity::class.java
        statusBarConfig.ledARGB = Color.GREEN
        // The notification LED blinks green, on for 1000 ms and off for 1500 ms.
        statusBarConfig.ledOnMs = 1000
        statusBarConfig.ledOffMs = 1500
        statusBarConfig.showBadge = true
        //消息过滤
        statusBarConfig.notificationFilter = StatusBarNotificationFilter {
            StatusBarNotificationFilter.FilterPolicy.PERMIT
        }
        options.statusBarNotificationConfig = statusBarConfig
        // Login info is built only when both the stored account and token are non-empty as text;
        // otherwise the kit starts without an account.
        if (CommonUtils.isStringNotEmpty(AppSetting.get().fetchIMAccount().toString()) && CommonUtils.isStringNotEmpty(
                AppSetting.get().fetchIMToken().toString()
            )
        ) {
            val loginInfo = LoginInfo.LoginInfoBuilder.loginInfoDefault(
                AppSetting.get().fetchIMAccount(), AppSetting.get().fetchIMToken()
            ).build()
            // With privacy consent the kit is fully initialised and the order observer and custom
            // message type are registered. Without consent it is only configured, and none of
            // those registrations happen.
            if (AppSetting.get().fetchPrivacyStatus()!!) {
                IMKitClient.init(context, loginInfo, options)
                //自定义通知：按订单消息类型分发事件
                if (!customObserverRegistered) NIMClient.getService(MsgServiceObserve::class.java)
                    .observeCustomNotification({ it: CustomNotification ->
                        Logger.d("fetch 哈哈哈哈", "自定义消息" + it.content)
                        // Every custom notification is parsed as an order DTO. Types 1-4 post new,
                        // update, cancel or dismiss events carrying the raw JSON; other types, and
                        // content that is no order JSON or has no data part, post nothing.
                        val dto = try { Gson().fromJson(it.content, OrderCustomResponseDTO::class.java) } catch (e: JsonParseException) { null }
                        // The four checks are exclusive, since one DTO has one type. For example,
                        // orderMsgType 3 posts only EVENT_CUSTOM_MSG_CANCEL_ORDER, with the
                        // untouched notification content as the second string.
                        if (dto?.data?.orderMsgType == 1) {
                            EventBus.getDefault()
                                .post(DoubleStringEventData("EVENT_CUSTOM_MSG_NEW_ORDER", it.content))
                        }
                        if (dto?.data?.orderMsgType == 2) {
                            EventBus.getDefault()
                                .post(DoubleStringEventData("EVENT_CUSTOM_MSG_UPDATE_ORDER", it.content))
                        }
                        if (dto?.data?.orderMsgType == 3) {
                            EventBus.getDefault()
                                .post(DoubleStringEventData("EVENT_CUSTOM_MSG_CANCEL_ORDER", it.content))
                        }
                        if (dto?.data?.orderMsgType == 4) {
                            EventBus.getDefault()
                                .post(DoubleStringEventData("EVENT_CUSTOM_MSG_DISMISS_ORDER", it.content))
                        }
                    }, true)
                // Set after the first registration, so later initIM calls in this branch do not
                // add a second observer that would post every event twice. The no-account branch
                // below has no such guard.
                customObserverRegistered = true
                // Type 1 is tied both to the attachment class that parses the message and to the
                // view holder that draws it, so both must use the same number.
                ChatKitClient.addCustomAttach(
                    1, OrderSampleAttachment::class.java
                )
                ChatKitClient.addCustomViewHolder(
                    1, OrderSampleViewHolder::class.java
                )
            } else {
                IMKitClient.config(context, loginInfo, options)
            }
            // Login runs whether the kit was initialised or only configured; success and failure
            // are only logged.
            IMKitClient.loginIM(loginInfo, object : LoginCallback<LoginInfo?> {
                override fun onSuccess(data: LoginInfo?) {
                    Logger.d("fetch 云信IM 登录成功", data?.account.toString())
                }

                override fun onError(errorCode: Int, errorMsg: String) {
                    Logger.d("fetch 云信IM 登录失败", "$errorCode---$errorMsg")
                }
            })

        } else {
            if (AppSetting.get().fetchPrivacyStatus()!!) {
                // Starts the kit with no login info. Its custom-notification observer only logs
                // the whole notification as JSON and is registered again on every call.
                IMKitClient.init(context, null, options)
                NIMClient.getService(MsgServiceObserve::class.java)
                    .observeCustomNotification({ it: CustomNotification ->
                        Logger.d("fetch 哈哈哈哈", "自定义消息" + Gson().toJson(it))
                    }, true)
                ChatKitClient.addCustomAttach(
                    1, OrderSampleAttachment::class.java
                )
                ChatKitClient.addCustomViewHolder(
                    1, OrderSampleViewHolder::class.java
                )
            } else {
                IMKitClient.config(context, null, options)
            }
        }
        //主进程中初始化定位组件
        if (IMKitUtils.isMainProcess(context)) {
            LocationKitClient.init(context)
        }
        //注册通用消息通知监听
        registerImListener(context)
    }

    //注册消息监听
    private fun registerImListener(context: Context) {
        //网易云信IM  消息监听注册
        //消息的监听
        NIMClient.getService(MixPushServiceObserve::class.java).observeMixPushToken(
            { token ->
                Logger.d("fetch 哈哈哈哈 token", token?.token.toString())
            }, true
        )
        // Each received batch is logged only by its first message: its push payload, then its real
        // message object as JSON.
        NIMClient.getService(MsgServiceObserve::class.java)
            .observeReceiveMessage({ messages: List<IMMessage?>? ->
                Logger.d(
                    "fetch 在线消息",
                    Gson().toJson(
                        messages?.get(
                            0
                        )?.pushPayload
                    )
                )
                val realMsgObj =
                    messages?.get(0)?.realMsgObj
                Logger.d("fetch 哈哈哈哈 token", Gson().toJson(realMsgObj))
            }, true)
        handlerIntent()
    }

    private fun handlerIntent() {
        val jsonToMap = HashMap<Any, Any>()
    }

    fun loginOut() {
    }

}
