/*
 * Presents the clinic currently stored in the shared ReferralModel and routes user actions to
 * ReferralView screens. Each getter re-reads referralModel.clinic, so values follow whatever
 * clinic the model holds and are null or empty when none is set. Host and view arrive as Any and
 * are cast when bound. Actions that open the next screen first clear the model's slot.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistSelected

import android.location.Location
import com.fensaro.hearscreenusa.model.api.GoogleService
import com.fensaro.hearscreenusa.model.pojo.ClinicResponseDataClinic
import com.fensaro.hearscreenusa.model.pojo.ReferralModel
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralView
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class AudiologistSelectedPresenter @Inject constructor(
        private val referralModel: ReferralModel,
        private val googleService: GoogleService
) : BasePresenter<Any>(), HostAttachable<Any> {

    private var referralView: ReferralView? = null
    private var view: AudiologistSelectedContract.AudiologistSelectedView? = null
    private var bookingInProgress = false
    private var bookingDisposable: Disposable? = null

    override fun attachToHost(host: Any) {
        super<HostAttachable>.attachToHost(host)
    }

    override fun bindHost(referralView: Any) {
        // Throws ClassCastException if the host is not a ReferralView.
        setReferralView(referralView as ReferralView)
    }

    override fun bindView(view: Any?) {
        // The nullable cast lets a null view unbind the presenter.
        setView(view as AudiologistSelectedContract.AudiologistSelectedView?)
    }

    fun setView(view: AudiologistSelectedContract.AudiologistSelectedView?) {
        this.view = view
    }

    fun getView(): AudiologistSelectedContract.AudiologistSelectedView? {
        return view
    }

    fun setReferralView(referralScreenManager: ReferralView) {
        this.referralView = referralScreenManager
    }

    fun getClinic() = referralModel.clinic

    fun isPremiumOrSycle() =
            getClinic()?.type == ClinicResponseDataClinic.TYPE_PREMIUM ||
                    getClinic()?.type == ClinicResponseDataClinic.TYPE_SYCLE

    val clinicName get() = getClinic()?.name

    val phoneNumber: String? get() {
        return getClinic()?.contact_numbers?.firstOrNull()
    }

    val latitude get() = getClinic()?.lat

    val longitude get() = getClinic()?.lng

    val instantBook get() = getClinic()?.instant_book

    val isNearest get() = getClinic()?.nearest

    /**
     * Each non-blank phone number, then the email and website, is followed by " | ", and the final
     * separator is cut off. For example, numbers ["555", ""] and email "x@y" give "555 | x@y".
     * With nothing present the result is "".
     */
    val contactInfo: String get() {
        var clinicInfo = ""
        getClinic()?.contact_numbers?.forEach {
            if (!it.isNullOrBlank()) clinicInfo = clinicInfo.plus(it + " | ")
        }

        var mail = getClinic()?.contact_email
        if (!mail.isNullOrBlank()) clinicInfo = clinicInfo.plus(mail + " | ")

        var site = getClinic()?.website
        if (!site.isNullOrBlank()) clinicInfo = clinicInfo.plus(site + " | ")

        if (clinicInfo.length > 0) {
            clinicInfo = clinicInfo.substring(0, clinicInfo.length - 3)
        }

        return clinicInfo
    }

    fun reset() {
        // Clears the chosen slot and clinic, returns to the list, and cancels any booking.
        referralModel.slot = null
        referralModel.clinic = null
        referralView?.showAudiologistList(false)
        bookingDisposable?.dispose()
        bookingInProgress = false
    }


    /**
     * A distance already on the clinic takes precedence over computing one. Without it, a missing
     * or zero clinic coordinate counts as unknown and gives "".
     */
    val distanceLabel: String get() {
        val clinic = getClinic()

        // && binds tighter than ||, so this returns "" when there is no clinic, or when there is
        // no stored distance and a clinic coordinate is missing or zero.
        if (clinic == null || clinic.distance == null && (clinic.lat == null || clinic.lat == 0.0
                || clinic.lng == null || clinic.lng == 0.0)) return ""

        if (clinic.distance != null) {
            val formattedResult = String.format("%.2f", clinic.distance)

            // String.format uses the default locale, which may write a decimal comma. The replace
            // keeps "1,50" as "1.50", giving for example "± 1.50mi".
            return "± ${formattedResult.replace(",", ".")}mi"
        } else {

            // A missing or zero user coordinate in the model also counts as unknown.
            if (referralModel.lat == null || referralModel.lat == 0.0) return ""
            if (referralModel.lng == null || referralModel.lng == 0.0) return ""

            val sourceLocation = Location("")
            sourceLocation.latitude = clinic.lat!!
            sourceLocation.longitude = clinic.lng!!

            val destinationLocation = Location("")
            destinationLocation.latitude = referralModel.lat!!
            destinationLocation.longitude = referralModel.lng!!

            // metres to miles
            val distanceInMiles = sourceLocation.distanceTo(destinationLocation) * 0.621371 / 1000

            val formattedResult = String.format("%.2f", distanceInMiles)

            return "± ${formattedResult.replace(",", ".")}mi"
        }
    }

    fun onInstantBookClicked() {
        // Clears any earlier slot so the time-slot screen starts with none chosen.
        referralModel.slot = null
        referralView?.showTimeSlots(true)
    }

    fun onContactMeClicked() {
        // Clears the slot before the user-details screen opens.
        referralModel.slot = null
        referralView?.showUserDetails(true)
    }

    fun refreshClinicDetails() {
        getView()?.showClinicDetails()
    }

    val isNotSycle: Boolean get() {
        return getClinic()?.type != ClinicResponseDataClinic.TYPE_SYCLE
    }

    /**
     * False when there is no clinic.
     */
    fun hasClinicLocation() = getClinic()?.hasLocation() == true

    fun shouldShowAddress(): Boolean {
        // True only when a clinic exists, has no location, and has a non-blank street address. A
        // null clinic gives false, because null == false is false.
        return getClinic()?.hasLocation() == false &&
                !getClinic()?.street_address.isNullOrBlank()
    }

    fun onAddressClicked() {
        // Returns without opening the map when there is no clinic or no street address.
        getView()?.openMap(getClinic()?.street_address ?: return)
    }

}
