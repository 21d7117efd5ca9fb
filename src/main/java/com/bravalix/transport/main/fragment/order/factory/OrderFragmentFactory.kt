package com.bravalix.transport.main.fragment.order.factory

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import com.bravalix.transport.main.fragment.order.fragment.CompletedFragment
import com.bravalix.transport.main.fragment.order.fragment.DismissFragment
import com.bravalix.transport.main.fragment.order.fragment.UnderwayFragment

import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * 订单的fragment简单工厂类
 */
object OrderFragmentFactory {

    val fragmentMap: MutableMap<Int, WeakReference<Fragment>?> = HashMap()

    /**
     * Builds a tab fragment and returns the cached instance afterwards, while it lives and
     * is not destroyed; the map holds it weakly, so a left screen's fragments are not kept. Positions
     * outside 0..2 yield null, which is stored but never reused.
     */
    fun getFragment(position: Int): Fragment? {
        var fragment = fragmentMap[position]?.get()
        if (fragment != null && fragment.lifecycle.currentState != Lifecycle.State.DESTROYED) return fragment
        fragment = when (position) {
            0 -> UnderwayFragment()
            1 -> CompletedFragment()
            2 -> DismissFragment()
            else -> null
        }
        fragmentMap[position] = WeakReference(fragment)
        return fragment
    }

}
