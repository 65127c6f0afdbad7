/*
 * Runs the fourth IDA step: five reason rows act as toggles, and Continue copies the chosen rows
 * and the free-text reasons into the injected IdaModel, then hands control back to the activity.
 * Until saveSelections reads them, the choices live only in each row's isActivated flag. The back
 * row calls idaActivity.handleExit and writes nothing to the model.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.help

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatEditText
import android.view.View
import android.widget.Button
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.pojo.IdaModel
import com.fensaro.hearscreenusa.ui.pages.ida.IdaBaseFragment
import javax.inject.Inject

/*
**  Fourth IDA step: toggleable reasons plus free-text other reasons.
 */
class IdaStep4Fragment : IdaBaseFragment() {
    /**
     * Set by appComponent.inject in injectDependencies. Because it is lateinit, any read before
     * that throws. IdaStep5Fragment reads its step4 and step4Other back to build the summary.
     */
    @Inject lateinit var idaModel: IdaModel

    override fun getLayoutId(): Int = R.layout.fragment_ida_4

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initListeners(view: View) {
        // Each click flips the row's isActivated flag, so a second tap deselects it.
        // saveSelections tests this flag and nothing else.
        requireView().findViewById<ConstraintLayout>(R.id.ida_4_1).setOnClickListener { requireView().findViewById<ConstraintLayout>(R.id.ida_4_1).isActivated = !requireView().findViewById<ConstraintLayout>(R.id.ida_4_1).isActivated }
        requireView().findViewById<ConstraintLayout>(R.id.ida_4_2).setOnClickListener { requireView().findViewById<ConstraintLayout>(R.id.ida_4_2).isActivated = !requireView().findViewById<ConstraintLayout>(R.id.ida_4_2).isActivated }
        requireView().findViewById<ConstraintLayout>(R.id.ida_4_3).setOnClickListener { requireView().findViewById<ConstraintLayout>(R.id.ida_4_3).isActivated = !requireView().findViewById<ConstraintLayout>(R.id.ida_4_3).isActivated }
        requireView().findViewById<ConstraintLayout>(R.id.ida_4_4).setOnClickListener { requireView().findViewById<ConstraintLayout>(R.id.ida_4_4).isActivated = !requireView().findViewById<ConstraintLayout>(R.id.ida_4_4).isActivated }
        requireView().findViewById<ConstraintLayout>(R.id.ida_4_5).setOnClickListener { requireView().findViewById<ConstraintLayout>(R.id.ida_4_5).isActivated = !requireView().findViewById<ConstraintLayout>(R.id.ida_4_5).isActivated }

        requireView().findViewById<ConstraintLayout>(R.id.cl_back).setOnClickListener { idaActivity.handleExit() }
        requireView().findViewById<Button>(R.id.btn_continue).setOnClickListener { saveSelections() }
    }

    /**
     * Maps each activated row to the string resource with the same name, in row order. For
     * example, with rows ida_4_2 and ida_4_5 active, it adds R.string.ida_4_2 and then
     * R.string.ida_4_5. Entries go through step4.add, and step4 is not cleared here first.
     */
    fun saveSelections() {
        if (requireView().findViewById<ConstraintLayout>(R.id.ida_4_1).isActivated) {
            idaModel.step4.add(R.string.ida_4_1)
        }
        if (requireView().findViewById<ConstraintLayout>(R.id.ida_4_2).isActivated) {
            idaModel.step4.add(R.string.ida_4_2)
        }
        if (requireView().findViewById<ConstraintLayout>(R.id.ida_4_3).isActivated) {
            idaModel.step4.add(R.string.ida_4_3)
        }
        if (requireView().findViewById<ConstraintLayout>(R.id.ida_4_4).isActivated) {
            idaModel.step4.add(R.string.ida_4_4)
        }
        if (requireView().findViewById<ConstraintLayout>(R.id.ida_4_5).isActivated) {
            idaModel.step4.add(R.string.ida_4_5)
        }

        // The text is stored even when empty, and the summary leaves it out when it is blank. Both
        // step4 fields are written before showStepFiveAndSubmit is called.
        idaModel.step4Other = requireView().findViewById<AppCompatEditText>(R.id.edt_other_reasons).text.toString()
        idaActivity.showStepFiveAndSubmit()
    }

    companion object {
        fun newInstance(): IdaStep4Fragment {
            return IdaStep4Fragment()
        }
    }
}
