/*
 * Operations the registration screens call on their host activity: switching fragments, leaving
 * for the main screen, opening agreement pages, and exposing Facebook callbacks.
 */
package com.fensaro.hearscreenusa.ui.pages.registration

import com.facebook.CallbackManager
import com.fensaro.hearscreenusa.ui.base.BaseActivity

interface RegistrationView {
    fun showSignIn(addToBackStack: Boolean?)
    fun showDisclaimer(type: SignInType, addToBackStack: Boolean?)
    fun navigateToMain()
    fun getCallbackManager() : CallbackManager
    fun asBaseActivity() : BaseActivity
    fun openDisclaimer()
    fun openPrivacyPolicy()
    fun openTermsOfService()
}
