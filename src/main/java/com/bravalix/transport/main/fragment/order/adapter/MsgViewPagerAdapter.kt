/*
 * Pages through the fragment list passed in at construction, with each position indexing straight
 * into that list and the page count taken from its size.
 */
package com.bravalix.transport.main.fragment.order.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MsgViewPagerAdapter(fm: FragmentManager, private val fragmentList: ArrayList<Fragment>,
                          private val mPageTitleList: List<String?>) : FragmentPagerAdapter(fm) {

    override fun getItem(position : Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    override fun getItemPosition(obj: Any): Int {
        return super.getItemPosition(obj)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return super.instantiateItem(container, position)
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // Titles are used only when there are one or two of them. For example, two titles give
        // each page its own, while three titles make every page title an empty string.
        return if(mPageTitleList.isNotEmpty() && mPageTitleList.size <= 2) mPageTitleList[position] else ""
    }

}
