/*
 * Shows the first screen of the IDA flow. Start resets the injected IdaModel and asks the host
 * activity for step one. Skip asks the host to close the flow.
 */
package com.fensaro.hearscreenusa.ui.pages.ida.start

import android.view.View
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.pojo.IdaModel
import com.fensaro.hearscreenusa.ui.pages.ida.IdaBaseFragment
import kotlinx.android.synthetic.main.fragment_ida_start.*
import javax.inject.Inject

class IdaStartFragment : IdaBaseFragment() {

    companion object {
        fun newInstance(): IdaStartFragment {
            return IdaStartFragment()
        }
    }

    @Inject lateinit var idaModel: IdaModel

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun initListeners(view: View) {
        btn_start.setOnClickListener {
            // Copies a freshly built default model into the injected instance instead of replacing
            // the reference, so anything holding this same object sees the reset.
            idaModel.copyValues(IdaModel())
            idaActivity.showStepOne()
        }
        btn_skip.setOnClickListener { idaActivity.closeIda() }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_ida_start
    }

}
