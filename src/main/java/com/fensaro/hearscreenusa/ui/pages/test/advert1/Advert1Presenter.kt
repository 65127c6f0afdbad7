/*
 * Fetches adverts once when the presenter is built and routes the outcome to the bound screens.
 * The request runs on the io scheduler and its result arrives on the main thread. If a first
 * advert exists, the advert view is told to show it and then reads it back through getFirstAdvert.
 * A missing advert or a failed fetch sends the host navigator to the DIN test. bindHost and
 * bindView set the two targets by cast, and showCountdown forwards to the host.
 */
package com.fensaro.hearscreenusa.ui.pages.test.advert1

import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.pojo.AdvertResponse
import com.fensaro.hearscreenusa.model.pojo.AdvertResponseData
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.pages.test.TestNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class Advert1Presenter @Inject constructor(private val hearXCalls: ApiRepository) : BasePresenter<Any>(), HostAttachable<Any?> {

    /**
     * Fetches adverts as soon as the presenter is built. If view or advertView is not yet bound
     * when the result arrives, the ?. call is skipped.
     */
    init {

        hearXCalls.fetchAdverts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    this.response = response

                    // Null at any level or an empty list gives null, matching getFirstAdvert.
                    val ad = this.response?.data?.adverts?.firstOrNull()

                    if (ad != null) {
                        advertView?.showAdvert()
                    } else {
                        view?.showDinTest(true)

                    }


                }, {
                    // A failed fetch takes the same path as an empty advert list.
                    view?.showDinTest(true)
                })
    }

    var view: TestNavigator? = null
    var advertView: Advert1Contract.Advert1View? = null


    var response: AdvertResponse? = null


    override fun bindHost(view: Any?) {
        // A null argument unbinds the host; any other type than TestNavigator throws
        // ClassCastException.
        this.view = view as TestNavigator?
    }

    override fun bindView(view: Any?) {
        this.advertView = view as Advert1Contract.Advert1View?
    }

    /**
     * Null until the fetch in init succeeds.
     */
    fun getFirstAdvert(): AdvertResponseData? = this.response?.data?.adverts?.firstOrNull()


    fun showCountdown() {
        view?.showCountdown(true)
    }

}
