/*
 * Collects the third step of the flow: five toggle views act as checkboxes through their activated
 * state, and the continue button copies the choices plus the free-text answer into the injected
 * IdaModel. Toggling only flips each view's own flag, so nothing reaches the model until
 * saveReasons runs. The back area hands control to idaActivity.handleExit, and saveReasons ends by
 * calling idaActivity.showStepFour.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.reasons

import android.view.View
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.pojo.IdaModel
import com.fensaro.hearscreenusa.ui.pages.ida.IdaBaseFragment
import kotlinx.android.synthetic.main.fragment_ida_3.*
import javax.inject.Inject

/**
 * Fragment with a set of selectable reasons to choose from + edit text field to input any custom answer.
 */
class ReasonsFragment : IdaBaseFragment() {
    override fun getLayoutId(): Int = R.layout.fragment_ida_3

    @Inject
    lateinit var idaModel: IdaModel

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initListeners(view: View) {
        // Each click flips the activated flag, so a second tap returns the toggle to unselected.
        ida_3_1.setOnClickListener {
            ida_3_1.isActivated =
                    !ida_3_1.isActivated
        }

        ida_3_2.setOnClickListener {
            ida_3_2.isActivated =
                    !ida_3_2.isActivated
        }

        ida_3_3.setOnClickListener {
            ida_3_3.isActivated =
                    !ida_3_3.isActivated
        }

        ida_3_4.setOnClickListener {
            ida_3_4.isActivated =
                    !ida_3_4.isActivated
        }

        ida_3_5.setOnClickListener {
            ida_3_5.isActivated =
                    !ida_3_5.isActivated
        }

        cl_back.setOnClickListener {
            idaActivity.handleExit()
        }

        btn_continue.setOnClickListener {
            saveReasons()
        }
    }

    /**
     * Appends string resource IDs, not text, to step3 in fixed order from one to five regardless
     * of tap order; with only the second and fifth toggles active it adds R.string.ida_3_2 then
     * R.string.ida_3_5.
     */
    fun saveReasons() {
        if (ida_3_1.isActivated) {
            idaModel.step3.add(R.string.ida_3_1)
        }
        if (ida_3_2.isActivated) {
            idaModel.step3.add(R.string.ida_3_2)
        }
        if (ida_3_3.isActivated) {
            idaModel.step3.add(R.string.ida_3_3)
        }
        if (ida_3_4.isActivated) {
            idaModel.step3.add(R.string.ida_3_4)
        }
        if (ida_3_5.isActivated) {
            idaModel.step3.add(R.string.ida_3_5)
        }
        // Stored even when the field was left untouched.
        idaModel.step3Other =
                edt_other_reasons.text.toString()
        idaActivity.showStepFour()
    }

    companion object {
        fun newInstance(): ReasonsFragment {
            return ReasonsFragment()
        }
    }
}
