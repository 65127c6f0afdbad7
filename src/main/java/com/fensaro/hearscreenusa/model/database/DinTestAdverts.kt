package com.fensaro.hearscreenusa.model.database

import app.storage.fromJson2
import app.storage.toJson2

/**
 * Declares no fields of its own; only the JSON helpers below are defined.
 */
class DinTestAdverts {

    companion object {

        fun fromGson(json: String): DinTestAdverts {

            return fromJson2<DinTestAdverts>(json, DinTestAdverts::class.java)
        }
    }

    fun toGsonString(): String {
        return toJson2(this)
    }
}
