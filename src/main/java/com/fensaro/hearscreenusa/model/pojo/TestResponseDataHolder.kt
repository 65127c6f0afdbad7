/*
 * Wraps one TestResponseData in a mutable, non-null test property.
 */
package com.fensaro.hearscreenusa.model.pojo

class TestResponseDataHolder(var test: TestResponseData)
