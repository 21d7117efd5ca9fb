package com.bravalix.transport.ui.recycler

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Adds the given space (px) around each item, read from the keys "top_decoration",
 * "bottom_decoration", "left_decoration" and "right_decoration"; a missing key adds nothing.
 */
class RecyclerViewSpacesItemDecoration(private val spaces: Map<String, Any>) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.top = space("top_decoration")
        outRect.bottom = space("bottom_decoration")
        outRect.left = space("left_decoration")
        outRect.right = space("right_decoration")
    }

    private fun space(key: String): Int = (spaces[key] as? Number)?.toInt() ?: 0
}
