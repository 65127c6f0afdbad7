/*
 * Lets the time slot list report row clicks and time button clicks to its owner.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList

interface TimeSlotCallback {
    fun onSlotClicked(item: TimeSlotItem, position: Int)
    fun onSlotButtonClicked(item: TimeSlotItem, position: Int)
}
