/*
 * Device record returned by authentication; every field is nullable with a null default, so the
 * class can be built with no arguments.
 */
package com.fensaro.hearscreenusa.model.pojo

class AuthResponseDevice(
    var id: Long? = null,
    var identifier: String? = null,
    var user_id: Long? = null,
    var metadata: String? = null,
    var push_key: String? = null,
    var updated_at: Long? = null,
    var created_at: Long? = null
)
