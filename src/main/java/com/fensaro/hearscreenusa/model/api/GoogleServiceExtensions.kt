/*
 * Builds query strings for GoogleService lookups. A postal code gets a prefix for getPlace, and
 * coordinates are joined latitude first for reverseGeoCode.
 */
package com.fensaro.hearscreenusa.model.api

import com.fensaro.hearscreenusa.model.pojo.PlaceResponse
import io.reactivex.Observable

/**
 * The prefix makes the lookup filter by postal code.
 */
fun GoogleService.getPlaceByPostalCode(postalCode: String): Observable<PlaceResponse> {
    return getPlace("postal_code:$postalCode")
}

fun GoogleService.reverseGeocode(latitude: Double,
                                 longitude: Double): Observable<PlaceResponse> {
    // For example, 40.5 and -74.25 become "40.5,-74.25".
    val latLng = "$latitude,$longitude"
    return reverseGeoCode(latLng)
}
