/*
 * Base for server replies: the BaseResponse fields plus a typed, nullable data payload.
 */
package com.fensaro.hearscreenusa.model.pojo

open class GenericResponse<T>(
    var data: T? = null
): BaseResponse() {

}
