/*
 * Runs a three-step countdown before the DIN test. A 3000 ms circle animation plays while a
 * one-second interval shows three countdown strings, and the fourth tick asks the host
 * TestNavigator to show the DIN test. onResume starts both and onPause cancels both, so leaving
 * the page and coming back restarts the countdown from its first step.
 */
package com.fensaro.hearscreenusa.ui.pages.test.countdown

import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.animation.CircleAngleAnimation
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.pages.test.TestNavigator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import kotlinx.android.synthetic.main.fragment_test_countdown.*
import java.util.concurrent.TimeUnit

class CountdownFragment : BaseFragment() {

	private var timerDisposable: Disposable? = null
	private var countdownAnimation: CircleAngleAnimation? = null

	override fun getLayoutId(): Int =
		R.layout.fragment_test_countdown

	override fun injectDependencies(appComponent: AppComponent) {
		appComponent.inject(this)
	}

	companion object Factory {
		fun create(): CountdownFragment = CountdownFragment()
	}

	override fun onResume() {
		super.onResume()
		paused = false
		startCountdown()
	}

	override fun onPause() {
		super.onPause()
		paused = true
		cancelCountdown()
	}

	fun startCountdown() {
		// A new animation and subscription are created on each resume; cancelCountdown must have
		// run first, or the earlier timer keeps ticking.
		countdownAnimation = CircleAngleAnimation(iv_countdown_circle, 0)
		countdownAnimation?.duration = 3000
		iv_countdown_circle.startAnimation(countdownAnimation)

		// Ticks 0, 1 and 2 arrive at 0 s, 1 s and 2 s and set the text. Tick 3 arrives at 3 s, as
		// the 3000 ms animation ends, and opens the DIN test. Later ticks match no branch and
		// continue until the subscription is disposed.
		timerDisposable = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(Consumer<Long> { time ->
				when (time) {
					0L -> tv.setText(R.string.fragment_count_down_1)
					1L -> tv.setText(R.string.fragment_count_down_2)
					2L -> tv.setText(R.string.fragment_count_down_3)
					// The as? cast yields null when the host is not a TestNavigator, and the tick
					// then does nothing.
					3L -> (activity as? TestNavigator)?.showDinTest(true)
				}
			})
	}

	fun cancelCountdown() {
		countdownAnimation?.cancel()
		timerDisposable?.dispose()
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	private var paused = false
}
