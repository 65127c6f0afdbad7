/*
 * Hosts a three-slide pager of test instructions and forwards its events to InstructionsPresenter,
 * which drives the pager back through InstructionsView. Each page change goes to
 * presenter.refresh, which starts or stops the calibration tone and then calls updateButton. The
 * Next button asks the presenter to advance only when a headphone is reported connected. The back
 * control and isValid both go to the presenter, which decides whether to step back a slide or
 * leave to the info screen. The pager field is set in onViewCreated and is null before that, so
 * getPage answers 0 until then.
 */
package com.fensaro.hearscreenusa.ui.pages.test.instructions

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.Button
import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.utils.DialogUtils
import com.fensaro.hearscreenusa.ui.pages.test.TestNavigator
import com.fensaro.hearscreenusa.utils.FA

class InstructionsFragment : MvpFragment<InstructionsPresenter, InstructionsContract.InstructionsView, TestNavigator>(),
    ViewPager.OnPageChangeListener, InstructionsContract.InstructionsView {

    companion object {
        fun newInstance(): InstructionsFragment {
            return InstructionsFragment()
        }
    }

    private var pager: ViewPager? = null

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_test_instructions
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FA.trackScreen(activity, "Instructions")

        pager = view.findViewById(R.id.view_pager)
        // The adapter gets the presenter so its seek bar can set the volume. If there is no
        // activity, the method returns here, so no adapter is set and no listener is added.
        pager?.adapter = SlidesAdapter(activity ?: return, presenter)
        pager?.addOnPageChangeListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Relabels the button on return so it matches whichever slide the pager kept.
        updateButton()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Also runs for the call onFragmentShown makes itself. The hasPresenter check skips the
        // refresh while no presenter is available.
        if (hasPresenter()) {
            presenter.refresh()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun initListeners(view: View) {
        requireView().findViewById<ConstraintLayout>(R.id.cl_back).setOnClickListener { presenter.exit() }
        requireView().findViewById<Button>(R.id.btn_next).setOnClickListener {
            // Advancing requires a connected headphone. Otherwise an error dialog is shown and the
            // page stays where it is.
            if (activity?.let { it1 -> DialogUtils.isHeadphoneConnected(it1) }!!) {
                presenter.next()
            } else {
                activity?.let { it1 ->
                    DialogUtils.showDialog(
                        it1, R.string.error_caps,
                        R.string.dialog_headphone_disconnected
                    )
                }
            }
        }
    }

    override fun updateButton() {
        // Index 2 is the last of the three slides. There Next becomes Start, because
        // presenter.next leaves the pager on that page and opens the advert screen.
        if (pager != null && pager?.currentItem == 2) {
            requireView().findViewById<Button>(R.id.btn_next).setText(R.string.start_caps)
        } else {
            requireView().findViewById<Button>(R.id.btn_next).setText(R.string.next_caps)
        }
    }

    override fun isValid() : Boolean {
        // Treats a back request as presenter.back, which either steps back a slide or leaves to
        // the info screen, and always answers false.
        presenter.back()
        return false
    }

    override fun setPage(page: Int) {
        // Scrolls with animation. The resulting onPageSelected makes the presenter refresh the
        // tone and the button.
        pager?.setCurrentItem(page, true)
    }

    override fun getPage(): Int {
        return pager?.currentItem ?: 0
    }

    /**
     * Each time this fragment is shown it returns to the first slide. onPageSelected is called
     * directly because the pager does not notify listeners when the page is already 0. Without it,
     * a tone left over from slide 1 would keep playing. The volume is then reset to
     * AppConfig.defaultVolume.
     */
    override fun onFragmentShown() {
        if (hasPresenter()) {
            pager?.setCurrentItem(0, false)
            onPageSelected(0)
            presenter.setVolume(AppConfig.defaultVolume)
        }
    }

    override fun showNoSoundDialog() {
        // Only a message is shown; the title is passed as null.
        DialogUtils.showDialog(activity, null, R.string.fragment_instructions_no_sound)
    }

}
