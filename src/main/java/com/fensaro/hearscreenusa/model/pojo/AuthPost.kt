/*
 * Pairs a token with the device description for an authentication post.
 */
package com.fensaro.hearscreenusa.model.pojo

class AuthPost(var token: String, var device: AuthPostDevice)
