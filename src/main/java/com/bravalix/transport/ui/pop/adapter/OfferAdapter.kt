/*
 * Renders a list of FetchDistanceRequestDTO entries as selectable tags in a RecyclerView and
 * forwards item clicks to a listener. Entries whose isCheck is true get the selected background
 * and yellow text, and the others get a white background and black text. setEntry only swaps the
 * list reference, so the caller must notify the adapter to redraw. setOnItemClickListener must be
 * called before any item is tapped, because the listener is lateinit.
 */
package com.bravalix.transport.ui.pop.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bravalix.transport.R
import com.bravalix.transport.main.fragment.rush.entry.request.FetchDistanceRequestDTO
import com.bravalix.transport.utils.common.CommonUtils

class OfferAdapter(
    private val mContext: Context
) : RecyclerView.Adapter<OfferAdapter.OfferHolder>() {
    private var mList: MutableList<FetchDistanceRequestDTO>? = null
    private lateinit var mOnItemClickListener: OnItemClickListener
    fun setEntry(list: MutableList<FetchDistanceRequestDTO>) {
        this.mList = list
    }

    fun setOnItemClickListener(mListener: OnItemClickListener) {
        this.mOnItemClickListener = mListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_offer, parent, false)
        return OfferHolder(itemView)
    }

    override fun onBindViewHolder(holder: OfferHolder, position: Int) {
        if (mList != null) {
            // position is always below mList.size, because getItemCount reports 0 when the list is
            // null and its size otherwise.
            val dto: FetchDistanceRequestDTO? = mList!![position]
            if (dto != null) {
                if (dto.isCheck) {
                    holder.mTvType.setBackgroundResource(R.drawable.ic_screen_btn_select)
                    holder.mTvType.setTextColor(CommonUtils.getColorResources(mContext, R.color.color_yellow_FF710A))
                } else {
                    holder.mTvType.setBackgroundResource(R.drawable.ic_screen_btn_white_un_select)
                    holder.mTvType.setTextColor(CommonUtils.getColorResources(mContext, R.color.color_black_000000))
                }
                holder.mTvType.text = dto.type
            }
        }
        holder.itemView.setOnClickListener {
            // layoutPosition is read at click time rather than captured at bind time. This way it
            // reflects where the row currently sits if items have moved since binding.
            val layoutPosition = holder.layoutPosition
            mOnItemClickListener.onItemClickListener(holder.itemView, layoutPosition)
        }
    }

    override fun getItemCount(): Int {
        // Both a null list and an empty list give a count of 0, so onBindViewHolder is never
        // called without data.
        return if (mList != null && mList!!.isNotEmpty()) {
            mList!!.size
        } else {
            0
        }
    }

    interface OnItemClickListener {
        fun onItemClickListener(view: View, position: Int)
    }

    class OfferHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvType: TextView = itemView.findViewById(R.id.tv_type)
    }
}
