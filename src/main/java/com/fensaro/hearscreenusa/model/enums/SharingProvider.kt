/*
 * Names the two sharing targets and maps each to a lowercase key, which is its text form.
 */
package com.fensaro.hearscreenusa.model.enums

enum class SharingProvider {
    FACEBOOK,
    TWITTER;

    companion object {
        /**
         * Unlike the other enums here, unknown keys give null, and matching is case-sensitive, so
         * "Facebook" returns null.
         */
        fun fromString(string: String): SharingProvider? {
            return when (string) {
                "facebook" -> FACEBOOK
                "twitter" -> TWITTER
                else -> null
            }
        }
    }

    override fun toString(): String {
        return when (this) {
            FACEBOOK -> "facebook"
            TWITTER -> "twitter"
        }
    }
}
