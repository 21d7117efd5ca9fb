/*
 * Shows three order tabs backed by UnderwayFragment, CompletedFragment and DismissFragment, with a
 * pager adapter on the child fragment manager. initView builds the pages and the adapter before
 * binding the tab layout, and a main-thread coroutine then attaches the adapter to the pager. The
 * fragment posts a refresh event whenever it becomes visible but never registers on EventBus
 * itself.
 */
package com.bravalix.transport.main.fragment

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.bravalix.transport.R
import com.bravalix.transport.authentication.entry.BaseEventData
import com.bravalix.transport.frame.BaseMVVMFragment
import com.bravalix.transport.frame.BaseNoneVM
import com.bravalix.transport.main.fragment.order.adapter.OrderViewPagerAdapter
import com.bravalix.transport.main.fragment.order.fragment.CompletedFragment
import com.bravalix.transport.main.fragment.order.fragment.DismissFragment
import com.bravalix.transport.main.fragment.order.fragment.UnderwayFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class OrderFragment : BaseMVVMFragment<BaseNoneVM>() {

    private lateinit var mTabLayout: TabLayout

    private var orderPagerAdapter: OrderViewPagerAdapter? = null
    private var mViewPager: ViewPager? = null
    private var fragmentList = mutableListOf<Fragment>()
    /**
     * Tab titles in page order; there are three, one for each page.
     */
    private val content = listOf("进行中", "已完成", "已取消")

    override fun inject() {

    }

    override fun getLayoutId(): Int = R.layout.fragment_order

    override fun initView(inflate: View) {
        mViewPager = inflate.findViewById(R.id.vp)
        // The adapter reaches the pager only inside the coroutine, whose launch on
        // Dispatchers.Main is dispatched after this method returns. By then setupWithViewPager has
        // run, so the tab layout fills its tabs from the newly set adapter.
        initViewPager()
        mTabLayout = inflate.findViewById(R.id.tl_style_one_tab)
        mTabLayout.setupWithViewPager(mViewPager)
    }

    private fun initViewPager() {
        // A view created again (the fragment kept) builds the three pages afresh.
        fragmentList.clear()
        fragmentList.add(UnderwayFragment())
        fragmentList.add(CompletedFragment())
        fragmentList.add(DismissFragment())
        //判断Fragment集合里面是否有Fragment
        if (fragmentList.isNotEmpty() && fragmentList.size <= 3) {
            //三个参数，第一个参数就是Fragment管理器，第二个参数装有Fragment的集合，第三个参数为标题的数组
            childFragmentManager.let {
                // Using childFragmentManager keeps the three pages owned by this fragment rather
                // than by the activity.
                orderPagerAdapter =
                    OrderViewPagerAdapter(it, fragmentList as ArrayList<Fragment>, content)
            }
            //如果viewPager对象的不为空，就设置mViewPager的缓存页面
            mViewPager?.let { it.offscreenPageLimit = 1 }
            GlobalScope.launch(Dispatchers.Main) {
                mViewPager?.setCurrentItem(0)
                mViewPager?.adapter = orderPagerAdapter
            }
        }
    }

    override fun viewClick(view: View) {

    }

    override fun vmAfterCreate() {

    }

    override fun initListener() {

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hidden call posts nothing, and this fragment does not subscribe to the event it posts.
        if (isVisibleToUser) {
            EventBus.getDefault()
                .post(BaseEventData("EVENT_REFRESH_ORDER", 0, true))
        }
    }
}
