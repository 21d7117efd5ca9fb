// Stand-in for SmartRefreshLayout 1.0.x's RefreshLayout interface (com.scwang.smartrefresh.layout.api):
// the members the app uses through it (ui/smart/SmartRefreshUtils).
package com.scwang.smartrefresh.layout.api

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

interface RefreshLayout {
    fun setEnableRefresh(enabled: Boolean)
    fun setEnableLoadMore(enabled: Boolean)
    fun setOnRefreshListener(listener: OnRefreshListener?)
    fun setOnLoadMoreListener(listener: OnLoadMoreListener?)

    /** Starts a refresh as if the user had pulled down; false when none can start now. */
    fun autoRefresh(): Boolean

    /** Starts a load-more as if the user had pulled up; false when none can start now. */
    fun autoLoadMore(): Boolean

    fun finishRefresh(success: Boolean)
    fun finishLoadMore(success: Boolean)

    /** Ends a load-more and stops further ones until [setNoMoreData] (false). */
    fun finishLoadMoreWithNoMoreData()
    fun setNoMoreData(noMoreData: Boolean)

    val isRefreshing: Boolean
    val isLoading: Boolean
}
