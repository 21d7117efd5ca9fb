package com.bravalix.transport.ui.smart

import android.content.Context

import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * 下拉刷新、上拉加载的封装
 */
class SmartRefreshUtils private constructor(private val refreshLayout: RefreshLayout) {

    interface RefreshListener {
        fun onRefresh()
    }

    interface LoadMoreListener {
        fun onLoadMore()
    }

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun with(refreshLayout: RefreshLayout, context: Context): SmartRefreshUtils = SmartRefreshUtils(refreshLayout)
    }

    /**
     * Plain scrolling: pull-to-refresh and load-more stay off until a listener for them is set.
     */
    fun pureScrollMode(): SmartRefreshUtils {
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        return this
    }

    fun setRefreshListener(listener: RefreshListener) {
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setOnRefreshListener { listener.onRefresh() }
    }

    fun setLoadMoreListener(listener: LoadMoreListener) {
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener { listener.onLoadMore() }
    }

    /** Ends the running refresh or load-more as succeeded. */
    fun success() {
        refreshLayout.finishRefresh(true)
        refreshLayout.finishLoadMore(true)
    }

    /** Ends the running refresh or load-more as failed. */
    fun fail() {
        refreshLayout.finishRefresh(false)
        refreshLayout.finishLoadMore(false)
    }
}
