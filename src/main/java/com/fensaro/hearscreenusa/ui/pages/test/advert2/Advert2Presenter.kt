/*
 * Runs the second advert screen while the latest DIN test is submitted, and shows the result once
 * both are done. At construction it fetches adverts, whose end calls showAdvert whether or not the
 * fetch worked, and starts loadTest. loadTest passes the latest stored test to handleTest.
 * handleTest either counts an already synced test as submitted or submits it, then saves the
 * server id and takes one credit. showResultIfReady needs both markFinished and submission, then
 * marks stored adverts used and asks the host for the result. hasError and retryRequested track
 * failures and retry, and retry reloads only when no subscription is active.
 */
package com.fensaro.hearscreenusa.ui.pages.test.advert2

import app.storage.fromJson
import app.storage.toJson
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.database.DinTest
import com.fensaro.hearscreenusa.model.pojo.AdvertResponse
import com.fensaro.hearscreenusa.model.pojo.AdvertResponseData
import com.fensaro.hearscreenusa.model.storage.DinTestRepository
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.pages.test.TestNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class Advert2Presenter @Inject constructor(val sharedPreferenceDao: UserPreferences,
                                           private val hearXCalls: ApiRepository,
                                           val testDao: DinTestRepository) : BasePresenter<Any>(), HostAttachable<Any?> {

    init {
        hearXCalls.fetchAdverts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(Action {
                    // doFinally runs after success or error, so the advert view is always told to
                    // show; after an error response stays null.
                    advertView?.showAdvert()
                })
                .subscribe(Consumer { response ->

                    this.response = response


                }, InitErrorHandler)

        // Test loading starts alongside the advert fetch, not after it.
        loadTest()

    }

    var view: TestNavigator? = null
    var advertView: Advert2Contract.Advert2View? = null


    var response: AdvertResponse? = null

    /**
     * Holds whichever load or submit subscription was assigned last, since handleTest overwrites
     * it; retry and onCleared act only on that one.
     */
    private var subscription: Disposable? = null

    /**
     * submitted and finished must both be true before showResultIfReady shows the result. Each side
     * calls showResultIfReady, so whichever completes last triggers it.
     */
    var submitted = false
    /**
     * Set when loading or submitting the test fails.
     */
    var hasError = false
    /**
     * True from retry until a load fails or a submit ends.
     */
    var retryRequested = false

    private var finished: Boolean = false

    override fun bindHost(view: Any?) {
        this.view = view as TestNavigator?
    }

    override fun bindView(view: Any?) {
        this.advertView = view as Advert2Contract.Advert2View?
    }

    /**
     * With three adverts this returns the one at index 1, with one advert that single one, with
     * none or no response null.
     */
    fun getSecondAdvert(): AdvertResponseData? {
        val adverts = response?.data?.adverts ?: ArrayList()

        return if (adverts.size > 1) {
            adverts.getOrNull(1)
        } else {
            adverts.firstOrNull()
        }
    }


    fun isFinished() = finished

    fun markFinished() {
        this.finished = true
        showResultIfReady()
    }


    fun loadTest() {
        subscription = testDao.observeLatestDinTest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ test ->

                    handleTest(test)

                }, {

                    // A load failure clears any pending retry and refreshes the error views.
                    hasError = true
                    retryRequested = false
                    advertView?.updateErrorViews()

                    it.printStackTrace()
                })

    }

    fun handleTest(test: DinTest?) {
        // A test that is synced and already holds a server id needs no submission
        if (test?.syncedNetwork != false &&
                !test?.serverId.isNullOrBlank()


        ) {
            submitted = true
            showResultIfReady()
            return
        }

        test?.let {
            subscription = hearXCalls.submitTest(it)
                    .map { testResponse ->

                        if (testResponse.code == "ok") {
                            it.syncedNetwork = true
                            // A missing id is stored as blank, which makes a later handleTest
                            // submit the test again.
                            it.serverId = testResponse.data?.test?.id.orEmpty()
                            // Blocks the io thread inside map so the save ends before success
                            // reaches the main thread.
                            testDao.saveDinTest(it).blockingAwait()

                            // One credit is taken per accepted submission.
                            sharedPreferenceDao.credits = sharedPreferenceDao.credits - 1
                        }
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(Action {
                        // Runs after success or error, clearing the retry flag either way.
                        retryRequested = false
                        advertView?.updateErrorViews()
                    })
                    .subscribe({
                        submitted = true
                        showResultIfReady()
                    }, {
                        // A submit error leaves submitted false, so the result is never shown
                        // from this path.
                        hasError = true
                    })
        }

    }

    fun showResultIfReady() {
        if (finished && submitted) {
            // Flags stored adverts as used on the io scheduler without waiting; the result is
            // shown at once.
            sharedPreferenceDao.observeAdverts()
                    .map {
                        val advert = fromJson(it, AdvertResponse::class.java)
                        advert.used = true
                        val saveAsString = toJson(advert)
                        sharedPreferenceDao.setAdverts(saveAsString)
                    }
                    .subscribeOn(Schedulers.io())
                    .subscribe()

            view?.showResult(true)

        } else {
            advertView?.updateErrorViews()
        }
    }


    fun closeScreen() {
        view?.closeScreen()
    }

    /**
     * loadTest runs again, so the latest test is rechecked and submitted if it still needs it;
     * while the previous load or submit still runs, that one goes on alone.
     */
    fun retry() {
        retryRequested = true
        // A null subscription counts as finished, so the first retry with none loads the test.
        if (subscription?.isDisposed != false) loadTest()
        advertView?.updateErrorViews()
    }

    override fun onCleared() {
        subscription?.dispose()
        super.onCleared()
    }

    /**
     * Advert fetch errors stop here; doFinally still calls showAdvert with response left null.
     */
    private object InitErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }
    }


}
