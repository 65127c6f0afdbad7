/*
 * Signs in through Facebook and then Firebase. signIn registers a result callback with
 * LoginManager on the host's callback manager and starts a login that asks for public_profile.
 * signInWithToken exchanges a successful login's access token for a Firebase credential, and each
 * outcome goes to the DisclaimerCallback.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.disclaimer

import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationView
import com.fensaro.hearscreenusa.ui.pages.registration.disclaimer.DisclaimerContract.DisclaimerCallback
import com.fensaro.hearscreenusa.utils.FA

class FacebookSignInInteractor(navigation: RegistrationView, callBack: DisclaimerCallback)
    : SignInInteractor(navigation, callBack){



    override fun signIn() {
        LoginManager.getInstance().registerCallback(
            navigation.getCallbackManager(),
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult?) {
                    FA.logEvent(FA.SocialProvider.FACEBOOK)
                    // If the result has no access token, neither onSignedIn nor onSignInError is
                    // called.
                    loginResult?.accessToken?.let{
                        signInWithToken(it)
                    }

                }

                override fun onCancel() {
                    callBack.onSignInCancelled()
                }

                override fun onError(exception: FacebookException) {
                    callBack.onSignInError()
                }
            })

        LoginManager.getInstance()
            .logInWithReadPermissions(
                navigation.asBaseActivity(),
                listOf("public_profile")
            )
    }


    private fun signInWithToken(token: AccessToken) {
        // The Firebase credential is built from the Facebook access token string.
        val credential = FacebookAuthProvider.getCredential(token.token)
        val mAuth = FirebaseAuth.getInstance()

        mAuth.signInWithCredential(credential)
            .addOnCompleteListener(navigation.asBaseActivity()) { task ->
                if (task.isSuccessful) {


                    // A successful task with no current user is reported as an error.
                    mAuth.currentUser?.let{
                        callBack.onSignedIn(it)
                    }
                        ?:callBack.onSignInError()
                } else {
                    callBack.onSignInError()
                }

        }
    }
}
