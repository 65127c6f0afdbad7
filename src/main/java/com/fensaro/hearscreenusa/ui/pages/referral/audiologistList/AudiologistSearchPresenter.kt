/*
 * Turns search-box text into either a zip code or a list of place predictions from GoogleService,
 * reporting to a SearchResultsView callback. Each query change cancels the pending request, and a
 * new one fires only after 500 ms, so only a query left unchanged that long reaches the
 * autocomplete call. A loading flag is set around the call and announced on the main thread. A
 * suppressed flag, set briefly by pauseSearch, makes onQueryChanged ignore input. setCallBack must
 * run before any query arrives.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

import com.fensaro.hearscreenusa.model.api.GoogleService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class AudiologistSearchPresenter @Inject constructor(
        val googleService: GoogleService
) {

    /**
     * lateinit, so onQueryChanged throws UninitializedPropertyAccessException if setCallBack was
     * never called.
     */
    private lateinit var callBack: SearchResultsView
    private var searchDisposable: Disposable? = null
    private var loading: Boolean = false
    private var suppressed: Boolean = false


    fun setCallBack(callBack: SearchResultsView) {
        this.callBack = callBack
    }

    fun setSuppressed(suppressed: Boolean) {
        this.suppressed = suppressed
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun isLoading() = loading

    fun onQueryChanged(query: String) {
        // While suppressed, the query is dropped without cancelling the pending search.
        if(suppressed) return

        // Cancels the previous timer or request, so an older query can never deliver predictions
        // after a newer one.
        searchDisposable?.dispose()

        // A zip code goes straight to the callback with no autocomplete request. Non-zip queries
        // of up to two characters only cancel and stop.
        if (isZipCode(query))
            callBack.onZipCodeEntered(query)
        else if (query.length <= 2) return
        else {
            requestPredictions(query)
        }
    }

    fun isZipCode(query: String): Boolean {
        // Any five-character string that toInt parses counts, for example "90210". Other lengths,
        // or letters, give false.
        if (query.length == 5) {
            return try {
                query.toInt()
                true
            } catch (e: Exception) {
                false
            }
        }
        return false
    }

    fun requestPredictions(query: String) {
        // The timer debounces typing: a query replaced within 500 ms is disposed before the
        // autocomplete call starts.
        searchDisposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                .flatMap {
                    // The loading flag changes before the autocomplete call and again after it,
                    // and notifyLoadingChanged follows each change.
                    setLoading(true)
                    notifyLoadingChanged()
                    googleService.queryAutoComplete(query)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { setLoading(false); notifyLoadingChanged() }
                .subscribe(
                        {
                            // Responses with any status other than "OK" are dropped with no
                            // callback. Predictions without a place_id are filtered out.
                            if (it.status == "OK") {
                                callBack.showPredictions(it.predictions.filter { it.place_id != null })
                            }
                        },
                        ErrorPrinter
                )
    }

    fun pauseSearch() {
        // Query changes arriving in the next 50 ms are ignored. The flag is then cleared on the
        // main thread, and any error from the timer is discarded.
        suppressed = true

        Single.timer(50, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( { setSuppressed(false) }, IgnoreErrorConsumer)

        searchDisposable?.dispose()
    }

    /**
     * onLoadingChanged is routed through AndroidSchedulers.mainThread rather than called directly,
     * because it is reached from inside the request chain.
     */
    fun notifyLoadingChanged() {
        Single.fromCallable(
                Callable {
                    callBack.onLoadingChanged()
                }
        ).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe()
    }

    private object ErrorPrinter : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {}
    }
}
