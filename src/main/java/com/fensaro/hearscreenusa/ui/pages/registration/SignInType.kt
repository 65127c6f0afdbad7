package com.fensaro.hearscreenusa.ui.pages.registration

/**
 * Sign-in methods; one is passed to showDisclaimer to pick which disclaimer flow is shown.
 */
enum class SignInType {
    FACEBOOK, TWITTER, GOOGLE, PHONE_NUMBER, ANONYMOUS
}
