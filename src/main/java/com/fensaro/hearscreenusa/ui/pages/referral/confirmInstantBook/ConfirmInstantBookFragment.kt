/*
 * Shows the confirmation screen for an instantly booked appointment and turns presenter requests
 * into Android intents. Button clicks go to the presenter, which chooses between coordinates and
 * an address and gathers the event details, then calls back into showMap, showAddress or
 * addCalendarEvent here. Each of these starts an external activity only while a host activity is
 * attached. The description text is refreshed from the presenter on every resume.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.confirmInstantBook

import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralView
import com.fensaro.hearscreenusa.utils.FA
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ConfirmInstantBookFragment : MvpFragment<ConfirmInstantBookPresenter, ConfirmInstantBookContract.ConfirmInstantBookView, ReferralView>(), ConfirmInstantBookContract.ConfirmInstantBookView {

    override fun getLayoutId(): Int {
        return R.layout.fragment_referral_confirm_instand_book
    }

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initListeners(view: View) {
        view.findViewById<Button>(R.id.btn_directions).setOnClickListener { presenter.openDirections() }
        view.findViewById<Button>(R.id.btn_calendar_add).setOnClickListener { presenter.addToCalendar() }
        // Exit does not go through the presenter; it uses the host activity's back handling.
        view.findViewById<TextView>(R.id.btn_exit).setOnClickListener { activity?.onBackPressed() }
    }

    fun updateDescription() {
        // view!! throws if this is called before the fragment's view is created or after it is
        // destroyed; onResume calls it while the view exists.
        val tvDescription = view!!.findViewById<TextView>(R.id.tv_description)
        tvDescription.setText(presenter.getDescription())
    }

    override fun onResume() {
        super.onResume()
        FA.trackScreen(activity, "ConfirmInstantBook|Referral")
        updateDescription()
    }

    override fun showMap(lat: Double, lng: Double) {
        // Locale.ENGLISH keeps a dot as the decimal separator, so 40.7 and -74.0 format as
        // geo:40.700000,-74.000000 rather than with commas that would break the URI.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH, "geo:%f,%f", lat, lng)))
        activity?.startActivity(intent)
    }

    override fun showAddress(address: String) {
        // With 0,0 coordinates and a q query, the map app searches the address text, encoded so
        // that characters such as # and & stay part of it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)))
        activity?.startActivity(intent)
    }

    override fun addCalendarEvent(date: Date, duration: Int, title: String, description: String, locationName: String, email: String) {
        val beginTime = Calendar.getInstance()
        beginTime.time = date
        val endTime = Calendar.getInstance()
        endTime.time = date
        // duration is in milliseconds; the presenter passes minutes times 60000, so a 30-minute
        // slot ends 1,800,000 ms after it begins.
        endTime.add(Calendar.MILLISECOND, duration)
        val intent = Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime.timeInMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime.timeInMillis)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, locationName)
                .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
        // If no activity is attached, no calendar screen is opened and the call does nothing.
        activity?.let { ContextCompat.startActivity(it, intent, null) }
    }

    companion object {

        fun newInstance(): ConfirmInstantBookFragment {
            return ConfirmInstantBookFragment()
        }
    }
}
