/*
 * Models the Gson-parsed reply that lists system messages: a string status code, a server message
 * and a nullable list of DataBean entries. Each entry keeps its text, times and identifiers as
 * nullable strings. readStatus and unreadCount are primitives, so they keep their false and 0
 * defaults when a key is missing from the JSON.
 */
package com.bravalix.transport.main.fragment.msg.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FetchSystemMsgResponseDTO : Serializable{
    /**
     * data : [{"content":"订单 : 1234567 于 2019-04-28 09:42:02 到达配货中心/营业点","createTime":"2019-06-10 14:54:52","messageId":"1","orderStatus":"0","readStatus":false,"serverType":"1","targetId":"1232131","targetType":"","title":"网购成功des"}]
     * code : 0
     * message :
     */

    @SerializedName("data")
    var data:List<DataBean>? = null
    @SerializedName("code")
    var code:String = ""
    @SerializedName("message")
    var message:String = ""

    class DataBean:Serializable{
        /**
         * content : 订单 : 1234567 于 2019-04-28 09:42:02 到达配货中心/营业点
         * createTime : 2019-06-10 14:54:52
         * messageId : 1
         * orderStatus : 0
         * readStatus : false
         * serverType : 1
         * targetId : 1232131
         * targetType :
         * title : 网购成功des
         * unreadCount: 0
         */

        @SerializedName("content")
        var content:String? = null
        @SerializedName("createTime")
        var createTime:String? = null
        @SerializedName("messageId")
        var messageId:String? = null
        @SerializedName("orderStatus")
        var orderStatus:String? = null
        @SerializedName("readStatus")
        var readStatus:Boolean = false
        @SerializedName("serverType")
        var serverType:String? = null
        @SerializedName("targetId")
        var targetId:String? = null
        @SerializedName("targetType")
        var targetType:String? = null
        @SerializedName("title")
        var title:String? = null
        @SerializedName("unreadCount")
        var unreadCount:Int = 0
        /**
         * Not listed in the sample above but mapped the same way; it is null when the server omits
         * it.
         */
        @SerializedName("messageType")
        var messageType:String? = null
    }
}
