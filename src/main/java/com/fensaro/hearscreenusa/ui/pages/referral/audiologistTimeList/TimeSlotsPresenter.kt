/*
 * Presents a clinic's open appointment slots as a flat list of date rows that expand into rows of
 * times, and carries the chosen slot into the referral flow. loadSlots fetches the slots for the
 * clinic held in referralModel through apiRepository, and setSlotsFromResponse groups them into
 * items by date. onSlotClicked inserts or removes an expanded block of time rows in items,
 * tracking it with listIndex, listSize and selectedDate, which must always describe what is really
 * in items because removeSlots deletes by them. selectSlot records the chosen slot, onConfirmSlot
 * and onBook act on it, and scheduleReset clears everything. The TimeSlotsView callback gets list
 * and state updates, while referralView gets the moves between referral pages.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistTimeList

import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.pojo.ClinicResponseDataClinic
import com.fensaro.hearscreenusa.model.pojo.ClinicSlotsResponse
import com.fensaro.hearscreenusa.model.pojo.ClinicSlotsResponseDataSlot
import com.fensaro.hearscreenusa.model.pojo.ReferralModel
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.base.recyclerViewObjects.RecyclerViewList
import com.fensaro.hearscreenusa.ui.utils.DateUtils
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Holds two views: bindView sets the callback, and bindHost sets the referral view. Both use a
 * nullable cast, so null is accepted but an object of another type throws ClassCastException.
 */
class TimeSlotsPresenter @Inject constructor(private val referralModel: ReferralModel,
                                             private val apiRepository: ApiRepository): BasePresenter<Any>(),
                                                                                                HostAttachable<Any?> {

    /**
     * Set only through selectSlot, and cleared by a reload, any date click and scheduleReset.
     * onBook copies it into the referral model.
     */
    private var selectedSlot: ClinicSlotsResponseDataSlot? = null

    override fun attachToHost(`object`: Any) {
        super<HostAttachable>.attachToHost(`object`)
    }

    override fun bindHost(`object`: Any?) {
        bindReferralView(`object`)
    }

    private var referralView: ReferralView? = null
    private fun getClinic(): ClinicResponseDataClinic? = referralModel.clinic
    private var callback: TimeSlotsContract.TimeSlotsView? = null
    /**
     * Backing list for the recycler: a TYPE_TOP and TYPE_SEPARATOR pair per date, with at most one
     * expanded block inserted between a pair.
     */
    private var items: RecyclerViewList<TimeSlotItem> = RecyclerViewList()
    /**
     * listIndex is where the expanded block starts, and listSize is how many items it has. A
     * listSize of 0 means nothing is expanded.
     */
    private var listIndex: Int = 0
    private var listSize: Int = 0
    /**
     * Date of the expanded block, or empty when none is open.
     */
    private var selectedDate: String = ""
    fun getItems() = items
    fun setSelectedSlot(selectedSlot: ClinicSlotsResponseDataSlot?) {
        this.selectedSlot = selectedSlot
    }

    fun setListIndex(listIndex: Int) {
        this.listIndex = listIndex
    }

    fun getListIndex() = listIndex

    fun setListSize(listSize: Int) {
        this.listSize = listSize
    }

    fun getListSize() = listSize

    fun setSelectedDate(selectedDate: String) {
        this.selectedDate = selectedDate
    }

    /**
     * These three flags are read by the callback when updateStateViews is called.
     */
    private var loading: Boolean = false
    fun setLoading(loading: Boolean) { this.loading = loading }
    fun isLoading() = this.loading
    private var error: Boolean = false
    fun setError(error: Boolean) { this.error = error }
    fun isError(): Boolean = this.error
    private var empty: Boolean = false
    fun setEmpty(empty: Boolean) { this.empty = empty }
    fun isEmpty(): Boolean = this.empty
    fun setCallback(callback: TimeSlotsContract.TimeSlotsView?) {
            this.callback = callback
        }
    fun getCallback() = this.callback

    override fun bindView(view: Any?) {
        setCallback(view as TimeSlotsContract.TimeSlotsView?)
    }

    fun bindReferralView(view: Any?) {
        this.referralView = view as ReferralView?
    }

    fun onFragmentShown() {
      loadSlots()
    }

    /**
     * Resets the empty and error flags and raises the loading flag, then tells the callback before
     * the fetch starts. Nothing is fetched when the model has no clinic.
     */
    fun loadSlots() {
        empty = false
        error = false
        loading = true
        this.callback?.updateStateViews()
        getClinic()?.let{
            // The fetch starts after a 300 ms delay, off the main thread. The result is grouped
            // into the list on the main thread, in the same pass that notifies the list.
            Observable
                .timer(300, TimeUnit.MILLISECONDS)
                .flatMap(SlotsLoader(it, this))
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map{setSlotsFromResponse(it.data?.slots)}
                .doFinally{
                    // doFinally runs after the stream ends by success or by error, so the loading
                    // flag is always dropped and the views are refreshed after the flags below are
                    // set.
                    loading=false
                    callback?.updateStateViews()}
                .subscribe({
                    items.notifyCallBack()
                    // Set before doFinally calls updateStateViews, so an empty result is shown in
                    // the same refresh.
                    if(items.isEmpty()) setEmpty(true)
                }, {setError(true)})
        }
    }

    /**
     * Turns the single timer tick into the repository call, ignoring the tick's value. It uses the
     * clinic captured when loadSlots ran.
     */
    internal class SlotsLoader(
        private val clinic: ClinicResponseDataClinic,
        private val presenter: TimeSlotsPresenter
    ): Function<Long, Observable<ClinicSlotsResponse>> {
            override fun apply(it: Long): Observable<ClinicSlotsResponse> =
                presenter.getApiRepository().fetchClinicSlots(clinic)
    }

    fun onRetry() { loadSlots() }

    fun getApiRepository() = apiRepository

    fun getItemsList(): RecyclerViewList<TimeSlotItem> = items

    /**
     * Replaces the items with the slots grouped by their formatted date, so nothing stays expanded
     * or selected. Each new date appends a TYPE_TOP and a TYPE_SEPARATOR item that share one slot
     * list, so a slot added through either item is seen by both. A null list leaves the items
     * empty, and null entries are skipped.
     */
    fun setSlotsFromResponse(slotsList: ArrayList<ClinicSlotsResponseDataSlot>?) {
        // The old expansion state is cleared with the list, so listIndex and listSize never point
        // into the new items.
        items.clear()
        selectedSlot = null
        listIndex = 0
        listSize = 0
        selectedDate = ""
        if(slotsList == null) return
        // Maps a formatted date to the position of its TYPE_TOP item. Example: slots on dates A,
        // B, A give items TOP A, SEP A, TOP B, SEP B with A→0 and B→2, and the third slot joins
        // the list shared by items 0 and 1.
        val index: HashMap<String, Int> = HashMap()
        slotsList
            .forEach {
                if (it != null) {
                    val slot = DateUtils.parseDate(it.slot)
                    val slotDate = DateUtils.formatDate(slot)
                    val itemId: Int? = index[slotDate]
                    val slots: ArrayList<ClinicSlotsResponseDataSlot>? = if (itemId != null) {
                        items[itemId].slots
                    } else {
                        val slotsToUse: ArrayList<ClinicSlotsResponseDataSlot> = ArrayList()
                        index[slotDate] = items.size
                        items.add(
                            TimeSlotItem(
                                TimeSlotsRecyclerAdapter.TYPE_TOP,
                                slotDate,
                                slots = slotsToUse
                            )
                        )
                        items.add(
                            TimeSlotItem(
                                TimeSlotsRecyclerAdapter.TYPE_SEPARATOR,
                                slotDate,
                                slots = slotsToUse
                            )
                        )
                        slotsToUse
                    }
                    slots?.add(it)
                }
            }
    }

    /**
     * element is the clicked item's position in items. Clicking the open date's TOP collapses it,
     * and clicking its SEPARATOR does nothing. A click on another date moves the expanded block
     * there.
     */
    fun onSlotClicked(item: TimeSlotItem, element: Int) {
        selectedSlot = null
        if (item.date == selectedDate) {  //Same row has been clicked, so collapse the opened slot buttons
            if (item.id == TimeSlotsRecyclerAdapter.TYPE_TOP) {
                removeSlots(listIndex, listSize)
                items.notifyCallBack()
                listIndex = 0
                listSize = 0
                selectedDate = ""
            }
            return
        }
        var indexToAdd =  //To Add after removing
            when (item.id) {
                TimeSlotsRecyclerAdapter.TYPE_TOP -> element + 1    //We need to add after the clicked item if it's the top part
                TimeSlotsRecyclerAdapter.TYPE_SEPARATOR -> element     //Otherwise, if it's the bottom part
                else -> 0
            }
        Observable
            .just(1)
            .observeOn(AndroidSchedulers.mainThread())
            .map{ _ ->
                val items: ArrayList<TimeSlotItem> = ArrayList()
                items.addAll(expandSlots(item))
                if (listSize > 0) removeSlots(listIndex, listSize)
                // Removing a block that sits before the target shifts the target left. Example:
                // TOP A at 0 is open with 3 items at 1, so TOP B is at 5. A click on it gives 6,
                // then 6 − 3 = 3, just after TOP B, which is now at 2.
                if (listIndex < indexToAdd) indexToAdd -= listSize
                insertItems(items, indexToAdd)
                // The count of inserted items becomes the new listSize.
                items.size }
            .subscribe {
                items.notifyCallBack()
                listIndex = indexToAdd
                listSize = it
                selectedDate = item.date }
    }

    /**
     * Builds one TYPE_BOTTOM item followed by rows of up to three slots, with the times held in
     * firstTime, secondTime and thirdTime. Example: 7 slots give 1 + 3 = 4 items, and the last row
     * holds one time.
     */
    fun expandSlots(timeSlotsModel: TimeSlotItem): ArrayList<TimeSlotItem> {
        val rows: ArrayList<TimeSlotItem> = ArrayList()
        timeSlotsModel.selected = true
        rows.add(
            TimeSlotItem(
                TimeSlotsRecyclerAdapter.TYPE_BOTTOM,
                timeSlotsModel.date
            )
        )
        // Cycles through 0, 1 and 2, and a new TYPE_TIME_SLOTS row starts each time it is 0.
        var index = 0
        timeSlotsModel.slots?.let { slots ->
             slots.forEach {
                if (index == 0)
                    rows.add(
                        TimeSlotItem(
                            TimeSlotsRecyclerAdapter.TYPE_TIME_SLOTS,
                            timeSlotsModel.date,
                            slots = ArrayList()
                        )
                    )
                val localTime = DateUtils.parseDate(it.slot)
                val holder = rows.last()
                when (index) {
                    0 ->
                        holder.firstTime = DateUtils.formatTime(localTime)
                    1 ->
                        holder.secondTime = DateUtils.formatTime(localTime)
                    2 ->
                        holder.thirdTime = DateUtils.formatTime(localTime)
                }
                // Each row's own slots list holds its slots in the same order as firstTime to
                // thirdTime, so selectSlot's slotIndex 0–2 picks the matching slot.
                holder.slots?.add(it)
                // Three time slots per row
                if (++index == 3) index = 0
             }
        }
        return rows
    }

    /**
     * Removes at the same position listSize times, because each removal shifts the later items
     * down. A listSize of 0 removes nothing.
     */
    fun removeSlots(listIndex: Int, listSize: Int) {
        for(i in 0 until listSize)
            items.removeAt(listIndex)
    }

    fun insertItems(items: List<TimeSlotItem>?, indexToAdd: Int) {
        if(items == null) return
        // Reversed so the items keep their order when inserted at the same index
        for (i in items.reversed())
            // Example: inserting a, b, c at 4 puts c at 4, then b at 4, then a at 4, which leaves
            // a, b, c in order.
            this.items.add(indexToAdd, i)
    }

    /**
     * Clears selectedIndex on every item so only one time is marked, then marks the given item and
     * stores its slot at slotIndex. This runs on the main thread.
     */
    fun selectSlot(item: TimeSlotItem?, slotIndex: Int) {
         Observable
            .fromCallable{
                for(slot in items) slot.selectedIndex = null
                item?.selectedIndex = slotIndex
                val slots: ArrayList<ClinicSlotsResponseDataSlot>? = item?.slots
                setSelectedSlot(slots?.get(slotIndex)) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Leaves the time list: the referral view hides the audiologist selection, and the list is
     * cleared after a short delay.
     */
    fun onBackPressed() {
        error = false
        referralView?.showAudiologistSelected(false)
        scheduleReset()
    }

    /**
     * Tells the callback whether a slot has been chosen through selectSlot.
     */
    fun onConfirmSlot() {
        if (selectedSlot == null) {
            getCallback()?.showNoSlotSelected()
        } else {
            getCallback()?.showBookingConfirmation()
        }
    }

    fun onBook() {
        // Copies whatever selectSlot last stored, then moves the referral view on to the user
        // details.
        referralModel.slot = selectedSlot
        referralView?.showUserDetails(true)
        scheduleReset()
    }

    /**
     * After 300 ms on the main thread, clears the list, the chosen slot and the expansion state,
     * and notifies the list, so the next showing starts empty until loadSlots fills it.
     */
    fun scheduleReset() {
        Observable
            .timer(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { items.clear()
                items.notifyCallBack()
                selectedSlot = null
                listIndex = 0
                listSize = 0
                selectedDate = ""
        }
    }

}
