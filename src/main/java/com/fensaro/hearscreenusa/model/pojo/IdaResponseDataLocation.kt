/*
 * Location of a returned record: coordinates, city, country and time zone, each possibly null.
 */
package com.fensaro.hearscreenusa.model.pojo

class IdaResponseDataLocation(var lat: Double? = null, var lng: Double? = null, var city: String? = null, var country: String? = null, var timezone: String? = null)
