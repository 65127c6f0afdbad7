/*
 * Generic response whose payload is typed as a plain String.
 */
package com.fensaro.hearscreenusa.model.pojo

class BookClinicResponse : GenericResponse<String>()
