/*
 * Feeds a ViewPager a caller-supplied list of fragments and a parallel list of tab titles, both
 * indexed by page position. The page count follows the fragment list. getItemPosition and
 * instantiateItem simply defer to FragmentPagerAdapter.
 */
package com.bravalix.transport.main.fragment.order.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

/**
 * 订单 ViewPager 适配器
 */
class OrderViewPagerAdapter : FragmentPagerAdapter {

    private val fragmentList: ArrayList<Fragment>
    private val mPageTitleList: List<String>

    constructor(
        fm: FragmentManager,
        fragmentList: ArrayList<Fragment>,
        mPageTitleList: List<String>
    ) : super(fm) {
        this.fragmentList = fragmentList
        this.mPageTitleList = mPageTitleList
    }

    override fun getItem(position: Int): Fragment {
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
        // A title is returned only when the title list holds one to three entries, and otherwise
        // every tab gets an empty string.
        return if (mPageTitleList.isNotEmpty() && mPageTitleList.size <= 3) {
            mPageTitleList[position]
        } else ""
    }
}
