/*
 * Renders MoreItem rows in a vertical list and reports taps to an IndexedCallback. Construction
 * wires the adapter into the given RecyclerView with a LinearLayoutManager, so callers only build
 * it and set items. Each row is inflated from more_list_item into a MoreViewHolder. Binding a row
 * sets its icon and title and installs its click listener.
 */
package com.fensaro.hearscreenusa.ui.pages.main.more

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.ui.base.BaseRecyclerAdapter
import com.fensaro.hearscreenusa.ui.base.BaseViewHolder
import com.fensaro.hearscreenusa.ui.base.IndexedCallback

class MoreRecyclerAdapter(
    recyclerView: RecyclerView,
    private val callback: IndexedCallback<MoreItem>
) : BaseRecyclerAdapter<MoreItem>(recyclerView.context, callback) {

    class MoreViewHolder(view: View) : BaseViewHolder<MoreItem, IndexedCallback<MoreItem>>(view) {

        @BindView(R.id.iv)
        lateinit var iv: ImageView

        @BindView(R.id.tv)
        lateinit var tv: TextView

        override fun onBind(item: MoreItem, callback: IndexedCallback<MoreItem>) {
            bindItem(item, callback)
        }

        fun bindItem(item: MoreItem, callBack: IndexedCallback<MoreItem>) {
            iv.setImageResource(item.iconRes)
            tv.setText(item.titleRes)
            // The listener is replaced on every bind, so a recycled holder reports its current
            // item. layoutPosition is read when the tap happens, not at bind time.
            rootView.setOnClickListener { callBack.onItemClicked(item, layoutPosition) }
        }

    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = this
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createMoreViewHolder(group, viewType)
    }

    fun createMoreViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val view = inflater.inflate(R.layout.more_list_item, parent, false)
        return MoreViewHolder(view)
    }


}
