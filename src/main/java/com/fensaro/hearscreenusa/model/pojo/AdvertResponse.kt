/*
 * Generic response typed with the advert holder, plus a used flag starting false.
 */
package com.fensaro.hearscreenusa.model.pojo

class AdvertResponse : GenericResponse<AdvertResponseDataHolder>() {
    var used: Boolean = false
}
