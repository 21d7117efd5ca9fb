/*
 * Binds a list of order records to order-state rows in a RecyclerView. The caller hands over the
 * list through setEntry and the click callback through setOnItemClickListener. onCreateViewHolder
 * inflates a row, and OrderStateHolder caches its text views. onBindViewHolder reads one entry and
 * fills in the loading-time label, the status text, the two addresses and the price, then wires a
 * click that reports the row's position.
 */
package com.bravalix.transport.main.fragment.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bravalix.transport.R
import com.bravalix.transport.main.fragment.order.entry.response.FetchOrderListResponseDTO
import com.bravalix.transport.utils.common.CommonUtils
import com.bravalix.transport.utils.time.DateUtils

/**
 * 订单状态适配器
 */
class OrderStateAdapter : RecyclerView.Adapter<OrderStateAdapter.OrderStateHolder> {

    /**
     * Used both to inflate rows and to resolve colour resources.
     */
    private var mContext: Context
    /**
     * Stays null until setEntry is called, and a null or empty list yields zero rows.
     */
    private var mList: List<FetchOrderListResponseDTO.DataBean>? = null
    /**
     * Must be assigned through setOnItemClickListener before a bound row is tapped, because the
     * click handler reads it and Kotlin throws when a lateinit property is read unset.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener

    constructor(context: Context) : super() {
        this.mContext = context
    }

    /**
     * Only swaps the reference and does not call any notify method, so the caller must refresh the
     * adapter itself.
     */
    fun setEntry(list: List<FetchOrderListResponseDTO.DataBean>) {
        this.mList = list
    }

    fun setOnItemClickListener(mListener: OnItemClickListener) {
        this.mOnItemClickListener = mListener
    }

    interface OnItemClickListener {
        fun onItemClickListener(view: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderStateHolder {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving the attaching to RecyclerView.
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_order_state, parent, false)
        return OrderStateHolder(view)
    }

    override fun onBindViewHolder(holder: OrderStateHolder, position: Int) {
        if (mList != null) {
            val entry = mList!![position]
            if (entry != null) {
                // A positive count means the loading date comes after today, for example a loading
                // date one day ahead gives 1 and so the word for tomorrow.
                val days =
                    DateUtils.dateDiff(DateUtils.fetchCurrentDate(), entry.loadingDate, "yyyy-MM-dd")
                // Day difference between today and the loading date: 0 is today, 1 is tomorrow,
                // 2 is 后天, and any other day shows the time alone.
                val day = when (days) {
                    0L -> "今天"
                    1L -> "明天"
                    2L -> "后天"
                    else -> ""
                }
                // A loadingTime of "0" marks an immediate order: the creation time is shown. For
                // any other loadingTime the time row is hidden, and because rows are recycled both
                // branches must set visibility.
                if (entry.loadingTime == "0") {
                    holder.mTvTime.visibility = View.VISIBLE
                    holder.mTvTime.text = entry.createTime
                } else {
                    holder.mTvTime.visibility = View.GONE
                }
                // trim removes the leading space when day is empty, so a loadingTime of "08:00"
                // five days ahead gives "08:00" and not " 08:00".
                holder.mTvNow.text = if (entry.loadingTime == "0") "即时" else "$day ${entry.loadingTime}".trim()
                // Both colours are reset in each branch so a recycled row does not keep the
                // highlight from an earlier orderStatus "2" entry.
                if (entry.orderStatus == "2") {
                    holder.mTvMoney.setTextColor(CommonUtils.getColorResources(mContext, R.color.color_yellow_FF710A))
                    holder.mTvUnit.setTextColor(CommonUtils.getColorResources(mContext, R.color.color_yellow_FF710A))
                } else {
                    holder.mTvMoney.setTextColor(CommonUtils.getColorResources(mContext, R.color.color_black_000000))
                    holder.mTvUnit.setTextColor(CommonUtils.getColorResources(mContext, R.color.color_black_000000))
                }
                // orderStatus "4" or "5" takes precedence over trackStatus. Otherwise trackStatus
                // "0" to "6" picks a stage label, and any other value, null included, falls
                // through to the last label.
                if (entry.orderStatus == "4") {
                    //已完成
                    holder.mTvState.text = "已完成"
                } else if (entry.orderStatus == "5") {
                    //已取消
                    holder.mTvState.text = "已取消"
                } else {
                    if (entry.trackStatus == "0" || entry.trackStatus == "1") {
                        holder.mTvState.text = "未出发"
                    } else if (entry.trackStatus == "2") {
                        holder.mTvState.text = "已出发"
                    } else if (entry.trackStatus == "3") {
                        holder.mTvState.text = "装货中"
                    } else if (entry.trackStatus == "4") {
                        holder.mTvState.text = "运输中"
                    } else if (entry.trackStatus == "5") {
                        holder.mTvState.text = "卸货中"
                    } else if (entry.trackStatus == "6") {
                        holder.mTvState.text = "已卸货"
                    } else {
                        holder.mTvState.text = "待收款"
                    }
                }
                holder.mTvStartLocation.text = entry.loadingAddress
                holder.mTvEndLocation.text = entry.unloadingAddress
                // priceType "1" uses sysPrice and every other value uses userPrice, and raisePrice
                // is combined with either one.
                if (entry.priceType == "1") {
                    holder.mTvMoney.text = (entry.sysPrice + entry.raisePrice).toString()
                } else {
                    holder.mTvMoney.text = (entry.userPrice + entry.raisePrice).toString()
                }
            }
        }
        // Set outside the null checks so every bound row gets a listener. layoutPosition is read
        // at click time, so it reflects moves made after binding.
        holder.itemView.setOnClickListener {
            val layoutPosition = holder.layoutPosition
            mOnItemClickListener.onItemClickListener(holder.itemView, layoutPosition)
        }
    }

    override fun getItemCount(): Int {
        return if (mList != null && mList!!.isNotEmpty()) {
            mList!!.size
        } else {
            0
        }
    }

    class OrderStateHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mTvNow: TextView = view.findViewById(R.id.tv_now)
        val mTvTime: TextView = view.findViewById(R.id.tv_time)
        val mTvState: TextView = view.findViewById(R.id.tv_state)
        val mTvStartLocation: TextView = view.findViewById(R.id.tv_start_location)
        val mTvEndLocation: TextView = view.findViewById(R.id.tv_end_location)
        val mTvMoney: TextView = view.findViewById(R.id.tv_money)
        val mTvUnit: TextView = view.findViewById(R.id.tv_unit)
    }
}
