/*
 * Coordinates the share screen by combining a ScoreInteractor, which supplies the last test score,
 * with a ShareInteractor, which tracks whether sharing is possible. It builds a Twitter or
 * Facebook share handler from the current session. Both interactors report changes back here, and
 * each report makes the view refresh from the derived flags. startOptions, showScore and
 * shareWithSelectedProvider act through shareOptions, so they do nothing until loadShareOptions
 * has run with a model attached.
 */
package com.fensaro.hearscreenusa.ui.pages.share

import com.fensaro.hearscreenusa.model.enums.SharingProvider
import com.fensaro.hearscreenusa.ui.base.DataBindingPresenter
import com.fensaro.hearscreenusa.ui.pages.share.score.ScoreCallback
import com.fensaro.hearscreenusa.ui.pages.share.score.ScoreInteractor
import com.fensaro.hearscreenusa.ui.pages.share.sharing.ShareInteractor
import com.fensaro.hearscreenusa.ui.pages.share.sharing.ShareInteractorListener
import com.fensaro.hearscreenusa.ui.pages.share.provider.ShareActionListener
import com.fensaro.hearscreenusa.ui.pages.share.provider.ShareOptions
import com.fensaro.hearscreenusa.ui.pages.share.provider.FacebookShareHandler
import com.fensaro.hearscreenusa.ui.pages.share.provider.TwitterShareHandler
import com.twitter.sdk.android.core.TwitterCore
import javax.inject.Inject

class SharePresenter @Inject constructor(private val scoreInteractor: ScoreInteractor,
                                         private val shareInteractor: ShareInteractor) : DataBindingPresenter<ShareContract.ShareView, ShareCloser>(),
        ScoreCallback, ShareInteractorListener, ShareActionListener {

    private var shareOptions: ShareOptions? = null
    private var twitterLoggedIn: Boolean = false

    /**
     * Registering in init means both interactors notify this presenter from construction onward,
     * and both callbacks lead to refreshVisibility.
     */
    init {
        shareInteractor.setListener(this)
        scoreInteractor.callback = this
    }

    val hasShareError: Boolean
        get() = shareInteractor.isPostError()

    val hasAnyError: Boolean
        get() = shareInteractor.isRefreshError() || scoreInteractor.hasError


    val isShareAvailable: Boolean
        get() = shareInteractor.canShare()

    val isLoading: Boolean
        get() = scoreInteractor.isLoading || shareInteractor.isLoading()

    fun loadShareOptions() {
        scoreInteractor.loadTestHistory()
        if (shareInteractor.needsRefresh()) {
            shareInteractor.refresh()
        }
        // The handler is chosen on each load: an active Twitter session selects Twitter, otherwise
        // Facebook. With no model attached, shareOptions keeps its earlier value.
        twitterLoggedIn = TwitterCore.getInstance().sessionManager.activeSession != null
        val contract = model
        if (contract != null) {
            shareOptions = if (twitterLoggedIn)
                TwitterShareHandler.create(contract, this)
            else
                FacebookShareHandler.create(contract, this)
        }
    }

    fun startOptions() {
        shareOptions?.shareLink()
    }

    fun showScore() {
        // score starts at -1 and stays negative until a stored or fetched score exists, so a
        // negative value shows the no-test message instead of sharing.
        if (scoreInteractor.score < 0)
            model?.showNoTestAvailable()
        else
            shareOptions?.shareWithScore(scoreInteractor.score)
    }

    fun shareWithSelectedProvider() {
        shareOptions?.getProvider()?.let { shareInteractor.share(it, true) }
    }

    fun resetErrors() {
        // Retries only the failing parts: the history reloads only on a score error, and the
        // sharing state refreshes only when the interactor reports it needs to.
        if (scoreInteractor.hasError) scoreInteractor.loadTestHistory()
        if (shareInteractor.needsRefresh()) shareInteractor.refresh()
    }

    fun closeScreen() {
        getView()?.close()
    }

    override fun onStateChanged() {
        model?.refreshVisibility()
    }

    override fun onLoadStateChanged() {
        model?.refreshVisibility()
    }

    /**
     * Share errors and cancels are ignored here; only loadShareOptions rebuilds the option set.
     */
    override fun onShareError() {

    }

    override fun onShareCancel() {

    }

    /**
     * A completed provider share is reported to the interactor with true, the same call that
     * shareWithSelectedProvider makes.
     */
    override fun onShareSuccess(provider: SharingProvider) {
        shareInteractor.share(provider, true)
    }
}
