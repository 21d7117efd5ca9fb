/*
 * Shows a list of FetchDistanceRequestDTO options as selectable text chips in a RecyclerView. The
 * caller supplies the list through setEntry and a listener through setOnItemClickListener.
 * onBindViewHolder styles each row from its isCheck flag, and taps are reported back with the
 * row's current position. The adapter never changes isCheck itself; that is left to the listener.
 */
package com.bravalix.transport.main.fragment.rush.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravalix.transport.R
import com.bravalix.transport.main.fragment.rush.entry.request.FetchDistanceRequestDTO
import com.bravalix.transport.utils.common.CommonUtils

class DistanceUpAdapter(private var mContext: Context) : RecyclerView.Adapter<DistanceUpAdapter.DistanceUpHolder>() {
    private var mList: MutableList<FetchDistanceRequestDTO>? = null
    /**
     * This must be set before any row is tapped, because the click handler reads it without a
     * check and an unset lateinit throws.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener

    /**
     * Keeps the caller's list by reference and does not notify the adapter that the data changed.
     */
    fun setEntry(list: MutableList<FetchDistanceRequestDTO>) {
        this.mList = list
    }

    fun setOnItemClickListener(mListener: OnItemClickListener) {
        this.mOnItemClickListener = mListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DistanceUpHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_distance_up, parent, false)
        return DistanceUpHolder(view)
    }

    override fun onBindViewHolder(holder: DistanceUpHolder, position: Int) {
        mList?.let {
            // Entries handed in from Java may be null; such rows are left unbound
            val entry = it[position] ?: return@let
            // Both branches set the background and the text colour, so a recycled view bound to a
            // non-null entry shows none of the previous row's style.
            if (entry.isCheck) {
                holder.mTvType.setBackgroundResource(R.drawable.ic_screen_btn_select)
                holder.mTvType.setTextColor(CommonUtils.getColorResources(mContext, R.color.color_yellow_FF710A))
            } else {
                holder.mTvType.setBackgroundResource(R.drawable.ic_screen_btn_un_select)
                holder.mTvType.setTextColor(CommonUtils.getColorResources(mContext, R.color.color_grey_929292))
            }
            holder.mTvType.text = entry.type
        }

        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not captured at bind time, so a row bound
            // at 2 that moved to 3 after an insert above it reports 3.
            val pos = holder.layoutPosition
            mOnItemClickListener.onItemClickListener(holder.itemView, pos)
        }
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both give 0 rows.
        return if (mList != null && mList!!.isNotEmpty()) mList!!.size else 0
    }

    class DistanceUpHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mTvType: TextView

        init {
            mTvType = view.findViewById(R.id.tv_type)
        }
    }

    interface OnItemClickListener {
        fun onItemClickListener(view: View, position: Int)
    }
}
