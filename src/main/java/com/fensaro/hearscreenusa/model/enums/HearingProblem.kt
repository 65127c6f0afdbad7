/*
 * Hearing-problem levels that convert to and from their constant names and map each level to an
 * Android string resource for display.
 */
package com.fensaro.hearscreenusa.model.enums

import com.fensaro.hearscreenusa.R

enum class HearingProblem {
    NO_PROBLEM,
    NO_ACTION,
    ACTION_SOON,
    ACTION_NOW;

    companion object {
        /**
         * Unknown or differently cased text falls back to NO_PROBLEM, e.g. "action_now" gives
         * NO_PROBLEM.
         */
        fun fromString(string: String): HearingProblem {
            return when (string) {
                "NO_ACTION" -> NO_ACTION
                "ACTION_SOON" -> ACTION_SOON
                "ACTION_NOW" -> ACTION_NOW
                else -> NO_PROBLEM
            }
        }
    }

    override fun toString(): String {
        return when (this) {
            NO_PROBLEM -> "NO_PROBLEM"
            NO_ACTION -> "NO_ACTION"
            ACTION_SOON -> "ACTION_SOON"
            ACTION_NOW -> "ACTION_NOW"
        }
    }

    /**
     * Returns a resource id, not text, so callers resolve it through resources; NO_PROBLEM uses
     * the blank entry and the other three levels use problem_1 to problem_3 in order.
     */
    fun getStringResource(): Int {
        return when (this) {
            NO_PROBLEM -> R.string.blank
            NO_ACTION -> R.string.fragment_your_info_problem_1
            ACTION_SOON -> R.string.fragment_your_info_problem_2
            ACTION_NOW -> R.string.fragment_your_info_problem_3
        }
    }
}
