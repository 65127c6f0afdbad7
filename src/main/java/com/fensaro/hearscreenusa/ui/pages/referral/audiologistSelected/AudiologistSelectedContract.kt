/*
 * Holds the view interface that the selected-audiologist presenter drives.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistSelected

object AudiologistSelectedContract {
    interface AudiologistSelectedView {
        fun showClinicDetails()
        fun openMap(label: String)
    }
}
