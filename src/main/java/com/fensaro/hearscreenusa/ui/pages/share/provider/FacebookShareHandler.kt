/*
 * Posts a fixed promotional link to Facebook through the SDK share dialog and turns the dialog's
 * outcome into calls on the ShareActionListener held by ShareOptions. shareLink and shareWithScore
 * build the same link content and differ only in the quote text. Each then opens a dialog hosted
 * by the screen's fragment, with this handler registered as its callback. The SDK later calls
 * onSuccess, onCancel or onError, which become onShareSuccess with FACEBOOK, onShareCancel or
 * onShareError.
 */
package com.fensaro.hearscreenusa.ui.pages.share.provider

import android.net.Uri

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.share.Sharer
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.fensaro.hearscreenusa.model.enums.SharingProvider

class FacebookShareHandler : ShareOptions, FacebookCallback<Sharer.Result> {

    constructor(androidScreen: ShareBaseView, callBack: ShareActionListener) : super(androidScreen, callBack)

    override fun onSuccess(result: Sharer.Result?) {
        onShareResult(result)
    }

    override fun shareLink() {

        // When the dialog cannot show link content, nothing is opened and no listener method is
        // called, so the caller gets no outcome at all.
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://share.example/app"))
                .setPageId("YOUR_FACEBOOK_PAGE_ID")
                .setQuote("I’ve just screened my hearing with the @SoundCheckDemo App!\n\nTake the 1st step to better hearing by downloading the App for FREE. \n\nKnow your hearing status and challenge those you love to screen themselves too - it takes less than 2 minutes!\n")
                .setShareHashtag(ShareHashtag.Builder().setHashtag("#CanYouHearAmerica").build())
                .build()

            val shareDialog = ShareDialog(getScreen().getFragmentHost())

            // With this set, malformed share content is reported through onError instead of the
            // dialog opening without it.
            shareDialog.setShouldFailOnDataError(true)
            // Registers this handler on the screen's CallbackManager; onSuccess, onCancel and
            // onError below are reached only through it.
            shareDialog.registerCallback(getScreen().getCallbackManager(), this)
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
        }
    }

    override fun shareWithScore(score: Int) {
        if (ShareDialog.canShow(ShareLinkContent::class.java)) {
            val content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://share.example/app"))
                .setPageId("YOUR_FACEBOOK_PAGE_ID")
                .setQuote("I’ve just screened my hearing with the @SoundCheckDemo App and got a score of " + score + "! \n\nTake the 1st step to better hearing by downloading the App for FREE. \n\nKnow your hearing status and challenge those you love to screen themselves too - it takes less than 2 minutes!\n")
                .setShareHashtag(ShareHashtag.Builder().setHashtag("#CanYouHearAmerica").build())
                .build()

            val shareDialog = ShareDialog(getScreen().getFragmentHost())

            shareDialog.setShouldFailOnDataError(true)
            shareDialog.registerCallback(getScreen().getCallbackManager(), this)
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
        }
    }

    /**
     * The Sharer result is not inspected; any success is reported as a Facebook share.
     */
    fun onShareResult(result: Sharer.Result?) {
        getCallback().onShareSuccess(SharingProvider.FACEBOOK)
    }

    override fun onCancel() {
        getCallback().onShareCancel()
    }

    override fun onError(exception: FacebookException?) {
        getCallback().onShareError()

    }

    override fun getProvider(): SharingProvider {
        return SharingProvider.FACEBOOK
    }

    companion object {
        fun create(androidScreen: ShareBaseView, callBack: ShareActionListener): FacebookShareHandler {
            return FacebookShareHandler(androidScreen, callBack)
        }
    }

}
