/*
 * Holds the Gson-parsed reply to the readSingle and readAll calls: a string status code, a boolean
 * result and a server message.
 */
package com.bravalix.transport.main.fragment.msg.entry.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class FetchReadMsgResponseDTO : Serializable{
    /**
     * code : 0
     * data : true
     * message :
     */

    @SerializedName("data")
    var data:Boolean = false
    @SerializedName("code")
    var code:String = ""
    @SerializedName("message")
    var message:String = ""
}
