/*
 * Holds the result screen's state, loaded from the newest stored test as soon as the presenter is
 * built. Each emission sets score, snr, the pass flag and a HearingStatus, then asks a bound view
 * to refresh. bindView supplies that view, and bindHost supplies the navigator that taps are
 * routed to. The subscription lives until onCleared.
 */
package com.fensaro.hearscreenusa.ui.pages.test.result

import com.fensaro.dintest.DigitTripletTest
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.database.DinTest
import com.fensaro.hearscreenusa.model.storage.DinTestRepository
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.pages.test.TestNavigator

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class ResultPresenter @Inject constructor(
        private val api: ApiRepository,
        private val testDao: DinTestRepository
) :
        BasePresenter<ResultContract.ResultView>(), HostAttachable<TestNavigator> {

    /**
     * The screen to refresh; emissions that arrive before it is bound only update fields.
     */
    private var resultView: ResultContract.ResultView? = null
    /**
     * Host navigator that opens other screens or closes this one.
     */
    private var view: TestNavigator? = null
    var score: Int = 0
    var snr: Double = 0.0
    var status: HearingStatus = HearingStatus.UNKNOWN
    var test: DinTest? = null
    var passing : Boolean = true
    private val subscription: Disposable

    init {

        subscription = testDao.observeLatestDinTest().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ test ->
            this.test = test
            // A null test falls back to score 0, snr 0.0 and a pass. The why-improve button then
            // stays hidden unless the config forces it.
            score = test?.score ?: 0
            snr = test?.snr ?: 0.0
            val levelIndex = DigitTripletTest.snrToLevelIndex(snr)
            passing = test?.pass ?: true

            // Level indices 0 to 4 map from VERY_GOOD to VERY_BAD; any other index gives UNKNOWN.
            status = when (levelIndex) {
                0 -> HearingStatus.VERY_GOOD
                1 -> HearingStatus.GOOD
                2 -> HearingStatus.OK
                3 -> HearingStatus.BAD
                4 -> HearingStatus.VERY_BAD
                else -> HearingStatus.UNKNOWN
            }
            getResultView()?.refresh()
        }, { it.printStackTrace() })
    }

    override fun bindView(resultView: ResultContract.ResultView?) {
        this.resultView = resultView
    }

    fun getResultView() = resultView

    fun getStatusLabel(): Int {
        return status.getLabelRes()
    }

    fun isWhyImproveVisible(): Boolean {
        return !passing || AppConfig.alwaysShowIda
    }

    /**
     * A passing result closes the screen directly, while a failing one asks first through the exit
     * dialog.
     */
    fun onFinish() {
        if (passing) {
            view?.closeScreen()
        } else {
            getResultView()?.showExitDialog()
        }
    }

    fun onScoreMeaning() {
        getResultView()?.showStatusDialog()
    }

    fun onShareCard() {
        view?.openShare()
    }

    fun onWhyImprove() {
        view?.openIda()
    }

    fun onConnectMe() {
        view?.openReferral()
    }

    fun onBackPressed() {
        onFinish()
    }

    override fun bindHost(view: TestNavigator) {
        this.view = view
    }

    override fun onCleared() {
        subscription.dispose()
        super.onCleared()
    }
}
