/*
 * Binds one row per rush order. The caller hands in the list with setEntry and a listener with
 * setOnItemClickListener. onCreateViewHolder inflates item_rush_order, and onBindViewHolder turns
 * each order's raw codes and numbers into display text. Row taps reach the listener with the row's
 * current layout position.
 */
package com.bravalix.transport.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bravalix.transport.R
import com.bravalix.transport.main.fragment.rush.entry.response.FetchRushOrderListResponseDTO
import com.bravalix.transport.utils.time.DateUtils
import java.math.BigDecimal

/**
 * 接单大厅列表适配器. Holds the caller's list by reference; the caller notifies after changing it.
 */
class RushOrderAdapter(private val mContext: Context) : RecyclerView.Adapter<RushOrderAdapter.RushOrderHolder>() {

    private var mList: MutableList<FetchRushOrderListResponseDTO.DataBean.OrderListBean>? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setEntry(list: MutableList<FetchRushOrderListResponseDTO.DataBean.OrderListBean>) {
        this.mList = list
    }

    fun setOnItemClickListener(mListener: OnItemClickListener) {
        this.mOnItemClickListener = mListener
    }

    interface OnItemClickListener {
        fun onItemClickListener(view: View, position: Int)
        fun onItemDeleteClickListener(view: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RushOrderHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_rush_order, parent, false)
        return RushOrderHolder(view)
    }

    override fun onBindViewHolder(holder: RushOrderHolder, position: Int) {
        // Nothing is bound when no list is set or the position is past its end.
        val entry = mList?.getOrNull(position) ?: return
        // Same colour rule as the detail header the fragment opens: even red, odd multiple of 3
        // orange, other blue.
        holder.mRelBg.setBackgroundResource(
            when {
                position % 2 == 0 -> R.drawable.ic_red_bottom_radius_bg
                // This test runs only after the even check, so 6 stays red, 3 and 9 turn orange,
                // and 1, 5 and 7 go blue.
                position % 3 == 0 -> R.drawable.ic_orange_bottom_radius_bg
                else -> R.drawable.ic_blue_bottom_radius_bg
            }
        )
        // A day difference of 0, 1 or 2 gives today, tomorrow or the day after. Any other
        // difference leaves the label empty.
        val day = when (DateUtils.dateDiff(DateUtils.fetchCurrentDate(), entry.loadingDate, "yyyy-MM-dd")) {
            0L -> "今天"
            1L -> "明天"
            2L -> "后天"
            else -> ""
        }
        // A loadingTime of "0" marks an immediate order, which shows its creation time. Otherwise
        // trim drops the space left by an empty day label, so "" with "08:00" shows as "08:00".
        holder.mTvTime.text = if (entry.loadingTime == "0") "即时 | ${entry.createTime}" else "$day ${entry.loadingTime}".trim()
        holder.mTvStartLocation.text = entry.loadingAddress
        holder.mTvEndLocation.text = entry.unloadingAddress
        // Half-up rounding to two places makes 12.3 show as 距您12.30公里.
        holder.mTvDistance.text = "距您${BigDecimal(entry.distance).setScale(2, BigDecimal.ROUND_HALF_UP)}公里"
        // A priceType of "1" uses the system price, and any other uses the user's price. The raise
        // is added either way.
        val price = if (entry.priceType == "1") entry.sysPrice + entry.raisePrice else entry.userPrice + entry.raisePrice
        holder.mTvMoney.text = price.toString()
        holder.mTvPayType.text = if (entry.payMode == "1") {
            // Full payment shows only when payAmount parses to a number equal to the price. An
            // unparsable amount shows the partial text.
            if (entry.payAmount?.toDoubleOrNull() == price) "已全额支付" else "已支付${entry.payAmount}元 "
        } else {
            "到付"
        }
        holder.mTvCarriageLength.text = entry.carriageLength
        // Codes "1" to "3" pick forklift, crane or conveyor. Any other value, null included, falls
        // back to manual loading.
        val loadingService = when (entry.loadingMode) {
            "1" -> "叉车"
            "2" -> "吊装"
            "3" -> "传送带"
            else -> "人工"
        }
        holder.mTvOtherNeed.text = "${entry.followers}人跟车、$loadingService"

        // The listener is read at tap time, so taps before setOnItemClickListener do nothing.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClickListener(holder.itemView, holder.layoutPosition)
        }
    }

    override fun getItemCount(): Int = mList?.size ?: 0

    class RushOrderHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mRelBg: RelativeLayout = view.findViewById(R.id.rel_bg)
        val mTvTime: TextView = view.findViewById(R.id.tv_time)
        val mTvStartLocation: TextView = view.findViewById(R.id.tv_start_location)
        val mTvEndLocation: TextView = view.findViewById(R.id.tv_end_location)
        val mTvDistance: TextView = view.findViewById(R.id.tv_distance)
        val mTvMoney: TextView = view.findViewById(R.id.tv_money)
        val mTvPayType: TextView = view.findViewById(R.id.tv_pay_type)
        val mTvCarriageLength: TextView = view.findViewById(R.id.tv_carriage_length)
        val mTvOtherNeed: TextView = view.findViewById(R.id.tv_other_need)
    }
}
