/*
 * Grades a hearing result in five levels plus UNKNOWN, and maps each grade to the string resource
 * shown as its label.
 */
package com.fensaro.hearscreenusa.ui.pages.test.result

import com.fensaro.hearscreenusa.R

enum class HearingStatus {
    UNKNOWN, VERY_GOOD, GOOD, OK, BAD, VERY_BAD;

    fun getLabelRes(): Int {
        return when (this) {
            VERY_GOOD -> R.string.fragment_result_very_good

            GOOD -> R.string.fragment_result_good

            OK -> R.string.fragment_result_ok

            BAD -> R.string.fragment_result_bad

            VERY_BAD -> R.string.fragment_result_very_bad

            // UNKNOWN gets a blank label.
            UNKNOWN -> R.string.blank
        }
    }
}
