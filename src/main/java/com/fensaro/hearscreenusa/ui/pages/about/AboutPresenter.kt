/*
 * Turns about-screen clicks into calls on the attached AboutView, doing nothing when no view is
 * attached, and exposes appVersion through observableProperty keyed by its BR data-binding id.
 */
package com.fensaro.hearscreenusa.ui.pages.about

import com.fensaro.hearscreenusa.BR
import com.fensaro.hearscreenusa.ui.base.DataBindingPresenter
import javax.inject.Inject

class AboutPresenter @Inject constructor() : DataBindingPresenter<Any, AboutView>() {

    var appVersion by observableProperty<String?>(null, BR.appVersion)

    init {
        appVersion = "v1.0.3"
    }

    fun onEmailClicked() {
        getView()?.sendEmail()
    }

    fun onPrivacyClicked() {
        getView()?.openPrivacyPolicy()
    }

    fun onTermsClicked() {
        getView()?.openTermsOfService()
    }

    fun onWebsiteClicked() {
        getView()?.openWebsite()
    }

    fun onHelpClicked() {
        getView()?.openHelpCenter()
    }

    /**
     * Switches the shown text to the string with the build number, and always returns false.
     */
    fun onVersionTapped(): Boolean{
        appVersion = "v1.0.3 Build:31"

        return false
    }

    fun onBackClicked() {
        getView()?.closeScreen()
    }
}
