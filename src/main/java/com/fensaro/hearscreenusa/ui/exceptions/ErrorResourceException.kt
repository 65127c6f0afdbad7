package com.fensaro.hearscreenusa.ui.exceptions

/**
 * Exception that carries the resource id of its message
 */
class ErrorResourceException(val messageResource: Int): Exception()
