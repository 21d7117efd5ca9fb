/*
 * Shows a paged list of balance records for the balance type passed in the launching intent,
 * filtered by a time range picked in a popup. `initView` binds the views and builds the picker,
 * and `vmAfterCreate` sends the first request and observes the view model's success and error
 * LiveData. Refresh, load-more and both picker confirmations change `index` and then call
 * `requestBalanceDetail` with the shared `startTime`, `endTime` and `balanceType` fields. Each
 * successful page is appended to `balanceList` and handed to the adapter, while a failure rolls
 * `index` back.
 */
package com.bravalix.transport.main.fragment.mine

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.bravalix.transport.R
import com.bravalix.transport.frame.BaseMVVMActivity
import com.bravalix.transport.main.fragment.mine.adapter.BalanceDetailAdapter
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBalanceDetailResponseDTO
import com.bravalix.transport.main.fragment.mine.viewmodel.BalanceDetailVM
import com.bravalix.transport.ui.pop.OptionalTimePickerPopUpWindow
import com.bravalix.transport.ui.smart.SmartRefreshUtils
import com.bravalix.transport.ui.title.TitleBarView
import com.bravalix.transport.ui.title.view.OnTitleClickListener
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.time.DateUtils
import com.bravalix.transport.utils.trace.ToastUtils

/**
 * desc   : 余额明细
 */
class BalanceDetailActivity : BaseMVVMActivity<BalanceDetailVM>(), OnTitleClickListener,
  SmartRefreshUtils.RefreshListener, SmartRefreshUtils.LoadMoreListener {

  /**
   * Anchor view handed to the date picker popup, so it must be bound before `initDatePicker` runs.
   */
  private lateinit var mViewLine: View
  private lateinit var mLinAllTime: LinearLayout
  private lateinit var mSmartRefresh: SmartRefreshLayout
  private lateinit var mSmartRefreshUtils: SmartRefreshUtils
  private lateinit var mRecyclerView: RecyclerView
  private lateinit var mIvEmpty: ImageView
  private var balanceDetailAdapter: BalanceDetailAdapter? = null
  private lateinit var mTvTime: TextView


  // 日期选择器
  private var optionalTimePickerPopUpWindow: OptionalTimePickerPopUpWindow? = null
  /**
   * Read only when the popup is built. Later assignments change this field, but the popup keeps
   * the Boolean it was given.
   */
  private var isShowMonthDate = true
  /**
   * Both start empty and are sent unchanged in the first request. After that, only the picker's
   * confirm callbacks change them.
   */
  private var startTime = ""
  private var endTime = ""

  /**
   * Filled from the intent extra in `inject`; it stays empty when the extra is absent.
   */
  private var balanceType = ""

  // 页码值
  private var index = 1

  /**
   * 列表数据源
   */
  private val balanceList: MutableList<FetchBalanceDetailResponseDTO.DataBean> = ArrayList()

  /**
   * A missing extra returns null, which leaves `balanceType` at its empty default.
   */
  override fun inject() {
    val extra = intent.getStringExtra(BALANCE_TYPE)
    if (extra != null) {
      balanceType = extra
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_balance_detail
  }

  override fun initView() {
    mViewLine = findViewById(R.id.view_line)
    mLinAllTime = findViewById(R.id.lin_all_time)
    mSmartRefresh = findViewById(R.id.smart_refresh)
    // The wrapper is used later for `success()`/`fail()` and for listener registration, so
    // `initView` has to run before `initListener`.
    mSmartRefreshUtils = SmartRefreshUtils.with(mSmartRefresh, this).pureScrollMode()
    mRecyclerView = findViewById(R.id.recycler_view)

    mRecyclerView.layoutManager = LinearLayoutManager(this)
    balanceDetailAdapter = BalanceDetailAdapter(this)
    mRecyclerView.adapter = balanceDetailAdapter

    mIvEmpty = findViewById(R.id.iv_exception)
    mTvTime = findViewById(R.id.tv_time)

    // Must come after `mViewLine` is assigned, because the popup constructor takes it.
    initDatePicker()
  }

  private fun initDatePicker() {
    // The popup is built once and reused. Each confirm callback rewrites the shared time fields
    // and restarts loading from page 1.
    optionalTimePickerPopUpWindow = OptionalTimePickerPopUpWindow(this, mViewLine,
      OptionalTimePickerPopUpWindow.START_TIME, OptionalTimePickerPopUpWindow.END_TIME,
      isShowMonthDate)
      .setTip("最长可查找时间跨度一年的记录")
      .setIsLoop(false)
      .setDismissListener {
        optionalTimePickerPopUpWindow?.dismiss()
      }
      .setConfirmListener(object : OptionalTimePickerPopUpWindow.OnConfirmListener {
        // `yearAndMonth` is sliced by position: year from characters 0–3, month from 5–6. For
        // example, "2023-02" gives 2023 and 2, a month length of 28, a `startTime` of "2023-02-01
        // 00:00:00" and an `endTime` of "2023-02-28 23:59:59". A null value throws at the `!!`.
        override fun onConfirmMonthListener(yearAndMonth: String?, isShowMonthDates: Boolean) {
          isShowMonthDate = true

          //获取时间
          val years = yearAndMonth?.substring(0, 4)!!.toInt()
          val month = yearAndMonth.substring(5, 7).toInt()
          //获取这个月的天数
          val day = DateUtils.getMonthOfDay(years, month)
          // 每个月的第一天00:00:00
          startTime = "${yearAndMonth.substring(0, 4)}-${yearAndMonth.substring(5, 7)}-01 00:00:00"

          // endTime is the month's last day at 23:59:59, taken from DateUtils.getMonthOfDay. Any
          // other day count leaves endTime unchanged from the previous selection.
          when (day) {
            28 -> {
              // 每个月28天23:59:59
              endTime =
                "${yearAndMonth.substring(0, 4)}-${yearAndMonth.substring(5, 7)}-28 23:59:59"
            }
            29 -> {
              // 每个月29天23:59:59
              endTime =
                "${yearAndMonth.substring(0, 4)}-${yearAndMonth.substring(5, 7)}-29 23:59:59"
            }
            30 -> {
              // 每个月30天23:59:59
              endTime =
                "${yearAndMonth.substring(0, 4)}-${yearAndMonth.substring(5, 7)}-30 23:59:59"
            }
            31 -> {
              // 每个月31天23:59:59
              endTime =
                "${yearAndMonth.substring(0, 4)}-${yearAndMonth.substring(5, 7)}-31 23:59:59"
            }
          }

          // xxxx年xx月
          mTvTime.text = "${yearAndMonth.substring(0, 4)}年${yearAndMonth.substring(5, 7)}月"
          // 重新加载
          index = 1
          // The adapter is notified and the list is emptied before the request, so the success
          // observer appends page 1 onto an empty list instead of onto the old rows.
          balanceDetailAdapter?.notifyItemRangeRemoved(0, balanceList.size)
          balanceDetailAdapter?.notifyDataSetChanged()
          balanceList.clear()

          showLoadingDialog()
          getMViewModel().requestBalanceDetail(index, startTime, endTime, balanceType)
        }

        // A null argument becomes the text "null" through `toString()`, so only empty strings fall
        // through to the whole-period label.
        override fun onConfirmCustomListener(startTimes: String?, endTimes: String?, isShowMonthDates: Boolean) {
          startTime = startTimes.toString()
          endTime = endTimes.toString()
          isShowMonthDate = false

          // The range text is shown only when both ends are non-empty; otherwise the label reads
          // 全部时段.
          if (CommonUtils.isStringNotEmpty(startTime) && CommonUtils.isStringNotEmpty(endTime)) {
            // xxxx 至 xxxx
            mTvTime.text = "$startTime 至 $endTime"
          } else {
            mTvTime.text = "全部时段"
          }
          // 重新加载
          index = 1
          balanceDetailAdapter?.notifyItemRangeRemoved(0, balanceList.size)
          balanceDetailAdapter?.notifyDataSetChanged()
          balanceList.clear()

          showLoadingDialog()
          getMViewModel().requestBalanceDetail(index, startTime, endTime, balanceType)
        }
      })
  }

  /**
   * The first load uses page 1 with whatever the time fields and type hold at this point.
   */
  override fun vmAfterCreate() {
    showLoadingDialog()
    getMViewModel().requestBalanceDetail(index, startTime, endTime, balanceType)

    getMViewModel().fetchBalanceDetailSuccess.observe(this,
      Observer<FetchBalanceDetailResponseDTO> { fetchBalanceDetailResponseDTO ->
        // 关闭加载中
        hideLoading()
        // A null response only hides the loading dialog and leaves the list unchanged.
        fetchBalanceDetailResponseDTO?.let {
          // Clears any no-more-data state from an earlier empty page, so load-more works again
          // after a reset.
          mSmartRefresh.setLoadmoreFinished(false)
          // 列表数据为空
          if (fetchBalanceDetailResponseDTO.data.isNullOrEmpty()) {
            mSmartRefreshUtils.fail()
            mSmartRefresh.finishLoadMoreWithNoMoreData()
            // 当页码大于1时
            if (index >= 2) {
              mRecyclerView.visibility = View.VISIBLE
              mIvEmpty.visibility = View.GONE
              mSmartRefresh.finishLoadMoreWithNoMoreData()
            } else {
              mIvEmpty.visibility = View.VISIBLE
              mRecyclerView.visibility = View.GONE
            }
          } else {
            mSmartRefreshUtils.success()
            // 添加列表数据
            balanceList.addAll(fetchBalanceDetailResponseDTO.data!!)
            balanceDetailAdapter?.setEntry(balanceList)
            balanceDetailAdapter?.notifyDataSetChanged()

            mRecyclerView.visibility = View.VISIBLE
            mIvEmpty.visibility = View.GONE
          }
        }
      })

    // Undoes the increment made in `onLoadMore`. For example, if the request for page 3 fails,
    // `index` goes back to 2 and the next load-more asks for page 3 again. Page 1 is never
    // decremented.
    getMViewModel().fetchRequestError.observe(this, Observer<String?> {
      // 关闭加载中
      hideLoading()
      if (index > 1) index--
      it?.let {
        ToastUtils.showToast(this, it)
      }
    })
  }

  override fun viewClick(view: View) {
    when (view.id) {
      // 全部时段
      R.id.lin_all_time -> {
        // The popup is created in `initView`, so it is non-null by the time a click arrives.
        if (optionalTimePickerPopUpWindow!!.isShowing) {
          optionalTimePickerPopUpWindow?.dismiss()
        } else {
          // The current time is passed in with its dashes replaced by slashes.
          optionalTimePickerPopUpWindow?.show(DateUtils.fetchCurrentTime().replace("-", "/"))
        }
      }
    }
  }

  /**
   * Registers this activity for the title-bar back button, the time row's clicks, and refresh and
   * load-more.
   */
  override fun initListener() {
    findViewById<TitleBarView>(R.id.title_bar).setOnLeftReturnClick(this)
    mLinAllTime.setOnClickListener(this)
    mSmartRefreshUtils.setRefreshListener(this)
    mSmartRefreshUtils.setLoadMoreListener(this)
  }

  override fun leftReturnOnClick() {
    finish()
  }

  /**
   * Uses the same reset as the picker confirmations but keeps the current time range and type.
   */
  override fun onRefresh() {
    index = 1
    balanceDetailAdapter?.notifyItemRangeRemoved(0, balanceList.size)
    balanceDetailAdapter?.notifyDataSetChanged()
    balanceList.clear()

    showLoadingDialog()
    getMViewModel().requestBalanceDetail(index, startTime, endTime, balanceType)
  }

  override fun onLoadMore() {
    // The page number advances before the request; the error observer rolls it back if it fails.
    index++
    showLoadingDialog()
    getMViewModel().requestBalanceDetail(index, startTime, endTime, balanceType)
  }

  /**
   * Intent extra key whose value `inject` reads into `balanceType`.
   */
  companion object {
    const val BALANCE_TYPE = "BALANCE_TYPE"
  }
}
