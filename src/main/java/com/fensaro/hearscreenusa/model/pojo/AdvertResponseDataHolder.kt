/*
 * Wraps the advert list, which stays null unless one is supplied.
 */
package com.fensaro.hearscreenusa.model.pojo

class AdvertResponseDataHolder(
    var adverts: ArrayList<AdvertResponseData>? = null
)
