/*
 * Response type that binds GenericResponse to IdaResponseDataHolder.
 */
package com.fensaro.hearscreenusa.model.pojo

class IdaResponse: GenericResponse<IdaResponseDataHolder>()
