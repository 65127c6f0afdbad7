/*
 * Holds one row of the referral time-slot list: a date with that day's clinic slots, selection
 * state and up to three time strings. It also sets how the list compares rows when it diffs.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList

import com.fensaro.hearscreenusa.model.pojo.ClinicSlotsResponseDataSlot
import com.fensaro.hearscreenusa.ui.base.recyclerViewObjects.DiffItem

/**
 * The list diffs on id, date, selectedIndex and firstTime only.
 */
class TimeSlotItem(
        val id: Int,
        var date: String = "",
        private var time: String = "",
        var slots: ArrayList<ClinicSlotsResponseDataSlot>? = null,
        var selected: Boolean = false,
        var selectedIndex: Int? = null,
        var firstTime: String? = null,
        var secondTime: String? = null,
        var thirdTime: String? = null
) : DiffItem<TimeSlotItem>() {
    /**
     * This reuses the full content check, so two rows with the same id still count as different
     * items when their date, selectedIndex or firstTime differ.
     */
    override fun isSameItem(t: TimeSlotItem): Boolean {
        return hasSameContents(t)
    }

    override fun hasSameContents(t: TimeSlotItem): Boolean {
        return (id == t.id
                && date == t.date
                && selectedIndex == t.selectedIndex
                && firstTime == t.firstTime)
    }
}
