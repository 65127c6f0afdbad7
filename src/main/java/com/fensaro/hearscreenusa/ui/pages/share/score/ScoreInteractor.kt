/*
 * Supplies the user's last test score. It takes the score from stored preferences and fetches test
 * history from the API only when no score is stored. Loading and error flags are exposed to the
 * presenter, and the callback fires when loading starts and again when it ends.
 */
package com.fensaro.hearscreenusa.ui.pages.share.score

import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.pojo.TestHistoryResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class ScoreInteractor @Inject constructor(private val hearXCalls: ApiRepository,
                                          val sharedPreferenceDao: UserPreferences) {

    var score = -1

    var isLoading: Boolean = false

    var hasError: Boolean = false

    var callback: ScoreCallback? = null

    fun loadTestHistory() {
        score = sharedPreferenceDao.lastScore
        // Fetch the history only when no score is cached and no request is running
        if (!isLoading && score == -1) {
            // For example, a lastScore of 7 sets score to 7 and returns with no request and
            // hasError unchanged, while a lastScore of -1 with nothing loading starts exactly one
            // request.
            isLoading = true
            callback?.onLoadStateChanged()
            hearXCalls.fetchTestHistory()
                    .map(Function<TestHistoryResponse, Unit> {
                        // The response itself is discarded, and score is re-read from preferences
                        // once the fetch emits.
                        score = sharedPreferenceDao.lastScore
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(Action {
                        // Runs on the main thread after either success or error, so isLoading is
                        // always cleared and the callback notified.
                        isLoading = false
                        callback?.onLoadStateChanged()
                    })
                    .subscribe(Consumer<Unit> {
                        hasError = false
                    },
                            Consumer<Throwable> {
                                hasError = true
                            })
        }
    }
}
