/*
 * Latitude and longitude pair, each null until set.
 */
package com.fensaro.hearscreenusa.model.pojo

class PlaceResponseLocation(
        var lat: Double? = null,
        var lng: Double? = null
)
