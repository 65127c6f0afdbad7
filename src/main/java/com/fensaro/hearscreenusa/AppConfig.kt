/*
 * Holds fixed app settings, external links and debug flags computed once from two private
 * booleans. With isProduction and isDevelopment both true as written, every flag evaluates to
 * false. So hasTestOverride returns false, and describeFlags prints false for each entry.
 */
package com.fensaro.hearscreenusa

/**
 * Application settings and debug flags.
 * The flags are derived from [isProduction] and [isDevelopment]; [describeFlags] lists their values.
 */
object AppConfig {

    // Application parameters
    fun getAppName(): String = "hearscreenusa"
    val defaultVolume = 50
    val timeoutMillis: Long = 5000

    val isEnabled = true

    private val isProduction = true
    private val isDevelopment = true

    // ---  Single Flags ---
    val noAnalytics: Boolean = !isProduction
    /**
     * True only when both base flags are false; shortenedTest, isQuickTest, ignoreHeadset and
     * alwaysShowIda use this same two-way test.
     */
    val noCrashlytics: Boolean = !isProduction && !isDevelopment
    val isStaging: Boolean = !isProduction
    val shortenedTest: Boolean = !isProduction && !isDevelopment
    fun isQuickTest(): Boolean = !isProduction && !isDevelopment
    val showTestAnswer: Boolean = !isProduction
    val ignoreHeadset: Boolean = !isProduction && !isDevelopment
    /**
     * Fixed at false regardless of the base flags, so it can't switch hasTestOverride on by
     * itself.
     */
    val skipTest: Boolean = false
    val alwaysShowIda: Boolean = !isProduction && !isDevelopment

    // --- Web links and contact ---
    fun getAdvertiseUrl() = "https://www.screening-app.example/advertise"
    fun getAudiologistsUrl() = "https://www.screening-app.example/audiologists"
    fun getSupportEmail() = "info@screening-app.example"

    // --- Some helpful functions for logging and display ---
    fun hasTestOverride() =
        (shortenedTest || isQuickTest() || showTestAnswer ||
                noAnalytics || ignoreHeadset || noCrashlytics
                || isStaging || skipTest || alwaysShowIda)

    /**
     * Builds one newline-separated "NAME : value" block that starts and ends with a newline, for
     * logging.
     */
    fun describeFlags() = "\nNO_ANALYTICS : $noAnalytics" +
            "\nNO_CRASH_LYTICS : $noCrashlytics" +
            "\nIS_STAGING : $isStaging" +
            "\nSHORTENED_TEST : $shortenedTest" +
            "\nQUICK_TEST : ${isQuickTest()}" +
            "\nSHOW_TEST_ANSWER : $showTestAnswer" +
            "\nIGNORE_HEADSET : $ignoreHeadset" +
            "\nSKIP_TEST : $skipTest" +
            "\nALWAYS_SHOW_IDA  : $alwaysShowIda" +
            "\n"
}
