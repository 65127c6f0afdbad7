/*
 * Parses fixed-format timestamps, turns Unix seconds into Date and formats dates for display in
 * the device locale. DateUtils only forwards to these functions.
 */
package com.fensaro.hearscreenusa.ui.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun parseDateTime(input: String?): Date? {
    if (input == null) {
        return null
    }
    // A new formatter is made on each call because SimpleDateFormat is not thread-safe. Text that
    // does not match the pattern makes parse throw ParseException.
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK)
    return format.parse(input)
}
fun fromUnixSeconds(seconds: Long?): Date {
    val date = Date()
    // A null value maps to the epoch, and 1500 seconds becomes 1500000 milliseconds.
    date.time = (seconds ?: 0L) * 1000
    return date
}
fun Date?.formatTime(): String {
    val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
    return sdf.format(this)
}
fun Date?.formatDate(): String {
    val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
    return sdf.format(this)
}
fun Date?.formatDayName(): String {
    val sdf = SimpleDateFormat("EEEE, dd, MMMM yyyy", Locale.getDefault())
    return sdf.format(this)
}

object DateUtils {
    fun parseDate(input: String?): Date? = parseDateTime(input)

    fun toDate(seconds: Long?): Date = fromUnixSeconds(seconds)

    fun formatDate(date: Date?): String = date.formatDate()

    fun formatTime(date: Date?): String = date.formatTime()

    fun formatDayName(date: Date?): String = date.formatDayName()
}
