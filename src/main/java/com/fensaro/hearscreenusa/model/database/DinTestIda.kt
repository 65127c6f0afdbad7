package com.fensaro.hearscreenusa.model.database

import app.storage.fromJson2
import app.storage.toJson2

/**
 * Declares no fields of its own; only the JSON helpers below are defined.
 */
class DinTestIda {

    companion object {

        fun fromGson(json: String): DinTestIda {

            return fromJson2<DinTestIda>(json, DinTestIda::class.java)
        }
    }

    fun toGsonString(): String {
        return toJson2(this)
    }
}
