/*
 * Renders the home screen: it shows the credit count or a spinner while credits load, switches
 * between the test-start and result views, and forwards taps to the presenter. Input flows one
 * way, from clicks to presenter methods, and changes come back through the HomeView callbacks,
 * which the presenter calls after it changes credits, loading or stale. Each update reads the
 * presenter's current state, so the refresh on resume and when shown is what keeps the screen
 * current.
 */
package com.fensaro.hearscreenusa.ui.pages.main.home

import android.os.Handler
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.fensaro.hearscreenusa.AppResources
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.utils.DialogUtils
import com.fensaro.hearscreenusa.ui.pages.main.MainView
import com.fensaro.hearscreenusa.ui.pages.main.home.HomeContract.HomeView
import com.fensaro.hearscreenusa.utils.FA

class HomeFragment : MvpFragment<HomePresenter, HomeView, MainView>(), HomeView {
    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_main_home
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Shows the cached credits at once, then posts the refresh so it runs after the current looper
     * message finishes rather than inside this callback.
     */
    override fun onFragmentShown() {
        updateCredits()
        Handler().post { presenter.refresh() }
    }
    /**
     * Resume refreshes synchronously; the presenter's one-minute throttle keeps back-to-back
     * resume and show calls from fetching twice.
     */
    override fun onResume() {
        super.onResume()
        updateCredits()
        presenter.refresh()
    }
    override fun updateCredits() {
        // This can run before a presenter is attached, and both updates below read from it, so it
        // returns early.
        if (!hasPresenter()) {
            return
        }
        updateCreditsText()
        updateCreditsProgress()
    }
    override fun updateTestState() {
        // When stale is true, the start prompt and the someone-else button are shown; when false,
        // the prompt is hidden, the result text is shown and the button goes INVISIBLE, so it
        // keeps its layout space.
        if (presenter.stale) {
            val tvStart = requireView().findViewById<TextView>(AppResources.Id.tv_start)
            tvStart.visibility = View.VISIBLE
            val tvResult = requireView().findViewById<TextView>(AppResources.Id.tv_result)
            tvResult.visibility = View.GONE
            val btnTestLater = requireView().findViewById<Button>(AppResources.Id.btn_test_someone_else)
            btnTestLater.visibility = View.VISIBLE
        } else {
            val tvStart = requireView().findViewById<TextView>(AppResources.Id.tv_start)
            tvStart.visibility = View.GONE
            val tvResult = requireView().findViewById<TextView>(AppResources.Id.tv_result)
            tvResult.visibility = View.VISIBLE
            val btnTestLater = requireView().findViewById<Button>(AppResources.Id.btn_test_someone_else)
            btnTestLater.visibility = View.INVISIBLE
        }
    }
    override fun updateCreditsText() {
        val btnCredits = requireView().findViewById<Button>(AppResources.Id.btn_credits)
        // The count is passed as a format argument and reads "?" while credits are unknown.
        btnCredits.text = getString(R.string.fragment_home_credits, presenter.getCreditsText())
    }
    override fun updateCreditsProgress() {
        // The spinner replaces the button only while a fetch runs with no known count; with a
        // cached count, the button stays visible during the fetch. INVISIBLE keeps both views'
        // space, so neither shifts the layout.
        if (presenter.isCreditsPending()) {
            val btnCredits = requireView().findViewById<Button>(AppResources.Id.btn_credits)
            btnCredits.visibility = View.INVISIBLE
            val pbCredits = requireView().findViewById<ProgressBar>(AppResources.Id.progress_bar_credits)
            pbCredits.visibility = View.VISIBLE
        } else {
            val btnCredits = requireView().findViewById<Button>(AppResources.Id.btn_credits)
            btnCredits.visibility = View.VISIBLE
            val pbCredits = requireView().findViewById<ProgressBar>(AppResources.Id.progress_bar_credits)
            pbCredits.visibility = View.INVISIBLE
        }
    }
    override fun showNoCreditsDialog() {
        // The dialog needs an activity, so nothing is shown once the fragment is detached.
        if (activity != null) {
            DialogUtils.showDialog(
                activity!!,
                R.string.dialog_no_credits_header,
                R.string.dialog_no_credits_description,
                R.string.dialog_no_credits_purchase,
                R.string.dialog_no_credits_share,
                View.OnClickListener {
                    // Purchase and share both route through the presenter to the host.
                    presenter.openPurchase()
                },
                View.OnClickListener {
                    presenter.openShare()
                }
            )
        }
    }
    /**
     * Both test entry points go through startTest, which opens the test only when credits are
     * above zero. The image passes true and the someone-else button passes false.
     */
    override fun initListeners(view: View) {
        requireView().findViewById<Button>(AppResources.Id.btn_test_someone_else).setOnClickListener {
            FA.logEvent("btn_test_someone_else|Home")
            presenter.startTest(false)
        }
        requireView().findViewById<AppCompatImageView>(AppResources.Id.iv_start).setOnClickListener {
            FA.logEvent("iv_start|Home")
            presenter.startTest(true)
        }
        requireView().findViewById<View>(AppResources.Id.cl_share).setOnClickListener {
            FA.logEvent("cl_share|Home")
            presenter.openShare()
        }
        requireView().findViewById<Button>(AppResources.Id.btn_credits).setOnClickListener {
            FA.logEvent("btn_credits|Home")
            presenter.openPurchase()
        }
    }
    companion object {
        fun newInstance(): BaseFragment {
            return HomeFragment()
        }
    }
}
