/*
 * Hosts the hearing test as a series of fragment pages and implements TestNavigator, so a page
 * such as the countdown moves the flow by calling back into the activity. An injected TestModel
 * carries the test data. newIntent raises the static resetTestModel flag, and injectComponent then
 * overwrites the model's values with a fresh TestModel. On first creation the latest stored DIN
 * test chooses the opening page; on recreation the model is restored from the JSON that
 * onSaveInstanceState wrote. Referral and IDA screens are started for a result, and an OK result
 * from either ends the test screen.
 */
package com.fensaro.hearscreenusa.ui.pages.test

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import app.storage.fromJson
import app.storage.toJson
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.database.DinTest
import com.fensaro.hearscreenusa.model.pojo.TestModel
import com.fensaro.hearscreenusa.model.storage.DinTestRepository
import com.fensaro.hearscreenusa.ui.base.BaseActivity
import com.fensaro.hearscreenusa.ui.pages.ida.IdaActivity
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralActivity
import com.fensaro.hearscreenusa.ui.pages.share.ShareActivity
import com.fensaro.hearscreenusa.ui.pages.test.advert1.Advert1Fragment
import com.fensaro.hearscreenusa.ui.pages.test.advert2.Advert2Fragment
import com.fensaro.hearscreenusa.ui.pages.test.countdown.CountdownFragment
import com.fensaro.hearscreenusa.ui.pages.test.dinTest.DinTestFragment
import com.fensaro.hearscreenusa.ui.pages.test.instructions.InstructionsFragment
import com.fensaro.hearscreenusa.ui.pages.test.result.ResultFragment
import com.fensaro.hearscreenusa.ui.pages.test.yourInfo.YourInfoFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class TestActivity : BaseActivity(), TestNavigator {

	/**
	 * Holds the test state; it is saved as JSON under KEY_TEST_DATA and restored from it when the
	 * activity is recreated.
	 */
	@Inject
	lateinit var testModel: TestModel


	@Inject
	lateinit var testDaoWrapper: DinTestRepository

	override fun injectComponent(appComponent: AppComponent) {
		appComponent.inject(this)
		// resetTestModel is set by newIntent, so a newly started test replaces the injected shared
		// model's values with a fresh TestModel.
		if (resetTestModel) {
			testModel.restoreValues(TestModel())
		}
	}

	companion object {

		val EXTRA_IS_ME = "IS_ME"

		private val KEY_TEST_DATA = "TEST_DATA"
		private val REQUEST_REFERRAL = 1001
		private val REQUEST_IDA = 1002

		// Set when a new test is started, so the injected test model gets reset
		var resetTestModel = false

		fun newIntent(activity: BaseActivity, isMe: Boolean): Intent {
			val intent = Intent(activity, TestActivity::class.java)
			intent.putExtra(EXTRA_IS_ME, isMe)
			resetTestModel = true
			return intent
		}
	}

	override fun getLayoutId(): Int =
		R.layout.activity_test

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Sets the background image's layout height to the full display height in pixels.
		val metrics = DisplayMetrics()
		windowManager.defaultDisplay.getMetrics(metrics)
		val height = metrics.heightPixels
		val backgroundView = findViewById<View>(R.id.iv_background) as ImageView
		val params = backgroundView.layoutParams
		params.height = height

		if (savedInstanceState == null) {
			// With the skip flag on, the result page opens at once and no stored test is read.
			if (AppConfig.skipTest){
				showResult(null)
				return
			}

			// A synced latest DIN test leads to the info page. An unsynced test shows advert 2;
			// no test yet, or an error, falls back to the info page.
			testDaoWrapper
				.observeLatestDinTest()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(Consumer<DinTest> { test ->
					if (test?.syncedNetwork == true) {
						showYourInfo(null)
					}
					else {
						showAdvert2(null)
					}
				}, Consumer<Throwable> {
					showYourInfo(null)
				}, Action {
					showYourInfo(null)
				})
		}
		else {
			// Restore the test state after the activity was recreated
			val json = savedInstanceState.getString(KEY_TEST_DATA)

			// The non-null assertion relies on onSaveInstanceState having stored KEY_TEST_DATA; a
			// bundle without that key throws here.
			val restoredModel = fromJson<TestModel>(json!!, TestModel::class.java)
			testModel.restoreValues(restoredModel)
			// Close the screen if it was recreated while the DIN test was showing

			if (currentFragment?.fragmentTag == DinTestFragment::class.java.name) {
				finish()
			}
		}

	}

	override fun onSaveInstanceState(outState: Bundle?) {
		// Stores the whole model under the key that onCreate reads back after recreation.
		outState?.putString(KEY_TEST_DATA, toJson(testModel))
		super.onSaveInstanceState(outState)
	}

	override fun showYourInfo(addToBackStack: Boolean?) {
		setFragment(YourInfoFragment.newInstance(), addToBackStack)
	}

	override fun showInstructions(addToBackStack: Boolean?) {
		setFragment(InstructionsFragment.newInstance(), addToBackStack)
	}

	override fun closeScreen() {
		finish()
	}

	override fun showCountdown(addToBackStack: Boolean?) {
		setFragment(CountdownFragment.create(), addToBackStack)
	}

	override fun openReferral() {
		startActivityForResult(ReferralActivity.newIntent(this), REQUEST_REFERRAL)
	}

	override fun openShare() {
		startActivity(ShareActivity.createIntent(this))
	}

	override fun openIda() {
		startActivityForResult(IdaActivity.createIntent(this), REQUEST_IDA)
	}

	override fun showDinTest(addToBackStack: Boolean?) {
		setFragment(DinTestFragment.newInstance(), addToBackStack)
		// Removes the info and instructions pages so Back from the DIN test cannot return to them,
		// and the first advert page, whose timer would otherwise still open the countdown.
		supportFragmentManager.beginTransaction().apply {
			supportFragmentManager.fragments
				.filter { fragment -> fragment is YourInfoFragment ||
					fragment is InstructionsFragment || fragment is Advert1Fragment }
				.forEach { fragment -> remove(fragment) }
			commit()
		}
	}

	override fun showResult(addToBackStack: Boolean?) {
		setFragment(ResultFragment.newInstance(), addToBackStack)
	}

	override fun showAdvert1(addToBackStack: Boolean?) {
		setFragment(Advert1Fragment.newInstance(), addToBackStack)
	}

	override fun showAdvert2(addToBackStack: Boolean?) {
		// The argument is not used, so advert 2 is always added to the back stack.
		setFragment(Advert2Fragment.create(), true)
	}

	override fun isMe(): Boolean {
		// A missing extra counts as true.
		return intent.getBooleanExtra(EXTRA_IS_ME, true)
	}

	/**
	 * True only while the info or instructions page is current; a null current fragment gives
	 * false.
	 */
	override fun shouldDetachFragments(): Boolean {
		return when {
			YourInfoFragment::class.java.isInstance(currentFragment) -> true
			InstructionsFragment::class.java.isInstance(currentFragment) -> true
			else -> false
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only RESULT_OK from the referral or IDA screen closes the test; any other result leaves
		// the current page showing.
		if ((requestCode == REQUEST_REFERRAL || requestCode == REQUEST_IDA) && resultCode == Activity.RESULT_OK) {
			finish()
		}
	}

	override fun showsActionBar(): Boolean {
		return false
	}

}
