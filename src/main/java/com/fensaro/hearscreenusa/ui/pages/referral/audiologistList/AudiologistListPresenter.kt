/*
 * Drives the clinic search screen: a typed query, a chosen prediction, a zip code or device
 * coordinates are turned into a clinic search through the two injected collaborators, and results
 * come back through the ClinicListView and SearchResultsView callbacks. Results and status rows go
 * into clinicItems, which the adapter reads, and redraws happen only when notifyCallBack is
 * called. A device-location search runs under a 15-second timer, and manual mode suppresses it.
 * Screen calls are skipped while no screen is bound, and clicks reach the host only after
 * bindHost.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

import android.location.Location
import com.fensaro.hearscreenusa.model.pojo.AutoCompleteResponsePrediction
import com.fensaro.hearscreenusa.model.pojo.ClinicResponseDataClinic
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.base.recyclerViewObjects.RecyclerViewList
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralView
import com.fensaro.hearscreenusa.ui.pages.referral.audiologistList.AudiologistListContract.AudiologistListView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Keeps one list that mixes clinic rows with status rows (header, error, timeout, empty). It
 * registers itself as the callback of both collaborators in init.
 */
class AudiologistListPresenter @Inject constructor(private val queryResolver: AudiologistSearchPresenter, private val clinicListLoader: AudiologistListInteractor) :
        BasePresenter<Any>(), HostAttachable<Any>, ClinicListView, SearchResultsView {

    /**
     * Set by bindHost. Its type also decides isManualOrReferral.
     */
    var selectionListener: LocationSelectionListener? = null
    var screen: AudiologistListView? = null

    /**
     * Disposed whenever a location search ends early or is replaced, so a stale timeout cannot
     * fire.
     */
    private var searchTimer: Disposable? = null

    /**
     * These flags record whether each status row is in clinicItems, so each row is added or
     * removed at most once.
     */
    private var headerShown = false
    private var errorItemShown = false
    private var timeoutItemShown = false
    private var emptyItemShown = false
    /**
     * Only onSearchRequested assigns this, so once true it stays true. It lets onRetry and
     * startSearchTimer restart the timed search.
     */
    private var searchRequested = false
    /**
     * True only while a timed location search is running.
     */
    private var searching = false
    private var manualMode = false

    private var lastClickTime: Long = 0;

    val clinicItems: RecyclerViewList<ClinicListItem> = RecyclerViewList()

    private val headerItem = ClinicListItem(AudiologistRecyclerAdapter.headerType)
    private val errorItem = ClinicListItem(AudiologistRecyclerAdapter.errorType)
    private val timeoutItem = ClinicListItem(AudiologistRecyclerAdapter.loaderType)
    private val emptyItem = ClinicListItem(AudiologistRecyclerAdapter.emptyType)

    init {
        // A placeholder row with no clinic. removeClinicItems keeps it, and setHeaderVisible
        // inserts the header right after it at index 1.
        clinicItems.add(ClinicListItem(AudiologistRecyclerAdapter.itemType))
        queryResolver.setCallBack(this)
        clinicListLoader.setCallback(this)
    }

    override fun bindView(view: Any?) {
        screen = view as AudiologistListView?
    }

    fun isManualOrReferral(): Boolean {
        // True in manual mode, or when the host is a ReferralView such as ReferralActivity.
        return manualMode || ReferralView::class.java.isInstance(selectionListener)
    }

    override fun bindHost(activity: Any) {
        // The `as` cast throws ClassCastException if the host does not implement
        // LocationSelectionListener.
        selectionListener = activity as LocationSelectionListener
    }

    fun onQuery(query: String) {
        queryResolver.onQueryChanged(query)
    }

    override fun showPredictions(clinicResponsePredictions: List<AutoCompleteResponsePrediction>) {
        screen?.showPredictions(clinicResponsePredictions)
    }

    override fun onLoadingChanged() {
        screen?.updateSearchProgress()
    }

    override fun onZipCodeEntered(zipCode: String) = clinicListLoader.searchByZipCode(zipCode)

    fun selectPrediction(prediction: AutoCompleteResponsePrediction?) {
        screen?.setSearchText(prediction?.description)
        queryResolver.pauseSearch()
        prediction?.let {
            clinicListLoader.selectPrediction(it)
        }
    }

    /**
     * Coordinates have arrived, so the timed search is stopped. The search runs only when both
     * values are non-null and non-zero, so (0.0, 12.5) is skipped because its latitude is 0.0.
     */
    fun loadNearbyClinics(latitude: Double?, longitude: Double?) {
        searchTimer?.dispose()
        screen?.stopLocationUpdates()

        searching = false
        screen?.onRefresh()
        if (0.0 != latitude ?: 0.0 && 0.0 != longitude ?: 0.0) {
            clinicListLoader.searchByCoordinates(latitude ?: 0.0, longitude ?: 0.0)
        }
    }

    /**
     * Clears old clinics and status rows, then shows the header with a redraw.
     */
    override fun showLoading() {
        removeClinicItems()
        removeTransientItems()
        setHeaderVisible(visible = true, animate = true)
    }

    override fun showError() {
        setErrorItemVisible(true)
        setHeaderVisible(visible = false, animate = true)
    }

    override fun showClinics(clinics: ArrayList<ClinicResponseDataClinic>) {
        loadClinics(clinics)
    }

    /**
     * The work runs on the main thread. doFinally redraws the list whether the callable succeeds
     * or throws.
     */
    fun loadClinics(clinicList: ArrayList<ClinicResponseDataClinic>) {
        Single.fromCallable(Callable<Unit> {

            removeClinicItems()

            for (clinicResponse in clinicList)
                clinicItems.add(ClinicListItem(clinic = clinicResponse, distance = calculateDistance(clinicResponse)))

            // The scan also visits the placeholder and header, whose null distance counts as
            // MAX_VALUE. For distances null, 3.2 and 1.5, the placeholder is taken first, then
            // 3.2, then 1.5, which gets flagged. Ties keep the earlier row because the test is a
            // strict <.
            var nearest: ClinicListItem? = null
            var bestDistance = 0.0
            var first = true
            for (item in clinicItems) {
                val distance: Double = item.distance ?: Double.MAX_VALUE
                if (first || distance < bestDistance) {
                    nearest = item
                    bestDistance = distance
                    first = false
                }
            }

            // If every row lacks a distance, the winner is a row with null distance and nothing is
            // flagged.
            if (nearest?.distance != null)
                nearest.clinic?.nearest = true

            // No redraw here because doFinally redraws.
            setHeaderVisible(visible = false, animate = false)

            // The empty row depends on the response list, not on how many rows have a distance.
            if (clinicList.isEmpty())
                setEmptyItemVisible(true)
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).doFinally(Action {
            clinicItems.notifyCallBack()
        }).subscribe(Consumer<Unit> { }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * Removes only rows that carry a clinic, so the placeholder and status rows stay.
     */
    fun removeClinicItems() {
        val toRemove: MutableList<ClinicListItem> = ArrayList()
        for (listItem in clinicItems)
            if (listItem.clinic != null)
                toRemove.add(listItem)
        clinicItems.removeAll(toRemove)
    }

    /**
     * A server-supplied distance wins. Otherwise both clinic coordinates and the loader's last
     * search coordinates must be non-null and non-zero, or the result is null.
     */
    fun calculateDistance(clinic: ClinicResponseDataClinic?): Double? {
        if (clinic?.distance != null)
            return clinic.distance

        if (clinic?.lat == null || clinic.lat == 0.0)
            return null

        if (clinic?.lng == null || clinic.lng == 0.0)
            return null

        if (clinicListLoader.latitude == null || clinicListLoader.latitude == 0.0)
            return null

        if (clinicListLoader.longitude == null || clinicListLoader.longitude == 0.0)
            return null

        // Location.distanceTo gives meters. For example, 1609.34 m × 0.621371 / 1000 ≈ 1.0 mile.
        val clinicLocation = Location("")
        clinicLocation.latitude = clinic.lat ?: 0.0
        clinicLocation.longitude = clinic.lng ?: 0.0

        val searchLocation = Location("")
        searchLocation.latitude = clinicListLoader.latitude ?: 0.0
        searchLocation.longitude = clinicListLoader.longitude ?: 0.0

        // meters to miles
        return clinicLocation.distanceTo(searchLocation) * 0.621371 / 1000
    }

    /**
     * Does nothing if the header is already in the requested state. With the placeholder plus at
     * least one more row, the header goes to index 1. With only the placeholder it is appended,
     * which is also index 1.
     */
    fun setHeaderVisible(visible: Boolean, animate: Boolean) {
        if (headerShown != visible) {
            if (visible)
                if (2 <= clinicItems.size)
                    clinicItems.add(1, headerItem)
                else
                    clinicItems.add(headerItem)
            else
                clinicItems.remove(headerItem)
            headerShown = visible
            // With animate false, the caller must redraw later.
            if (animate)
                clinicItems.notifyCallBack()
        }
    }

    /**
     * Does not redraw. Callers call notifyCallBack themselves.
     */
    fun removeTransientItems() {
        if (errorItemShown) {
            clinicItems.remove(errorItem)
            errorItemShown = false
        }
        if (timeoutItemShown) {
            clinicItems.remove(timeoutItem)
            timeoutItemShown = false
        }
        if (emptyItemShown) {
            clinicItems.remove(emptyItem)
            emptyItemShown = false
        }
    }

    /**
     * Does not redraw. showError relies on the animated header change that follows.
     */
    fun setErrorItemVisible(visible: Boolean) {
        if (errorItemShown != visible) {
            errorItemShown = visible
            if (visible)
                clinicItems.add(errorItem)
            else
                clinicItems.remove(errorItem)
        }
    }

    /**
     * Does not redraw. loadClinics relies on its doFinally.
     */
    fun setEmptyItemVisible(visible: Boolean) {
        if (emptyItemShown != visible) {
            emptyItemShown = visible
            if (emptyItemShown)
                clinicItems.add(emptyItem)
            else
                clinicItems.remove(emptyItem)
        }
    }

    fun getAdapterItems(): RecyclerViewList<ClinicListItem> = clinicItems

    fun onClinicClicked(clinicListItem: ClinicListItem) {
        // ignore repeated clicks within 500 ms
        if (500 < System.currentTimeMillis() - lastClickTime) {
            lastClickTime = System.currentTimeMillis()
            // The first click always passes because lastClickTime starts at 0. The coordinates
            // sent are the loader's last search position.
            selectionListener?.onLocationSelected(clinicListItem, clinicListLoader.latitude, clinicListLoader.longitude)
        }
    }

    fun onBackPressed() {
        // In manual mode, back only leaves manual mode and clears the search text. Otherwise the
        // host is told to clear the location, which makes ReferralActivity finish.
        if (manualMode) {
            manualMode = false
            screen?.setSearchText("")
            screen?.updateToolbar()
        } else selectionListener?.onLocationCleared()
    }

    fun onRetry() {
        // The timed search restarts only if one was requested earlier. Otherwise the location
        // permissions are requested.
        if (searchRequested)
            startSearchTimer()
        else
            screen?.requestLocationPermissions()
        screen?.updateToolbar()
    }

    fun onManualSearchStart() {
        // A running location search is cancelled first, so its timer cannot add a timeout row over
        // the manual results.
        if (searching) {
            screen?.stopLocationUpdates()
            searchTimer?.dispose()
            searching = false
        }
        manualMode = true
        screen?.updateToolbar()
        screen?.focusSearchField()
    }

    fun isSearchIdle(): Boolean = !manualMode && !searching

    fun isNotManual(): Boolean = !manualMode

    fun isManual(): Boolean = manualMode

    /**
     * True while the query resolver is loading or a timed location search is running.
     */
    fun isLocationPending(): Boolean = queryResolver.isLoading() || searching

    fun onSearchRequested() {
        searchRequested = true
        startSearchTimer()
        screen?.updateToolbar()
    }

    fun isManualWithoutLocation(): Boolean = manualMode && !isLocationPending()

    fun startSearchTimer() {
        // Ignored until a search has been requested, and always ignored in manual mode.
        if (searchRequested && !manualMode) {
            // If startLocationUpdates returns false, or no screen is bound, the location error is
            // shown instead. With no screen, that call does nothing.
            if (screen?.startLocationUpdates() == true) {
                removeTransientItems()
                clinicItems.notifyCallBack()
                searching = true
                // give up on the location search after 15 seconds; a running timer is replaced
                searchTimer?.dispose()
                searchTimer = Observable.timer(15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onNext = { if (isSearching()) onSearchTimeout() })
            } else screen?.showLocationError()
        }
    }

    fun isSearching() = searching

    /**
     * Leaves only the placeholder, the header if shown and the timeout row, then notifies once.
     */
    fun onSearchTimeout() {
        searching = false
        screen?.updateToolbar()
        screen?.stopLocationUpdates()
        removeClinicItems()
        removeTransientItems()
        // The flag is set so that removeTransientItems can remove the timeout row on the next
        // search or load.
        timeoutItemShown = true
        clinicItems.add(timeoutItem)
        clinicItems.notifyCallBack()
    }

}
