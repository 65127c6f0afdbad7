/*
 * Advert page that, when resumed, does three things. It posts a delayed constraint transition that
 * slides the loader guideline to the far end over AppConfig.timeoutMillis, it refreshes the error
 * and loading views from presenter flags, and it starts a timer that tells the presenter the wait
 * is over. onPause cancels both pending actions and moves the guideline back, so each resume
 * restarts the full sequence. showAdvert draws the advert by setting the background colour at once
 * and decoding the image on a background scheduler.
 */
package com.fensaro.hearscreenusa.ui.pages.test.advert2

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.pojo.AdvertResponseData
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.utils.BitmapDecoder
import com.fensaro.hearscreenusa.ui.pages.test.TestNavigator
import com.fensaro.hearscreenusa.ui.views.RoundedImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Shows the second advert. A timer started in onResume calls presenter.markFinished once the
 * loader transition has had time to finish.
 */
class Advert2Fragment : MvpFragment<Advert2Presenter, Advert2Contract.Advert2View, TestNavigator>(), Advert2Contract.Advert2View {

    override fun getLayoutId(): Int =
        R.layout.fragment_test_advert_2

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initViews(view: View) {
        // Stored for animateLoaderPosition and onPause, which both read it. The property is
        // lateinit, so using either of them before initViews throws
        // UninitializedPropertyAccessException.
        constraintLayout = view.findViewById(R.id.root)
    }

    /**
     * Both buttons only forward the click to the presenter.
     */
    override fun initListeners(view: View) {
        view.findViewById<View>(R.id.btn_exit).setOnClickListener { presenter.closeScreen() }
        view.findViewById<View>(R.id.btn_retry).setOnClickListener { presenter.retry() }
    }

    /**
     * Does nothing when presenter.getSecondAdvert() is null. Color.parseColor throws
     * IllegalArgumentException for an unrecognised background_colour string.
     */
    override fun showAdvert() {
        val advertResponse = presenter.getSecondAdvert()
        if (advertResponse != null) {
            // The colour is set before the decode starts, so it already shows while the image is
            // being built.
            requireView().findViewById<RoundedImageView>(R.id.iv)
                .setBackgroundColor(Color.parseColor(advertResponse.background_colour))
            // Decoding runs off the main thread and the bitmap is set on the main thread. A failed
            // decode is dropped, so only the background colour shows.
            Single.fromCallable(BitmapLoadTask(advertResponse))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    Consumer<Bitmap?> { bitmap ->
                        requireView().findViewById<RoundedImageView>(R.id.iv).setImageBitmap(bitmap)
                    },
                    ImageErrorIgnorer
                )
        }
    }

    /**
     * The two checks are independent, so error_view and loading can both be visible. Each needs a
     * load or submit error.
     */
    override fun updateErrorViews() {
        // hasError true with isFinished false leaves error_view GONE; only when both are true does
        // it become VISIBLE.
        if (presenter.hasError && presenter.isFinished()) {
            requireView().findViewById<View>(R.id.error_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.error_view).visibility = View.GONE
        }
        // With hasError and retryRequested both true the loading view shows. Either flag false
        // hides it, so clearing the error also hides it.
        if (presenter.hasError && presenter.retryRequested) {
            requireView().findViewById<View>(R.id.loading).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.loading).visibility = View.GONE
        }
    }

    lateinit var constraintLayout: ConstraintLayout

    /**
     * Created along with the fragment, so it posts to the looper of the thread that built it.
     * onPause clears everything queued on it.
     */
    private val loaderHandler = Handler()

    /**
     * The transition starts 500 ms after the call, unless onPause removes it first, and runs for
     * AppConfig.timeoutMillis. With 5000, it runs from 500 ms to 5500 ms.
     */
    fun animateLoaderPosition() {
        loaderHandler.postDelayed({
            val transition: Transition = AutoTransition()
            // The duration applies to every change this transition animates in the layout, not
            // only the guideline.
            transition.setDuration(AppConfig.timeoutMillis)

            TransitionManager.beginDelayedTransition(
                constraintLayout,
                transition
            )

            // Copies the current constraints, moves only the loader_pos guideline to 1f and
            // applies them. The transition begun just above animates this change instead of
            // letting it jump.
            val constraintSet = ConstraintSet()
            constraintSet.clone(constraintLayout)
            constraintSet.setGuidelinePercent(R.id.loader_pos, 1f)
            constraintSet.applyTo(constraintLayout)
        }, 500)
    }

    override fun onResume() {
        super.onResume()
        // Both the loader animation and the timer start here, so they restart on every resume
        // rather than once per fragment.
        animateLoaderPosition()

        // Called on every resume so the error and loading views match the presenter's flags when
        // the page comes back.
        updateErrorViews()

        // timeoutMillis + 500 matches the 500 ms delay plus the transition length. With 5000,
        // markFinished runs at 5500 ms, when the loader arrives.
        timerDisposable = Single.timer(AppConfig.timeoutMillis + 500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer<Long> { presenter.markFinished() },
                ResumeErrorIgnorer
            )
    }

    /**
     * Kept so that onPause can call it on the pending timer before markFinished runs.
     */
    private var timerDisposable: Disposable? = null

    override fun onPause() {
        super.onPause()
        // Disposing keeps a pending markFinished from running while the page is paused. A timer
        // that has already fired is unaffected.
        timerDisposable?.dispose()
        // A null token removes every callback and message on this handler, including a loader post
        // still inside its 500 ms delay.
        loaderHandler.removeCallbacksAndMessages(null)
        // Sets loader_pos back to 0.05f so that the next onResume can move it to 1f again.
        ConstraintSet().run {
            clone(constraintLayout)
            setGuidelinePercent(R.id.loader_pos, 0.05f)
            applyTo(constraintLayout)
        }
        TransitionManager.beginDelayedTransition(constraintLayout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Timer errors are ignored. The presenter is then never marked finished by this page.
     */
    private object ResumeErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable) = Unit
    }

    private object ImageErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable) = Unit
    }

    /**
     * Runs as a Callable on a background scheduler. It returns null when imageAsString is null,
     * and the subscriber then sets a null bitmap.
     */
    private class BitmapLoadTask(private val data: AdvertResponseData) : Callable<Bitmap?> {
        override fun call(): Bitmap? {
            return decodeBitmap()
        }

        private fun decodeBitmap(): Bitmap? {
            // Read once into a local so that the null check and the decode see the same value.
            val imageAsString = data.imageAsString
            return if (imageAsString != null) BitmapDecoder.decode(imageAsString) else null
        }
    }

    companion object {
        /**
         * Takes no arguments, because showAdvert gets the advert data from the presenter.
         */
        fun create(): Advert2Fragment {
            return Advert2Fragment()
        }
    }
}
