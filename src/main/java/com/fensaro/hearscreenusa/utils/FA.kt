/*
 * Sends app events and screen names to Firebase Analytics through one shared, nullable analytics
 * handle. initialize decides whether the handle is set. Every event and screen call reaches it
 * through a safe call, so calls made before initialize, or with analytics turned off, do nothing
 * and raise no error. The public methods build a Bundle of named parameters and funnel into the
 * private log, and several of them are aliases of one another.
 */
package com.fensaro.hearscreenusa.utils

import android.app.Activity
import android.os.Bundle
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.dagger.MyApplication
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics facade. Nothing is logged before initialize() or when AppConfig.noAnalytics is set.
 */
object FA {

    enum class SocialProvider { GOOGLE, FACEBOOK, TWITTER, ANON }

    enum class ReferralType { CONTACT, INSTANT }

    private var analytics: FirebaseAnalytics? = null

    fun initialize() {
        // Calling it again re-reads AppConfig.noAnalytics, so it can switch the handle on or off.
        analytics = if (AppConfig.noAnalytics) null else MyApplication.getAnalytics()
    }

    fun logEvent(event: String) = log(event, Bundle())

    fun trackEvent(event: String) = logEvent(event)

    fun logEvent(provider: SocialProvider) = logSocialProvider(provider)

    /**
     * Enum names are lowercased for the parameter value, so GOOGLE is logged as method "google".
     */
    fun logSocialProvider(provider: SocialProvider) =
        log("login", Bundle().apply { putString("method", provider.name.lowercase()) })

    fun logReferral(type: ReferralType) =
        log("referral", Bundle().apply { putString("type", type.name.lowercase()) })

    fun onTestCompleted(snr: Long, pass: Boolean) =
        log("test_completed", Bundle().apply {
            putLong("snr", snr)
            putBoolean("pass", pass)
        })

    fun onTripletAnswered(trial: Int, correct: Boolean) =
        log("triplet_answered", Bundle().apply {
            putInt("trial", trial)
            putBoolean("correct", correct)
        })

    fun setCurrentScreen(activity: Activity?, screen: String) {
        activity ?: return
        // Passes no screen class name, only the screen string, for the given activity.
        analytics?.setCurrentScreen(activity, screen, null)
    }

    fun logScreen(activity: Activity?, screen: String) = setCurrentScreen(activity, screen)

    fun trackScreen(activity: Activity?, screen: String) = setCurrentScreen(activity, screen)

    private fun log(event: String, params: Bundle) {
        analytics?.logEvent(event, params)
    }
}
