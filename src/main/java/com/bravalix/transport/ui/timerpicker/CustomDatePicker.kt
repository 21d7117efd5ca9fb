package com.bravalix.transport.ui.timerpicker

import java.util.Calendar

/**
 * Joins a year, a month and a day column into one date between two bounds: the months and days
 * offered follow the chosen year and month, so only real dates inside the bounds can be picked.
 * Times are read as "yyyy-MM-dd HH:mm" or "yyyy/MM/dd HH:mm" (seconds and the time may be left
 * out); the picked hour and minute are those of the last setTime.
 */
class CustomDatePicker(
    private val yearPv: DatePickerView,
    private val monthPv: DatePickerView,
    private val dayPv: DatePickerView?,
    startTime: String,
    endTime: String
) {
    private val start = parse(startTime)
    private val end = parse(endTime)
    private var selected = start.copyOf()

    /**
     * Called after the user changed the date on a column.
     */
    var onDateChanged: (() -> Unit)? = null

    init {
        yearPv.setOnSelectListener { select(it.toInt(), selected[1], selected[2]); onDateChanged?.invoke() }
        monthPv.setOnSelectListener { select(selected[0], it.toInt(), selected[2]); onDateChanged?.invoke() }
        dayPv?.setOnSelectListener { select(selected[0], selected[1], it.toInt()); onDateChanged?.invoke() }
        select(end[0], end[1], end[2])
    }

    fun setIsLoop(isLoop: Boolean) {
        yearPv.setIsLoop(isLoop)
        monthPv.setIsLoop(isLoop)
        dayPv?.setIsLoop(isLoop)
    }

    fun setTime(time: String) {
        val t = parse(time)
        selected[3] = t[3]
        selected[4] = t[4]
        select(t[0], t[1], t[2])
    }

    /**
     * The picked date as "yyyy-MM-dd", "yyyy-MM" (withDay false) or, withTime, "yyyy-MM-dd HH:mm".
     */
    fun getTime(withDay: Boolean = true, withTime: Boolean = false): String {
        val (y, m, d, h, min) = selected
        val date = if (withDay) "%04d-%02d-%02d".format(y, m, d) else "%04d-%02d".format(y, m)
        return if (withTime) "$date %02d:%02d".format(h, min) else date
    }

    private fun select(year: Int, month: Int, day: Int) {
        val y = year.coerceIn(start[0], end[0])
        val firstMonth = if (y == start[0]) start[1] else 1
        val lastMonth = if (y == end[0]) end[1] else 12
        val m = month.coerceIn(firstMonth, lastMonth)
        val firstDay = if (y == start[0] && m == start[1]) start[2] else 1
        val lastDay = if (y == end[0] && m == end[1]) end[2] else daysOf(y, m)
        val d = day.coerceIn(firstDay, lastDay)
        selected = intArrayOf(y, m, d, selected[3], selected[4])
        show(yearPv, start[0]..end[0], y, "%04d")
        show(monthPv, firstMonth..lastMonth, m, "%02d")
        dayPv?.let { show(it, firstDay..lastDay, d, "%02d") }
    }

    private fun show(view: DatePickerView, range: IntRange, value: Int, pattern: String) {
        view.setData(range.map { pattern.format(it) })
        view.setSelected(pattern.format(value))
    }

    companion object {
        /** The earliest date the pickers offer. */
        const val START_TIME = "2010-01-01 00:00"

        /** year, month, day, hour, minute of a time string; missing parts are 1 (date) or 0. */
        fun parse(time: String): IntArray {
            val parts = time.trim().split('-', '/', ' ', ':').filter { it.isNotEmpty() }
                .map { it.toIntOrNull() ?: 0 }
            return IntArray(5) { i -> parts.getOrElse(i) { if (i < 3) 1 else 0 } }
        }

        fun daysOf(year: Int, month: Int): Int {
            val calendar = Calendar.getInstance()
            calendar.clear()
            calendar.set(year, month - 1, 1)
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        }
    }
}
