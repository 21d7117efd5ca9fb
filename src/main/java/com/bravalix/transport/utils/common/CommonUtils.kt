package com.bravalix.transport.utils.common

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.core.content.ContextCompat

/**
 * UI工具类
 * 获取系统资源的工具类
 */
object CommonUtils {

    /**
     * 获取定义的字符串
     *
     * @param context 上下文
     * @param messageRes 请求的字符串
     * @return
     */
    fun getStringText(context: Context, messageRes: Int): String {
        return context.getString(messageRes)
    }

    /**
     * 判断字符串是否不为空
     *
     * @param content 字符串
     * @return 不为空true 为空false
     */
    fun isStringNotEmpty(content: String): Boolean {
        return !TextUtils.isEmpty(content)
    }

    /**
     * 合并字符串
     *
     * @param context 上下文
     * @param stringId 合并添加
     * @param formatArgs 具体内容
     * @return 合并的字符串
     */
    fun getStringText(context: Context, stringId: Int, formatArgs: Any): String {
        return context.getString(stringId, formatArgs)
    }

    /**
     * 获取drawable 中的id
     *
     * @param context 上下文
     * @param drawableId 请求id对象
     * @return
     */
    fun getDrawableResources(context: Context, drawableId: Int): Drawable? {
        return ContextCompat.getDrawable(context, drawableId)
    }

    /**
     * 解析颜色字符串，为空时返回0
     */
    fun getColorParse(colorString: String): Int {
        // isNotBlank also excludes empty strings, so whitespace-only input returns 0 (fully
        // transparent). Other unrecognised formats make parseColor throw IllegalArgumentException.
        if (colorString.isNotEmpty() && colorString.isNotBlank()) {
            return Color.parseColor(colorString)
        }
        return 0
    }

    /**
     * 获取Colors中values 中的id
     *
     * @param context 上下文
     * @param colorId request color
     * @return
     */
    fun getColorResources(context: Context, colorId: Int): Int {
        return ContextCompat.getColor(context, colorId)
    }

    /**
     * 获取value的宽高值
     *
     * @param dimens 请求宽高
     * @return 宽高值
     */
    fun getDimensionPixelSize(context: Context, dimens: Int): Int {
        // The result is rounded to whole pixels.
        return context.resources.getDimensionPixelSize(dimens)
    }

    /**
     * 金钱字段类型转换
     *
     * @param mContext 上下文
     * @return
     */
    fun setMoneyTextStyle(mContext: Context): Typeface {
        return Typeface.createFromAsset(mContext.assets, "fonts/money.TTF")
    }

    /**
     * 尺寸转换
     *
     * @param context 上下文
     * @param dpValue 尺寸大小
     * @return
     */
    fun dip2px(context: Context, dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        // The 0.5 lets a later toInt() round to nearest, e.g. 3dp at density 1.5 gives 4.5 + 0.5 =
        // 5.0.
        return dpValue * scale + 0.5f
    }

    /**
     * b字符串中包含a字符串每项并且不于其顺序对应的数量
     *
     * @param a 字符串
     * @param b 字符串
     * @return 0-2返回true 其余返回false
     */
    fun checkMatchingNumber(a: String, b: String): Boolean {
        // The loop runs over b's length, so a must be at least as long as b.
        val charsB = b.toCharArray()
        val charsA = a.toCharArray()
        var number = 0
        for (j in charsB.indices) {
            // Counts positions whose characters differ. "abcd" against "abxy" differs twice and
            // returns true.
            if (number > 2) {
                return false
            }
            if (charsB[j] != charsA[j]) {
                number++
            }
        }
        return number <= 2
    }
}
