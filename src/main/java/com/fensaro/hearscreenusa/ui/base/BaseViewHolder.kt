/*
 * Holder that rebinds its views to rootView with ButterKnife on each bind call before passing the
 * data and callback to onBind.
 */
package com.fensaro.hearscreenusa.ui.base

import android.support.v7.widget.RecyclerView
import android.view.View
import butterknife.ButterKnife

abstract class BaseViewHolder<DATA, CALLBACK>(
    val rootView: View
) : RecyclerView.ViewHolder(rootView) {

    fun bind(data: DATA, callback: CALLBACK) {
        ButterKnife.bind(this, rootView)
        onBind(data, callback)
    }

    abstract fun onBind(data: DATA, callback: CALLBACK)

}
