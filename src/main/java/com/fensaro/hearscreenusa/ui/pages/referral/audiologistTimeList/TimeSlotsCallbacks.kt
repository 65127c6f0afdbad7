package com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList

class TimeSlotsCallbacks {

    /**
     * Reports whether loading time slots succeeded, failed, or found none.
     */
    interface Callback {
        fun onTimeSlotsLoaded()
        fun onTimeSlotsError()
        fun onTimeSlotsEmpty()
    }
}
