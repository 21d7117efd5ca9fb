// Stand-in for SmartRefreshLayout 1.0.x's load-more listener (com.scwang.smartrefresh.layout.listener).
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

fun interface OnLoadMoreListener {
    fun onLoadMore(refreshLayout: RefreshLayout)
}
