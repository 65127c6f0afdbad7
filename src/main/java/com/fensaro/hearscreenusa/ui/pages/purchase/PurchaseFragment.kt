/*
 * Purchase screen built on BaseFragment. It inflates fragment_purchase and gets a UserPreferences
 * through the app component. On each resume it shows the purchases dialog and writes the stored
 * credit count into tv_credits. initListeners attaches one listener object to each of the three
 * credit tiles and to the share button. Navigation happens only through a PurchaseNavigator, found
 * from the clicked view's context or from the fragment's activity.
 */
package com.fensaro.hearscreenusa.ui.pages.purchase

import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.utils.DialogUtils
import kotlinx.android.synthetic.main.fragment_purchase.*
import javax.inject.Inject

class PurchaseFragment : BaseFragment() {

    /**
     * Set in injectDependencies, which must run before onResume reads the credits.
     */
    @Inject
    lateinit var sharedPreferenceDao: UserPreferences

    companion object {
        /**
         * Takes no arguments, so the fragment carries no state from its caller.
         */
        fun create(): BaseFragment {
            return PurchaseFragment()
        }
    }

    /**
     * Runs on every resume, so the dialog reappears each time the screen returns. Its buttons act
     * only when the host activity implements PurchaseNavigator.
     */
    override fun onResume() {
        super.onResume()

        DialogUtils.showPurchasesDialog(
            activity,
            View.OnClickListener { activity.let { if (it is PurchaseNavigator) it.openShare() } },
            View.OnClickListener { activity.let { if (it is PurchaseNavigator) it.close() } }
        )

        // Credits are re-read on each resume, so a changed count shows once the fragment is
        // visible again.
        val tvCredits: TextView = tv_credits
        tvCredits.text = resources.getString(R.string.fragment_purchase_credits, sharedPreferenceDao.credits)
    }

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * Uses synthetic view lookups, which require the fragment's view to be inflated when this
     * runs.
     */
    override fun initListeners(view: View) {
        val clCredits1: ConstraintLayout = cl_credits_1
        val clCredits3: ConstraintLayout = cl_credits_3
        val clCredits5: ConstraintLayout = cl_credits_5

        val btnShare: Button = btn_share

        clCredits1.setOnClickListener(Credits1ClickListener)
        clCredits3.setOnClickListener(Credits3ClickListener)
        clCredits5.setOnClickListener(Credits5ClickListener)

        btnShare.setOnClickListener(ShareClickListener)
    }

    /**
     * The layout must contain the tv_credits, cl_credits and btn_share views that the synthetic
     * lookups read.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_purchase
    }

    private object Credits1ClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
        }

    }

    private object Credits3ClickListener : View.OnClickListener {

        override fun onClick(v: View?) {

        }

    }

    private object Credits5ClickListener : View.OnClickListener {

        override fun onClick(v: View?) {

        }

    }

    private object ShareClickListener : View.OnClickListener {

        /**
         * Casts the clicked view's context, not the fragment's activity, so share opens only when
         * that context is itself a PurchaseNavigator; otherwise the click does nothing. As an
         * object, one stateless instance serves every fragment.
         */
        override fun onClick(v: View?) {
            (v?.context as? PurchaseNavigator)?.openShare()
        }
    }

}
