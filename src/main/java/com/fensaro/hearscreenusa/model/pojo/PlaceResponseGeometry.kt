/*
 * A required point location plus an optional bounding box for one result.
 */
package com.fensaro.hearscreenusa.model.pojo

class PlaceResponseGeometry(
        var location: PlaceResponseLocation,
        var bounds: PlaceResponseBounds? = null
)
