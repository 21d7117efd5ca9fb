package com.bravalix.transport.utils.common

import android.text.TextUtils

/**
 * 界面展示工具类
 * 用来将后台返回数据处理为用户可查看的数据展示
 */
object CommonUI {

    /**
     * 设置时间格式
     *
     * @param time 需要转化的时间
     * @return
     */
    fun setTimeFormat(time: String): String {
        // Empty input gives "". Otherwise every "-" becomes "/", e.g. "a-b-c" becomes "a/b/c".
        return if (CommonUtils.isStringNotEmpty(time)) {
            if (time.contains("-")) {
                time.replace("-", "/")
            } else time
        } else ""
    }

    /**
     * 将空内容设置为空字符串
     *
     * @param content 内容
     * @return 内容
     */
    fun setEmptyTextContent(content: String?): String {
        // The literal text "null" is treated like an empty value.
        return if (content == null || TextUtils.isEmpty(content) || content == "null") "" else content
    }
}
