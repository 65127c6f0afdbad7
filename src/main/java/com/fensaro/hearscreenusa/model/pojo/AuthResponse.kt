/*
 * Generic response specialised to carry AuthResponseData as its payload type.
 */
package com.fensaro.hearscreenusa.model.pojo

class AuthResponse : GenericResponse<AuthResponseData>()
