package com.fensaro.hearscreenusa.ui.base

import android.content.Context
import android.support.v7.util.DiffUtil
import com.fensaro.hearscreenusa.ui.base.recyclerViewObjects.DiffCallback
import com.fensaro.hearscreenusa.ui.base.recyclerViewObjects.DiffItem
import com.fensaro.hearscreenusa.ui.base.recyclerViewObjects.RecyclerViewList
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

/**
 * Keeps copies made by copyItem, so onChanged can diff the previous state against a list that
 * was changed in place.
 */
abstract class BaseListAdapter<DATA : DiffItem<DATA>>(
    context: Context, callback: Any?, items: RecyclerViewList<DATA>? = null
) : BaseRecyclerAdapter<DATA>(context, callback, items), RecyclerViewList.ChangeListener {

    val snapshot = RecyclerViewList<DATA>()

    init {
        copySnapshotAsync(items)
    }

    abstract fun copyItem(item: DATA): DATA

    override fun setItems(items: MutableList<DATA>) {
        super.setItems(items)
        // items must be a RecyclerViewList here, otherwise the cast throws.
        copySnapshotAsync(item = this.items as RecyclerViewList<DATA>?)
    }

    override fun onChanged() {
        // Diffs the last snapshot against the current list, then rebuilds the snapshot.
        val oldList = snapshot
        items?.let { items ->
            DiffUtil.calculateDiff(DiffCallback(oldList, items)).dispatchUpdatesTo(this)
            copySnapshotAsync(item = this.items as RecyclerViewList<DATA>)
        }

    }

    private fun copySnapshotAsync(item: RecyclerViewList<DATA>?) {
        item ?: return
        // The copy runs on the calling thread, so the snapshot is rebuilt before this method
        // returns and the next onChanged diffs against it.
        Observable.fromCallable {
            snapshot.clear()
            item.forEach {
                snapshot.add(copyItem(it))
            }
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        // Points the list's change callback at this adapter, held weakly so the list does not keep
        // the adapter alive.
        registerListener()
    }

    private fun registerListener() {
        (items as RecyclerViewList<DATA>).setCallBack(WeakReference(this))
    }
}
