package app.storage

import com.google.gson.Gson

/**
 * A new Gson instance is built on every call to either function.
 */
fun <T> String.fromJson2(classOfT: Class<T>): T =
        Gson().fromJson(this, classOfT)

fun Any.toJson2(): String = Gson().toJson(this)
