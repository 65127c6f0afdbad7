/*
 * Declares the navigation calls that TestActivity implements for the test pages: the show methods
 * swap in a page, the open methods start other screens, and isMe returns the flag from the
 * starting intent.
 */
package com.fensaro.hearscreenusa.ui.pages.test

interface TestNavigator {

	fun showYourInfo(addToBackStack : Boolean?)

	fun showInstructions(addToBackStack : Boolean?)

	fun showCountdown(addToBackStack : Boolean?)

	fun showDinTest(addToBackStack : Boolean?)

	fun showResult(addToBackStack : Boolean?)

	fun showAdvert1(addToBackStack : Boolean?)

	fun showAdvert2(addToBackStack : Boolean?)

	fun closeScreen()

	fun openReferral()

	fun openShare()

	fun openIda()

	fun isMe() : Boolean

}
