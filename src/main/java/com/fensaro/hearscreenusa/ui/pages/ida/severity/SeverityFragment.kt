/*
 * Records the second step as a single rating taken from a seek bar and then moves the flow on to
 * step three, while the back area calls idaActivity.handleExit instead.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.severity

import android.view.View
import android.widget.SeekBar
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.pojo.IdaModel
import com.fensaro.hearscreenusa.ui.pages.ida.IdaBaseFragment
import com.fensaro.hearscreenusa.ui.views.SeekBarWithHint
import kotlinx.android.synthetic.main.fragment_ida_2.*
import javax.inject.Inject

class SeverityFragment : IdaBaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_ida_2

    @Inject
    lateinit var idaModel: IdaModel

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * Set in initViews and read only inside the continue click handler.
     */
    lateinit var seekBar: SeekBar

    override fun initViews(view: View) {
        seekBar = view.findViewById<SeekBarWithHint>(R.id.seekbar)
    }

    override fun initListeners(view: View) {
        btn_continue.setOnClickListener {
            // Progress starts at 0, so the stored value is one-based: progress 0 saves 1 and
            // progress 4 saves 5.
            idaModel.step2 = seekBar.progress + 1
            idaActivity.showStepThree()
        }
        cl_back.setOnClickListener {
            idaActivity.handleExit()
        }
    }

    companion object {
        fun newInstance(): SeverityFragment {
            return SeverityFragment()
        }
    }
}
