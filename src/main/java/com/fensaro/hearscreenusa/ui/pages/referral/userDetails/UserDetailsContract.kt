/*
 * Defines what the user details screen must expose: read and set the four contact fields, show
 * per-field errors given as string resource ids, and report booking state.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.userDetails

class UserDetailsContract {
    interface UserDetailsView {
        fun getName(): String?
        fun setName(name: String)
        fun showNameError(strResErrorMsg: Int)
        fun getSurname(): String?
        fun setSurname(surname: String)
        fun showSurnameError(strResErrorMsg: Int)
        fun getEmail(): String?
        fun setEmail(email: String)
        fun setContactNo(contactNo: String)
        fun showEmailError(strResErrorMsg: Int)
        fun getContactNo(): String?
        fun showContactNoError(strResErrorMsg: Int)
        fun updateTermsCheckbox()
        fun showTermsError()
        /**
         * Takes no argument, so each call must flip the indicator: the presenter calls it once
         * when a submission starts and once when it stops.
         */
        fun toggleLoading()
        fun showBookingError()
    }
}
