/*
 * Gender choices whose text form is exactly the constant name, so toString output fed to
 * fromString gives back the same value.
 */
package com.fensaro.hearscreenusa.model.enums

enum class Gender {
    BLANK,
    PREFER_NOT_TO_ANSWER,
    MALE,
    FEMALE;

    companion object {
        /**
         * Matching is exact and case-sensitive, so any other text, e.g. "male", yields BLANK
         * rather than throwing as valueOf would.
         */
        fun fromString(string: String): Gender {
            return when (string) {
                "PREFER_NOT_TO_ANSWER" -> PREFER_NOT_TO_ANSWER
                "MALE" -> MALE
                "FEMALE" -> FEMALE
                else -> BLANK
            }
        }
    }

    override fun toString(): String {
        return when (this) {
            BLANK -> "BLANK"
            PREFER_NOT_TO_ANSWER -> "PREFER_NOT_TO_ANSWER"
            MALE -> "MALE"
            FEMALE -> "FEMALE"
        }
    }
}
