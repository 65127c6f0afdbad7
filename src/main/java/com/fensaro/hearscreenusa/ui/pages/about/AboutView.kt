/*
 * Six callbacks: one closes the screen, and the others open a page or an email.
 */
package com.fensaro.hearscreenusa.ui.pages.about

/**
 * Navigation the About presenter asks of its host.
 */
interface AboutView {
    fun closeScreen()
    fun openPrivacyPolicy()
    fun openTermsOfService()
    fun openWebsite()
    fun openHelpCenter()
    fun sendEmail()
}
