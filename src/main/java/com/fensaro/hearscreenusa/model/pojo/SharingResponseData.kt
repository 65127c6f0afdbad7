/*
 * Carries the optional number of credits returned after sharing.
 */
package com.fensaro.hearscreenusa.model.pojo

class SharingResponseData(
        var credits: Int? = null
)
