/*
 * Holds presented and response strings with snr, headphones and duration, each nullable.
 */
package com.fensaro.hearscreenusa.model.pojo

class TestResponseTriplets(
    var presented: String? = null,
    var response: String? = null,
    var snr: Float? = null,
    var headphones: Boolean? = null,
    var duration: Int? = null
)
