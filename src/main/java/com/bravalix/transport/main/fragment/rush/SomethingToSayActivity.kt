/*
 * Shows a fixed grid of nine reasons and lets the user tick up to three of them. initView builds
 * the four-column list and fills it from initData. Item clicks come back to onItemClickListener,
 * which flips the tapped reason's isCheck flag and keeps commitList in step with the ticked items.
 * After each change the adapter is handed the whole reasonList again and redrawn.
 */
package com.bravalix.transport.main.fragment.rush

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.frame.BaseNoneVM
import com.bravalix.transport.main.fragment.rush.adapter.SomethingToSayAdapter
import com.bravalix.transport.main.fragment.rush.entry.request.FetchDistanceRequestDTO
import com.bravalix.transport.ui.recycler.RecyclerViewSpacesItemDecoration
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.trace.ToastUtils

/**
 * FileName: SomethingToSayActivity
 * Profile: 我有话要说页面
 */
class SomethingToSayActivity : BaseMVVMActivity<BaseNoneVM>(), OnTitleClickListener, SomethingToSayAdapter.OnItemClickListener {

    private lateinit var mTitleBar: TitleBarView
    private lateinit var mRecyclerProblem: RecyclerView

    private var somethingToSayAdapter : SomethingToSayAdapter? = null

    // 要说的话数据集
    private val reasonList = ArrayList<FetchDistanceRequestDTO>()

    // 提交的数据集
    private val commitList = ArrayList<FetchDistanceRequestDTO>()







    override fun inject() {

    }

    override fun getLayoutId(): Int = R.layout.activity_something_to_say

    override fun initView() {
        mTitleBar = findViewById(R.id.title_bar)

        mRecyclerProblem = findViewById(R.id.recycler_problem)
        // Four columns give three rows for the nine reasons: 4, 4 and 1.
        val layoutManager = GridLayoutManager(this, 4)
        mRecyclerProblem.layoutManager = layoutManager
        somethingToSayAdapter = SomethingToSayAdapter(this)
        mRecyclerProblem.adapter = somethingToSayAdapter

        val hashMap = HashMap<String, Any>()
        hashMap["bottom_decoration"] = 24
        val itemDecoration = RecyclerViewSpacesItemDecoration(hashMap)
        mRecyclerProblem.addItemDecoration(itemDecoration)

        // initData must run after the adapter is created, because it fills the adapter through a
        // null-safe call that would otherwise skip silently.
        initData()


    }

    private fun initData() {
        // Every reason starts unchecked, so commitList starts empty and the flags and the list
        // agree from the first click.
        val dto1 = FetchDistanceRequestDTO("1", "假单", false)
        val dto2 = FetchDistanceRequestDTO("2", "价格太低", false)
        val dto3 = FetchDistanceRequestDTO("3", "单子太短", false)
        val dto4 = FetchDistanceRequestDTO("4", "空返", false)
        val dto5 = FetchDistanceRequestDTO("5", "距离太远", false)
        val dto6 = FetchDistanceRequestDTO("6", "车型不符", false)
        val dto7 = FetchDistanceRequestDTO("7", "货物不好", false)
        val dto8 = FetchDistanceRequestDTO("8", "车辆限行", false)
        val dto9 = FetchDistanceRequestDTO("9", "要求不合理", false)


        reasonList.add(dto1)
        reasonList.add(dto2)
        reasonList.add(dto3)
        reasonList.add(dto4)
        reasonList.add(dto5)
        reasonList.add(dto6)
        reasonList.add(dto7)
        reasonList.add(dto8)
        reasonList.add(dto9)


        somethingToSayAdapter?.setEntry(reasonList)
        somethingToSayAdapter?.notifyDataSetChanged()

    }

    override fun vmAfterCreate() {

    }

    override fun viewClick(view: View) {

    }

    override fun initListener() {
        mTitleBar.setOnLeftReturnClick(this)
        somethingToSayAdapter?.setOnItemClickListener(this)
    }

    override fun leftReturnOnClick() {
        finish()
    }

    /**
     * position indexes reasonList directly, so the adapter must show the list in the same
     * order.
     */
    override fun onItemClickListener(view: View, position: Int) {


        // commitList holds the same instances as reasonList, so its size is the number of ticked
        // reasons. For example, with reasons 1, 2 and 3 ticked, tapping 4 shows the toast and
        // changes nothing. Tapping 2 instead unticks it and drops the size to 2, which lets 4 be
        // ticked next.
        if (reasonList[position].isCheck) {

            reasonList[position].isCheck = false

            commitList.remove(reasonList[position])

        } else {
            // The limit applies only to ticking; unticking is always allowed. The early return
            // skips the adapter refresh because nothing changed.
            if (commitList.size >= 3) {
                ToastUtils.showToast(this, "最多选择三种原因")
                return
            } else {

                reasonList[position].isCheck = true

                commitList.add(reasonList[position])
            }

        }

        somethingToSayAdapter?.setEntry(reasonList)
        somethingToSayAdapter?.notifyDataSetChanged()

    }


}
