package com.bravalix.transport.ui.wheelview

import android.content.Context
import android.util.AttributeSet

import com.bravalix.transport.ui.timerpicker.DatePickerView

/**
 * A drum wheel of entries: the picker column of DatePickerView, filled from an array and read
 * back as the selected entry itself.
 */
class Wheel3DView(context: Context, attrs: AttributeSet?) : DatePickerView(context, attrs) {

    fun setEntries(entries: Array<CharSequence>) {
        setData(entries.map { it.toString() })
    }

    fun getCurrentItem(): CharSequence = selectedItem
}
