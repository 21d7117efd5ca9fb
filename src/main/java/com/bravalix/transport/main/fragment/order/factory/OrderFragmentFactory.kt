package com.bravalix.transport.main.fragment.order.factory

import androidx.fragment.app.Fragment

import com.bravalix.transport.main.fragment.order.fragment.CompletedFragment
import com.bravalix.transport.main.fragment.order.fragment.DismissFragment
import com.bravalix.transport.main.fragment.order.fragment.UnderwayFragment

import java.util.HashMap

/**
 * 订单的fragment简单工厂类
 */
object OrderFragmentFactory {

    val fragmentMap: MutableMap<Int, Fragment?> = HashMap()

    /**
     * Builds each tab fragment once and returns the cached instance afterwards. Positions outside
     * 0..2 yield null, which is stored but never reused.
     */
    fun getFragment(position: Int): Fragment? {
        var fragment = fragmentMap[position]
        if (fragment != null) return fragment
        fragment = when (position) {
            0 -> UnderwayFragment()
            1 -> CompletedFragment()
            2 -> DismissFragment()
            else -> null
        }
        fragmentMap[position] = fragment
        return fragment
    }

}
