/*
 * Checks contact details that users type in. isValidEmail trims surrounding whitespace and then
 * needs the whole string to match Android's built-in email pattern. Null or blank input is invalid
 * for both checks.
 */
package com.fensaro.hearscreenusa.ui.utils

import android.util.Patterns

object InputValidator {
    fun isValidEmail(email: String?): Boolean =
        !email.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /**
     * Ten digits, optionally after a leading 1 or +1; spaces, dots, dashes and brackets are
     * ignored. For example, "(555) 123-4567" and "+1 555 123 4567" are both valid.
     */
    fun isValidUSPhone(phone: String?): Boolean {
        // Any character outside digits, plus, space, brackets, dot and dash, such as a letter,
        // rejects the number before any digits are counted.
        if (phone.isNullOrBlank() || !phone.matches(Regex("[+0-9 ().-]+"))) return false
        val digits = phone.filter { it.isDigit() }
        // Eleven digits pass only with a leading 1, so "15551234567" passes and "25551234567"
        // fails.
        return digits.length == 10 || (digits.length == 11 && digits.startsWith("1"))
    }
}
