/*
 * Declares the view side of the audiologist list screen inside an otherwise empty holder class:
 * setting search text, showing autocomplete predictions, focusing search, starting, stopping and
 * requesting permission for location updates, and redrawing list, toolbar and search progress.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

import com.fensaro.hearscreenusa.model.pojo.AutoCompleteResponsePrediction

class AudiologistListContract {
    interface AudiologistListView {
        fun setSearchText(text: String?)
        fun showPredictions(predictions: List<AutoCompleteResponsePrediction>)
        fun focusSearchField()
        fun stopLocationUpdates()
        fun requestLocationPermissions()
        fun startLocationUpdates(): Boolean
        fun showLocationError()
        fun onRefresh()
        fun updateToolbar()
        fun updateSearchProgress()
    }
}
