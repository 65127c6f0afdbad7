/*
 * Binds GenericResponse's type parameter to UserResponseData as a concrete, non-generic type.
 */
package com.fensaro.hearscreenusa.model.pojo

class UserResponse : GenericResponse<UserResponseData>()
