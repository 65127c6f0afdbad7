/*
 * Holds the sign-in view interface, which declares no methods for the presenter to call.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.signIn

class SignInContract {

	interface SignInView { }

}
