/*
 * Patient contact details for a clinic booking, set field by field or copied from a referral's
 * name, surname, email and number.
 */
package com.fensaro.hearscreenusa.model.pojo

class ClinicBookPostPatient(
    var first_name: String? = null,
    var last_name: String? = null,
    var contact_number: String? = null,
    var contact_email: String? = null
){
    constructor(referralModel: ReferralModel): this() {
        first_name = referralModel.name
        last_name = referralModel.surname
        contact_email = referralModel.email
        contact_number = referralModel.contactNo
    }
}
