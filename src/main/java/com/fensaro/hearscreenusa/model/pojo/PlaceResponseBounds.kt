/*
 * The northeast and southwest corners of a box, either of which may be null.
 */
package com.fensaro.hearscreenusa.model.pojo

class PlaceResponseBounds {
    var northeast: PlaceResponseLocation? = null
    var southwest: PlaceResponseLocation? = null
}
