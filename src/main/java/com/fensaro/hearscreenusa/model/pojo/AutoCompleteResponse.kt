/*
 * Autocomplete result: a status string plus the list of place predictions.
 */
package com.fensaro.hearscreenusa.model.pojo

class AutoCompleteResponse(
    var status: String,
    var predictions: ArrayList<AutoCompleteResponsePrediction>
)
