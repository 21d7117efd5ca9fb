/*
 * Lists balance change records in a RecyclerView, one row per record. Records arrive through
 * setEntry; RecyclerView then sizes the list with getItemCount, inflates rows in
 * onCreateViewHolder and fills each row in onBindViewHolder from the record at that position.
 */
package com.bravalix.transport.main.fragment.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bravalix.transport.R
import com.bravalix.transport.main.fragment.mine.entry.response.FetchBalanceDetailResponseDTO

class BalanceDetailAdapter(private val mContext: Context) : RecyclerView.Adapter<BalanceDetailAdapter.BalanceDetailHolder>() {

    /**
     * Null until setEntry is first called, and the list shows no rows while it is null.
     */
    private var mList: List<FetchBalanceDetailResponseDTO.DataBean>? = null

    fun setEntry(list: List<FetchBalanceDetailResponseDTO.DataBean>) {
        this.mList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BalanceDetailHolder {
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.item_balance_detail, parent, false)
        return BalanceDetailHolder(view)
    }

    override fun onBindViewHolder(holder: BalanceDetailHolder, position: Int) {
        if (mList != null) {
            val bean: FetchBalanceDetailResponseDTO.DataBean? = mList!!.get(position)
            if (bean != null) {
                // Kotlin string concatenation turns a null amount into the text "null 元" instead
                // of failing, and the same holds for the balance line below.
                holder.mTvCashingAmount.setText(bean.operateAmount + " 元")
                holder.mTvCreateTime.setText(bean.createTime.toString())
                holder.mTvBalance.setText("余额 " + bean.balance + " 元")
                holder.mTvDesc.setText(bean.operateDesc.toString())

            }
        }
    }

    override fun getItemCount(): Int {
        // Null and empty lists both give 0, and a list of 3 records gives 3.
        return if (mList != null && !mList!!.isEmpty()) {
            mList!!.size
        } else 0
    }


    /**
     * Looks up the four text views once, when the row is created, so that binding only has to set
     * their text.
     */
    class BalanceDetailHolder(view: View) : RecyclerView.ViewHolder(view) {

        val mTvCashingAmount: TextView
        val mTvCreateTime: TextView
        val mTvBalance: TextView
        val mTvDesc: TextView

        init {
            mTvCashingAmount = view.findViewById(R.id.tv_cashing_amount)
            mTvCreateTime = view.findViewById(R.id.tv_create_time)
            mTvBalance = view.findViewById(R.id.tv_balance)
            mTvDesc = view.findViewById(R.id.tv_desc)
        }
    }
}
