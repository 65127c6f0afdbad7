/*
 * Holds an array of DigitTriplet values; fromGson rebuilds a holder from JSON text, and
 * toGsonString writes the whole array back out.
 */
package com.fensaro.hearscreenusa.model.database

import app.storage.fromJson
import app.storage.toJson
import com.fensaro.dintest.Models.DigitTriplet

class DinTestTriplets(

    var triplets: Array<DigitTriplet>) {

    companion object {

        fun fromGson(json: String): DinTestTriplets {

            return fromJson<DinTestTriplets>(json, DinTestTriplets::class.java)
        }
    }

    fun toGsonString(): String {
        return toJson(this)
    }
}
