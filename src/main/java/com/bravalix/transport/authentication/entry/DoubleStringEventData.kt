/*
 * Serializable event payload pairing an optional type with non-null text content; both are
 * assigned only through its constructor.
 */
package com.bravalix.transport.authentication.entry

import java.io.Serializable

class DoubleStringEventData : Serializable {
    /**
     * 事件类型
     */
    var type: String? = null

    var content: String

    constructor(_type: String?, _content: String) {
        type = _type
        content = _content
    }
}
