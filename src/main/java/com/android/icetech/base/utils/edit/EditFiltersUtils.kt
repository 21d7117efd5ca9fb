package com.android.icetech.base.utils.edit

import android.text.InputFilter
import android.widget.EditText

/**
 * 金额输入过滤
 */
object EditFiltersUtils {

    private val MONEY = Regex("(0|[1-9]\\d*)(\\.\\d{0,2})?")

    /**
     * Lets the field hold only an amount: digits, no leading zeros, one point and at most two
     * decimals. A point typed into an empty field becomes "0.". An edit that would break the
     * format is refused; the filters already on the field stay.
     */
    fun edFilters(editText: EditText) {
        val moneyFilter = InputFilter { source, start, end, dest, dstart, dend ->
            val typed = source.subSequence(start, end).toString()
            val result = dest.substring(0, dstart) + typed + dest.substring(dend)
            when {
                result.isEmpty() || MONEY.matches(result) -> null
                result == "." && typed == "." -> "0."
                else -> dest.subSequence(dstart, dend)
            }
        }
        editText.filters = editText.filters + moneyFilter
    }
}
