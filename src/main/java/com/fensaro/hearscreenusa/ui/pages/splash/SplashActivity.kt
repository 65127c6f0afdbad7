/*
 * Shows the splash layout for one second, then opens the main screen when a stored auth token is
 * non-empty, or the introduction otherwise, and finishes itself. onCreate starts the token load
 * and the timer together, and the timer callback only reads isLoggedIn, so a token that has not
 * arrived within the second leaves it false and the introduction opens.
 */
package com.fensaro.hearscreenusa.ui.pages.splash

import android.os.Bundle
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.ui.base.BaseActivity
import com.fensaro.hearscreenusa.ui.utils.subscribeSuccess
import com.fensaro.hearscreenusa.ui.pages.introduction.IntroductionActivity
import com.fensaro.hearscreenusa.ui.pages.main.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SplashActivity : BaseActivity() {

	@Inject
	lateinit var sharedPreferenceDao: UserPreferences

	/**
	 * Written by the token subscription and read by the timer callback; it stays false for a null
	 * or empty token.
	 */
	var isLoggedIn = false

	// Disposed in onDestroy, so a splash left with Back opens nothing
	private var timer: Disposable? = null

	override fun injectComponent(appComponent: AppComponent) {
		appComponent.inject(this)
	}

	override fun getLayoutId(): Int =
		R.layout.activity_splash

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		sharedPreferenceDao.loadAuthToken().subscribeSuccess { token ->
			isLoggedIn = !token.isNullOrEmpty()
		}

		// Emits a single value after one second, and observeOn delivers it on the main thread,
		// where the activities are started.
		timer = Observable.timer(1L, TimeUnit.SECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(object: Consumer<Long> {
				override fun accept(time: Long?) {
					if (isLoggedIn) {
						startActivity(MainActivity.createIntent(this@SplashActivity))
					}
					else {
						startActivity(IntroductionActivity.createIntent(this@SplashActivity))
					}
					// Finishing removes the splash from the back stack, so Back from the next
					// screen does not return here.
					finish()
				}
			})
	}

	override fun onDestroy() {
		timer?.dispose()
		super.onDestroy()
	}
}
