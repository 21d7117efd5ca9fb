/*
 * Shows one row per message type. setEntry hands in the caller's list, and onBindViewHolder fills
 * each row's type name, latest content, time and unread badge. A messageType of "1" is named 服务通知,
 * and any other value is named 订单提醒. Row taps go to the listener set by setOnItemClickListener,
 * with the row's layout position at tap time.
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
 * 系统消息类型列表: one row per message type with its latest message and unread count. The list is
 * held by reference; the caller notifies after changing it.
 */
class SystemMsgAdapter(private val mContext: Context) : RecyclerView.Adapter<SystemMsgAdapter.SystemMsgHolder>() {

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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SystemMsgHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_system_msg, parent, false)
        return SystemMsgHolder(view)
    }

    override fun onBindViewHolder(holder: SystemMsgHolder, position: Int) {
        // Without a list, or past its end, the row is left unbound. getItemCount already reports 0
        // when no list is set.
        val entry = mList?.getOrNull(position) ?: return
        // Same names as the detail screen's title for the type.
        holder.mTvMsgType.text = if (entry.messageType == "1") "服务通知" else "订单提醒"
        // Null content and time become empty text, so a recycled row never keeps an older
        // message's text.
        holder.mTvContent.text = entry.content ?: ""
        holder.mTvTime.text = entry.createTime ?: ""
        // The unread badge shows only for a positive count, capped at 99.
        if (entry.unreadCount > 0) {
            // The count is written only when the badge view is a TextView. For example, 150 unread
            // shows "99" and 5 shows "5".
            holder.mViewMsg.visibility = View.VISIBLE
            (holder.mViewMsg as? TextView)?.text = if (entry.unreadCount >= 99) "99" else entry.unreadCount.toString()
        } else {
            // GONE rather than INVISIBLE, so a row with zero unread frees the badge's space.
            holder.mViewMsg.visibility = View.GONE
        }
        // A tap before any listener is set does nothing.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClickListener(holder.itemView, holder.layoutPosition)
        }
    }

    override fun getItemCount(): Int = mList?.size ?: 0

    class SystemMsgHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mTvMsgType: TextView = view.findViewById(R.id.tv_msg_type)
        val mTvContent: TextView = view.findViewById(R.id.tv_content)
        val mTvTime: TextView = view.findViewById(R.id.tv_time)
        /**
         * Typed as a plain View, so binding casts it before setting text.
         */
        val mViewMsg: View = view.findViewById(R.id.view_msg)
    }
}
