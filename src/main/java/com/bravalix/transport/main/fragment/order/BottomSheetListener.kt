/*
 * Keeps the order-detail bottom sheet from being hidden, and shows or hides the activity's
 * background view depending on how far the sheet is dragged.
 */
package com.bravalix.transport.main.fragment.order

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetListener(private val bottomSheetBehavior: BottomSheetBehavior<*>, private val activity: OrderDetailActivity) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Runs on every state change, so the sheet can never be swiped into the hidden state.
        bottomSheetBehavior.isHideable = false
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Below half the screen height, the sheet snaps collapsed: with a 2000-pixel screen, a top
        // of 1100 collapses it.
        if (bottomSheet.top > activity.getScreenHeight(activity) / 2) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            activity.mViewBg.visibility = View.GONE
        } else {
            // The background shows only when the sheet nearly fills its parent.
            if (bottomSheet.top <= 100) {
                activity.mViewBg.visibility = View.VISIBLE
            } else {
                activity.mViewBg.visibility = View.GONE
            }
        }
    }
}
