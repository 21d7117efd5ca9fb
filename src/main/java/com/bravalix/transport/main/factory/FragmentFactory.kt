/*
 * Lazily creates and caches one fragment per tab position 0 to 3, so repeated lookups for the same
 * position return the same instance from the shared map.
 */
package com.bravalix.transport.main.factory

import androidx.fragment.app.Fragment

import com.bravalix.transport.main.fragment.MineFragment
import com.bravalix.transport.main.fragment.MsgFragment
import com.bravalix.transport.main.fragment.OrderFragment
import com.bravalix.transport.main.fragment.RushOrderFragment

object FragmentFactory {

    val fragmentMap: MutableMap<Int, Fragment?> = HashMap()

    fun getFragment(position: Int): Fragment? {
        var fragment: Fragment? = fragmentMap[position]
        if (fragment != null) {
            return fragment
        }
        when (position) {
            0 -> fragment = RushOrderFragment()
            1 -> fragment = OrderFragment()
            2 -> fragment = MsgFragment()
            3 -> fragment = MineFragment()
        }
        // Positions outside 0..3 store null here, so later calls miss the cache, run the when
        // again and still return null.
        fragmentMap[position] = fragment
        return fragment
    }
}
