/*
 * Pairs the fragment's view interface, which supplies the sign-in type and redraws state, with the
 * callback interactors use to report results.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.disclaimer

import com.google.firebase.auth.FirebaseUser
import com.fensaro.hearscreenusa.ui.pages.registration.SignInType

class DisclaimerContract {

    interface DisclaimerView {
        val signInType: SignInType?
        fun refreshState()
    }

    interface DisclaimerCallback {
        fun onSignedIn(fireBaseUser: FirebaseUser)
        fun onSignInError()
        fun onSignInCancelled()
    }
}
