/*
 * Adapts two lists of DiffItem subclasses to DiffUtil, which compares them by index: isSameItem
 * decides whether two entries are the same item, and hasSameContents is asked only for pairs
 * already matched that way, to detect changed content.
 */
package com.fensaro.hearscreenusa.ui.base.recyclerViewObjects

import android.support.v7.util.DiffUtil

class DiffCallback<T: DiffItem<T>>(oldList: List<T>, newList: List<T>) : DiffUtil.Callback() {
    private val oldItems: List<T> = oldList
    private val newItems: List<T> = newList

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].hasSameContents(newItems[newItemPosition])
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition].isSameItem(newItems[newItemPosition])
    }
}
