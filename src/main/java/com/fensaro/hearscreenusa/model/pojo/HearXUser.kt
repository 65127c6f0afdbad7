/*
 * User record with identity, profile and visibility fields and two Long timestamps; every field is
 * nullable and defaults to null.
 */
package com.fensaro.hearscreenusa.model.pojo

class HearXUser(
    var id: Long? = null,
    var identifier: String? = null,
    var name: String? = null,
    var email: String? = null,
    var gender: String? = null,
    var first_language: String? = null,
    var score_visibility: String? = null,
    var updated_at: Long? = null,
    var created_at: Long? = null
) {

}
