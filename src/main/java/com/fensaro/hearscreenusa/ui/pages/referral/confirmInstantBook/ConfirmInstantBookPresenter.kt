package com.fensaro.hearscreenusa.ui.pages.referral.confirmInstantBook

import com.fensaro.hearscreenusa.model.pojo.ReferralModel
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.utils.DateUtils
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralView
import javax.inject.Inject

class ConfirmInstantBookPresenter @Inject
constructor(private val referralModel: ReferralModel) : BasePresenter<Any>(), HostAttachable<Any> {

    var view: ConfirmInstantBookContract.ConfirmInstantBookView? = null
    var referralView: ReferralView? = null

    // The cast throws ClassCastException if the host does not implement ReferralView.
    override fun bindHost(referralView: Any) {
        this.referralView = referralView as ReferralView
    }

    // The cast throws ClassCastException if the view does not implement ConfirmInstantBookView.
    override fun bindView(view: Any?) {
        this.view = view as ConfirmInstantBookContract.ConfirmInstantBookView?
    }

    fun openDirections() {
        val lat = referralModel.clinic?.lat
        val lng = referralModel.clinic?.lng
        // Fall back to the street address when the clinic has no usable coordinates
        if (lat == null || lat == 0.0 || lng == null || lng == 0.0) {
            referralModel.clinic?.street_address?.let { view?.showAddress(it) }
        } else {
            view?.showMap(lat, lng)
        }
    }

    fun addToCalendar() {
        // The slot, its date and duration and the clinic's name are force-unwrapped, so a missing
        // one throws before the view is called. Missing address parts are left out of the
        // location, and a missing email is passed as empty.
        val date = DateUtils.parseDate(referralModel.slot?.slot)!!
        // Multiplies by 60,000 to get milliseconds, e.g. 30 gives 1,800,000.
        val duration = referralModel.slot?.duration!! * 60 * 1000
        val title = referralModel.clinic?.name!!
        val description = "Audiologist Appointment"
        val location = listOfNotNull(referralModel.clinic?.building_details, referralModel.clinic?.street_address, referralModel.clinic?.city, referralModel.clinic?.state, referralModel.clinic?.country).joinToString(", ")
        val email = referralModel.clinic?.contact_email ?: ""

        view?.addCalendarEvent(date, duration, title, description, location, email)
    }

    fun getDescription(): String {

        // The three lines are the clinic name, then the slot's date and time, both parsed from the
        // same slot string.
        return referralModel.clinic?.name!! + "\n" +
                referralModel.slot?.slot?.let { DateUtils.parseDate(it) }?.let { DateUtils.formatDate(it) } + "\n" +
                referralModel.slot?.slot?.let { DateUtils.parseDate(it) }?.let { DateUtils.formatTime(it) }

    }
}
