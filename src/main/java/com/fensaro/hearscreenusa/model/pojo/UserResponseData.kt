/*
 * Pairs a nullable credit count with a nullable HearXUser, both defaulting to null.
 */
package com.fensaro.hearscreenusa.model.pojo

class UserResponseData(

        var credits: Int? = null,
        var user: HearXUser? = null
)
