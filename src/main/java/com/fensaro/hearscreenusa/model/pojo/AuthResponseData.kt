/*
 * Only credits may be null; device, token and user are required constructor parameters.
 */
package com.fensaro.hearscreenusa.model.pojo

class AuthResponseData(
    var credits: Int? = null,
    var device: AuthResponseDevice,
    var token: String,
    var user: HearXUser
)
