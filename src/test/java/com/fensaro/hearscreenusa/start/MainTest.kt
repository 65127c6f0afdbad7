package com.fensaro.hearscreenusa.start

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.location.Location
import android.os.Looper
import android.provider.Settings
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.fensaro.hearscreenusa.DatabaseManager
import com.fensaro.hearscreenusa.Host
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.databinding.FragmentAboutBinding
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.database.DinTest
import com.fensaro.hearscreenusa.ui.UrlLinkMovementMethod
import com.fensaro.hearscreenusa.ui.pages.about.AboutActivity
import com.fensaro.hearscreenusa.ui.pages.agreements.PrivacyPolicyActivity
import com.fensaro.hearscreenusa.ui.pages.agreements.TermsOfServiceActivity
import com.fensaro.hearscreenusa.ui.pages.main.MainActivity
import com.fensaro.hearscreenusa.ui.pages.main.forceupdate.ForceUpdateFragment
import com.fensaro.hearscreenusa.ui.pages.main.history.HistoryFragment
import com.fensaro.hearscreenusa.ui.pages.main.home.HomeFragment
import com.fensaro.hearscreenusa.ui.pages.main.more.MoreFragment
import com.fensaro.hearscreenusa.ui.pages.purchase.PurchaseActivity
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.AudiologistListFragment
import com.fensaro.hearscreenusa.ui.pages.registration.RegistrationActivity
import com.fensaro.hearscreenusa.ui.pages.share.ShareActivity
import com.fensaro.hearscreenusa.ui.pages.share.ShareFragment
import com.fensaro.hearscreenusa.ui.pages.test.TestActivity
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.gms.location.LocationResult
import com.google.firebase.auth.FirebaseAuth
import com.twitter.sdk.android.core.TwitterAuthToken
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.HearXServer
import java.time.Duration

/** The main screen's tabs, home, force update, history and more, and the about and purchase screens. */
@RunWith(RobolectricTestRunner::class)
class MainTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = UserPreferences(app)
    /** The local tests; the database session outlives each test's application, so each test starts it empty. */
    private val localTests get() = DatabaseManager.getInstance(app).session.dinTestDao
    private lateinit var token: String

    @Before
    fun setUp() {
        Host.start()
        token = Host.signUp("main-" + System.nanoTime()).get("token").asString
        prefs.authToken = token
        localTests.deleteAll()
    }

    /** Runs the main looper, frames included. */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun started(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { settle() }

    private fun tab(a: MainActivity, id: Int): View {
        a.findViewById<View>(id).performClick()
        settle()
        return a.currentFragment!!.requireView()
    }

    private fun postTest(date: Long, score: Int) =
        assertEquals(200, Host.call("POST", "v1/test", token, """{"test":{"test_date":$date,"score":$score}}""").first)

    private fun lastDialog() = ShadowDialog.getLatestDialog()

    @Test
    fun tabsSwitchPagesMarkTheCurrentOneAndBackReturnsHome() {
        val a = main()
        val tabs = listOf(R.id.tab_share to ShareFragment::class.java, R.id.tab_connect to AudiologistListFragment::class.java,
            R.id.tab_history to HistoryFragment::class.java, R.id.tab_more to MoreFragment::class.java, R.id.tab_home to HomeFragment::class.java)
        for ((id, page) in tabs) {
            tab(a, id)
            assertTrue(page.isInstance(a.currentFragment))
            assertEquals(listOf(id), tabs.map { it.first }.filter { !a.findViewById<View>(it).isEnabled })
        }
        tab(a, R.id.tab_history)
        a.onBackPressed()
        settle()
        assertTrue(a.currentFragment is HomeFragment)
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun connectTabKeepsItsFoundClinicsAcrossTabSwitches() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Settings.Secure.putInt(app.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        val a = main()
        val progress = tab(a, R.id.tab_connect).findViewById<View>(R.id.progress_bar)
        assertEquals(View.VISIBLE, progress.visibility)
        a.onLocationResult(LocationResult.create(listOf(Location("gps").apply { latitude = 40.7459; longitude = -73.9781 })))
        Host.waitFor { settle(); progress.visibility != View.VISIBLE }
        val found = (a.currentFragment as AudiologistListFragment).adapter.itemCount

        tab(a, R.id.tab_history)
        val page = tab(a, R.id.tab_connect)
        // the retained list is shown again, not searched for anew
        assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.progress_bar).visibility)
        assertEquals(found, (a.currentFragment as AudiologistListFragment).adapter.itemCount)
    }

    @Test
    fun homeShowsServerCreditsStartsTestsAndThePendingLastTest() {
        localTests.insert(DinTest().apply { testDate = 1000L; score = 70; syncedNetwork = false })
        Host.hearx.addCredits(token, 3)
        val a = main()
        val home = a.currentFragment!!.requireView()
        val credits = home.findViewById<TextView>(R.id.btn_credits)
        // the credits and the latest local test load apart
        Host.waitFor { credits.text == "CREDITS: 3" && home.findViewById<View>(R.id.tv_result).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, credits.visibility)
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.progress_bar_credits).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tv_result).visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.tv_start).visibility)
        for ((button, isMe) in listOf(R.id.iv_start to true, R.id.btn_test_someone_else to false)) {
            home.findViewById<View>(button).performClick()
            val test = started(a)!!
            assertEquals(TestActivity::class.java.name, test.component!!.className)
            assertEquals(isMe, test.getBooleanExtra(TestActivity.EXTRA_IS_ME, !isMe))
        }
    }

    @Test
    fun failedCreditsFetchEndsTheSpinnerOnUnknownCredits() {
        prefs.authToken = "unknown"
        val home = main().currentFragment!!.requireView()
        val credits = home.findViewById<TextView>(R.id.btn_credits)
        Host.waitFor { credits.visibility == View.VISIBLE }
        assertEquals("CREDITS: ?", credits.text)
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.progress_bar_credits).visibility)
    }

    @Test
    fun withoutCreditsHomeOffersPurchaseOrShare() {
        val a = main()
        val home = a.currentFragment!!.requireView()
        Host.waitFor { home.findViewById<TextView>(R.id.btn_credits).text == "CREDITS: 0" }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tv_start).visibility)
        home.findViewById<View>(R.id.iv_start).performClick()
        lastDialog().findViewById<View>(R.id.btn_action).performClick()
        assertEquals(PurchaseActivity::class.java.name, started(a)!!.component!!.className)
        home.findViewById<View>(R.id.btn_test_someone_else).performClick()
        lastDialog().findViewById<View>(R.id.btn_ok).performClick()
        settle()
        assertTrue(a.currentFragment is ShareFragment)
        assertNull(started(a))
    }

    @Test
    fun forceUpdateLocksEveryPageOnTheUpdateScreen() {
        val old = HearXServer.start(0, "9.0")
        try {
            System.setProperty("hearx.api.url", old.url())
            prefs.authToken = Host.signUp("old-app", old.url()).get("token").asString
            val a = main()
            Host.waitFor { a.currentFragment is ForceUpdateFragment }
            assertTrue(prefs.isForceUpdate)
            val page = tab(a, R.id.tab_history)
            assertTrue(a.currentFragment is ForceUpdateFragment)
            page.findViewById<View>(R.id.btn_update).performClick()
            assertEquals("market://details?id=" + app.packageName, started(a)!!.data.toString())
        } finally {
            old.stop()
        }
    }

    @Test
    fun successfulUserFetchLiftsTheLock() {
        prefs.isForceUpdate = true
        val a = main()
        Host.waitFor { settle(); a.currentFragment is HomeFragment }
        assertFalse(prefs.isForceUpdate)
        assertTrue(tab(a, R.id.tab_more).let { a.currentFragment is MoreFragment })
    }

    @Test
    fun historyShowsErrorThenEmptyThenTheScoresOldestFirstOnRetry() {
        prefs.authToken = "unknown"
        val page = tab(main(), R.id.tab_history)
        val error = page.findViewById<View>(R.id.error)
        Host.waitFor { error.visibility == View.VISIBLE }

        prefs.authToken = token
        page.findViewById<View>(R.id.btn_retry).performClick()
        Host.waitFor { page.findViewById<View>(R.id.tv_no_scores).visibility == View.VISIBLE }
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.chart1).visibility)

        // Five tests, posted out of date order.
        Host.hearx.addCredits(token, 5)
        mapOf(300L to 40, 100L to 20, 500L to 90, 200L to 30, 400L to 60).forEach { (date, score) -> postTest(date, score) }
        page.findViewById<View>(R.id.btn_retry).performClick()
        val chart = page.findViewById<LineChart>(R.id.chart1)
        Host.waitFor { chart.data != null }
        assertEquals(listOf(20f, 30f, 40f, 60f, 90f), (chart.data.getDataSetByIndex(0) as LineDataSet).values.map { it.y })
        assertEquals(View.VISIBLE, chart.visibility)
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_no_scores).visibility)
    }

    @Test
    fun moreOpensAboutAndBuyAndSignOutClearsEverything() {
        localTests.insert(DinTest().apply { testDate = 1000L; syncedNetwork = true })
        FirebaseAuth.getInstance().signInAnonymously()
        TwitterCore.getInstance().sessionManager.activeSession = TwitterSession(TwitterAuthToken("t", "s"), 7L, "ann")
        val a = main()
        val rows = tab(a, R.id.tab_more).findViewById<RecyclerView>(R.id.recycler_view)
        rows.getChildAt(0).performClick()
        assertEquals(AboutActivity::class.java.name, started(a)!!.component!!.className)
        rows.getChildAt(1).performClick()
        assertEquals(PurchaseActivity::class.java.name, started(a)!!.component!!.className)
        rows.getChildAt(2).performClick()
        assertEquals(RegistrationActivity::class.java.name, started(a)!!.component!!.className)
        assertTrue(a.isFinishing)
        assertEquals("", prefs.authToken)
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertNull(TwitterCore.getInstance().sessionManager.activeSession)
        Host.waitFor { localTests.count() == 0L }
    }

    @Test
    fun aboutShowsTheVersionAndOpensPagesLinksAndEmail() {
        val a = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        settle()
        val about = DataBindingUtil.getBinding<FragmentAboutBinding>(a.currentFragment!!.requireView())!!
        assertEquals("v1.0.3", about.longPressText.text.toString())
        about.longPressText.performLongClick()
        about.executePendingBindings()
        assertEquals("v1.0.3 Build:31", about.longPressText.text.toString())

        about.firstActionText.performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, started(a)!!.component!!.className)
        about.secondActionText.performClick()
        assertEquals(TermsOfServiceActivity::class.java.name, started(a)!!.component!!.className)

        val links = listOf(about.tvTwo, about.tvThree).flatMap { tv ->
            (tv.text as Spanned).let { it.getSpans(0, it.length, URLSpan::class.java) }.map { tv to it.url }
        }
        val opened = links.map { (tv, url) -> (tv.movementMethod as UrlLinkMovementMethod).openUrl(url); started(a)!! }
        assertEquals(listOf("https://www.screening-app.example/advertise", "https://www.screening-app.example/audiologists"),
            opened.take(2).map { it.data.toString() })
        val email = opened[2].getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto" to "info@screening-app.example", email.data!!.let { it.scheme to it.schemeSpecificPart })

        about.backLayout.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun purchaseShowsCreditsAndPacksAndSharesFromThePageOrItsDialog() {
        prefs.credits = 2
        val share = ShareActivity::class.java.name
        for ((button, opens) in listOf(R.id.btn_share to share, R.id.btn_action to share, R.id.btn_ok to null)) {
            val a = Robolectric.buildActivity(PurchaseActivity::class.java).setup().get()
            settle()
            val page = a.currentFragment!!.requireView()
            assertEquals("You have 2 credits.", page.findViewById<TextView>(R.id.tv_credits).text.toString())
            listOf(R.id.cl_credits_1, R.id.cl_credits_3, R.id.cl_credits_5).forEach { page.findViewById<View>(it).performClick() }
            assertNull(started(a))
            assertFalse(a.isFinishing)
            (page.findViewById<View>(button) ?: lastDialog().findViewById<View>(button)).performClick()
            assertEquals(opens, started(a)?.component?.className)
            assertTrue(a.isFinishing)
        }
    }
}
