/*
 * Binds a time-slot row at construction. The date text, three buttons and root group are looked up
 * in the given view and stored on the holder's fields. Each lookup is required, so a layout that
 * lacks one of these ids, or holds a different view type there, fails construction.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import butterknife.Unbinder
import com.fensaro.hearscreenusa.R

class `TimeSlotsRecyclerAdapter$TimeSlotsViewHolder_ViewBinding`(target: TimeSlotsRecyclerAdapter.TimeSlotsViewHolder, view: View) : Unbinder {
    /**
     * Keeps the holder only until unbind.
     */
    private var target: TimeSlotsRecyclerAdapter.TimeSlotsViewHolder? = target

    init {
        target.tv_date = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tv_date'", TextView::class.java)
        target.btn_1 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_1, "field 'btn_1'", Button::class.java)
        target.btn_2 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_2, "field 'btn_2'", Button::class.java)
        target.btn_3 = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.btn_3, "field 'btn_3'", Button::class.java)
        // root is requested as ViewGroup, so any layout container matches.
        target.root = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ViewGroup::class.java)
    }

    // Releases the bound view holder
    override fun unbind() {
        target = null
    }
}
