/*
 * Shows the summary of the IDA answers held in the injected IdaModel. The step1 scenarios appear
 * in an expandable grid, and steps 3 and 4 appear as lines ending in periods, with any free-text
 * reason last. initViews builds all three sections once, and each section hides its title and body
 * when it has nothing to show. The only listener, Finish, leaves through idaActivity.handleExit.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.summary

import android.view.View
import android.widget.TextView
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.pojo.IdaModel
import com.fensaro.hearscreenusa.ui.utils.ViewUtils
import com.fensaro.hearscreenusa.ui.pages.ida.IdaBaseFragment
import com.fensaro.hearscreenusa.ui.views.ExpandableHeightGridView
import javax.inject.Inject

/*
**  완료된 아이다 질문 결과를 확인하는 페이지를 나타내는 클래스입니다.
 */
class IdaStep5Fragment : IdaBaseFragment() {
    @Inject
    lateinit var idaModel: IdaModel

    /**
     * Stays null when step1 has no first element, because populateScenarios returns before
     * creating it.
     */
    private var scenarioAdapter: GalleryAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_ida_5

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initViews(view: View) {
        populateScenarios()
        showStep3Text()
        showStep4Text()
    }

    override fun initListeners(view: View) {
        // Finish leaves through handleExit, not showStepFiveAndSubmit.
        requireView().findViewById<TextView>(R.id.btn_finish).setOnClickListener { idaActivity.handleExit() }
    }

    /**
     * If step1 is empty or its first entry is null, this hides both the grid and its title and
     * creates no adapter. Otherwise the grid gets a GalleryAdapter over step1 and isExpanded is
     * set to true.
     */
    fun populateScenarios() {
        if (idaModel.step1.firstOrNull() == null) {
            requireView().findViewById<ExpandableHeightGridView>(R.id.gv_ida_scenarios).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_title_1).visibility = View.GONE
            return
        }

        scenarioAdapter = GalleryAdapter(activity, idaModel.step1)
        requireView().findViewById<ExpandableHeightGridView>(R.id.gv_ida_scenarios).adapter = scenarioAdapter
        requireView().findViewById<ExpandableHeightGridView>(R.id.gv_ida_scenarios).isExpanded = true
    }

    /**
     * Shows the text for step 3 on the finish page, and appends 'other' as the final item, if it is filled
     */
    fun showStep3Text() {
        val step3Text = buildStep3Text()
        // Both the title and the body are passed to ViewUtils.hideIf with blankness as the
        // condition. The text is set either way.
        ViewUtils.hideIf(requireView().findViewById<TextView>(R.id.tv_title_3), step3Text.isBlank())
        ViewUtils.hideIf(requireView().findViewById<TextView>(R.id.ida_3), step3Text.isBlank())
        requireView().findViewById<TextView>(R.id.ida_3).text = step3Text
    }

    /**
     * Shows the text for step 4 on the finish page, and appends 'other' as the final item, if it is filled
     */
    fun showStep4Text() {
        val step4Text = buildStep4Text()
        ViewUtils.hideIf(requireView().findViewById<TextView>(R.id.tv_title_4), step4Text.isBlank())
        ViewUtils.hideIf(requireView().findViewById<TextView>(R.id.ida_4), step4Text.isBlank())
        requireView().findViewById<TextView>(R.id.ida_4).text = step4Text
    }

    /**
     * Puts each step3 resource string on its own line with a trailing period, adding the line
     * break only once the text is non-empty. For example, resources resolving to "A" and "B" with
     * step3Other "C" give "A.\nB.\nC.". No selections and a blank other give an empty string.
     */
    private fun buildStep3Text(): String {
        var text = ""
        for (stringRes in idaModel.step3) {
            if (text.isNotBlank()) {
                text += "\n"
            }
            text += getString(stringRes) + "."
        }
        if (idaModel.step3Other.isNotBlank()) {
            if (text.isNotBlank()) {
                text += "\n"
            }
            text += idaModel.step3Other + "."
        }
        return text
    }

    /**
     * Joins the same way as buildStep3Text, but over step4 and step4Other, which
     * IdaStep4Fragment.saveSelections fills.
     */
    private fun buildStep4Text(): String {
        var text = ""
        for (stringRes in idaModel.step4) {
            if (text.isNotBlank()) {
                text += "\n"
            }
            text += getString(stringRes) + "."
        }
        if (idaModel.step4Other.isNotBlank()) {
            if (text.isNotBlank()) {
                text += "\n"
            }
            text += idaModel.step4Other + "."
        }
        return text
    }

    companion object {
        fun newInstance(): IdaStep5Fragment {
            return IdaStep5Fragment()
        }
    }
}
