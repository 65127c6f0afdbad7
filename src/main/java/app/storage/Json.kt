/*
 * Converts between JSON text and objects with Gson defaults, typing fromJson by the given Class.
 */
package app.storage

import com.google.gson.Gson

/**
 * A new Gson instance is built on every call to either function.
 */
fun <T> fromJson(json: String, classOfT: Class<T>): T =
        Gson().fromJson(json, classOfT)

fun toJson(obj: Any): String = Gson().toJson(obj)
