/*
 * One place entry with its geometry, address parts and type tags.
 */
package com.fensaro.hearscreenusa.model.pojo

class PlaceResponseResult(
        var geometry: PlaceResponseGeometry?,
        var address_components: ArrayList<PlaceResponseAddressComponents>?,
        var types: ArrayList<String>?
)
