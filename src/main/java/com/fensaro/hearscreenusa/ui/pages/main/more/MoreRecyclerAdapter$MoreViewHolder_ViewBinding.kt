/*
 * Looks up the holder's image and text views once, at construction, and assigns them to its iv and
 * tv fields. Both lookups are required, so a missing or mistyped view fails construction.
 */
package com.fensaro.hearscreenusa.ui.pages.main.more

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import com.fensaro.hearscreenusa.R

class `MoreRecyclerAdapter$MoreViewHolder_ViewBinding`(target: MoreRecyclerAdapter.MoreViewHolder, source: View) : Unbinder {
    private var target: MoreRecyclerAdapter.MoreViewHolder? = target

    init {
        target.iv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView::class.java)
        target.tv = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView::class.java)
    }

    /**
     * Only this binding's reference is dropped, and the views stay assigned on the holder.
     */
    override fun unbind() {
        target = null
    }
}
