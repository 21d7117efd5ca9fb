/*
 * Formats, parses and compares date and time strings and epoch timestamps, and renders durations
 * as text with Chinese unit labels. Each method builds its own SimpleDateFormat, so no formatter
 * is shared between calls or threads. No method sets a time zone, so every pattern uses the
 * device's default. Every parsing method except dateToStamp catches ParseException and falls back
 * to a result such as an empty string, 0, false or a zero duration. No method depends on another
 * being called first.
 */
package com.bravalix.transport.utils.time

import android.annotation.SuppressLint
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.trace.Logger
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

@SuppressLint("SimpleDateFormat")
object DateUtils {

    /**
     * 时间戳转换成字符窜
     */
    fun stampToDate(timeMillis: Long): String {
        // Expects milliseconds, unlike formatDate, which expects seconds. A new SimpleDateFormat
        // is built on each call because instances are not thread-safe.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return simpleDateFormat.format(Date(timeMillis))
    }

    /**
     * 时间格式化
     */
    fun formatDate(dateFormat: String, timeStamp: Long): String {
        if (timeStamp == 0L) {
            return ""
        }
        val format = SimpleDateFormat(dateFormat)
        // timeStamp is in seconds and is scaled to milliseconds here. Zero is treated as no time
        // and gives an empty string.
        return format.format(Date(timeStamp * 1000))
    }


    /**
     * 获取当前时间
     */
    fun fetchCurrentTime(): String {
        val date = Date(System.currentTimeMillis())
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return format.format(date)
    }

    /**
     * 获取当前时间
     */
    fun fetchCurrentTimeDigits(): String {
        val date = Date(System.currentTimeMillis())
        val format = SimpleDateFormat("yyyyMMddHHmmss")
        return format.format(date)
    }

    /**
     * 获取当前时间
     */
    fun fetchCurrentDateDigits(): String {
        val date = Date(System.currentTimeMillis())
        val format = SimpleDateFormat("yyyyMMdd")
        return format.format(date)
    }

    /**
     * 获取当前时间
     */
    fun fetchCurrentDate(): String {
        val date = Date(System.currentTimeMillis())
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(date)
    }

    /**
     * 计算 startTime 后 days 天的时间
     */
    fun calculateDate(startTime: String, days: Int): String {
        // Input and output share this pattern, so adding 1 day to a time of 23:30:00 gives
        // 23:30:00 on the next day.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        var currentTime = ""
        try {
            val date = sdf.parse(startTime)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // days may be negative to go back. If startTime does not parse, the result is "".
            calendar.add(Calendar.DAY_OF_YEAR, days)
            val afterTime = calendar.time
            currentTime = sdf.format(afterTime)
        } catch (e: ParseException) {
            Logger.d("exception", e.printStackTrace().toString())
        }
        return currentTime
    }

    /**
     * 判断2个时间的大小
     */
    fun isDate2Bigger(startTime: String, endTime: String): Boolean {
        // When neither string passes CommonUtils.isStringNotEmpty, the method returns true without
        // parsing.
        if (!CommonUtils.isStringNotEmpty(startTime) && !CommonUtils.isStringNotEmpty(endTime)) return true

        val format = SimpleDateFormat("yyyy/MM/dd HH:mm")
        var date1: Date? = null
        var date2: Date? = null
        try {
            // parse stops at the end of the pattern and ignores extra text, so the appended ":00"
            // does not change the result. Inputs take the form year/month/day hour:minute.
            date1 = format.parse(startTime + ":00")
            date2 = format.parse(endTime + ":00")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // True when the start is earlier than or equal to the end. False when the start is later
        // or either side failed to parse.
        return if (date1 != null && date2 != null) {
            !(date1.time > date2.time)
        } else {
            false
        }
    }

    /**
     * 判断2个时间的大小
     */
    fun isDay2Bigger(startTime: String, endTime: String): Boolean {
        if (!CommonUtils.isStringNotEmpty(startTime) && !CommonUtils.isStringNotEmpty(endTime)) return true

        val format = SimpleDateFormat("yyyy-MM-dd")
        var date1: Date? = null
        var date2: Date? = null
        try {
            // The pattern holds only a date, so parse ignores the appended ":00" and any time
            // after the day.
            date1 = format.parse(startTime + ":00")
            date2 = format.parse(endTime + ":00")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return if (date1 != null && date2 != null) {
            !(date1.time > date2.time)
        } else {
            false
        }
    }

    /**
     * 获取两个时间的大小   return 1-表示endTime<startTime  2-表示endTime==startTime  3-表示endTime>startTime
     */
    fun getTimeCompareSize(startTime: String, endTime: String): Int {
        val myFormatter = SimpleDateFormat("yyyy/MM/dd HH:mm")
        try {
            val dt1 = myFormatter.parse(startTime)
            val dt2 = myFormatter.parse(endTime)
            // A parse failure skips all three branches and reaches the 0 below, so 0 means an
            // input could not be parsed.
            if (dt2!!.time < dt1!!.getTime()) {
                //表示endTime<startTime
                return 1
            } else if (dt2.time == dt1.getTime()) {
                //表示endTime==startTime
                return 2
            } else if (dt2.time > dt1.getTime()) {
                //表示endTime>startTime
                return 3
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * 获取两个时间的大小   return 1-表示endTime<startTime  2-表示endTime==startTime  3-表示endTime>startTime
     */
    fun getDateCompareSize(startTime: String, endTime: String): Int {
        // Only calendar days are compared, so two inputs on the same day give 2.
        val myFormatter = SimpleDateFormat("yyyy-MM-dd")
        try {
            val dt1 = myFormatter.parse(startTime)
            val dt2 = myFormatter.parse(endTime)
            if (dt2!!.time < dt1!!.getTime()) {
                //表示endTime<startTime
                return 1
            } else if (dt2.time == dt1.getTime()) {
                //表示endTime==startTime
                return 2
            } else if (dt2.time > dt1.getTime()) {
                //表示endTime>startTime
                return 3
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return 0
    }

    /**
     * 传入秒参数，获取对就的天，小时，分钟，秒(时间差)
     */
    fun fetchTimeDifference(second: Long): String {
        // For 90061 seconds this gives day 1, hour 1, minute 1 and sec 1, so the text is "1 天 1 时
        // 1 分 1 秒". Leading zero units are dropped, but zero units after the first shown one are
        // kept.
        val day = second / 60 / 60 / 24
        val hour = second / 60 / 60 % 24
        val minute = second / 60 % 60
        val sec = second % 60
        return if (day > 0) {
            "$day" + " 天 " + hour + " 时 " + minute + " 分 " + sec + " 秒"
        } else if (hour > 0) {
            "$hour" + " 时 " + minute + " 分 " + sec + " 秒"
        } else if (minute > 0) {
            "$minute" + " 分 " + sec + " 秒"
        } else if (sec > 0) {
            "$sec" + " 秒"
        } else
            "0秒"
    }

    /**
     * 计算时间 ： 根据秒计算
     */
    fun formatTime(time: Int): String {
        // The output shows minutes and seconds within the hour, and the hours are dropped. For
        // 3725 seconds: minute 62, second 5, hour 1, then minute becomes 2, giving "02:05". Below
        // 10 hours both fields are zero-padded. From 10 hours on, the minutes are not padded.
        var minute = time / 60
        val second = time % 60
        val hour = time / 3600
        var tempStr: String
        if (hour < 10) {
            if (minute >= 60)
                minute -= hour * 60
            tempStr = if (minute < 10) {
                if (second < 10) "0$minute:0$second" else "0$minute:$second"
            } else {
                if (second < 10) "$minute:0$second" else "$minute:$second"
            }
        } else {
            if (minute >= 60)
                minute -= hour * 60
            tempStr = if (minute < 10) {
                if (second < 10) "$minute:0$second" else "$minute:$second"
            } else {
                if (second < 10) "$minute:0$second" else "$minute:$second"
            }
        }
        return tempStr
    }

    /**
     * 计算日期之差
     * @param startTime
     * @param endTime
     */
    fun fetchTimeDifference(startTime: String, endTime: String): Double {

        // Both dates are whole days in yyyyMMdd form, with no time part.
        val sdf = SimpleDateFormat("yyyyMMdd")
        var fromDate: Date? = null
        try {
            fromDate = sdf.parse(startTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        var toDate: Date? = null
        try {
            toDate = sdf.parse(endTime)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // A date that does not parse leaves no difference to count.
        if (fromDate == null || toDate == null) return 0.0

        val from = GregorianCalendar()
        val to = GregorianCalendar()
        from.time = fromDate
        to.time = toDate
        return ((to.timeInMillis - from.timeInMillis) / (1000 * 60 * 60 * 24)).toDouble()
    }

    /**
     * 获取一个月有多少天
     * @param year
     * @param month
     */
    fun getMonthOfDay(year: Int, month: Int): Int {
        // A leap year is divisible by 4 but not by 100, or is divisible by 400. Year 2000 gives 29
        // and year 1900 gives 28.
        val day = if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) 29 else 28
        // Months are 1-based. Month 2 and any value outside 1..12 fall through to the February
        // length.
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> return 31
            4, 6, 9, 11 -> return 30
        }
        return day
    }

    /**
     * 获得两个日期间隔多少天
     *
     * @param startTime
     * @param endTime
     */
    fun dateDiff(startTime: String?, endTime: String?, format: String?): Long {
        val myFormatter = SimpleDateFormat(format)
        var day: Long = 0

        try {
            val date = myFormatter.parse(endTime)
            val mydate = myFormatter.parse(startTime)
            // Counts whole days from start to end in the caller's pattern, truncated toward zero.
            // The result is negative when the end is earlier. A parse failure leaves 0.
            day = (date.time - mydate.time) / (24 * 60 * 60 * 1000)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return day
    }

    /**
     * 获得两个时间间隔小时，分钟，秒
     *
     * @param startTime
     * @param endTime
     */
    fun dateDiffText(startTime: String?, endTime: String?, format: String?): String {

        val myFormatter = SimpleDateFormat(format)

        try {
            // diff is end minus start in milliseconds. For 3,725,000 ms this gives hour 1, min 2
            // and sec 5, so the text is "1 时 2 分 5 秒". A negative diff makes every part zero or
            // negative, so it yields "0秒".
            val diff = myFormatter.parse(endTime).time - myFormatter.parse(startTime).time
            val day = diff / (24 * 60 * 60 * 1000)
            val hour = diff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)
            val min = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000)
            val sec = diff % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000
            return if (day > 0) {
                "$day" + " 天 " + hour + " 时 " + min + " 分 " + sec + " 秒"
            } else if (hour > 0) {
                "$hour" + " 时 " + min + " 分 " + sec + " 秒"
            } else if (min > 0) {
                "$min" + " 分 " + sec + " 秒"
            } else if (sec > 0) {
                "$sec" + " 秒"
            } else
                "0秒"
        } catch (e: ParseException) {
            e.printStackTrace()
            // This failure text has a different form from the zero-duration text "0秒" above.
            return "0天0时0分0秒"
        }

    }

    /**
     *  string 转成时间戳
     */
    @Throws(ParseException::class)
    fun dateToStamp(time: String): Long {
        // The ParseException is not caught here but passed to the caller. The result is
        // milliseconds since the epoch, with the input read in the default time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val date = simpleDateFormat.parse(time)
        return date.time
    }

}
