/*
 * Lists the messages of one type. setEntry hands in the caller's list, and onBindViewHolder fills
 * each row's title, content, time and unread dot from readStatus. Row taps go to the listener from
 * setOnItemClickListener, with the layout position read at tap time, so it matches the current
 * layout.
 */
package com.bravalix.transport.main.fragment.msg.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bravalix.transport.R
import com.bravalix.transport.main.fragment.msg.entry.response.FetchSystemMsgResponseDTO

/**
 * 系统消息详情列表: the messages of one type, page after page. The list is held by reference; the
 * caller notifies after changing it.
 */
class SystemMsgDetailAdapter(private val mContext: Context) : RecyclerView.Adapter<SystemMsgDetailAdapter.SystemMsgDetailHolder>() {

    private var mList: MutableList<FetchSystemMsgResponseDTO.DataBean>? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setEntry(list: MutableList<FetchSystemMsgResponseDTO.DataBean>) {
        this.mList = list
    }

    fun setOnItemClickListener(mListener: OnItemClickListener) {
        this.mOnItemClickListener = mListener
    }

    interface OnItemClickListener {
        fun onItemClickListener(view: View, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SystemMsgDetailHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_system_msg_detail, parent, false)
        return SystemMsgDetailHolder(view)
    }

    override fun onBindViewHolder(holder: SystemMsgDetailHolder, position: Int) {
        // Without a list, or past its end, the row is left unbound. getItemCount reports 0 when no
        // list is set.
        val entry = mList?.getOrNull(position) ?: return
        // Null title, content or time become empty text, so a recycled row never shows an earlier
        // message's text.
        holder.mTvTitle.text = entry.title ?: ""
        holder.mTvContent.text = entry.content ?: ""
        holder.mTvTime.text = entry.createTime ?: ""
        // Unread messages carry a dot.
        holder.mMsgView.visibility = if (entry.readStatus) View.GONE else View.VISIBLE
        // A tap before any listener is set does nothing.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClickListener(holder.itemView, holder.layoutPosition)
        }
    }

    override fun getItemCount(): Int = mList?.size ?: 0

    /**
     * The views are looked up once per holder and reused each time the row is bound again.
     */
    class SystemMsgDetailHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mTvTitle: TextView = view.findViewById(R.id.tv_title)
        val mTvContent: TextView = view.findViewById(R.id.tv_content)
        val mTvTime: TextView = view.findViewById(R.id.tv_time)
        val mMsgView: View = view.findViewById(R.id.msg_view)
    }
}
