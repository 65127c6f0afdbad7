/*
 * One advert: id, source, background colour and image held as a string.
 */
package com.fensaro.hearscreenusa.model.pojo

class AdvertResponseData(
    var id: Long? = null,
    var source: String? = null,
    var background_colour: String?,
    var imageAsString: String?
)
