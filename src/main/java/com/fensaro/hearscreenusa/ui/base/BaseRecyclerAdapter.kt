package com.fensaro.hearscreenusa.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater

/**
 * A null items list shows as empty. Every bind passes the same callback to the holder.
 */
abstract class BaseRecyclerAdapter<DATA, CALLBACK, VIEW_HOLDER : BaseViewHolder<DATA, CALLBACK>>(
    context: Context, protected var callback: CALLBACK, var items: MutableList<DATA>? = null
) : RecyclerView.Adapter<VIEW_HOLDER>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    open fun setItems(items: MutableList<DATA>) {
        this.items = items
        // Full refresh, with no item-level change animations.
        notifyDataSetChanged()
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: VIEW_HOLDER, position: Int) {
        items?.let {
            holder.bind(it[position], callback)
        }
    }

    override fun getItemCount() = items?.size ?: 0

    /**
     * Clears any running animation, then leaves the recycle decision to the default.
     */
    override fun onFailedToRecycleView(holder: VIEW_HOLDER): Boolean {
        holder.itemView?.clearAnimation()
        return super.onFailedToRecycleView(holder)
    }
}
