/*
 * Payload of a clinic reply; the clinics list may be null.
 */
package com.fensaro.hearscreenusa.model.pojo

class ClinicResponseData(
    var clinics: ArrayList<ClinicResponseDataClinic>?
)
