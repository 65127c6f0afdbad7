/*
 * Timestamp and status code; success means code equals "ok" in any case, e.g. "OK", and a null
 * code counts as failure.
 */
package com.fensaro.hearscreenusa.model.pojo

open class BaseResponse(
    var timestamp: String? = null,
    var code: String? = null
) {
    fun isSuccessful(): Boolean = this.code?.equals(other = "ok", ignoreCase = true) ?: false
}
