/*
 * Shows the referral time-slot list and passes slot, book, back and retry clicks to
 * TimeSlotsPresenter, which supplies the rows and the loading, error and empty flags. The adapter
 * is built in onViewCreated over the presenter's item list. Slots load each time the fragment is
 * shown or the presenter is restored with saved state. updateStateViews reads the presenter's
 * flags to show or hide the loading, error, empty and book views. Booking goes through a
 * confirmation dialog before presenter.onBook runs.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList

import android.os.Bundle
import android.view.View
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.base.recyclerViewObjects.RecyclerViewList
import com.fensaro.hearscreenusa.ui.utils.ViewUtils
import com.fensaro.hearscreenusa.ui.utils.showDialog
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralView
import com.fensaro.hearscreenusa.utils.FA
import kotlinx.android.synthetic.main.fragment_referral_time_slots.*

class TimeSlotsFragment :
    MvpFragment<TimeSlotsPresenter, TimeSlotsContract.TimeSlotsView, ReferralView>(),
    TimeSlotCallback,
    TimeSlotsContract.TimeSlotsView {

    lateinit var adapter: TimeSlotsRecyclerAdapter
    private val items = RecyclerViewList<TimeSlotItem>()

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_referral_time_slots
    }

    override fun onResume() {
        super.onResume()
        updateStateViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Passing this as the TimeSlotCallback routes row clicks and row button clicks back
        // through onSlotClicked and onSlotButtonClicked.
        adapter = TimeSlotsRecyclerAdapter(recycler_view, this)
        // With no item animator, list updates appear at once without change animations.
        recycler_view.itemAnimator = null
        // Rows come from the presenter, so it must be injected and ready before the view is
        // created.
        adapter.setItems(presenter.getItemsList())
        FA.trackScreen(activity, "TimeSlots|Referral")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Loads when the presenter is recreated with saved state, and in onFragmentShown each time the
    // fragment is shown.
    override fun onPresenterReadyWithState(savedInstanceState: Bundle, presenter: TimeSlotsPresenter) {
        super.onPresenterReadyWithState(savedInstanceState, presenter)
        presenter.loadSlots()
    }

    override fun onFragmentShown() {
        presenter.loadSlots()
    }

    override fun onSlotClicked(item: TimeSlotItem, position: Int) {
        presenter.onSlotClicked(item, position)
    }

    // A tap on the row's button selects the slot, while a tap on the row itself goes to
    // presenter.onSlotClicked.
    override fun onSlotButtonClicked(item: TimeSlotItem, position: Int) {
        presenter.selectSlot(item, position)
    }

    override fun initListeners(view: View) {
        btn_book.setOnClickListener {
            presenter.onConfirmSlot()
        }
        cl_back.setOnClickListener {
            presenter.onBackPressed()
        }
        // consume clicks on loading and error views
        loading.setOnClickListener(LoadingClickListener)
        error_view.setOnClickListener(ErrorViewClickListener)
        // The retry button sits inside the error view, so it still gets its own listener even
        // though the error view's own clicks are consumed.
        view.findViewById<View>(R.id.btn_retry).setOnClickListener { presenter.onRetry() }
    }

    // Back handling is left to the presenter, and returning false means this validity check never
    // passes for this page.
    override fun isValid(): Boolean {
        presenter.onBackPressed()
        return false
    }

    override fun showNoSlotSelected() {
        // When the fragment is detached from its activity, no dialog is shown.
        activity?.let { it.showDialog(message = R.string.fragment_time_slots_book_no_time_time_selected) }
    }

    // Recomputes all three state views from the presenter.
    override fun updateStateViews() {
        updateLoading()
        updateError()
        updateEmptyState()
    }

    fun updateLoading() {
        ViewUtils.setVisible(loading, presenter.isLoading())
    }

    fun updateError() {
        ViewUtils.setVisible(error_view, presenter.isError())
    }

    // The message and the book button are always shown in opposite states: an empty list shows
    // tv_empty and hides btn_book, and a non-empty list does the reverse.
    fun updateEmptyState() {
        ViewUtils.setVisible(tv_empty, presenter.isEmpty())
        ViewUtils.setVisible(btn_book, !presenter.isEmpty())
    }

    // Booking only proceeds from the dialog's confirm action, which calls presenter.onBook.
    override fun showBookingConfirmation() {
        activity?.let { it.showDialog(R.string.fragment_time_slot_confirm_dialog_header, R.string.fragment_time_slot_confirm_description, listener = View.OnClickListener { presenter.onBook() }) }
    }

    // These are stateless singletons, so every instance of the fragment shares them.
    private object LoadingClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // nothing
        }
    }

    private object ErrorViewClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // nothing
        }
    }

    companion object TimeSlotsFragmentFactory {
        fun newInstance(): TimeSlotsFragment {
            return TimeSlotsFragment()
        }
    }
}
