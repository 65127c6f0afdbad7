package com.fensaro.hearscreenusa.ui.pages.about

import com.fensaro.hearscreenusa.ui.base.BasePresenter2
import javax.inject.Inject

class AboutPresenter @Inject constructor() : BasePresenter2<Any, AboutView>() {

    /**
     * Observable so the bound version text updates whenever this is reassigned.
     */
    var appVersion by observable<String?>(null, 1)

    init {
        appVersion = "v1.0.3"
    }

    fun onEmailClicked() {
        view?.sendEmail()
    }

    fun onPrivacyClicked() {
        view?.openPrivacyPolicy()
    }

    fun onTermsClicked() {
        view?.openTermsOfService()
    }

    fun onWebsiteClicked() {
        view?.openWebsite()
    }

    fun onHelpClicked() {
        view?.openHelpCenter()
    }

    /**
     * Swaps in the build number on tap. Returning false reports the event as not consumed.
     */
    fun onVersionTapped(): Boolean{
        appVersion = "v1.0.3 Build:31"

        return false
    }

    fun onBackClicked() {
        view?.closeScreen()
    }
}
