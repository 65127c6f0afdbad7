/*
 * A static parser, fromGson, is paired with toGsonString so an instance can be kept as text and
 * rebuilt.
 */
package com.fensaro.hearscreenusa.model.database

import app.storage.fromJson
import app.storage.toJson

class DinTestIda {

    companion object {

        fun fromGson(json: String): DinTestIda {

            return fromJson<DinTestIda>(json, DinTestIda::class.java)
        }
    }

    fun toGsonString(): String {
        return toJson(this)
    }
}
