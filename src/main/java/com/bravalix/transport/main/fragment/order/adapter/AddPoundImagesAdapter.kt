/*
 * Shows at most two picked image paths as tiles, plus an "add" tile while fewer than two are held.
 * Tile and delete-icon taps go to the listener registered through setOnItemClickListener, along
 * with the tapped position. The listener is read only inside the click lambdas, so it must be set
 * before the first tap.
 */
package com.bravalix.transport.main.fragment.order.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bravalix.transport.R

/**
 * 只能传两张图片
 */
class AddPoundImagesAdapter(private val mContext: Context) : RecyclerView.Adapter<AddPoundImagesAdapter.AddImagesHolder>() {

    /**
     * Holds the caller's list after setEntry. Since nothing here calls notify, the caller
     * refreshes the adapter after editing it.
     */
    private var data: MutableList<String> = mutableListOf()

    interface OnItemClickListener {
        fun onItemClickListener(view: View, position: Int)
        fun onItemDeleteClickListener(view: View, position: Int)
    }

    /**
     * Accessing this lateinit property before setOnItemClickListener throws, but only when a tile
     * or delete icon is tapped.
     */
    private lateinit var mOnItemClickListener: OnItemClickListener

    fun setOnItemClickListener(mListener: OnItemClickListener) {
        this.mOnItemClickListener = mListener
    }

    fun setEntry(list: MutableList<String>) {
        this.data = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddImagesHolder{
        return AddImagesHolder(View.inflate(mContext, R.layout.item_add_img, null))
    }

    override fun getItemCount(): Int {
        // No images give one add tile, one image gives two tiles, and two images give two picture
        // tiles with no add tile.
        return if(data.size < 2) data.size + 1 else 2
    }

    override fun onBindViewHolder(holder: AddImagesHolder, position: Int) {
        // Position data.size marks the add tile, which hides its delete icon. Once two images are
        // held, this index is never reached.
        if (position == data.size){
            holder.mIvDelete.visibility = View.GONE
            holder.mIvImg.setImageResource(R.drawable.ic_add_image)
        }else {
            holder.mIvDelete.visibility = View.VISIBLE
            Glide.with(mContext).load(data[position])
                .error(R.drawable.ic_list_image_error)
                .placeholder(R.drawable.ic_list_image_normal)
                .into(holder.mIvImg)
        }

        holder.itemView.setOnClickListener {
            // layoutPosition is read at tap time, so the listener gets the tile's current place
            // rather than the index from binding.
            val position = holder.layoutPosition
            mOnItemClickListener.onItemClickListener(holder.itemView, position)
        }

        holder.mIvDelete.setOnClickListener {
            val position = holder.layoutPosition
            mOnItemClickListener.onItemDeleteClickListener(holder.itemView, position)
        }
    }

    class AddImagesHolder(view: View) : RecyclerView.ViewHolder(view){
        val mIvDelete: ImageView = view.findViewById(R.id.iv_delete)
        val mIvImg: ImageView = view.findViewById(R.id.iv_img)
    }

}
