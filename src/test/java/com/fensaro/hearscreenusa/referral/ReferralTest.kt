/*
 * Exercises the referral flow end to end under Robolectric against the backend that Host starts.
 * Each test signs up a fresh account and switches location on, then launches ReferralActivity
 * either bare or carrying a clinic's JSON taken from the backend's own clinic list. The top-level
 * helpers drive the screens: they click views, then drain the main looper, and they read rows by
 * laying out the RecyclerView and collecting its visible text. Asynchronous results are awaited
 * with Host.waitFor, or timed by swapping RxJava's schedulers for a TestScheduler. The rules class
 * resets that swap after each test. signIn must run before any launch, because clinicJson and
 * freeSlots query the backend with the token it stores.
 */
package com.fensaro.hearscreenusa.referral

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.provider.CalendarContract
import android.provider.Settings
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.storage.toJson
import com.fensaro.hearscreenusa.Host
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.pojo.ClinicResponseDataClinic
import com.fensaro.hearscreenusa.ui.base.BaseLocationActivity
import com.fensaro.hearscreenusa.ui.pages.main.MainActivity
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralActivity
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.AudiologistListFragment
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistSelected.AudiologistSelectedFragment
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList.TimeSlotsFragment
import com.fensaro.hearscreenusa.ui.pages.referral.confirmContactMe.ConfirmContactMeFragment
import com.fensaro.hearscreenusa.ui.pages.referral.confirmInstantBook.ConfirmInstantBookFragment
import com.fensaro.hearscreenusa.ui.pages.referral.userDetails.UserDetailsFragment
import com.google.android.gms.location.LocationResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

/** One test per referral job, each from its entry: the plain launch (result, IDA) or the Connect tab. */
@RunWith(RobolectricTestRunner::class)
class ReferralTest {

    /**
     * Runs before every test so each one starts with its own new account and token. A later call
     * to clinicJson or freeSlots would fail without that token.
     */
    @Before
    fun setUp() = signIn()

    @Test
    fun findsAudiologistsNearTheCurrentLocation() {
        // Permission is granted only after the launch, because grantLocation waits for the
        // activity's own permission request to appear.
        val activity = launch(plainIntent())
        grantLocation(activity)
        // The spinner shows while the list waits for a location and must be gone by the end of the
        // test.
        assertVisible(true, activity, R.id.progress_bar)
        // a fix at Times Square: the distances are the fix's own
        deliverFix(activity, 40.7580, -73.9855)
        // Rows arrive asynchronously after the location is delivered, so the test polls until the
        // first expected clinic has a row.
        Host.waitFor { row(activity, "Chelsea Audiology") != null }
        val chelsea = row(activity, "Chelsea Audiology")!!
        // The row's visible texts include the distance formatted with two decimals behind a "± "
        // prefix and a "mi" suffix.
        assertTrue(texts(chelsea).contains("± 0.95mi"))
        // The nearest and instant-book icons are hidden here but shown on the next row. The icons
        // are therefore per row, not per list.
        assertVisible(false, chelsea, R.id.iv_nearest)
        assertVisible(false, chelsea, R.id.iv_instant_book)
        val midtown = row(activity, "Midtown Hearing Care")!!
        assertTrue(texts(midtown).contains("± 0.76mi"))
        assertVisible(true, midtown, R.id.iv_nearest)
        assertVisible(true, midtown, R.id.iv_instant_book)
        // A clinic much farther away still gets a row, so distance only marks and orders the rows;
        // it does not filter them out.
        assertTrue(row(activity, "Brooklyn Heights Hearing Center") != null)
        assertVisible(false, activity, R.id.progress_bar)
    }

    @Test
    fun showsTheClinicChosenOnTheConnectTab() {
        // setup() drives MainActivity through create, start and resume, so the Connect tab can be
        // clicked right away.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tab_connect).performClick()
        grantLocation(main)
        // This location matches the coordinates used by clinicJson and clinicIntent, so the
        // distances match what the other tests see.
        deliverFix(main, 40.7459, -73.9781)
        Host.waitFor { row(main, "Midtown Hearing Care") != null }
        row(main, "Midtown Hearing Care")!!.performClick()
        // The launch request that MainActivity made is captured and replayed below as a real
        // ReferralActivity launch.
        val intent = shadowOf(main).nextStartedActivityForResult.intent

        val activity = launch(intent)
        // A launch that carries a clinic opens straight on the selected-clinic page, not on the
        // list.
        assertTrue(activity.currentFragment is AudiologistSelectedFragment)
        assertEquals("Midtown Hearing Care", text(activity, R.id.tv_name_premium))
        assertEquals("+1 212-555-0141", text(activity, R.id.tv_phone_premium))
        // The distance is measured from the location sent in the intent, so it is far shorter than
        // the one shown in the first test.
        assertEquals("± 0.16mi", text(activity, R.id.tv_distance_premium))
        // The contact line joins the phone, the email and the website with " | ".
        assertEquals("+1 212-555-0141 | desk@midtown-hearing.example | https://midtown-hearing.example",
            text(activity, R.id.tv_contact_details))
        // A clinic flagged for instant booking gets the premium card with its map. The view-map
        // and contact-me buttons are hidden in that case.
        assertVisible(true, activity, R.id.cl_premium)
        assertVisible(true, activity, R.id.iv_instant_book_premium)
        assertVisible(true, activity, R.id.iv_nearest_premium)
        assertVisible(true, activity, R.id.map_view)
        assertVisible(false, activity, R.id.btn_view_map)
        assertVisible(false, activity, R.id.btn_contact_me)

        click(activity, R.id.btn_instant_book)
        assertTrue(activity.currentFragment is TimeSlotsFragment)
        // Back from the time slots pops only that fragment. idle() lets the pop finish before the
        // current fragment is checked.
        activity.onBackPressed()
        idle()
        assertTrue(activity.currentFragment is AudiologistSelectedFragment)
        // From the selected page, the toolbar back finishes the activity, because that page was
        // the first one this launch opened.
        click(activity, R.id.cl_back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun picksATimeSlotAndBooksIt() {
        // The stored details are written before the launch, so the details form can prefill them
        // later.
        UserPreferences(RuntimeEnvironment.getApplication()).apply {
            setName("Ada"); setSurname("Lane"); setEmail("ada@example.org"); setContactNo("212 555 0199")
        }
        // a clinic without building details or email still goes into the calendar
        val activity = launch(clinicIntent("c-101") { it.remove("building_details"); it.remove("contact_email") })
        // showSlots waits until the loading overlay has gone, so every date row is already laid
        // out.
        val dates = showSlots(activity)
        val served = freeSlots("c-101")
        // The first ten characters of each served slot are its date. One row must appear per
        // distinct date, so, for example, five slots spread over three days give three rows.
        assertEquals(served.map { it.substring(0, 10) }.distinct().size, dates.size)
        // Dates are shown as two digits, two digits and four digits joined by slashes, whatever
        // form the backend sends.
        assertTrue(dates.all { it.matches(Regex("\\d\\d/\\d\\d/\\d{4}")) })

        // Booking with no time picked opens a dialog instead of moving on. The dialog is dismissed
        // so that the later dialogText call reads the next dialog.
        click(activity, R.id.btn_book)
        assertEquals(activity.getString(R.string.fragment_time_slots_book_no_time_time_selected),
            dialogText(R.id.tv_description))
        ShadowDialog.getLatestDialog().dismiss()

        // the last date is a whole day ahead, so it lists every time of the day
        val times = openDate(activity, dates.last())
        // Characters 11 to 15 of a slot are its hours and minutes. The times listed under the last
        // date must equal, in order, those of every served slot that starts with that date.
        assertEquals(served.filter { it.startsWith(served.last().substring(0, 10)) }.map { it.substring(11, 16) }, times)
        // Times are laid out several to a row; btn_2 of the first row holds the second time.
        val second = timeRows(activity)[0].findViewById<TextView>(R.id.btn_2)
        assertEquals(times[1], second.text.toString())
        second.performClick()
        // Picking a time hands work to a background thread, so the test sleeps briefly before
        // checking the button.
        settle()
        // The chosen time's button is disabled while it stays selected.
        assertFalse(second.isEnabled)

        click(activity, R.id.btn_book)
        assertEquals(activity.getString(R.string.fragment_time_slot_confirm_dialog_header), dialogText(R.id.tv_title))
        dialogClick(R.id.btn_ok)
        assertTrue(activity.currentFragment is UserDetailsFragment)
        // The slot kept in the referral model ends with the picked time plus ":00" seconds, for
        // example 09:30 becomes "09:30:00".
        assertTrue(activity.referralModel.slot!!.slot.endsWith(times[1] + ":00"))
        // The form is filled asynchronously, so the test waits until the phone field has text
        // before reading the name field.
        Host.waitFor { field(activity, R.id.edt_contact_no).text.isNotEmpty() }
        assertEquals("Ada", field(activity, R.id.edt_name).text.toString())

        // Consent must be ticked before submitting; without it the submit stays on the form, as
        // the rules test shows.
        click(activity, R.id.cl_consent)
        click(activity, R.id.tv_submit)
        Host.waitFor { activity.currentFragment is ConfirmInstantBookFragment }
        idle()
        // A completed booking sets RESULT_OK on the activity for whichever screen launched it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(text(activity, R.id.tv_description).startsWith("Midtown Hearing Care\n"))

        click(activity, R.id.btn_directions)
        // The directions intent carries the clinic's coordinates with six decimals in a geo URI.
        assertEquals("geo:40.747800,-73.980000", shadowOf(activity).nextStartedActivity.data.toString())
        click(activity, R.id.btn_calendar_add)
        val calendar = shadowOf(activity).nextStartedActivity
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.data)
        assertEquals("Midtown Hearing Care", calendar.getStringExtra(CalendarContract.Events.TITLE))
        // The event location is built from the address parts joined with ", ". The building
        // details removed at launch leave no gap in it.
        assertEquals("120 E 34th St, New York, NY, US", calendar.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        // The calendar event lasts 30 minutes, which is 30 × 60 × 1000 = 1,800,000 ms between its
        // begin and end extras.
        assertEquals(30L * 60 * 1000, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) -
            calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        click(activity, R.id.btn_exit)
        assertTrue(activity.isFinishing)

        // the booked time is offered no more
        val again = launch(clinicIntent("c-101"))
        // A new launch reads slots from the backend again, so the booked time is missing from the
        // last date's list and every other time remains.
        assertEquals(times - times[1], openDate(again, showSlots(again).last()))
    }
}

/** The rules the jobs rest on: search modes and states, the list rows, the clinic page's fallbacks, form checks. */
@RunWith(RobolectricTestRunner::class)
class ReferralRulesTest {

    /**
     * Every rule test needs its own account and location mode, just as the job tests do.
     */
    @Before
    fun setUp() = signIn()

    /**
     * Some tests replace RxJava's scheduler handlers. Resetting them here keeps a TestScheduler
     * from leaking into later tests, where its timers would never fire.
     */
    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun searchesByZipCodeAndByPlace() {
        val activity = launch(plainIntent())
        // The search icon switches the list into manual search, which shows the location field.
        click(activity, R.id.iv_search)
        assertVisible(true, activity, R.id.atc_location)
        field(activity, R.id.atc_location).setText("99999")
        // A zip code with no clinics still yields one row, the empty message. A blank list would
        // not show it.
        Host.waitFor { row(activity, activity.getString(R.string.audiologists_empty)) != null }
        field(activity, R.id.atc_location).setText("60614")
        Host.waitFor { row(activity, "Lincoln Park Audiology") != null }
        assertTrue(row(activity, "Lakeshore Hearing Clinic") != null)
        // A new search replaces the rows; clinics from other areas do not linger.
        assertTrue(row(activity, "Chelsea Audiology") == null)

        field(activity, R.id.atc_location).setText("Brooklyn")
        val atc = field(activity, R.id.atc_location) as android.widget.AutoCompleteTextView
        // A place name fills the autocomplete adapter with predictions asynchronously, so the test
        // waits for at least one.
        Host.waitFor { atc.adapter.count > 0 }
        // The prediction view is built with the list as its parent only so that it has layout
        // params.
        val prediction = atc.adapter.getView(0, null, list(activity))
        assertEquals("Brooklyn Heights, Brooklyn, NY 11201, USA", texts(prediction)[0])
        prediction.performClick()
        // Clicking a prediction writes its full text into the field and starts a search for that
        // place.
        assertEquals("Brooklyn Heights, Brooklyn, NY 11201, USA", atc.text.toString())
        Host.waitFor { row(activity, "Brooklyn Heights Hearing Center") != null }
        assertTrue(row(activity, "Lincoln Park Audiology") == null)
    }

    @Test
    fun manualModeBackAndClear() {
        val activity = launch(plainIntent())
        click(activity, R.id.iv_search)
        assertVisible(false, activity, R.id.iv_search)
        // The title becomes INVISIBLE, not GONE, so the toolbar keeps its layout while the field
        // shows.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.tv_toolbar_title).visibility)
        field(activity, R.id.atc_location).setText("Chi")
        click(activity, R.id.iv_clear)
        assertEquals("", field(activity, R.id.atc_location).text.toString())
        field(activity, R.id.atc_location).setText("Chi")
        // The first back leaves manual mode: it clears and hides the field instead of finishing
        // the activity.
        click(activity, R.id.cl_back)
        assertEquals("", field(activity, R.id.atc_location).text.toString())
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.atc_location).visibility)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aSearchWithoutAFixEndsOnTheTimeoutRow() {
        val clock = TestScheduler()
        // The computation scheduler is replaced so the location timeout only advances when the
        // test moves the clock.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val activity = launch(plainIntent())
        // Timers that the launch scheduled are fired at time zero, before the permission answer
        // starts the location wait.
        clock.triggerActions()
        grantLocation(activity)
        clock.advanceTimeBy(14, TimeUnit.SECONDS)
        // triggerActions runs on every poll because work scheduled on the clock can be posted
        // after earlier main-thread work.
        Host.waitFor { clock.triggerActions(); rows(activity).isNotEmpty() }
        // After 14 s of virtual time there are rows but no timeout row yet.
        assertTrue(row(activity, activity.getString(R.string.audiologists_timeout)) == null)
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        // One more second reaches 15 s, and the timeout row then replaces the wait. The spinner
        // hides and the location button shows so that the user can try again.
        Host.waitFor { clock.triggerActions(); row(activity, activity.getString(R.string.audiologists_timeout)) != null }
        assertVisible(false, activity, R.id.progress_bar)
        assertVisible(true, activity, R.id.iv_location)
    }

    @Test
    fun quickListChangesKeepTheRowsInStep() {
        // A TestScheduler that is never advanced keeps any timer-driven header animation from
        // completing during the test.
        RxJavaPlugins.setComputationSchedulerHandler { TestScheduler() }
        val activity = launch(plainIntent())
        val presenter = (activity.currentFragment as AudiologistListFragment).presenter
        presenter.setHeaderVisible(visible = true, animate = true)
        presenter.setHeaderVisible(visible = false, animate = true)
        // Showing and hiding the header in quick succession must still leave exactly one laid-out
        // child per item in clinicItems.
        assertEquals(presenter.clinicItems.size, list(activity).childCount)
    }

    @Test
    fun aFailedClinicLookupShowsTheErrorRowThatOpensNothing() {
        // An invalid token makes the backend refuse the clinic lookup.
        UserPreferences(RuntimeEnvironment.getApplication()).authToken = "expired"
        val activity = launch(plainIntent())
        click(activity, R.id.iv_search)
        field(activity, R.id.atc_location).setText("10001")
        val error = activity.getString(R.string.audiologists_error)
        Host.waitFor { row(activity, error) != null }
        // The error row comes alone: no row carries the premium label.
        assertTrue(rows(activity).none { it.contains(activity.getString(R.string.premium)) })
        row(activity, error)!!.performClick()
        // Clicking the error row opens no clinic page.
        assertTrue(activity.currentFragment !is AudiologistSelectedFragment)
    }

    @Test
    fun aLaterReferralWithoutAClinicStartsOnTheList() {
        // The launch that carried a clinic is finished right away, and the next bare launch must
        // still open on the list.
        launch(clinicIntent("c-102")).finish()
        val activity = launch(plainIntent())
        assertFalse(activity.isFinishing)
        assertTrue(activity.currentFragment is AudiologistListFragment)
    }

    @Test
    fun clinicWithoutCoordinatesOrPhones() {
        val clinic = Gson().fromJson(clinicJson("c-103"), ClinicResponseDataClinic::class.java)
        // Nulling the coordinates and emptying the phone list forces the basic card. A distance of
        // 3.5 appears as "± 3.50mi".
        clinic.lat = null; clinic.lng = null; clinic.contact_numbers = ArrayList(); clinic.distance = 3.5
        val activity = launch(Intent(RuntimeEnvironment.getApplication(), ReferralActivity::class.java)
            .putExtra(ReferralActivity.SELECTED_AUDIOLOGIST_KEY, toJson(clinic)))
        assertVisible(true, activity, R.id.cl_basic)
        assertVisible(false, activity, R.id.tv_phone_basic)
        assertEquals("± 3.50mi", text(activity, R.id.tv_distance_basic))
        assertVisible(false, activity, R.id.map_view)
        // Without coordinates the map is hidden, and so is instant booking, which needs no such
        // field here.
        assertVisible(false, activity, R.id.btn_instant_book)
        click(activity, R.id.btn_view_map)
        // With no coordinates, view-map falls back to a geo URI at 0,0 that queries the clinic's
        // address text, URL-encoded.
        assertEquals("geo:0,0?q=80%20Court%20St", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    fun slotStatesEmptyAndErrorWithRetry() {
        // Forcing instant_book on a clinic without free slots shows the empty state. The book
        // button and the loader are hidden in that state.
        val empty = launch(clinicIntent("c-102") { it.addProperty("instant_book", true) })
        click(empty, R.id.btn_instant_book)
        Host.waitFor { empty.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }
        assertVisible(false, empty, R.id.btn_book)
        assertVisible(false, empty, R.id.loading)

        val prefs = UserPreferences(RuntimeEnvironment.getApplication())
        // The valid token is kept so it can be restored before the retry. The intent is built
        // before the token is spoiled, because clinicJson needs a valid token.
        val token = prefs.authToken
        val intent = clinicIntent("c-101")
        prefs.authToken = "expired"
        val activity = launch(intent)
        click(activity, R.id.btn_instant_book)
        Host.waitFor { activity.findViewById<View>(R.id.error_view).visibility == View.VISIBLE }
        assertVisible(false, activity, R.id.loading)
        prefs.authToken = token
        // The retry fetches the slots again with the restored token and replaces the error view
        // with the dates.
        click(activity, R.id.btn_retry)
        awaitSlots(activity)
        assertVisible(false, activity, R.id.error_view)
        assertTrue(slotRows(activity).isNotEmpty())
    }

    @Test
    fun slotsReopenedBeforeTheyArriveThenPickedAndBooked() {
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        // The io scheduler is replaced too, so network callbacks and timers run only when step
        // moves the clock.
        RxJavaPlugins.setIoSchedulerHandler { clock }
        // One step moves virtual time on by 300 ms and then drains the main looper.
        val step = { clock.advanceTimeBy(300, TimeUnit.MILLISECONDS); idle() }
        val activity = launch(clinicIntent("c-101"))
        // out before the slots arrive, and in again
        click(activity, R.id.btn_instant_book)
        // Leaving before the first request completes must not break the next opening of the slots.
        click(activity, R.id.cl_back)
        step()
        click(activity, R.id.btn_instant_book)
        step()
        val dates = slotRows(activity)
        // After the reopening, the dates match the served slots with one row per distinct date, as
        // in the job test.
        assertEquals(freeSlots("c-101").map { it.substring(0, 10) }.distinct().size, dates.size)

        // a time is picked and booked before the background threads get to run
        row(activity, dates[0])!!.performClick()
        step()
        // The first time of the first row is picked while the clock still holds any background
        // work back.
        timeRows(activity)[0].findViewById<View>(R.id.btn_1).performClick()
        idle()
        click(activity, R.id.btn_book)
        // The confirm dialog appears even though the pick's background work has not run.
        assertEquals(activity.getString(R.string.fragment_time_slot_confirm_dialog_header), dialogText(R.id.tv_title))
    }

    @Test
    fun detailsAreCheckedFieldByFieldThenContactMeIsSent() {
        // Only the first name is stored. The other three fields start empty, so all four are blank
        // once the name is cleared.
        UserPreferences(RuntimeEnvironment.getApplication()).setName("Ben")
        val activity = launch(clinicIntent("c-102"))
        click(activity, R.id.btn_contact_me)
        assertTrue(activity.currentFragment is UserDetailsFragment)
        Host.waitFor { field(activity, R.id.edt_name).text.isNotEmpty() }
        field(activity, R.id.edt_name).setText("")
        click(activity, R.id.tv_submit)
        val required = activity.getString(R.string.fragment_user_details_empty_error)
        for (id in listOf(R.id.edt_name, R.id.edt_surname, R.id.edt_email, R.id.edt_contact_no))
            // Each blank field gets the same required-field error. The check does not stop at the
            // first empty field.
            assertEquals(required, field(activity, id).error?.toString())
        val consent = activity.findViewById<TextView>(R.id.tv_consent)
        // Unticked consent turns the consent text the error colour; ticking it restores the normal
        // pressable colour.
        assertEquals(activity.resources.getColor(R.color.pressable_text_color_error), consent.currentTextColor)

        field(activity, R.id.edt_name).setText("Ben")
        field(activity, R.id.edt_surname).setText("Ortiz")
        field(activity, R.id.edt_email).setText(" Ben@Example.ORG")
        field(activity, R.id.edt_contact_no).setText("555 0199")
        click(activity, R.id.cl_consent)
        assertEquals(activity.resources.getColor(R.color.pressable_text), consent.currentTextColor)
        click(activity, R.id.tv_submit)
        // A seven-digit number fails as invalid, and the form stays open.
        assertEquals(activity.getString(R.string.fragment_user_details_invalid_error),
            field(activity, R.id.edt_contact_no).error?.toString())
        assertTrue(activity.currentFragment is UserDetailsFragment)

        // A ten-digit number with brackets, a space and a dash passes.
        field(activity, R.id.edt_contact_no).setText("(212) 555-0199")
        click(activity, R.id.tv_submit)
        Host.waitFor { activity.currentFragment is ConfirmContactMeFragment }
        idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The email is stored trimmed of the leading space and in lower case.
        assertEquals("ben@example.org", UserPreferences(RuntimeEnvironment.getApplication()).loadEmail())
        click(activity, R.id.btn_exit)
        assertTrue(activity.isFinishing)
    }
}

// --- the host's part: sign-in at the HearX stand-in, location mode, permission answer, location fix ---

private fun signIn() {
    // The backend must be running before sign-up.
    Host.start()
    // A name built from nanoTime gives every test a new account, so slots booked or clinics
    // changed in one test do not affect another.
    UserPreferences(RuntimeEnvironment.getApplication()).authToken =
        Host.signUp("referral-${System.nanoTime()}").get("token").asString
    // High-accuracy location mode makes the device report location as switched on when the app
    // checks it.
    Settings.Secure.putInt(RuntimeEnvironment.getApplication().contentResolver,
        Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
}

private fun token() = UserPreferences(RuntimeEnvironment.getApplication()).authToken

private fun grantLocation(activity: Activity) {
    // The activity requests the permission on its own after launch, so the test waits for that
    // request first.
    Host.waitFor { shadowOf(activity).lastRequestedPermission != null }
    val request = shadowOf(activity).lastRequestedPermission
    // The permission is granted in the package manager before the callback, so any later
    // permission check the app makes agrees with the answer it receives.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
    // The answer is sent for every requested permission, each one granted, under the request's own
    // code.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    idle()
}

private fun deliverFix(activity: BaseLocationActivity, lat: Double, lng: Double) =
    activity.onLocationResult(LocationResult.create(listOf(Location("gps").apply { latitude = lat; longitude = lng })))

// --- entries: the plain launch the result and IDA screens send, and the Connect tab's launch with a clinic ---

private fun plainIntent() = Intent(RuntimeEnvironment.getApplication(), ReferralActivity::class.java)

/** A clinic as the list near the Connect tab's fix lists it. */
private fun clinicJson(id: String): JsonObject =
    Host.call("GET", "v1/clinics?lat=40.7459&lng=-73.9781", token()).second.getAsJsonObject("data")
        .getAsJsonArray("clinics").map { it.asJsonObject }.first { it.get("id").asString == id }

/**
 * The edit runs on the JSON before it is serialised into the intent, so tests can remove or add
 * fields. The coordinates sent match those used for the lookup.
 */
private fun clinicIntent(id: String, edit: (JsonObject) -> Unit = {}) = plainIntent()
    .putExtra(ReferralActivity.SELECTED_AUDIOLOGIST_KEY, clinicJson(id).also(edit).toString())
    .putExtra(ReferralActivity.LAT_KEY, 40.7459).putExtra(ReferralActivity.LNG_KEY, -73.9781)

/**
 * setup() takes the activity to resumed; idle() then runs what the launch posted to the main
 * looper.
 */
private fun launch(intent: Intent): ReferralActivity =
    Robolectric.buildActivity(ReferralActivity::class.java, intent).setup().get().also { idle() }

/**
 * Lists the slot strings that the backend currently offers the clinic, in the order it serves
 * them. Booked slots drop out.
 */
private fun freeSlots(clinic: String) = Host.call("GET", "v1/clinic/$clinic/slots", token()).second
    .getAsJsonObject("data").getAsJsonArray("slots").map { it.asJsonObject.get("slot").asString }

// --- screens ---

private fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets work the app hands to a background thread finish. */
private fun settle() {
    // A fixed 200 ms sleep gives background threads time to post back before the main looper is
    // drained.
    Thread.sleep(200)
    idle()
}

private fun click(activity: Activity, id: Int) {
    // A click on a missing view throws, because findViewById returns null for an absent id.
    activity.findViewById<View>(id).performClick()
    idle()
}

private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

private fun field(activity: Activity, id: Int) = activity.findViewById<EditText>(id)

private fun assertVisible(visible: Boolean, root: Any, id: Int) {
    // root can be an activity or a view. Anything else fails the cast.
    val view = if (root is Activity) root.findViewById<View>(id) else (root as View).findViewById(id)
    assertEquals(visible, view.visibility == View.VISIBLE)
}

private fun list(activity: Activity): RecyclerView {
    val rv = activity.findViewById<RecyclerView>(R.id.recycler_view)
    // The exact 1080 by 20000 px size is tall enough that every row is bound and attached, so the
    // child views cover the whole list rather than only one screenful.
    rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    rv.layout(0, 0, 1080, 20000)
    return rv
}

/**
 * A fresh measure and layout runs on each call, so the children reflect the adapter's latest data.
 */
private fun children(activity: Activity) = list(activity).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

/**
 * Each row becomes its visible texts joined with "|", which is enough for checks like none or
 * isNotEmpty.
 */
private fun rows(activity: Activity) = children(activity).map { texts(it).joinToString("|") }

/**
 * A row matches only when one of its visible TextViews holds exactly the given text; partial
 * matches do not count.
 */
private fun row(activity: Activity, text: String) = children(activity).firstOrNull { texts(it).contains(text) }

/**
 * Walks depth first in child order. A view that is not VISIBLE drops its whole subtree, so hidden
 * labels never match.
 */
private fun texts(v: View): List<String> = when {
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/** Opens the time slots and returns the dates listed once they have loaded. */
private fun showSlots(activity: Activity): List<String> {
    // Instant book opens the time slots page, which starts loading the dates.
    click(activity, R.id.btn_instant_book)
    awaitSlots(activity)
    return slotRows(activity)
}

/** The list is only laid out after the app is done with it: its loading overlay has gone. */
private fun awaitSlots(activity: Activity) =
    Host.waitFor { activity.findViewById<View>(R.id.loading).visibility != View.VISIBLE }

/** The dates of the time slot list (its visible date rows). */
private fun slotRows(activity: Activity) = children(activity).flatMap { texts(it) }

/** The rows of times (their button bar shows). */
private fun timeRows(activity: Activity) =
    children(activity).filter { (it.findViewById<View>(R.id.btn_1).parent as View).visibility == View.VISIBLE }

/** Taps a date and returns the times shown under it. */
private fun openDate(activity: Activity, date: String): List<String> {
    // Clicking a date that has no row fails the not-null assertion.
    row(activity, date)!!.performClick()
    // Waits until the presenter holds list items after the tap, so the times have been added below
    // the date.
    Host.waitFor { (activity as ReferralActivity).currentFragment.let { it is TimeSlotsFragment && it.presenter.getListSize() > 0 } }
    // Only texts shaped like hours and minutes are kept, which drops the date rows.
    return slotRows(activity).filter { it.matches(Regex("\\d\\d:\\d\\d")) }
}

/**
 * Always the most recent dialog, so each check reads the dialog opened last.
 */
private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

private fun dialogText(id: Int) = dialog().findViewById<TextView>(id).text.toString()

private fun dialogClick(id: Int) {
    dialog().findViewById<View>(id).performClick()
    // The click's effects, such as the fragment change after confirming, are run before the caller
    // checks them.
    idle()
}
