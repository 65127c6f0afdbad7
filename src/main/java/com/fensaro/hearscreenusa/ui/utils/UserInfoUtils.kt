/*
 * Reads a user's names by serializing the FirebaseUser with toJson and pulling quoted values out
 * of the text with a regex. Each name tries two provider keys in turn.
 */
package com.fensaro.hearscreenusa.ui.utils

import app.storage.toJson
import com.google.firebase.auth.FirebaseUser
import java.util.regex.Pattern

/**
 * Starts from the display name, then any later key found overrides it, so first_name wins over given_name. A
 * key that is not found leaves the earlier value.
 */
fun FirebaseUser?.getUserFirstName(): String {
    if (this == null) {
        return ""
    }
    var userName = this.displayName ?: ""
    try {
        // Removing backslashes turns escaped quotes into plain ones, so keys inside an escaped
        // JSON string can match as well.
        val str = toJson(this).replace("\\", "")
        userName = extractJsonValue(str, "given_name")
    } catch (ex: Exception) {
    }
    try {
        val str = toJson(this).replace("\\", "")
        userName = extractJsonValue(str, "first_name")
    } catch (ex: Exception) {
    }
    return userName
}
fun FirebaseUser?.getUserLastName(): String {
    if (this == null) {
        return ""
    }
    // There is no display-name fallback, so when neither key is found the result is empty.
    var userLastName = ""
    try {
        val str = toJson(this).replace("\\", "")
        userLastName = extractJsonValue(str, "family_name")
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    try {
        val str = toJson(this).replace("\\", "")
        userLastName = extractJsonValue(str, "last_name")
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
    return userLastName
}

object UserInfoUtils {
    fun getName(user: FirebaseUser?): String = user.getUserFirstName()

    fun getSurname(user: FirebaseUser?): String = user.getUserLastName()
}

private fun extractJsonValue(str: String, key: String): String {
    // Matches the quoted key, an optional colon and an opening quote, then lazily captures up to
    // the next quote, so "given_name":"abc" gives abc. A missing key throws, and the callers catch
    // it.
    val m = Pattern.compile("(?:\"${key}\"*:?\")(.*?)(?:\")").matcher(str)
    if (!m.find()) {
        throw Exception()
    }
    return m.group(1)
}
