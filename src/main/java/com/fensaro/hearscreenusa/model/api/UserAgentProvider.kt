/*
 * Builds one User-Agent string when the object is first accessed and returns that same string on
 * every later call.
 */
package com.fensaro.hearscreenusa.model.api

import android.os.Build
import com.fensaro.hearscreenusa.AppConfig

object UserAgentProvider {
    /**
     * The version is fixed at 1.0.3 and the language is always "en", whatever the device locale
     * is.
     */
    private val userAgent: String = "${AppConfig.getAppName()}/1.0.3 (Android ${Build.VERSION.RELEASE} ; en; ${Build.MODEL})"

    fun getUserAgent(): String = userAgent
}
