/*
 * Declares the screen actions a presenter calls to open a map by coordinates or by address, and to
 * add an appointment to the calendar.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.confirmInstantBook

import java.util.Date

class ConfirmInstantBookContract {
    interface ConfirmInstantBookView {
        fun showMap(lat: Double, lng: Double)

        fun showAddress(address: String)

        fun addCalendarEvent(date: Date, duration: Int, title: String, description: String, locationName: String, email: String)
    }
}
