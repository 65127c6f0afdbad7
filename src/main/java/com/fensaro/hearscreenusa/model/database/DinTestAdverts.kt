/*
 * Converts instances to and from JSON strings through the shared fromJson and toJson helpers,
 * passing the class object for parsing.
 */
package com.fensaro.hearscreenusa.model.database

import app.storage.fromJson
import app.storage.toJson

class DinTestAdverts {

    companion object {

        fun fromGson(json: String): DinTestAdverts {

            return fromJson<DinTestAdverts>(json, DinTestAdverts::class.java)
        }
    }

    fun toGsonString(): String {
        return toJson(this)
    }
}
