/*
 * One prediction; toString returns only its description, so anything rendering it through toString
 * shows that text.
 */
package com.fensaro.hearscreenusa.model.pojo

class AutoCompleteResponsePrediction(
    var description: String,
    var id: String,
    var place_id: String?,
    var types: ArrayList<String>
) {
    override fun toString(): String {
        return description
    }
}
