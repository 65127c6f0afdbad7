/*
 * Parses a place lookup reply and exposes its coordinates, bounding box and postal code. Every
 * getter returns null unless status equals "OK" ignoring case. Each getter reads the first entry
 * of results and falls back to the single result when that list is null or empty. The postal code
 * is the only value that prefers the entry typed "postal_code" over the first entry.
 */
package com.fensaro.hearscreenusa.model.pojo

class PlaceResponse(
        var status: String,
        var result: PlaceResponseResult?,
        var results: ArrayList<PlaceResponseResult>?
) {
    /**
     * Null when any link in the chain from geometry to location is missing. For example, a non-OK
     * status or an empty results list with a null result both give null.
     */
    val lat: Double?
    get() {
        return if (status.equals("OK", true)) (results?.firstOrNull() ?: result)?.geometry?.location?.lat else null
    }


    val lng: Double?
        get() {
            return if (status.equals("OK", true)) (results?.firstOrNull() ?: result)?.geometry?.location?.lng else null
        }

    val maxLatBounds: Double?
        get() {
            return if (status.equals("OK",true)) (results?.firstOrNull() ?: result)?.geometry?.bounds?.northeast?.lat else null
        }

    val maxLngBounds: Double?
        get() {
            return if (status.equals("OK",true)) (results?.firstOrNull() ?: result)?.geometry?.bounds?.northeast?.lng else null
        }

    val minLatBounds: Double?
        get() {
            return if (status.equals("OK",true)) (results?.firstOrNull() ?: result)?.geometry?.bounds?.southwest?.lat else null
        }

    val minLngBounds: Double?
        get() {
            return if (status.equals("OK",true)) (results?.firstOrNull() ?: result)?.geometry?.bounds?.southwest?.lng else null
        }

    /**
     * Takes the long name of the first address component whose types contain "postal_code". If
     * that entry has no such component, the value is null rather than a search through the other
     * entries.
     */
    val postalCode: String?
        get() {
            return if (status.equals("OK", true)) (getZipCodeResult(results) ?: result)?.address_components?.filter { it.types.contains("postal_code") }?.firstOrNull()?.long_name else null
        }


    /**
     * Returns null only for a null list; an empty list also yields null through firstOrNull, which
     * lets the caller fall back to result.
     */
    fun getZipCodeResult(list: ArrayList<PlaceResponseResult>?): PlaceResponseResult? =
        if (list == null)
            null
        else
            list.filter { it.types?.contains("postal_code") == true }.firstOrNull() ?: list.firstOrNull()

}
