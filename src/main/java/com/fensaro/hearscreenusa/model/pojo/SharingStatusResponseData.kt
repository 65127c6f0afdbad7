/*
 * Optional flags for whether Facebook and Twitter sharing are done.
 */
package com.fensaro.hearscreenusa.model.pojo

class SharingStatusResponseData(
        var facebook: Boolean? = null,
        var twitter: Boolean? = null
)
