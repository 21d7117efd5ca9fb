package com.bravalix.transport.ui.loading

import android.app.Dialog
import android.content.Context
import android.view.View

import com.bravalix.transport.R

/**
 * The loading dialog behind HttpProgress: layout dialog_wait on a transparent window.
 */
class WaitDialog(context: Context) : Dialog(context, R.style.DialogTransparent) {

    init {
        setContentView(R.layout.dialog_wait)
    }

    /**
     * Stops the loading animation before the dialog is dismissed.
     */
    fun closeDialog() {
        findViewById<View>(R.id.loading_view)?.visibility = View.GONE
    }
}
