/*
 * Specialises GenericResponse with TestResponseDataHolder as its type argument.
 */
package com.fensaro.hearscreenusa.model.pojo

class TestResponse : GenericResponse<TestResponseDataHolder>()
