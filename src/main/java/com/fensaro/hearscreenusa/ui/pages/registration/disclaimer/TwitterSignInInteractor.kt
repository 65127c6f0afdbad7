/*
 * Twitter path of SignInInteractor. signIn opens Twitter authorization, the host forwards its
 * activity result to onActivityResult, and the Twitter SDK then calls sessionCallback. A session's
 * token pair becomes a Firebase credential. The Firebase outcome is reported as onSignedIn or
 * onSignInError, with the same checks the Google path uses.
 */
package com.fensaro.hearscreenusa.ui.pages.registration.disclaimer

import android.content.Intent
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.TwitterAuthProvider
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationView
import com.fensaro.hearscreenusa.utils.FA
import com.twitter.sdk.android.core.Callback
import com.twitter.sdk.android.core.Result
import com.twitter.sdk.android.core.TwitterException
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.core.identity.TwitterAuthClient

@Suppress("DEPRECATION")
class TwitterSignInInteractor(
		navigation: RegistrationView,
		callBack: DisclaimerContract.DisclaimerCallback
) : SignInInteractor(navigation, callBack) {

	/**
	 * Both authorize and onActivityResult go through this one instance, which delivers the result
	 * to sessionCallback.
	 */
	private val authClient = TwitterAuthClient()

	override fun signIn() {
		authClient.authorize(navigation.asBaseActivity(), sessionCallback)
	}

	/**
	 * Forwarding the activity result here is what lets authClient call sessionCallback.
	 */
	fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		authClient.onActivityResult(requestCode, resultCode, data)
	}

	/**
	 * Property initializers run at construction, so this is set before startSignIn can use it.
	 */
	private val sessionCallback = object : Callback<TwitterSession>() {
		override fun success(result: Result<TwitterSession>?) {
			// A null result counts as a failed sign-in, so the callback still hears exactly one
			// outcome.
			if (result != null) {
				// result.data is the TwitterSession whose auth token is exchanged below.
				firebaseAuthWithTwitter(result.data)
			} else {
				callBack.onSignInError()
			}
		}

		override fun failure(exception: TwitterException?) {
			// The error is reported even when the exception is null.
			callBack.onSignInError()
			exception?.printStackTrace()
		}

	}

	private fun firebaseAuthWithTwitter(session: TwitterSession) {
		// Firebase takes the Twitter OAuth token and secret pair here, not an ID token.
		val credential = TwitterAuthProvider.getCredential(
				session.authToken.token,
				session.authToken.secret
		)

		// getInstance returns the app's shared FirebaseAuth, so currentUser below reflects this
		// sign-in.
		val auth = FirebaseAuth.getInstance()
		auth.signInWithCredential(credential)
				.addOnCompleteListener(navigation.asBaseActivity(), object : OnCompleteListener<AuthResult> {
					override fun onComplete(task: Task<AuthResult>) {
						if (task.isSuccessful && auth.currentUser != null) {
							// Logged only once Firebase has confirmed a user.
							FA.logSocialProvider(FA.SocialProvider.TWITTER)
							callBack.onSignedIn(auth.currentUser!!)
						} else {
							callBack.onSignInError()
						}
					}
				})
	}

}
