/*
 * Callbacks that report a clinic search: loading started, failure, or the clinics found.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

import com.fensaro.hearscreenusa.model.pojo.ClinicResponseDataClinic
import java.util.ArrayList

interface ClinicListView {
    fun showLoading()
    fun showError()
    fun showClinics(clinics: ArrayList<ClinicResponseDataClinic>)
}
