package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

import com.fensaro.hearscreenusa.model.pojo.AutoCompleteResponsePrediction

/**
 * Receives filtered predictions, a five-character zip code, or an empty-state refresh.
 */
interface SearchResultsView {
    fun showPredictions(predictions: List<AutoCompleteResponsePrediction>)
    fun showZipCode(zipCode: String)
    fun showEmptyState()
}
