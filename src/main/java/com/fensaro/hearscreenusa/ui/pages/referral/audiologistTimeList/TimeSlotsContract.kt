/*
 * Groups the time-slot screen's view interface under one contract class that has no members of its
 * own.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList

class TimeSlotsContract {

    /**
     * Asks to confirm the chosen slot, tells that none is chosen, or refreshes the loading, error
     * and empty views.
     */
    interface TimeSlotsView {
        fun showBookingConfirmation()
        fun showNoSlotSelected()
        fun updateStateViews()
    }
}
