package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

import com.fensaro.hearscreenusa.model.pojo.AutoCompleteResponsePrediction

/**
 * Receives filtered predictions, a five-character zip code, or a change of the loading state.
 */
interface SearchResultsView {
    fun showPredictions(predictions: List<AutoCompleteResponsePrediction>)
    fun onZipCodeEntered(zipCode: String)
    fun onLoadingChanged()
}
