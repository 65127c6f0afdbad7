/*
 * Base for provider sign-ins. Each subclass starts its flow in signIn and reports through the
 * shared navigation host and callback.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.disclaimer

import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationView
import com.fensaro.hearscreenusa.ui.pages.registration.disclaimer.DisclaimerContract.DisclaimerCallback

abstract class SignInInteractor(val navigation: RegistrationView, val callBack: DisclaimerCallback) {

    abstract fun signIn()

}
