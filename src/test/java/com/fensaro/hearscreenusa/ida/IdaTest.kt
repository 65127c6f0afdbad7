/*
 * Robolectric tests of the IDA questionnaire activity against the HearX test server. Each test
 * launches IdaActivity. The tests that submit first create a signed-in user and a test record
 * known to both the local database and the server. They then click through the current fragment's
 * pages and check three things: what the server received, the summary shown, and how the activity
 * finishes. The helpers always act on the latest ida, so a test that recreates the activity
 * carries on with the new one.
 */
package com.fensaro.hearscreenusa.ida

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.SeekBar
import android.widget.TextView
import com.fensaro.hearscreenusa.Host
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppModule
import com.fensaro.hearscreenusa.dagger.DaggerAppComponent
import com.fensaro.hearscreenusa.dagger.MyApplication
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.database.DinTest
import com.fensaro.hearscreenusa.model.database.DinTestTriplets
import com.fensaro.hearscreenusa.ui.pages.ida.IdaActivity
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.HearXServer

@RunWith(RobolectricTestRunner::class)
class IdaTest {

    private lateinit var ida: IdaActivity
    private lateinit var controller: ActivityController<IdaActivity>

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Looks up ids in the fragment currently on screen, so they resolve against whichever
     * questionnaire page is showing. The !! fails when no fragment is shown.
     */
    private fun <T : View> find(id: Int): T = ida.currentFragment!!.requireView().findViewById(id)

    private fun click(id: Int) {
        find<View>(id).performClick()
        // Idling after each click lets the page change or dialog posted by the click appear before
        // the next step.
        idle()
    }

    /** Clicks the button of the dialog on screen that reads [text]. */
    private fun dialogButton(text: Int) {
        // Checks both button ids of the latest dialog. first throws NoSuchElementException if
        // neither reads the expected text.
        val buttons = listOf(R.id.btn_action, R.id.btn_ok).map { ShadowDialog.getLatestDialog().findViewById<TextView>(it) }
        buttons.first { it.text.toString() == ida.getString(text) }.performClick()
        idle()
    }

    private fun start() {
        Host.start()
        // setup drives the activity through create, start and resume.
        controller = Robolectric.buildActivity(IdaActivity::class.java).setup()
        ida = controller.get()
        idle()
    }

    /** A fresh user with a saved test that the HearX stand-in holds, through the app's repositories; its server id. */
    private fun syncedTest(): Long {
        // A fixed ANDROID_ID, a sign-out and an emptied test table give each call the same device
        // and a new anonymous user with no local tests.
        Settings.Secure.putString(ida.contentResolver, Settings.Secure.ANDROID_ID, "ida-device")
        FirebaseAuth.getInstance().signOut()
        ida.testDaoWrapper.getDao().deleteAll()
        val user = FirebaseAuth.getInstance().signInAnonymously().result!!.user
        // Blocks until the sign-in call to the server completes, before credits are added for the
        // stored token.
        ida.hearXCalls.postFirebaseSignIn(user).subscribeOn(Schedulers.io()).blockingAwait()
        val test = DinTest().apply {
            // Stored in seconds, so a clock reading of 12345678 ms gives 12345.
            testDate = System.currentTimeMillis() / 1000
            score = 40
            gender = "FEMALE"
            hearingView = "ACTION_SOON"
            triplets = DinTestTriplets(arrayOf())
        }
        ida.testDaoWrapper.saveDinTest(test).blockingAwait()
        // The user gets one credit at the server before the test is submitted.
        Host.hearx.addCredits(UserPreferences(ida).authToken, 1)
        // The id the server assigns is put on the record, which is then saved again marked as
        // synced, so the local row carries both.
        test.serverId = ida.hearXCalls.submitTest(test).subscribeOn(Schedulers.io()).blockingFirst().data!!.test.id!!
        test.syncedNetwork = true
        ida.testDaoWrapper.saveDinTest(test).blockingAwait()
        return test.serverId.toLong()
    }

    /** The IDA answers the HearX stand-in holds for a test. */
    @Suppress("UNCHECKED_CAST")
    private fun heldAnswers(testId: Long): JsonObject? = synchronized(Host.hearx) {
        // idaByTest is a private field of the server, keyed by test id and read by reflection
        // while the server object's monitor is held.
        val field = HearXServer::class.java.getDeclaredField("idaByTest").apply { isAccessible = true }
        (field.get(Host.hearx) as Map<Long, JsonObject>)[testId]?.getAsJsonObject("answer")
    }

    /** Steps 1 to 4: yes to pictures 1 and 3, importance 4, [then], reasons 2 and 5 plus "Cost", help 1 plus "Family". */
    private fun answerSteps(then: () -> Unit = {}) {
        click(R.id.btn_start)
        // Nine picture pages, numbered 0 to 8. Yes on pages 0 and 2 gives situations
        // [true,false,true,false,false,false,false,false,false].
        for (page in 0..8) click(if (page == 0 || page == 2) R.id.btn_yes else R.id.btn_no)
        // Progress 3 reaches the server as importance 4, as the first test asserts.
        find<SeekBar>(R.id.seekbar).progress = 3
        click(R.id.btn_continue)
        // then runs between step 2 and step 3, which lets a test recreate the activity in the
        // middle of the questionnaire.
        then()
        // Options 2 and 5 reach the server as the zero-based indices [1,4], and option 1 on the
        // next page becomes [0].
        click(R.id.ida_3_2)
        click(R.id.ida_3_5)
        // The free text is entered before Continue, so it is sent as the other field.
        find<EditText>(R.id.edt_other_reasons).setText("Cost")
        click(R.id.btn_continue)
        click(R.id.ida_4_1)
        find<EditText>(R.id.edt_other_reasons).setText("Family")
        click(R.id.btn_continue)
    }

    private fun assertSummary() {
        // The grid has two items, one for each picture answered yes.
        assertEquals(2, find<GridView>(R.id.gv_ida_scenarios).adapter.count)
        // Each chosen line and the free text end with a full stop, and the lines are separated by
        // newlines.
        assertEquals(ida.getString(R.string.ida_3_2) + ".\n" + ida.getString(R.string.ida_3_5) + ".\nCost.",
                find<TextView>(R.id.ida_3).text.toString())
        assertEquals(ida.getString(R.string.ida_4_1) + ".\nFamily.", find<TextView>(R.id.ida_4).text.toString())
    }

    @Test
    fun answeredQuestionnaireReachesHearXAndFinishes() {
        start()
        val testId = syncedTest()
        answerSteps()

        // Submission runs off the main thread, so the test polls until the server holds answers
        // for this test id.
        Host.waitFor { heldAnswers(testId) != null }
        val held = heldAnswers(testId)!!
        assertEquals(4, held["importance"].asInt)
        assertEquals("[true,false,true,false,false,false,false,false,false]", held["situations"].toString())
        assertEquals("{\"answer\":[1,4],\"other\":\"Cost\"}", held["feedback_continue"].toString())
        assertEquals("{\"answer\":[0],\"other\":\"Family\"}", held["feedback_improve"].toString())
        assertSummary()

        click(R.id.btn_finish)
        // Finish asks for confirmation, and the dialog's action button closes the activity with
        // RESULT_OK.
        dialogButton(R.string.ida_5_dialog_action)
        assertTrue(ida.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(ida).resultCode)
    }

    @Test
    fun aFailedSubmissionIsTold() {
        start()
        syncedTest()
        // Replacing the stored token after setup makes the questionnaire submission fail, and the
        // app then shows an error dialog.
        UserPreferences(ida).authToken = "expired"
        answerSteps()
        // Waits for the dialog rather than for server state, because no answers reach the server
        // in this case.
        Host.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(ida.getString(R.string.ida_submit_error),
                ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_description).text.toString())
    }

    @Test
    fun answersSurviveRecreationAndTheSummaryOffersReferral() {
        start()
        val testId = syncedTest()
        answerSteps {
            val saved = Bundle()
            // Saves the activity's state as the system would before its process ends.
            controller.saveInstanceState(saved)
            // a new process builds a new graph with a blank model; the answers come back from the saved state
            (ida.application as MyApplication).appComponent = DaggerAppComponent.builder().appModule(AppModule(ida.application)).build()
            // The new activity is restored from saved and ida now points at it, so steps 3 and 4
            // are answered on the recreated screen.
            ida = Robolectric.buildActivity(IdaActivity::class.java).setup(saved).get()
            idle()
        }
        Host.waitFor { heldAnswers(testId) != null }
        assertEquals(4, heldAnswers(testId)!!["importance"].asInt)
        assertSummary()

        // Back on the summary also asks for confirmation. OK starts ReferralActivity and still
        // returns RESULT_OK.
        ida.onBackPressed()
        dialogButton(R.string.ida_5_dialog_ok)
        assertEquals(ReferralActivity::class.java.name, shadowOf(ida).nextStartedActivity.component!!.className)
        assertEquals(Activity.RESULT_OK, shadowOf(ida).resultCode)
        assertTrue(ida.isFinishing)
    }

    @Test
    fun skipAndBackLeaveWithoutResult() {
        start()
        // Skip on the first page leaves at once, without a dialog.
        click(R.id.btn_skip)
        assertTrue(ida.isFinishing)

        // A second launch in the same test gives a new activity for the back path.
        start()
        click(R.id.btn_start)
        click(R.id.btn_yes)
        // Back after one answered page only opens a confirmation dialog, so the activity is still
        // running until Exit is chosen.
        click(R.id.cl_back)
        assertFalse(ida.isFinishing)
        dialogButton(R.string.exit_caps)
        assertTrue(ida.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ida).resultCode)
    }
}
