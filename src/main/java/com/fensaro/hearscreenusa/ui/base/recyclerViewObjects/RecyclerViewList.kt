/*
 * An ArrayList that holds one weakly referenced ChangeListener; edits don't notify it, so callers
 * must call notifyCallBack, which does nothing once the listener is unset or collected.
 */
package com.fensaro.hearscreenusa.ui.base.recyclerViewObjects

import java.lang.ref.WeakReference

class RecyclerViewList<T> : ArrayList<T>() {

    override fun removeAt(index: Int) = super.removeAt(index)

    override val size: Int
        get() = super.size

    private var callBack: WeakReference<ChangeListener>? = null

    fun setCallBack(v: WeakReference<ChangeListener>?) {
        callBack = v
    }

    fun notifyCallBack() {
        callBack?.get()?.onChanged()
    }

    interface ChangeListener {
        fun onChanged()
    }

}
