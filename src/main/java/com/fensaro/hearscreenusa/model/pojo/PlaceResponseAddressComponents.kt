/*
 * One address part with its long and short names and its type tags.
 */
package com.fensaro.hearscreenusa.model.pojo

class PlaceResponseAddressComponents(
        var long_name: String,
        var short_name: String,
        var types: ArrayList<String>
)
