package com.fensaro.hearscreenusa.ui.pages.main.more

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import com.fensaro.hearscreenusa.R

class `MoreRecyclerAdapter$MoreViewHolder_ViewBinding`(b: MoreRecyclerAdapter.MoreViewHolder, view: View) : Unbinder {
    private var b: MoreRecyclerAdapter.MoreViewHolder? = b

    init {
        b.iv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv, "field 'iv'", ImageView::class.java)
        b.tv = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv, "field 'tv'", TextView::class.java)
    }

    override fun unbind() {
        b = null
    }
}
