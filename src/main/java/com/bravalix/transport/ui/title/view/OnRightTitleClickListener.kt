package com.bravalix.transport.ui.title.view

/**
 * 右侧标题点击事件
 */
interface OnRightTitleClickListener {
    /**
     * 右侧标题点击
     */
    fun rightTitleOnClick()
}
