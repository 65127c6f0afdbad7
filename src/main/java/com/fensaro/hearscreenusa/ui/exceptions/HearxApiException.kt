package com.fensaro.hearscreenusa.ui.exceptions

/**
 * Exception from the api
 */
class HearxApiException: Exception()
