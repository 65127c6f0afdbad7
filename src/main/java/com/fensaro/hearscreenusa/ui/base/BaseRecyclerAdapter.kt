/*
 * Base RecyclerView adapter that keeps an optional mutable item list and hands each item, with one
 * shared callback object, to a BaseViewHolder for binding.
 */
package com.fensaro.hearscreenusa.ui.base

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater

/**
 * The items setter is renamed for the JVM so it does not clash with the open setItems method,
 * which also refreshes the whole list.
 */
abstract class BaseRecyclerAdapter<DATA>(
    context: Context, private var callback: Any?, @set:JvmName("assignItems") var items: MutableList<DATA>? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(context)

    open fun setItems(items: MutableList<DATA>) {
        this.items = items
        notifyDataSetChanged()
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items?.let {
            (holder as BaseViewHolder<DATA, Any?>).bind(it[position], callback)
        }
    }

    override fun getItemCount() = items?.size ?: 0

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        holder.itemView?.clearAnimation()
        return super.onFailedToRecycleView(holder)
    }
}
