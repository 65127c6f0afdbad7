/*
 * Both fields are non-null, so callers must supply an identifier and a push key.
 */
package com.fensaro.hearscreenusa.model.pojo

class AuthPostDevice(var identifier: String, var push_key: String)
