/*
 * Fills the six view fields of an AudiologistViewHolder from its inflated row in ButterKnife's
 * binding form; all lookups run once in the constructor, and unbind only drops the held reference.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.Unbinder
import com.fensaro.hearscreenusa.R

class `AudiologistRecyclerAdapter$AudiologistViewHolder_ViewBinding`(target: AudiologistRecyclerAdapter.AudiologistViewHolder, view: View) : Unbinder {
    private var target: AudiologistRecyclerAdapter.AudiologistViewHolder? = target

    init {
        // findRequiredViewAsType throws if the id is missing or the view is not of the given type,
        // and names the field in its message.
        target.tv_name = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView::class.java)
        target.iv_instant_book = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_instant_book, "field 'iv_instant_book'", ImageView::class.java)
        target.iv_nearest = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.iv_nearest, "field 'iv_nearest'", ImageView::class.java)
        target.icons = view.findViewById(R.id.icons)
        target.tv_distance = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_distance, "field 'tv_distance'", TextView::class.java)
        target.tv_phone = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.tv_phone, "field 'tv_phone'", TextView::class.java)
    }

    // Releases the bound view holder
    override fun unbind() {
        // Views already written into the holder stay assigned; only this binder's reference to the
        // holder is cleared.
        target = null
    }
}
