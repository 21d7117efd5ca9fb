package com.bravalix.transport.ui.title.view

/**
 * 顶部标题点击事件监听
 */
interface OnTitleClickListener {
    /**
     * 左侧返回按钮点击
     */
    fun leftReturnOnClick()
}
