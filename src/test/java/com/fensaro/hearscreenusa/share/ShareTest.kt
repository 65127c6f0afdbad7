/*
 * Tests the share feature against the backend that Host starts, using an ApiRepository wired the
 * same way as the app's own network module. Each test signs in anonymously through Firebase, and
 * can record a scored test or an earlier share on the backend. It then opens either the Share tab
 * of MainActivity or ShareActivity and waits on presenter flags. Share results are fed back as a
 * Facebook activity result or as a posted tweet. The checks then compare the backend's credit
 * count with the credits the app stored and with the Home screen's label. signIn must come before
 * any api call, because it creates the api field.
 */
package com.fensaro.hearscreenusa.share

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.facebook.FacebookActivity
import com.facebook.internal.NativeProtocol
import com.fensaro.hearscreenusa.Host
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.api.NetworkModule
import com.fensaro.hearscreenusa.model.database.DinTest
import com.fensaro.hearscreenusa.model.database.DinTestTriplets
import com.fensaro.hearscreenusa.model.enums.SharingProvider
import com.fensaro.hearscreenusa.ui.pages.main.MainActivity
import com.fensaro.hearscreenusa.ui.pages.share.ShareActivity
import com.fensaro.hearscreenusa.ui.pages.share.ShareFragment
import com.fensaro.hearscreenusa.ui.pages.test.TestActivity
import com.google.firebase.auth.FirebaseAuth
import com.twitter.sdk.android.core.TwitterAuthToken
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.tweetcomposer.ComposerActivity
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShareTest {

    /**
     * Set in signIn; using it earlier throws because it is lateinit.
     */
    private lateinit var api: ApiRepository
    private val prefs by lazy { UserPreferences(RuntimeEnvironment.getApplication()) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A fresh user signed in through the app's own sign-in call, as registration leaves it. */
    private fun signIn() {
        Host.start()
        val app = RuntimeEnvironment.getApplication()
        // A fixed device id and the internet permission are set up before the first request is
        // made.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "share-device")
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET)
        val net = NetworkModule()
        api = ApiRepository(net.createHearXService(net.provideRetrofit(net.provideRxJavaCallAdapterFactory(),
                net.provideGsonConverterFactory(), app)), prefs)
        // Signing out first makes the anonymous sign-in create a new user for this test.
        FirebaseAuth.getInstance().signOut()
        // blockingAwait makes the test wait until the backend has answered the sign-in and the
        // token is stored.
        api.postFirebaseSignIn(FirebaseAuth.getInstance().signInAnonymously().result!!.user)
                .subscribeOn(Schedulers.io()).blockingAwait()
    }

    /** A test with this score on HearX, submitted as the hearing test submits it (which stores the last score). */
    private fun testOnHearX(score: Int) {
        val test = DinTest().apply {
            // The test date is in seconds, so milliseconds are divided by 1000.
            testDate = System.currentTimeMillis() / 1000
            this.score = score
            gender = "MALE"
            hearingView = "NO_ACTION"
            triplets = DinTestTriplets(arrayOf())
        }
        // One credit is added on the backend for this account before the submission.
        Host.hearx.addCredits(prefs.authToken, 1)
        api.submitTest(test).subscribeOn(Schedulers.io()).blockingFirst()
    }

    /**
     * The user's credit count is read straight from the backend; the !! operators throw if the
     * answer lacks data or credits.
     */
    private fun hearXCredits() = api.fetchUser().subscribeOn(Schedulers.io()).blockingFirst().data!!.credits!!

    private fun click(root: View, text: Int) {
        val found = ArrayList<View>()
        root.findViewsWithText(found, root.context.getString(text), View.FIND_VIEWS_WITH_TEXT)
        // single fails unless exactly one shown view carries the label, so a duplicated or hidden
        // button fails the click.
        found.single { it.isShown }.performClick()
        idle()
    }

    /** MainActivity with its Share tab open, once the score and the providers' availability are loaded. */
    private fun shareTab(): Pair<MainActivity, ShareFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_share).performClick()
        idle()
        val share = main.currentFragment as ShareFragment
        // The share buttons only work once availability has loaded.
        Host.waitFor { share.presenter.isShareAvailable }
        return main to share
    }

    /** ShareActivity, as the result and purchase screens open it, once its loads have ended. */
    private fun shareScreen(): Pair<ShareActivity, ShareFragment> {
        val activity = Robolectric.buildActivity(ShareActivity::class.java).setup().get()
        idle()
        val share = activity.currentFragment as ShareFragment
        // The score and availability loads must have ended, in success or failure, before the
        // panels are checked.
        Host.waitFor { !share.presenter.isLoading }
        return activity to share
    }

    private fun shown(share: ShareFragment, id: Int) = share.requireView().findViewById<View>(id).visibility == View.VISIBLE

    /** After a share: HearX counted it, the app stored what HearX computed, and Home shows it. */
    private fun assertCreditsStoredAndShown(main: MainActivity, share: ShareFragment, before: Int) {
        // The wait lasts until no share post is outstanding and the buttons are available again,
        // so the credit update has finished.
        Host.waitFor { prefs.loadShareOutStanding().isEmpty() && share.presenter.isShareAvailable }
        // Each share adds one credit on the backend, for example 1 becomes 2, and the app stores
        // that same count.
        assertEquals(before + 1, hearXCredits())
        assertEquals(hearXCredits(), prefs.credits)
        main.findViewById<View>(R.id.tab_home).performClick()
        idle()
        val shown = main.currentFragment!!.requireView().findViewById<TextView>(R.id.btn_credits)
        // Home shows the count through its format string, for example before = 1 shows the label
        // built from "2".
        Host.waitFor { shown.text.toString() == main.getString(R.string.fragment_home_credits, "${before + 1}") }
    }

    @Test
    fun shareAppViaFacebookStoresAndShowsHearXCredits() {
        signIn()
        val before = hearXCredits()
        val (main, share) = shareTab()

        click(share.requireView(), R.string.share_app_caps)
        val dialog = shadowOf(main).nextStartedActivityForResult
        // Sharing the app opens the Facebook activity for a result rather than a plain activity.
        assertEquals(FacebookActivity::class.java.name, dialog.intent.component!!.className)
        // Facebook's dialog answers through the activity result: the link was posted
        val posted = NativeProtocol.createProtocolResultIntent(dialog.intent, Bundle().apply { putString("post_id", "1_2") }, null)
        // The result carries a post id, which the app treats as a completed share.
        shadowOf(main).receiveResult(dialog.intent, Activity.RESULT_OK, posted)

        assertCreditsStoredAndShown(main, share, before)
        // the credit a new user earned lets a test start
        main.currentFragment!!.requireView().findViewById<View>(R.id.iv_start).performClick()
        // The credit just earned is enough for Home's start button to open TestActivity.
        assertEquals(TestActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun shareScoreViaTwitterStoresAndShowsHearXCredits() {
        signIn()
        testOnHearX(62)
        // An active session lets the share go straight to the composer without a Twitter login.
        TwitterCore.getInstance().sessionManager.activeSession = TwitterSession(TwitterAuthToken("t", "s"), 7, "listener")
        val before = hearXCredits()
        val (main, share) = shareTab()

        click(share.requireView(), R.string.share_score_caps)
        val composer = Robolectric.buildActivity(ComposerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val tweetText = ArrayList<View>()
        // The composer's prefilled text holds the score exactly once.
        composer.window.decorView.findViewsWithText(tweetText, "scored 62!", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, tweetText.size)
        // the composer posts the tweet and tells the app by broadcast
        composer.tweet()
        idle()

        assertCreditsStoredAndShown(main, share, before)
    }

    @Test
    fun theScoreComesFromHearXWhenNoneIsStored() {
        signIn()
        testOnHearX(55)
        // -1 marks no stored score, so the screen has to fetch the score from the backend and
        // store it.
        prefs.lastScore = -1 // as on a new install: the score is only on HearX
        val (activity, share) = shareScreen()
        assertEquals(55, prefs.lastScore)

        click(share.requireView(), R.string.share_score_caps)
        val dialog = shadowOf(activity).nextStartedActivityForResult
        val params = dialog.intent.getBundleExtra(NativeProtocol.EXTRA_PROTOCOL_METHOD_ARGS)!!.getBundle("params")!!
        // The Facebook share quote carries the fetched score.
        assertTrue(params.getString("quote")!!.contains("score of 55!"))
    }

    @Test
    fun withoutAScoreTheNoTestDialogShowsAndBackCloses() {
        signIn()
        val (activity, share) = shareScreen()

        click(share.requireView(), R.string.share_score_caps)
        // With no score, nothing is launched and the no-test dialog shows instead.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertEquals(activity.getString(R.string.share_no_test_available),
                ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_description).text.toString())

        share.requireView().findViewById<View>(R.id.cl_back).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withBothProvidersSharedTodayTheLimitShows() {
        signIn()
        // Posting a share for every provider today uses up the daily allowance.
        for (provider in SharingProvider.values()) api.postSharing(provider).subscribeOn(Schedulers.io()).blockingFirst()
        val (_, share) = shareScreen()
        assertFalse(share.presenter.isShareAvailable)
        assertTrue(shown(share, R.id.tv_share_limit))
    }

    @Test
    fun loadAndPostErrorsShowTheirPanelAndRetry() {
        Host.start() // not signed in yet: HearX refuses the loads
        val (activity, share) = shareScreen()
        assertTrue(shown(share, R.id.error_score))
        // Only the score error panel shows; the loader and the share error panel stay hidden.
        assertFalse(shown(share, R.id.loader) || shown(share, R.id.error))

        signIn()
        click(share.requireView(), R.string.retry_caps)
        Host.waitFor { share.presenter.isShareAvailable && !share.presenter.isLoading }
        // The retry reloads with the new sign-in, and the score error panel and the loader clear.
        assertFalse(shown(share, R.id.error_score) || shown(share, R.id.loader))

        val before = hearXCredits()
        click(share.requireView(), R.string.share_app_caps)
        val dialog = shadowOf(activity).nextStartedActivityForResult
        val token = prefs.authToken
        prefs.authToken = "revoked" // HearX refuses the share post
        shadowOf(activity).receiveResult(dialog.intent, Activity.RESULT_OK,
                NativeProtocol.createProtocolResultIntent(dialog.intent, Bundle(), null))
        Host.waitFor { share.presenter.hasShareError }
        assertTrue(shown(share, R.id.error))
        // The refused post is kept as outstanding under the provider's name so it can be sent
        // again.
        assertEquals("facebook", prefs.loadShareOutStanding())

        prefs.authToken = token
        // The retry resends the outstanding post, which clears it and adds exactly one credit.
        click(share.requireView(), R.string.retry_caps)
        Host.waitFor { prefs.loadShareOutStanding().isEmpty() && share.presenter.isShareAvailable }
        assertFalse(shown(share, R.id.error))
        assertEquals(before + 1, prefs.credits)
    }

    @Test
    fun anOutstandingSharePostIsSentWhenTheScreenOpens() {
        signIn()
        val before = hearXCredits()
        // A share post left outstanding, for example by a post that never completed, is stored
        // before the screen opens.
        prefs.setShareOutstanding("twitter") // left by a post that never completed
        val (_, share) = shareScreen()

        // Opening the screen sends the outstanding post without any click and clears it once the
        // backend accepts it.
        Host.waitFor { prefs.loadShareOutStanding().isEmpty() && share.presenter.isShareAvailable }
        assertEquals(before + 1, hearXCredits())
        assertEquals(hearXCredits(), prefs.credits)
    }
}
