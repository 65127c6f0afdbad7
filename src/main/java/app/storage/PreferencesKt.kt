package app.storage

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.g
import java.util.concurrent.Callable

fun Context.putString2(key: String, value: String) {
    // apply() updates the in-memory value at once and writes to disk in the background, so it does
    // not block the caller.
    sharedPrefs().edit().putString(key, value).apply()
}

/**
 * A missing key reads as an empty string, never null.
 */
fun Context.getStringAsync(key: String): g<String> =
        g.b(Callable { sharedPrefs().getString(key, "") })

/**
 * Every helper here reads and writes the same private "quill" preferences file.
 */
private fun Context.sharedPrefs(): SharedPreferences = this.getSharedPreferences("quill", Context.MODE_PRIVATE)

fun Context.getBoolean2(key: String): Boolean {
    return sharedPrefs().getBoolean(key, false)
}

fun Context.putBoolean2(key: String, value: Boolean) {
    sharedPrefs().edit().putBoolean(key, value).apply()
}

fun Context.getInt2(key: String): Int {
    // A missing key reads as -1, so -1 cannot be told apart from an absent value.
    return sharedPrefs().getInt(key, -1)
}

fun Context.putInt2(key: String, value: Int) {
    sharedPrefs().edit().putInt(key, value).apply()
}

fun Context.remove2(key: String) {
    sharedPrefs().edit().remove(key).apply()
}
