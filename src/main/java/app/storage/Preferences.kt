/*
 * Key-value helpers over one SharedPreferences file. Every write sets or removes one key and
 * commits with apply, and every read returns a fixed default for a missing key. getStringAsync
 * defers its read into an Observable, so the file is read only when that Observable is subscribed.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import io.reactivex.Observable
import java.util.concurrent.Callable

fun putString(context: Context, key: String, value: String) {
    // apply() updates the in-memory value at once and writes to disk in the background, so it does
    // not block the caller.
    context.sharedPrefs().edit().putString(key, value).apply()
}

/**
 * A missing key reads as an empty string, never null.
 */
fun getStringAsync(context: Context, key: String): Observable<String> =
        Observable.fromCallable(Callable { context.sharedPrefs().getString(key, "") })

/**
 * Every helper here reads and writes the same private "quill" preferences file.
 */
private fun Context.sharedPrefs(): SharedPreferences = this.getSharedPreferences("quill", Context.MODE_PRIVATE)

/**
 * A missing key reads as false.
 */
fun getBoolean(context: Context, key: String): Boolean {
    return context.sharedPrefs().getBoolean(key, false)
}

fun putBoolean(context: Context, key: String, value: Boolean) {
    context.sharedPrefs().edit().putBoolean(key, value).apply()
}

fun getInt(context: Context, key: String): Int {
    // A missing key reads as -1, so -1 cannot be told apart from an absent value.
    return context.sharedPrefs().getInt(key, -1)
}

fun putInt(context: Context, key: String, value: Int) {
    context.sharedPrefs().edit().putInt(key, value).apply()
}

/**
 * After removal, getInt reads -1 and getBoolean reads false for that key.
 */
fun remove(context: Context, key: String) {
    context.sharedPrefs().edit().remove(key).apply()
}
