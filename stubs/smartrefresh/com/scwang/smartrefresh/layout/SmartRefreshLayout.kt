// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout): a FrameLayout around one
// scrolling child. Pulling down at its top starts a refresh, pulling up at its end starts a load-more;
// a spinner shows until the refresh or load-more is finished.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {

    private var enableRefresh = true
    private var enableLoadMore = true
    private var noMoreData = false
    private var refreshListener: OnRefreshListener? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    private val spinner = ProgressBar(context).apply { visibility = View.GONE }
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /** How far a pull must go to start a refresh or load-more. */
    private val triggerDistance = 60 * resources.displayMetrics.density
    private var downY = 0f

    override var isRefreshing = false
        private set
    override var isLoading = false
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        addView(spinner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL))
    }

    override fun setEnableRefresh(enabled: Boolean) {
        enableRefresh = enabled
    }

    override fun setEnableLoadMore(enabled: Boolean) {
        enableLoadMore = enabled
    }

    override fun setOnRefreshListener(listener: OnRefreshListener?) {
        refreshListener = listener
    }

    override fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        loadMoreListener = listener
    }

    override fun autoRefresh(): Boolean {
        val listener = refreshListener
        if (!enableRefresh || listener == null || isRefreshing || isLoading) return false
        isRefreshing = true
        showSpinner(Gravity.TOP)
        listener.onRefresh(this)
        return true
    }

    override fun autoLoadMore(): Boolean {
        val listener = loadMoreListener
        if (!enableLoadMore || noMoreData || listener == null || isRefreshing || isLoading) return false
        isLoading = true
        showSpinner(Gravity.BOTTOM)
        listener.onLoadMore(this)
        return true
    }

    /**
     * Here success is ignored and the spinner hides at once, whereas SmartRefreshLayout lets its
     * header show the result before closing.
     */
    override fun finishRefresh(success: Boolean) {
        isRefreshing = false
        if (!isLoading) spinner.visibility = View.GONE
    }

    fun finishRefresh() = finishRefresh(true)

    override fun finishLoadMore(success: Boolean) {
        isLoading = false
        if (!isRefreshing) spinner.visibility = View.GONE
    }

    fun finishLoadMore() = finishLoadMore(true)

    override fun finishLoadMoreWithNoMoreData() {
        finishLoadMore(true)
        noMoreData = true
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        this.noMoreData = noMoreData
    }

    /** The 1.0.4 name of [setNoMoreData]. */
    fun setLoadmoreFinished(finished: Boolean) = setNoMoreData(finished)

    private fun showSpinner(gravity: Int) {
        (spinner.layoutParams as? LayoutParams)?.let {
            it.gravity = gravity or Gravity.CENTER_HORIZONTAL
            spinner.layoutParams = it
        }
        spinner.visibility = View.VISIBLE
        spinner.bringToFront()
    }

    private fun content(): View? = (0 until childCount).map { getChildAt(it) }.firstOrNull { it !== spinner }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - downY
                val content = content()
                if (dy > touchSlop && enableRefresh && content?.canScrollVertically(-1) != true) return true
                if (dy < -touchSlop && enableLoadMore && !noMoreData && content?.canScrollVertically(1) != true) return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Unlike SmartRefreshLayout, the content never follows the finger; only the distance from
     * press to release counts, and it must pass triggerDistance.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = event.y
            MotionEvent.ACTION_UP -> {
                val dy = event.y - downY
                if (dy > triggerDistance) autoRefresh() else if (dy < -triggerDistance) autoLoadMore()
            }
        }
        return true
    }
}
