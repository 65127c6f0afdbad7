/*
 * Runs a digit-triplet listening test on top of a DigitTripletTest engine. startTest creates the
 * engine and starts playback, and the engine reports back through onTripletStarted, onStarted and
 * onResult. Digits typed by the user collect in digits until submitDigits hands them to the engine
 * and requests the next triplet. The stopped flag gates submission: it is set when a triplet
 * starts, cleared when playback starts, and set again after a submit. In quick mode, timers submit
 * automatically once three digits are present. onResult builds a DinTest record, saves it off the
 * main thread, then asks the host page to show an advert.
 */
package com.fensaro.hearscreenusa.ui.pages.test.dinTest

import android.content.Context
import android.util.Log
import com.fensaro.dintest.DigitTripletTest
import com.fensaro.dintest.Models.DigitTriplet
import com.fensaro.dintest.TestCallbacks
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.model.database.DinTest
import com.fensaro.hearscreenusa.model.database.DinTestAdverts
import com.fensaro.hearscreenusa.model.database.DinTestIda
import com.fensaro.hearscreenusa.model.database.DinTestTriplets
import com.fensaro.hearscreenusa.model.pojo.TestModel
import com.fensaro.hearscreenusa.model.storage.DinTestRepository
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.pages.test.TestNavigator
import com.fensaro.hearscreenusa.utils.FA
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DinTestPresenter @Inject constructor(
    private val testModel: TestModel,
    private val testDao: DinTestRepository,
    private val context: Context
) : BasePresenter<Any>(),
    TestCallbacks.Listener,
    HostAttachable<Any> {

    private val logTag = "DinTestPresenter"

    /**
     * Stays null until startTest creates it, so the ?. calls below do nothing before then.
     */
    private var engine: DigitTripletTest? = null
    /**
     * Answers are accepted only between onStarted and the next submit. It starts as true, so
     * nothing is submitted before the first playback.
     */
    private var stopped: Boolean = true
    // The quick-mode submit timers, disposed with the engine
    private val timers = CompositeDisposable()
    /**
     * Placeholder values, shown until the first onTripletStarted replaces them with the engine's
     * trial and total.
     */
    private var totalTrials: Int = 10
    fun getTotalTrials(): Int = totalTrials
    private var trialNumber: Int = 1
    fun getTrialNumber(): Int = trialNumber
    private val digits = ArrayList<Int>()
    fun getDigits(): ArrayList<Int> = digits
    /**
     * These return "" for positions not yet entered; for example, with digits [4, 7],
     * getThirdDigit gives "".
     */
    fun getFirstDigit(): String = digits.getOrNull(0)?.toString() ?: ""
    fun getSecondDigit(): String = digits.getOrNull(1)?.toString() ?: ""
    fun getThirdDigit(): String = digits.getOrNull(2)?.toString() ?: ""
    /**
     * The played triplet joined into one string, for example [3, 0, 9] becomes "309"; it is reset
     * at each trial.
     */
    private var digitsText = ""
    fun getDigitsText(): String {
        return digitsText
    }

    var testPage: TestNavigator? = null
    var dinTestView: DinTestContract.DinTestView? = null

    override fun bindHost(host: Any) {
        // Throws ClassCastException if the host is not a TestNavigator; bindView's nullable cast
        // instead lets a null view unbind.
        testPage = host as TestNavigator
    }

    override fun bindView(view: Any?) {
        dinTestView = view as DinTestContract.DinTestView?
    }

    fun startTest() {
        // When the model is not valid, no engine is created and nothing plays.
        if (testModel.isValidForTest()) {
            engine = DigitTripletTest.create(context, this, testModel.volume, AppConfig.shortenedTest, 1)
            engine?.play()
        }
    }

    override fun onTripletStarted(trial: Int, total: Int, tripletDigits: IntArray?) {
        // Rejects answers while the new triplet is being set up, until onStarted opens input
        // again.
        stopped = true
        trialNumber = trial
        totalTrials = total
        digitsText = ""
        if (tripletDigits != null) {
            for (i in tripletDigits) {
                digitsText += i.toString()
            }
        }
        // Clears the previous answer so the new trial starts with empty entry.
        digits.clear()

        dinTestView?.showNewTrial()
    }

    override fun onStarted() {
        stopped = false

        // In quick mode, if three digits are already entered when playback starts, they are
        // submitted 10 ms later on the main thread.
        if (AppConfig.isQuickTest() && hasAllDigits()) {
            timers.add(Observable.timer(10L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    dinTestView?.updatePlayingIndicator()
                    submitDigits()
                }))
        } else {
            dinTestView?.updatePlayingIndicator()
        }
    }

    override fun onError(errorMessage: String, devError: String) {
    }

    override fun onResult(
        snr: Double,
        score: Int,
        pass: Boolean,
        duration: Long,
        tripletResults: Array<DigitTriplet>
    ) {
        Log.d(logTag, "onDinTestCompleted")

        val test = DinTest().apply {
            lat = 0.0
            lng = 0.0

            languageCode = testModel.language ?: ""
            languageCompetency = testModel.englishCompetency ?: -1
            age = testModel.age ?: -1
            selfTest = testModel.isSelfTest
            hearingView = testModel.hearingProblem?.toString() ?: ""
            gender = testModel.gender?.toString() ?: ""
            ida = DinTestIda()
            adverts = DinTestAdverts()
            volume = testModel.volume

            inProgress = false
            syncedNetwork = false
            // Stored in seconds since the epoch, not milliseconds.
            testDate = System.currentTimeMillis() / 1000
            softwareVersion = "1.0.3"

            this.snr = snr
            this.score = score
            this.duration = duration.toInt()
            this.pass = pass

            triplets = DinTestTriplets(tripletResults)
        }
        FA.onTestCompleted(snr.toLong(), pass)
        // Saves on the io scheduler; the advert is requested on the main thread only after
        // success, and errors are just printed.
        testDao.saveDinTest(test)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Action {
                testPage?.showAdvert2(true)
            }, PrintingErrorHandler)
    }

    fun submitDigits() {
        // Ignores a submit before playback has started or after this trial's answer was already
        // recorded.
        if (stopped) {
            return
        }
        if (hasAllDigits()) {
            // Locks input until the next triplet has played, so a second submit records nothing.
            stopped = true
            // Only the first three entered digits are checked and recorded.
            FA.onTripletAnswered(trialNumber, engine!!.matches(digits[0], digits[1], digits[2]))
            engine?.recordResponse(digits[0], digits[1], digits[2], true)
            // On the last trial no further playback is requested.
            if (trialNumber < totalTrials) {
                engine?.play()
            }
        } else {
            dinTestView?.showInputIncomplete()
        }
    }

    fun hasAllDigits(): Boolean {
        return digits.size >= 3
    }

    fun requestHelp() {
        dinTestView?.showHelp()
    }

    fun deleteLastDigit() {
        // For an empty list this is -1, so nothing is removed or refreshed.
        val indexToDelete = digits.size - 1
        if (indexToDelete >= 0) {
            digits.removeAt(indexToDelete)
            dinTestView?.refreshDigits()
        }
    }

    fun onDigitEntered(digit: Int) {
        // Input beyond three digits is dropped.
        if (!hasAllDigits()) {
            digits.add(digit)
            dinTestView?.refreshDigits()
            if (AppConfig.isQuickTest()) {
                // Every digit schedules its own timer, but only one that finds three digits
                // submits, and submitDigits returns early once stopped is set, so extra timers
                // record nothing.
                timers.add(Observable.timer(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {
                        if (hasAllDigits()) {
                            submitDigits()
                        }
                    }))
            }
        }
    }

    /**
     * Finish mode closes the screen directly; otherwise the user is asked to confirm first.
     */
    fun exit(isFinishMode: Boolean = false) {
        if (isFinishMode) {
            testPage?.closeScreen()
        } else {
            dinTestView?.showExitDialog()
        }
    }

    fun isStopped(): Boolean = stopped

    /**
     * The engine and the pending quick-mode timers are disposed; the engine's reference is kept.
     */
    override fun onCleared() {
        super.onCleared()
        timers.dispose()
        engine?.dispose()
    }

    /**
     * Used only as the error callback of the result save, where failures are printed and otherwise
     * ignored.
     */
    private object PrintingErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
