// Stand-in for AVLoadingIndicatorView (com.wang.avi): a plain indeterminate spinner with the
// show/hide calls of the library.
package com.wang.avi

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

class AVLoadingIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    fun show() {
        animate().cancel()
        alpha = 1f
        visibility = View.VISIBLE
    }

    fun hide() {
        animate().cancel()
        visibility = View.GONE
    }

    fun smoothToShow() {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).start()
    }

    fun smoothToHide() {
        animate().alpha(0f).withEndAction { visibility = View.GONE }.start()
    }
}
