package com.fensaro.hearscreenusa.start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.support.v4.view.ViewPager
import android.view.View
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.fensaro.hearscreenusa.Host
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.ui.pages.agreements.DisclaimerActivity
import com.fensaro.hearscreenusa.ui.pages.agreements.PrivacyPolicyActivity
import com.fensaro.hearscreenusa.ui.pages.agreements.TermsOfServiceActivity
import com.fensaro.hearscreenusa.ui.pages.introduction.IntroductionActivity
import com.fensaro.hearscreenusa.ui.pages.main.MainActivity
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationActivity
import com.fensaro.hearscreenusa.ui.pages.registration.disclaimer.DisclaimerFragment
import com.fensaro.hearscreenusa.ui.pages.registration.signIn.SignInFragment
import com.fensaro.hearscreenusa.ui.pages.splash.SplashActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.FirebaseAuth
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.identity.OAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.HearXServer
import java.net.ServerSocket
import java.util.Base64
import java.util.Date

/** App start, introduction, registration with each sign-in way, and the agreement pages. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val prefs get() = UserPreferences(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        Host.start()
        FirebaseAuth.getInstance().signOut()
        // A device has an ANDROID_ID; the app's unique id starts from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5e1f0a2b3c4d5e6f")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun started(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    private fun waitStarted(a: Activity, cls: Class<*>): Intent {
        var found: Intent? = null
        Host.waitFor { found = started(a)?.takeIf { it.component?.className == cls.name } ?: found; found != null }
        return found!!
    }

    private fun registration() = Robolectric.buildActivity(RegistrationActivity::class.java).setup().get()

    /** Taps a way on the chooser; the disclaimer for it shows. */
    private fun choose(a: RegistrationActivity, way: Int): DisclaimerFragment {
        a.findViewById<View>(way).performClick()
        idle()
        return a.currentFragment as DisclaimerFragment
    }

    private fun accept(a: RegistrationActivity) {
        a.findViewById<View>(R.id.btn_accept).performClick()
    }

    /** The user is stored with the server's token and credits (none for a new user), and the server knows that token. */
    private fun assertSignedIn() {
        val token = prefs.authToken
        assertTrue(token.isNotEmpty())
        assertEquals(0, prefs.credits)
        assertEquals(200, Host.call("GET", "v1/user", token).first)
    }

    @Test
    fun splashOpensIntroductionWithoutTokenAndMainWithOne() {
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitStarted(first, IntroductionActivity::class.java)
        assertTrue(first.isFinishing)

        prefs.authToken = "stored"
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitStarted(second, MainActivity::class.java)
    }

    @Test
    fun introductionShowsSlidesAndGetStartedOpensRegistration() {
        val a = Robolectric.buildActivity(IntroductionActivity::class.java).setup().get()
        assertEquals(5, a.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
        a.findViewById<View>(R.id.btn_get_started).performClick()
        assertEquals(RegistrationActivity::class.java.name, started(a)!!.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test
    fun skipSignsInAnonymouslyAndOpensMain() {
        val a = registration()
        assertTrue(a.currentFragment is SignInFragment)
        choose(a, R.id.tv_skip)
        accept(a)
        waitStarted(a, MainActivity::class.java)
        assertSignedIn()
        assertTrue(a.isFinishing)
    }

    @Test
    fun disclaimerLinksOpenTheAgreementsAndBackReturnsToChooser() {
        val a = registration()
        choose(a, R.id.tv_skip)
        val pages = mapOf(R.id.tv_disclaimer to DisclaimerActivity::class.java,
            R.id.tv_privacy_policy to PrivacyPolicyActivity::class.java,
            R.id.tv_terms_of_service to TermsOfServiceActivity::class.java)
        for ((link, page) in pages) {
            a.findViewById<View>(link).performClick()
            assertEquals(page.name, started(a)!!.component!!.className)
        }
        a.findViewById<View>(R.id.cl_back).performClick()
        idle()
        assertTrue(a.currentFragment is SignInFragment)
        // the way chosen last runs
        choose(a, R.id.tv_google)
        accept(a)
        Host.waitFor { shadowOf(a).nextStartedActivityForResult?.requestCode == 10231 }
        a.onBackPressed()
        idle()
        assertTrue(a.currentFragment is SignInFragment)
    }

    @Test
    fun failedHearXCallShowsErrorAndRetryWorks() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("hearx.api.url", "http://127.0.0.1:$port/")
        val a = registration()
        val error = choose(a, R.id.tv_skip).requireView().findViewById<View>(R.id.error)
        accept(a)
        Host.waitFor { error.visibility == View.VISIBLE }
        assertEquals(View.GONE, a.findViewById<View>(R.id.loader).visibility)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)

        val server = HearXServer.start(port)
        try {
            a.findViewById<View>(R.id.btn_retry).performClick()
            // the retry runs under the loader alone
            assertEquals(View.GONE, error.visibility)
            assertEquals(View.VISIBLE, a.findViewById<View>(R.id.loader).visibility)
            waitStarted(a, MainActivity::class.java)
            assertEquals(200, Host.call("GET", "v1/user", prefs.authToken, server = server.url()).first)
        } finally {
            server.stop()
        }
    }

    @Test
    fun googleAccountFromTheSignInResultSignsIn() {
        val a = registration()
        choose(a, R.id.tv_google)
        accept(a)
        var request: Intent? = null
        Host.waitFor { request = request ?: shadowOf(a).nextStartedActivityForResult?.let { assertEquals(10231, it.requestCode); it.intent }; request != null }
        // What Google's sign-in activity returns: the account with the ID token asked for (built from the
        // SDK's own JSON form of an account).
        val claims = """{"sub":"g-42","name":"Ann Lee","email":"ann@example.com"}"""
        val idToken = "h." + Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray()) + ".s"
        val account = GoogleSignInAccount.zaa("""{"id":"g-42","tokenId":"$idToken","email":"ann@example.com",
            "expirationTime":"9999999999","obfuscatedIdentifier":"g-42","grantedScopes":[]}""")
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
        waitStarted(a, MainActivity::class.java)
        assertSignedIn()
        assertEquals("ann@example.com", FirebaseAuth.getInstance().currentUser!!.email)
    }

    @Test
    fun facebookTokenFromTheLoginResultSignsIn() {
        val a = registration()
        choose(a, R.id.tv_facebook)
        accept(a)
        var sent: Intent? = null
        Host.waitFor { sent = sent ?: shadowOf(a).nextStartedActivityForResult?.intent; sent != null }
        // What the SDK's login activity returns: its request answered with an access token.
        val request = sent!!.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable<android.os.Parcelable>("request")
        val token = AccessToken("fb-token-1", "FACEBOOK_APP_ID", "fb-7", listOf("public_profile"), null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, Date(Long.MAX_VALUE / 2), Date(), Date(Long.MAX_VALUE / 2))
        val result = Class.forName("com.facebook.login.LoginClient\$Result")
            .getDeclaredMethod("createTokenResult", request!!.javaClass, AccessToken::class.java)
            .apply { isAccessible = true }.invoke(null, request, token) as android.os.Parcelable
        shadowOf(a).receiveResult(sent, Activity.RESULT_OK, Intent().putExtra("com.facebook.LoginFragment:Result", result))
        waitStarted(a, MainActivity::class.java)
        assertSignedIn()
    }

    @Test
    fun twitterSessionFromTheAuthResultSignsIn() {
        val a = registration()
        choose(a, R.id.tv_twitter)
        accept(a)
        var sent: Intent? = null
        Host.waitFor { sent = sent ?: shadowOf(a).nextStartedActivityForResult?.let { assertEquals(140, it.requestCode); it.intent }; sent != null }
        val auth = Robolectric.buildActivity(OAuthActivity::class.java, sent).setup().get()
        auth.authorize("ann")
        shadowOf(a).receiveResult(sent, shadowOf(auth).resultCode, shadowOf(auth).resultIntent)
        waitStarted(a, MainActivity::class.java)
        assertSignedIn()
        assertNotNull(TwitterCore.getInstance().sessionManager.activeSession)
    }

    @Test
    fun phoneWayShowsTheErrorOverlay() {
        val a = registration()
        val error = choose(a, R.id.tv_phone_no).requireView().findViewById<View>(R.id.error)
        accept(a)
        Host.waitFor { error.visibility == View.VISIBLE }
        assertEquals(null, started(a))
    }

    @Test
    fun agreementPagesRenderTheirMarkdownAndBackCloses() {
        val pages = mapOf(DisclaimerActivity::class.java to "diclaimer_markdown.markdown",
            PrivacyPolicyActivity::class.java to "privacy_policy.markdown",
            TermsOfServiceActivity::class.java to "terms_of_service.markdown")
        for ((page, asset) in pages) {
            val a = Robolectric.buildActivity(page).setup().get()
            val heading = RuntimeEnvironment.getApplication().assets.open(asset).reader().readLines()
                .first { it.startsWith("#") }.trimStart('#', ' ')
            val html = shadowOf(a.findViewById<android.webkit.WebView>(R.id.tv_html)).lastLoadDataWithBaseURL.data
            assertTrue(html, html.contains("<h1>$heading</h1>") && html.contains("color: #FF4081"))
            a.findViewById<View>(R.id.cl_back).performClick()
            assertTrue(a.isFinishing)
        }
    }
}
