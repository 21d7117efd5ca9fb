package com.bravalix.transport.main.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.bravalix.transport.main.factory.FragmentFactory

/**
 * The four home tabs in order: 0 rush orders, 1 orders, 2 messages, 3 mine. The one-argument
 * constructor keeps the setUserVisibleHint calls that the pages rely on.
 */
class NoScrollViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return FragmentFactory.getFragment(position)!!
    }

    override fun getCount(): Int {
        return 4
    }
}
