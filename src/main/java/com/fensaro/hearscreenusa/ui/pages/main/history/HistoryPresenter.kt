/*
 * Loads the user's test history and keeps the five most recent tests, oldest first. It exposes
 * counts, scores, dates and the loading, error and empty flags that HistoryFragment reads when it
 * redraws. loadHistory fetches only when more than 60 seconds have passed since the last start, or
 * when forced. It sets loading and notifies the view, replaces the list on the main thread, then
 * clears loading, works out the empty flag and calls both view callbacks. Its flags and list are
 * read and written on the main thread.
 */
package com.fensaro.hearscreenusa.ui.pages.main.history

import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.pojo.TestResponseData
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.utils.DateUtils
import com.fensaro.hearscreenusa.ui.pages.main.MainView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.math.min

class HistoryPresenter @Inject constructor(private val hearXCalls: ApiRepository) :
    BasePresenter<HistoryContract.HistoryView>(), HostAttachable<MainView> {

    private var mainView: MainView? = null
    var historyView: HistoryContract.HistoryView? = null
        private set

    private var loading = false
    private var error = false
    private var empty = false

    /**
     * Start time of the last fetch. Starting at 0 makes the first call always pass the guard.
     */
    private var lastLoadTime = 0L

    val tests = ArrayList<TestResponseData>()

    override fun attachToHost(activity: Any) {
        super<HostAttachable>.attachToHost(activity)
    }

    override fun bindHost(host: MainView) {
        mainView = host
    }

    override fun bindView(view: HistoryContract.HistoryView?) {
        historyView = view
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setEmpty(empty: Boolean) {
        this.empty = empty
    }

    fun setError(error: Boolean) {
        this.error = error
    }

    fun hasError() = error

    /**
     * Caps the count at 5 for the chart, although a load already trims the list to five.
     */
    fun getTestCount() = min(tests.size, 5)


    /**
     * An index out of range, or a null score, gives 0f instead of throwing.
     */
    fun getScore(index: Int) = tests.getOrNull(index)?.score?.toFloat() ?: 0f
    fun getTestDateText(index: Int): String {
        return DateUtils.formatDate(DateUtils.toDate(tests.getOrNull(index)?.test_date ?: 0))

    }

    fun loadHistory(forceReload: Boolean = false) {


        // For example, a call 30 seconds after the last start without force does nothing, and the
        // view keeps its current state.
        if (System.currentTimeMillis() - lastLoadTime > 60000 || forceReload) {

            loading = true
            error = false
            historyView?.updateLoadingState()

            // The timestamp is taken at the start, not on success, so a failed fetch also blocks
            // automatic loads for a minute. Retry bypasses this.
            lastLoadTime = System.currentTimeMillis()
            hearXCalls.fetchTestHistory()
                // The list is changed on the main thread, where the chart reads it.
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val theTests = it?.data?.tests ?: ArrayList<TestResponseData>()

                    // The list is cleared even when the response carries no tests, so an empty
                    // successful response empties the chart.
                    tests.clear()

                    // Tests are sorted by ascending test_date, so removing index 0 drops the
                    // oldest. For example, seven tests lose their first two.
                    val sorted = theTests.sortedWith(DateComparator())

                    tests.addAll(sorted)
                    while (tests.size > 5) {
                        tests.removeAt(0)
                    }
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {

                    // This runs after success or after the error handler, so hasError is already
                    // current, and empty stays false when the fetch failed.
                    setLoading(false)
                    setEmpty(getTestCount() == 0 && !hasError())

                    historyView?.updateChart()
                    historyView?.updateLoadingState()

                }
                .subscribe(NoOpUnitConsumer
                ) {
                    // The error flag stays set until the next fetch starts and clears it.
                    error = true

                    it.printStackTrace()


                }

        }


    }

    fun reload() {
        loadHistory(true)
    }

    fun isErrorState(): Boolean{
        // This is true only when no tests are held. A failed refresh over older tests shows no
        // error panel.
        return getTestCount() < 1 && hasError() && !isEmpty()
    }

    fun isLoadingEmpty(): Boolean {
        return getTestCount() < 1 && loading && !isEmpty()
    }

    fun isEmpty(): Boolean {
        return empty
    }

    /**
     * Orders tests by test_date, oldest first.
     */
    class DateComparator : Comparator<TestResponseData> {
        override fun compare(o1: TestResponseData, o2: TestResponseData): Int {
            return compareValues(o1.test_date, o2.test_date)
        }
    }

    object NoOpUnitConsumer : Consumer<Unit> {
        override fun accept(t: Unit) {
            // the result is not needed

        }
    }


}
