/*
 * Copies one DigitTriplet's presented and response strings, its SNR, its headphone flag and its
 * duration into a payload item with nullable fields. TestPostTest.from builds one of these for
 * each triplet of a test.
 */
package com.fensaro.hearscreenusa.model.pojo

import com.fensaro.dintest.Models.DigitTriplet

class TestPostTriplets(
    var presented: String? = null,
    var response: String? = null,
    var snr: Double? = null,
    var headphones: Boolean? = null,
    var duration: Int? = null
) {

    companion object {
        fun from(t: DigitTriplet): TestPostTriplets {
            val result = TestPostTriplets()

            result.presented = t.presented
            result.response = t.response
            result.snr = t.snr
            result.headphones = t.isHeadphones
            result.duration = t.duration

            return result
        }
    }
}
