/*
 * Booking request with test, patient and slot, each optional and null by default.
 */
package com.fensaro.hearscreenusa.model.pojo

class ClinicBookPost(
    var test: ClinicBookPostTest? = null,
    var patient: ClinicBookPostPatient? = null,
    var slot: String? = null
)
