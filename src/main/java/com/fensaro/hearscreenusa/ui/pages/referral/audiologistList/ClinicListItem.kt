/*
 * Wraps a clinic and its distance as a diffable list entry. Rows are the same item when view type
 * and clinic id match, so two entries without a clinic but with the same type also match. Contents
 * count as unchanged unless the view type or the premium/Sycle status differs.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

import com.fensaro.hearscreenusa.model.pojo.ClinicResponseDataClinic
import com.fensaro.hearscreenusa.ui.base.recyclerViewObjects.DiffItem

class ClinicListItem(
        val viewType: Int = AudiologistRecyclerAdapter.itemType,
        val clinic: ClinicResponseDataClinic? = null,
        val distance: Double? = null
) : DiffItem<ClinicListItem>() {

    override fun hasSameContents(item: ClinicListItem): Boolean {
        return viewType == item.viewType &&
                isPremiumOrSycle() == item.isPremiumOrSycle()
    }

    override fun isSameItem(item: ClinicListItem): Boolean {
        return viewType == item.viewType &&
                clinic?.id == item.clinic?.id
    }

    fun isPremiumOrSycle() =
            clinic?.type == ClinicResponseDataClinic.TYPE_PREMIUM ||
                    clinic?.type == ClinicResponseDataClinic.TYPE_SYCLE
}
