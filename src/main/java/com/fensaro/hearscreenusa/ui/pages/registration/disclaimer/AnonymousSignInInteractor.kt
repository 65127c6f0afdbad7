/*
 * Signs the user in anonymously with Firebase Auth and reports the outcome through the
 * DisclaimerCallback it was built with: onSignedIn with the current user on success, onSignInError
 * otherwise.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.disclaimer

import com.google.firebase.auth.FirebaseAuth
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationView
import com.fensaro.hearscreenusa.ui.pages.registration.disclaimer.DisclaimerContract.DisclaimerCallback
import com.fensaro.hearscreenusa.utils.FA

class AnonymousSignInInteractor (navigation: RegistrationView, callBack: DisclaimerCallback)
    : SignInInteractor(navigation, callBack){

    override fun signIn() {
        val mAuth = FirebaseAuth.getInstance()
        mAuth.signInAnonymously()
            .addOnCompleteListener(navigation.asBaseActivity()) { task ->
                if(task.isSuccessful){
                    // A successful task with no current user is still reported as an error.
                    if(mAuth.currentUser != null) {
                        FA.logEvent(FA.SocialProvider.ANON)
                        callBack.onSignedIn(mAuth.currentUser!!)
                    }
                    else{
                        callBack.onSignInError()
                    }
                }
                else{
                    callBack.onSignInError()
                }
            }
    }

}
