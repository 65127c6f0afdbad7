package com.fensaro.hearscreenusa.ui.pages.share

import com.fensaro.hearscreenusa.model.enums.SharingProvider
import com.fensaro.hearscreenusa.ui.base.BasePresenter2
import com.fensaro.hearscreenusa.ui.pages.share.score.ScoreCallback
import com.fensaro.hearscreenusa.ui.pages.share.score.ScoreInteractor
import com.fensaro.hearscreenusa.ui.pages.share.sharing.ShareInteractor
import com.fensaro.hearscreenusa.ui.pages.share.sharing.ShareInteractorListener
import com.fensaro.hearscreenusa.ui.pages.share.options.ShareActionListener
import com.fensaro.hearscreenusa.ui.pages.share.options.ShareOptions
import com.fensaro.hearscreenusa.ui.pages.share.options.LoggedOutShareFactory
import com.fensaro.hearscreenusa.ui.pages.share.options.LoggedInShareFactory
import com.twitter.sdk.android.core.TwitterCore
import javax.inject.Inject

/**
 * Both interactors hold a single listener, so constructing another presenter replaces this one as
 * their listener.
 */
class SharePresenter @Inject constructor(private val scoreInteractor: ScoreInteractor,
                                         private val shareInteractor: ShareInteractor) : BasePresenter2<ShareContract.View2, ShareCloser>(),
        ScoreCallback, ShareInteractorListener, ShareActionListener {

    private var shareOptions: ShareOptions? = null
    private var twitterLoggedIn: Boolean = false

    init {
        shareInteractor.listener = this
        scoreInteractor.callback = this
    }

    val hasShareError: Boolean
        get() = shareInteractor.hasError()

    val hasAnyError: Boolean
        get() = shareInteractor.hasLoadError() || scoreInteractor.hasError


    val isShareAvailable: Boolean
        get() = shareInteractor.isAvailable()

    val isLoading: Boolean
        get() = scoreInteractor.isLoading || shareInteractor.isLoading()

    /**
     * Starts the history load, and the options load only when one is required. The option set is
     * fixed by whether a Twitter session exists at call time; with no model attached, shareOptions
     * keeps its previous value.
     */
    fun loadShareOptions() {
        scoreInteractor.loadTestHistory()
        if (shareInteractor.isLoadRequired()) {
            shareInteractor.loadOptions()
        }
        twitterLoggedIn = TwitterCore.getInstance().sessionManager.activeSession != null
        val contract = model
        if (contract != null) {
            shareOptions = if (twitterLoggedIn)
                LoggedInShareFactory.create(contract, this)
            else
                LoggedOutShareFactory.create(contract, this)
        }
    }

    fun startOptions() {
        shareOptions?.start()
    }

    fun showScore() {
        // A negative score means no test result; ScoreInteractor starts at -1.
        if (scoreInteractor.score < 0)
            model?.showNoTestAvailable()
        else
            shareOptions?.showScore(scoreInteractor.score)
    }

    /**
     * Does nothing when no options exist or no provider is selected.
     */
    fun shareWithSelectedProvider() {
        shareOptions?.selectedProvider?.let { shareInteractor.share(it, true) }
    }

    /**
     * Retries only the history load that failed and the options load still required.
     */
    fun resetErrors() {
        if (scoreInteractor.hasError) scoreInteractor.loadTestHistory()
        if (shareInteractor.isLoadRequired()) shareInteractor.loadOptions()
    }

    fun closeScreen() {
        view?.close()
    }

    override fun onOptionsChanged() {
        model?.refreshVisibility()
    }

    override fun onLoadStateChanged() {
        model?.refreshVisibility()
    }

    /**
     * Session changes are ignored here; only loadShareOptions rebuilds the option set.
     */
    override fun onSessionUpdated() {

    }

    override fun onSessionCleared() {

    }

    override fun onProviderSelected(provider: SharingProvider) {
        shareInteractor.share(provider, true)
    }
}
