/*
 * Names the steps a referral host can show, each with an optional back-stack flag for the fragment
 * change, and adds the clinic-selection callbacks it inherits.
 */
package com.fensaro.hearscreenusa.ui.pages.referral

import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.LocationSelectionListener

interface ReferralView : LocationSelectionListener {

    fun showAudiologistList(addToBackStack: Boolean?)

    fun showTimeSlots(addToBackStack: Boolean?)

    fun showAudiologistSelected(addToBackStack: Boolean?)

    fun showUserDetails(addToBackStack: Boolean?)

    fun showContactConfirmation(addToBackStack: Boolean?)

    fun showInstantBookConfirmation(addToBackStack: Boolean?)

}
