/*
 * Callbacks for a chosen location item with optional coordinates, or for clearing it.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

interface LocationSelectionListener {
    fun onLocationSelected(item: ClinicListItem, lat: Double?, lng: Double?)
    fun onLocationCleared()
}
