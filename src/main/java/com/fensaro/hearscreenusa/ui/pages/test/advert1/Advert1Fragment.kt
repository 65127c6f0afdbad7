/*
 * Shows the first advert from Advert1Presenter and runs a timed loader bar before asking for the
 * countdown. showAdvert colours the image view from the advert, decodes the advert's image string
 * on a computation thread and sets the bitmap on the main thread. Each onResume starts the loader
 * animation after 500 ms, lasting AppConfig.timeoutMillis, plus a timer of the same total length
 * that then calls presenter.showCountdown. onPause cancels both and puts the loader guideline back
 * at 5%. constraintLayout is set in initViews and must be set before onResume or onPause touch it.
 */
package com.fensaro.hearscreenusa.ui.pages.test.advert1

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.AppResources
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
import java.util.concurrent.TimeUnit

class Advert1Fragment : MvpFragment<Advert1Presenter, Advert1Contract.Advert1View, TestNavigator>(), Advert1Contract.Advert1View {


    companion object {
        fun newInstance() = Advert1Fragment()
    }

    override fun getLayoutId() = R.layout.fragment_test_advert_1


    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * Passing an error consumer keeps timer errors from going to RxJavaPlugins.onError, where
     * RxJava 2 sends errors that have no consumer.
     */
    private object TimerErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }
    }


    /**
     * animateLoader and onPause both read this lateinit field, so a call before initViews throws
     * UninitializedPropertyAccessException.
     */
    override fun initViews(view: View) {
        constraintLayout = view.findViewById(R.id.root)
    }

    private object BitmapErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable?) {

        }
    }

    override fun showAdvert() {

        // With no response yet or an empty advert list, getFirstAdvert returns null and nothing is
        // shown.
        presenter.getFirstAdvert()?.let { advert: AdvertResponseData ->


            requireView().findViewById<RoundedImageView>(AppResources.Id.iv).setBackgroundColor(Color.parseColor(advert.background_colour))

            // When imageAsString is null the callable returns null, which RxJava 2 delivers as a
            // NullPointerException to BitmapErrorHandler, so the background colour stays but no
            // bitmap is set.
            Single.fromCallable {

                advert.imageAsString?.let { BitmapDecoder.decode(it) }

            }.subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { bitmap: Bitmap? ->

                        requireView().findViewById<RoundedImageView>(AppResources.Id.iv).setImageBitmap(bitmap)

                    }, BitmapErrorHandler)
        }


    }


    /**
     * Keeps the countdown timer from onResume so onPause can dispose it.
     */
    private var disposable: Disposable? = null


    lateinit var constraintLayout: ConstraintLayout


    private val loaderHandler = Handler()

    /**
     * Handler() binds to the Looper of the thread that made the fragment, the main thread. Called
     * from onResume, the transition starts 500 ms later, unless onPause removes it first.
     */
    fun animateLoader() {
        loaderHandler.postDelayed({


            val transition = AutoTransition()
            // Same span the timer in onResume waits after the 500 ms start delay, so the bar
            // reaches the end as the countdown is requested.
            transition.duration = AppConfig.timeoutMillis


            // Must run before applyTo so the guideline change below is animated instead of applied
            // at once.
            TransitionManager.beginDelayedTransition(constraintLayout, transition)

            val set = ConstraintSet()
            set.clone(constraintLayout)
            // 1f places the guideline at the far edge of the parent, the loader's end position.
            set.setGuidelinePercent(R.id.loader_pos, 1f)
            set.applyTo(constraintLayout)
        }, 500)


    }


    override fun onResume() {
        super.onResume()
        animateLoader()
        // With a timeoutMillis of 3000 the timer fires at 3500 ms, when the animation started at
        // 500 ms finishes.
        disposable = Single.timer(AppConfig.timeoutMillis + 500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    presenter.showCountdown()
                }, TimerErrorHandler)


    }

    override fun onPause() {
        super.onPause()
        // Stops a pending timer and loader start so neither runs while paused.
        disposable?.dispose()
        // A null token removes every pending callback and message on this handler, including the
        // delayed loader start.
        loaderHandler.removeCallbacksAndMessages(null)

        val set = ConstraintSet()
        set.clone(constraintLayout)
        // Resets the loader to 5% so the next onResume animates from the start again.
        set.setGuidelinePercent(R.id.loader_pos, 0.05f)
        set.applyTo(constraintLayout)

        TransitionManager.beginDelayedTransition(constraintLayout)

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }


}
