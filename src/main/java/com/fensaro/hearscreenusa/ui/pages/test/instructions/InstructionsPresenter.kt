/*
 * Coordinates the instruction slides. It moves the pager through its slide view, plays a
 * calibration tone while slide index 1 is showing, and keeps the chosen volume in the shared
 * TestModel. The slide view is bound through bindView and the test navigator through bindHost.
 * Both are nullable, so calls made before binding do nothing. Moving forward from the last slide
 * opens the advert screen, and moving back from the first returns to the info screen.
 */
package com.fensaro.hearscreenusa.ui.pages.test.instructions

import android.content.Context
import android.os.Handler
import com.fensaro.dintest.CalibrationPlayer
import com.fensaro.hearscreenusa.model.pojo.TestModel
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.pages.test.TestNavigator
import com.fensaro.hearscreenusa.ui.pages.test.instructions.InstructionsContract.InstructionsView
import com.fensaro.hearscreenusa.utils.FA
import javax.inject.Inject

class InstructionsPresenter @Inject constructor(private var model: TestModel,
                                                private var context: Context)
    : BasePresenter<Any>(), HostAttachable<Any> {

    private var view: TestNavigator? = null
    private var slide: InstructionsView? = null
    /**
     * Created lazily by startTone and discarded by stopTone, so a fresh player is made each time
     * the tone slide is reached.
     */
    private var player: CalibrationPlayer? = null

    fun setSlide(slide: InstructionsView?) {
        this.slide = slide
    }

    override fun bindHost(host: Any) {
        setView(host as TestNavigator)
    }

    override fun bindView(view: Any?) {
        setSlide(view as InstructionsView?)
    }

    fun getSlide(): InstructionsView? {
        return slide
    }

    fun getPlayer(): CalibrationPlayer? {
        return player
    }

    fun setView(view: TestNavigator) {
        this.view = view
    }

    /**
     * Applies the value at once to any existing player and stores it in the model, so a player
     * created later starts at the same level.
     */
    fun setVolume(volume: Int) {
        player?.setVolume(volume)
        model.volume = volume
    }

    fun next() {
        val page = slide?.getPage() ?: return
        // Pages 0 and 1 advance by one. Page 2 instead proceeds to the advert screen.
        if (page < 2) {
            slide?.setPage(page + 1)
        } else {
            FA.trackEvent("btn_start_advert|Instructions")
            view?.showAdvert1(true)
        }
    }

    fun refresh() {
        // Only slide index 1 plays the tone; every other page stops it.
        if (slide?.getPage() == 1) {
            startTone()
        } else {
            stopTone()
        }
        slide?.updateButton()
    }

    fun getVolume(): Int {
        return model.volume
    }

    fun back() {
        // Stops the tone before the page changes. The onPageSelected refresh that follows restarts
        // it if the new page is 1.
        stopTone()
        if ((slide?.getPage() ?: 0) > 0) {
            slide?.setPage((slide?.getPage() ?: 0) - 1)
        } else {
            view?.showYourInfo(false)
        }
    }

    fun exit() {
        stopTone()
        view?.showYourInfo(false)
    }

    fun showNoSound() {
        slide?.showNoSoundDialog()
    }

    private fun startTone() {
        if (player == null) {
            player = CalibrationPlayer.create(context)
            player?.setVolume(model.volume)
        }
        // The 400 ms delay is posted on the calling thread's looper. The lambda reads the player
        // field when it fires, so if stopTone runs in between and no new player is made, there is
        // nothing to start.
        Handler().postDelayed({
            player?.startPlayback()
        }, 400)
    }

    private fun stopTone() {
        player?.stopPlayback()
        // Dropping the reference makes startTone create a new player next time.
        player = null
    }

}
