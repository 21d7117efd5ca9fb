/*
 * Declares the driver app's HTTP endpoints as a Retrofit interface, covering login and SMS codes,
 * user and driver-auth data, OCR, orders and bidding, messages, wallet and bank cards, location
 * and track reports, and listening settings. Retrofit builds the implementation, and each method
 * only returns a Call that does nothing until the caller executes or enqueues it. The relative
 * paths resolve against the Retrofit instance's base URL. Methods returning Call<String> hand back
 * the raw body for the caller to parse, while the typed DTO returns depend on the converter
 * registered on that instance. Every method except login and sendSMS takes two header maps, and
 * Retrofit adds the entries from both to the request.
 */
package com.bravalix.transport.http.api

import com.bravalix.transport.authentication.entry.request.FetchDriverAuthRequestDTO
import com.bravalix.transport.authentication.entry.request.FetchOCRDataRequestDTO
import com.bravalix.transport.authentication.entry.response.FetchDriverAuthResponseDTO
import com.bravalix.transport.authentication.entry.response.FetchOCRDataResponseDTO
import com.bravalix.transport.authentication.entry.response.FetchRealAuthResponseDTO
import com.bravalix.transport.authentication.entry.response.FetchUploadInfoResponseDTO
import com.bravalix.transport.login.entry.response.FetchSendSMSResponseDTO
import com.bravalix.transport.login.entry.response.LoginResponseDTO
import com.bravalix.transport.main.fragment.mine.entry.request.FetchBalanceCashRequestDTO
import com.bravalix.transport.main.fragment.mine.entry.request.FetchBalanceDetailRequestDTO
import com.bravalix.transport.main.fragment.mine.entry.request.FetchBindBankRequestDTO
import com.bravalix.transport.main.fragment.mine.entry.request.FetchUploadProtocolRequestDTO
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBalanceDetailResponseDTO
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBindBankResponseDTO
import com.bravalix.transport.main.fragment.msg.entry.response.FetchReadMsgResponseDTO
import com.bravalix.transport.main.fragment.order.entry.request.FetchOrderListRequestDTO
import com.bravalix.transport.main.fragment.order.entry.request.FetchSendOrderRequestDTO
import com.bravalix.transport.main.fragment.order.entry.request.FetchTrackReportRequestDTO
import com.bravalix.transport.main.fragment.order.entry.response.FetchOrderListResponseDTO
import com.bravalix.transport.main.fragment.order.entry.response.FetchTrackReportResponseDTO
import com.bravalix.transport.main.fragment.rush.entry.request.FetchBidPriceRequestDTO
import com.bravalix.transport.main.fragment.rush.entry.request.FetchListenerSaveRequestDTO
import com.bravalix.transport.main.fragment.rush.entry.request.FetchOrderGrabRequestDTO
import com.bravalix.transport.main.fragment.rush.entry.response.FetchBidPriceResponseDTO
import com.bravalix.transport.main.fragment.rush.entry.response.FetchListenerSaveResponseDTO
import com.bravalix.transport.main.fragment.rush.entry.response.FetchOrderGrabResponseDTO
import com.bravalix.transport.service.entry.DriverLocationRequestDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

@JvmSuppressWildcards interface TransportDiverApiService {

    /*车主身份登录*/
    @FormUrlEncoded
    @POST("uaa/oauth/token")
    fun login(
        @HeaderMap headers: Map<String, Any>,
        @FieldMap loginMap: Map<String, String>
    ): Call<LoginResponseDTO>

    /*发送短信*/
    @POST("base/code/send/sms")
    fun sendSMS(
        @HeaderMap headers: Map<String, Any>,
        @Query("mobile") mobile: String
    ): Call<FetchSendSMSResponseDTO>

    /*获取车主用户信息1*/
    @GET("transport/zxd/driver/current/user")
    fun getCurrentUser(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>
    ): Call<String>

    /*获取车主用户信息2*/
    @GET("uaa/current/user")
    fun getUserInfo(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>
    ): Call<String>

    /*获取最新app版本*/
    @GET("base/app/version/last")
    fun fetchAppVersion(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("appName") appName: String,
        @Query("platformType") platformType: String,
    ): Call<String>

    /*ocr识别*/
    @POST("base/wx/min/{appid}/ocr")
    fun ocrData(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Path("appid") appid: String,
        @Body fetchOCRDataRequestDTO: FetchOCRDataRequestDTO
    ): Call<FetchOCRDataResponseDTO>

    /*接单*/
    @POST("transport/zxd/driver/order/grab")
    fun orderGrab(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchOrderGrabRequestDTO: FetchOrderGrabRequestDTO
    ): Call<FetchOrderGrabResponseDTO>

    /*实名认证链接*/
    @POST("transport/zxd/driver/sign/h5")
    fun realAuth(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>
    ): Call<FetchRealAuthResponseDTO>

    /*获取运单列表*/
    @POST("transport/zxd/driver/order/list")
    fun orderList(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchOrderListRequestDTO: FetchOrderListRequestDTO
    ): Call<FetchOrderListResponseDTO>

    /*轨迹上报*/
    @POST("transport/zxd/driver/order/track/report")
    fun trackReport(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchTrackReportRequestDTO: FetchTrackReportRequestDTO
    ): Call<FetchTrackReportResponseDTO>

    /*提交车主认证*/
    @POST("transport/zxd/driver/auth/save")
    fun driverAuth(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchDriverAuthRequestDTO: FetchDriverAuthRequestDTO
    ): Call<FetchDriverAuthResponseDTO>

    /*获取车主认证信息*/
    @GET("transport/zxd/driver/auth/info")
    fun fetchDriverAuthInfo(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>
    ): Call<String>

    /*获取银行卡信息*/
    @GET("transport/zxd/driver/bank/card/query")
    fun fetchBankInfo(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>
    ): Call<String>

    /*获取im token*/
    @GET("base/yx/im/account")
    fun fetchIMToken(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("platformType") platformType: String,
    ): Call<String>

    /*根据订单获取im账号*/
    @GET("transport/zxd/driver/order/im/account")
    fun fetchIMAccount(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("orderNum") orderNum: String?,
    ): Call<String>

    /*获取消息类型列表*/
    @GET("base/system/messages/type/list")
    fun fetchSystemMsg(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("serverType") serverType: String,
    ): Call<String>

    /*获取未读信息*/
    @GET("base/system/messages/unread/count")
    fun fetchUnreadCount(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("serverType") serverType: String,
    ): Call<String>

    /*获取信息列表*/
    @GET("base/system/messages/list")
    fun fetchSystemMsgMessage(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("serverType") serverType: String,
        @Query("messageType") messageType: String,
        @Query("current") current: Int,
        @Query("size") size: Int
    ): Call<String>

    /*阅读单个消息*/
    @FormUrlEncoded
    @POST("base/system/messages/read")
    fun readSingle(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @FieldMap fieldMap: Map<String, String>
    ): Call<FetchReadMsgResponseDTO>

    /*阅读所有消息*/
    @FormUrlEncoded
    @POST("base/system/messages/read/all")
    fun readAll(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @FieldMap fieldMap: Map<String, String>
    ): Call<FetchReadMsgResponseDTO>

    /**
     * Logs out by posting the token as a query parameter with no body. Because the return type is
     * Call<Void>, the response body is discarded, so a caller can tell the outcome only from the
     * HTTP status or from a failure of the call itself.
     */
    @POST("uaa/logout/token")
    fun exit(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("token") token: String
    ): Call<Void>

    /*获取钱包金额*/
    @GET("transport/zxd/driver/wallet/info")
    fun fetchBalance(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>
    ): Call<String>

    /*获取钱包详情*/
    @POST("transport/zxd/driver/wallet/detail")
    fun balanceDetail(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchBalanceDetailRequestDTO: FetchBalanceDetailRequestDTO
    ): Call<FetchBalanceDetailResponseDTO>

    /*提现*/
    @POST("transport/zxd/driver/wallet/withdraw")
    fun balanceCash(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchBalanceCashRequestDTO: FetchBalanceCashRequestDTO
    ): Call<FetchBindBankResponseDTO>

    /*账号注销*/
    @POST("base/cancel/account")
    fun logOff(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
    ): Call<FetchBindBankResponseDTO>

    /*上报司机位置*/
    @POST("transport/zxd/driver/order/position/report")
    fun reportDriverLocation(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body driverLocationRequestDTO: DriverLocationRequestDTO
    ): Call<FetchBindBankResponseDTO>

    /*获取卡bin*/
    @GET("transport/zxd/driver/card/bin/query")
    fun fetchCardBin(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("cardNo") cardNo: String
    ): Call<String>

    /*绑定银行卡*/
    @POST("transport/zxd/driver/bank/card/bind/apply")
    fun bindApply(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchBindBankRequestDTO: FetchBindBankRequestDTO
    ): Call<FetchBindBankResponseDTO>

    /*获取订单详情*/
    @GET("transport/zxd/driver/order/info")
    fun getOrderDetail(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("orderNum") orderNum: String
    ): Call<String>

    /*拨打电话*/
    @GET("transport/zxd/driver/order/call/phone")
    fun callPhone(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("orderNum") orderNum: String
    ): Call<String>

    /*获取车厢长度*/
    @GET("transport/zxd/driver/carriage/length")
    fun getCarriageLength(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
    ): Call<String>

    /*接单大厅列表*/
    @GET("transport/zxd/driver/order/grab/list")
    fun getRushOrderList(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>
    ): Call<String>

    /*获取订单浏览次数*/
    @GET("transport/zxd/driver/order/browse/count")
    fun fetchBrowseCount(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("orderNum") orderNum: String?,
    ): Call<String>

    /*转线下付款*/
    @POST("transport/zxd/driver/order/offline/pay")
    fun offlinePay(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchSendOrderRequestDTO: FetchSendOrderRequestDTO
    ): Call<FetchBindBankResponseDTO>

    /*提醒支付*/
    @POST("transport/zxd/driver/order/remind/pay")
    fun remindPay(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchSendOrderRequestDTO: FetchSendOrderRequestDTO
    ): Call<FetchBindBankResponseDTO>

    /*上传协议*/
    @POST("transport/zxd/driver/upload/protocol")
    fun uploadProtocol(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchUploadProtocolRequestDTO: FetchUploadProtocolRequestDTO
    ): Call<FetchBindBankResponseDTO>


    /*确认推单*/
    @POST("transport/zxd/driver/order/bill/confirm")
    fun sendOrder(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchSendOrderRequestDTO: FetchSendOrderRequestDTO
    ): Call<FetchBindBankResponseDTO>

    /*获取上传存储配置*/
    @POST("base/storage/options/get")
    fun uploadInfo(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("cloudPath") cloudPath: String?,
    ): Call<FetchUploadInfoResponseDTO>

    /*估费*/
    @GET("transport/zxd/driver/order/estimate/fee")
    fun estimateFee(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("price") price: String,
    ): Call<String>

    /*出价*/
    @POST("transport/zxd/driver/order/bid/price")
    fun bidPrice(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchBidPriceRequestDTO: FetchBidPriceRequestDTO
    ): Call<FetchBidPriceResponseDTO>

    /*根据im获取订单信息*/
    @GET("transport/zxd/driver/order/im/order/info")
    fun fetchOrderInfoByIM(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Query("imAccount") imAccount: String?,
    ): Call<String>

    /*dismiss order*/
    @POST("transport/zxd/driver/order/cancel")
    fun dismissOrder(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchTrackReportRequestDTO: FetchTrackReportRequestDTO
    ): Call<FetchTrackReportResponseDTO>

    /*获取车主听单状态*/
    @GET("transport/zxd/driver/listen/get")
    fun getDriverListenerInfo(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>
    ): Call<String>

    /*车主听单保存*/
    @POST("transport/zxd/driver/listen/save")
    fun driverListenerSave(
        @HeaderMap headers: Map<String, Any>,
        @HeaderMap extraHeaders: Map<String, Any>,
        @Body fetchListenerSaveRequestDTO: FetchListenerSaveRequestDTO
    ): Call<FetchListenerSaveResponseDTO>


}
