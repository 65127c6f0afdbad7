/*
 * Holds the referral choices, namely the clinic, slot and position, and the patient's contact
 * details, all optional.
 */
package com.fensaro.hearscreenusa.model.pojo

class ReferralModel(
        var isFromMain: Boolean = false,
        var clinic: ClinicResponseDataClinic? = null,
        var slot: ClinicSlotsResponseDataSlot? = null,
        var lat: Double? = null,
        var lng: Double? = null,
        var name: String? = null,
        var surname: String? = null,
        var email: String? = null,
        var contactNo: String? = null
) {

    /**
     * Copies only the flag, clinic, slot and coordinates; name, surname, email and contact number
     * keep their current values. A null model resets the flag to false and the other four to null.
     */
    fun restoreValues(model: ReferralModel?) {
        isFromMain = model?.isFromMain ?: false
        clinic = model?.clinic
        slot = model?.slot
        lat = model?.lat
        lng = model?.lng
    }

}
