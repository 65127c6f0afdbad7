/*
 * Opens the Twitter SDK tweet composer with a fixed message and learns the outcome by listening
 * for the composer's success, failure and cancel broadcasts. Each share call starts the composer
 * from the screen's activity host and then registers the three broadcast subscriptions. Whichever
 * broadcast arrives first reports to the listener and drops all three subscriptions, so one share
 * yields at most one outcome.
 */
package com.fensaro.hearscreenusa.ui.pages.share.provider

import android.content.Intent
import android.content.IntentFilter

import com.fensaro.hearscreenusa.model.enums.SharingProvider
import com.twitter.sdk.android.core.TwitterCore
import com.twitter.sdk.android.core.TwitterSession
import com.twitter.sdk.android.tweetcomposer.ComposerActivity

class TwitterShareHandler : ShareOptions {
    private val sessionManager: TwitterSession?
    private val subscriptions = io.reactivex.disposables.CompositeDisposable()

    constructor(androidScreen: ShareBaseView, callBack: ShareActionListener) : super(androidScreen, callBack) {
        // The active session is read once here and reused for every composer this handler opens,
        // so a later login or logout is not seen by an existing handler.
        sessionManager = TwitterCore.getInstance().sessionManager.activeSession
    }

    // Listens for the result broadcasts sent by the tweet composer
    fun registerReceivers() {
        // Dropping any earlier subscriptions first keeps repeated share calls from stacking
        // listeners and reporting one broadcast several times.
        subscriptions.clear()
        subscriptions.add(com.cantrowitz.rxbroadcast.RxBroadcast.fromBroadcast(getScreen().getContext(), IntentFilter("com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS"))
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<Intent> {
                getCallback().onShareSuccess(SharingProvider.TWITTER)
                // Clearing after the success callback disposes the other two subscriptions, so a
                // later failure or cancel broadcast is ignored.
                clearSubscriptions()
            }))

        subscriptions.add(com.cantrowitz.rxbroadcast.RxBroadcast.fromBroadcast(getScreen().getContext(), IntentFilter("com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE"))
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<Intent> {
                clearSubscriptions()
                getCallback().onShareError()
            }))

        subscriptions.add(com.cantrowitz.rxbroadcast.RxBroadcast.fromBroadcast(getScreen().getContext(), IntentFilter("com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL"))
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(io.reactivex.functions.Consumer<Intent> {
                clearSubscriptions()
                getCallback().onShareCancel()
            }))
    }

    fun clearSubscriptions() {
        subscriptions.clear()
    }

    override fun shareLink() {
        val intent = ComposerActivity.Builder(getScreen().getActivityHost())
            .session(sessionManager)
            .text("I’ve just screened my hearing with the @SoundCheckDemo App!\n\nTake the 1st step to better hearing with #SoundCheck Demo.\n\n#CanYouHearAmerica")
            .createIntent()
        val activity = getScreen().getActivityHost()
        // If the activity host is null, no composer starts, yet the receivers are still registered
        // below.
        activity?.startActivity(intent)

        registerReceivers()
    }

    override fun getProvider(): SharingProvider {
        return SharingProvider.TWITTER
    }

    override fun shareWithScore(score: Int) {
        val intent = ComposerActivity.Builder(getScreen().getActivityHost())
            .session(sessionManager)
            .text("I’ve just screened my hearing with the #SoundCheckDemo App and scored " + score + "!\n\nTake the 1st step to better hearing,\n\n#CanYouHearAmerica")
            .createIntent()
        val activity = getScreen().getActivityHost()
        activity?.startActivity(intent)

        registerReceivers()
    }

    companion object {
        fun create(androidScreen: ShareBaseView, callBack: ShareActionListener): TwitterShareHandler {
            return TwitterShareHandler(androidScreen, callBack)
        }
    }
}
