package com.bravalix.transport.ui.title.view

/**
 * 回调接口
 */
interface OnLeftAttributeClickListener {
    /**
     * 左侧属性按钮点击
     */
    fun leftAttributeOnClick()
}
