/*
 * Serializable event payload holding an optional type string, an integer status and a success
 * flag, all set together by its only constructor.
 */
package com.bravalix.transport.authentication.entry

import java.io.Serializable

class BaseEventData : Serializable {
    /**
     * 事件类型
     */
    var type: String? = null

    /**
     * 状态
     */
    var status: Int = 0

    /**
     * 是否成功
     */
    var isSuccess: Boolean = false

    constructor(_type: String?, _status: Int, _isSuccess: Boolean) {
        type = _type
        status = _status
        isSuccess = _isSuccess
    }


}
