/*
 * One clinic from a clinic reply, with nullable contact, address and coordinate fields, plus a
 * nearest flag the app sets itself.
 */
package com.fensaro.hearscreenusa.model.pojo

class ClinicResponseDataClinic(
    var id: String? = null,
    var name: String? = null,
    var contact_numbers: ArrayList<String>? = null,
    var type: Int? = null,
    var instant_book: Boolean? = null,
    var website: String? = null,
    var contact_email: String? = null,
    var building_details: String? = null,
    var street_address: String? = null,
    var city: String? = null,
    var state: String? = null,
    var country: String? = null,
    var zip_code: String? = null,
    var lat: Double? = null,
    var lng: Double? = null,
    var distance: Double? = null
){
    /* Custom values */
    var nearest: Boolean = false

    /* Quick Access Variables */
    fun hasLocation(): Boolean {
        // Null coordinates count as 0.0, and a zero on either axis means no location, so lat 40.7
        // with lng 0.0 returns false.
        return Math.abs(lat?:0.0) > 0 && Math.abs(lng?:0.0) > 0
    }

    /* Statics */
    companion object{
        val TYPE_BASIC = 1
        val TYPE_PREMIUM = 2
        val TYPE_SYCLE = 3
    }
}
