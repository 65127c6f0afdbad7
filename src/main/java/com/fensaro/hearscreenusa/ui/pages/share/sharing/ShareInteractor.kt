/*
 * Tracks whether the user may post a share for credits and drives that state through server calls,
 * notifying one ShareInteractorListener on every change. refresh asks the API for sharing status,
 * and share posts a share for a provider. Both move the state through a loading value to a result
 * or an error. The provider being posted is persisted in UserPreferences first, so a post that
 * never completed is retried with force on the next construction.
 */
package com.fensaro.hearscreenusa.ui.pages.share.sharing

import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.enums.SharingProvider
import com.fensaro.hearscreenusa.model.pojo.SharingResponse
import com.fensaro.hearscreenusa.model.pojo.SharingStatusResponse
import com.fensaro.hearscreenusa.ui.pages.share.SharingState

import javax.inject.Inject

class ShareInteractor @Inject constructor(
    private val hearXCalls: ApiRepository,
    private val sharedPreferenceDao: UserPreferences
) {

    private var listener: ShareInteractorListener? = null
    private var state: SharingState? = null
    private var lastRefreshTime: Long = 0

    //region Initialize
    init {
        state = SharingState.UNKNOWN
        val outstandingShare = sharedPreferenceDao.loadShareOutStanding()
        val sharingProvider = SharingProvider.fromString(outstandingShare)
        if (sharingProvider == null) {
            setState(SharingState.UNKNOWN)
            refresh()
        } else {
            share(sharingProvider, true)
        }
    }
    //endregion

    //region Getters & Setters
    fun getSharedPreferenceDao(): UserPreferences {
        return sharedPreferenceDao
    }

    fun setListener(listener: ShareInteractorListener?) {
        this.listener = listener
    }

    fun setState(value: SharingState) {
        this.state = value
        listener?.onStateChanged()
    }

    fun canShare(): Boolean {
        return state === SharingState.AVAILABLE
    }

    fun isLoading(): Boolean {
        return state === SharingState.LOADING_STATE || state === SharingState.LOADING_POST
    }

    fun isPostError(): Boolean {
        return state === SharingState.ERROR_POST
    }

    fun isRefreshError(): Boolean {
        return state === SharingState.ERROR_REFRESH
    }

    /**
     * A settled AVAILABLE or UNAVAILABLE state goes stale 60 s after the last refresh began, e.g.
     * refreshed at 10 000 ms, stale from 70 001 ms; loading states and ERROR_POST never ask for a
     * refresh.
     */
    fun needsRefresh(): Boolean {
        if (state == SharingState.UNKNOWN || state == SharingState.ERROR_REFRESH) {
            return true
        }

        return if (state === SharingState.AVAILABLE || state === SharingState.UNAVAILABLE) {
            System.currentTimeMillis() - lastRefreshTime > 60 * 1000
        } else false
    }
    //endregion

    //region API Functions

    fun refresh() {
        // The time is stamped when the request starts, not when it answers.
        lastRefreshTime = System.currentTimeMillis()
        setState(SharingState.LOADING_STATE)
        hearXCalls.fetchSharingStatus()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<SharingStatusResponse> {
                // Sharing is available while at least one provider still takes a share.
                setState(if (it.data?.facebook == true || it.data?.twitter == true) SharingState.AVAILABLE
                         else SharingState.UNAVAILABLE)
            }, io.reactivex.functions.Consumer<Throwable> {
                setState(SharingState.ERROR_REFRESH)
            })
    }

    fun share(sharingProvider: SharingProvider, force: Boolean) {
        // force skips the AVAILABLE check; the constructor uses it to resume a stored share.
        if (!force && !canShare()) {
            throw RuntimeException("check canShare before sharing")
        }

        setState(SharingState.LOADING_POST)

        // Persisted before the request, so an interrupted or failed post is retried when the
        // interactor is next constructed.
        sharedPreferenceDao.setShareOutstanding(sharingProvider.toString())

        hearXCalls.postSharing(sharingProvider)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<SharingResponse> { response ->
                response.data?.credits?.let {
                    // Credits are updated only when the response carries them.
                    sharedPreferenceDao.credits = it
                }
                sharedPreferenceDao.setShareOutstanding("")
                // After a successful post the status is fetched again, so the state passes through
                // LOADING_STATE before settling.
                refresh()
            }, io.reactivex.functions.Consumer<Throwable> {
                setState(SharingState.ERROR_POST)
            })
    }
    //endregion

}
