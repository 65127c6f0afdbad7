/*
 * Runs the first step as a yes/no walk through the nine situation pictures: yes stores the shown
 * picture's drawable ID in idaModel.step1 and advances, no only advances. viewPager and adapter
 * are set in onViewCreated and read later by the click handlers. After the last page, goToNextPage
 * calls idaActivity.showStepTwo instead of moving the pager.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.situations

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.pojo.IdaModel
import com.fensaro.hearscreenusa.ui.pages.ida.IdaBaseFragment
import kotlinx.android.synthetic.main.fragment_ida_1.*
import javax.inject.Inject

class SituationsFragment : IdaBaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_ida_1

    @Inject
    lateinit var idaModel: IdaModel

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    lateinit var viewPager: ViewPager

    lateinit var adapter: SituationsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewPager = view.findViewById(R.id.view_pager)
        adapter = SituationsAdapter(idaActivity)
        viewPager.adapter = adapter
    }

    override fun initListeners(view: View) {
        btn_yes.setOnClickListener {
            // getOrNull gives null rather than throwing if currentItem lies outside items, in
            // which case nothing is stored but the pager still advances.
            adapter.items.getOrNull(viewPager.currentItem)?.let {
                idaModel.step1.add(it.imageRes)
            }
            goToNextPage()
        }
        btn_no.setOnClickListener { goToNextPage() }
        cl_back.setOnClickListener {
            idaActivity.handleExit()
        }
    }

    /** Moves to the next situation, or finishes this step after the last one. */
    fun goToNextPage() {
        // With MAX_INDEX 8, page 3 scrolls smoothly to page 4, while page 8 ends the step.
        if (viewPager.currentItem < SituationsAdapter.MAX_INDEX) {
            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        } else {
            idaActivity.showStepTwo()
        }
    }

    companion object {
        fun newInstance(): SituationsFragment {
            return SituationsFragment()
        }
    }
}
