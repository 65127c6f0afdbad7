/*
 * Shows the about layout and makes links inside two of its text views clickable, routing each
 * tapped URL to the presenter by comparing it with the AboutLinks values.
 */
package com.fensaro.hearscreenusa.ui.pages.about

import android.view.View
import android.widget.TextView
import com.fensaro.hearscreenusa.AppResources
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.UrlLinkMovementMethod
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.base.MvpDataBindingFragment

class AboutFragment : MvpDataBindingFragment<AboutPresenter, Any, AboutView>(){

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    /**
     * Looks views up through requireView rather than the v parameter, so it must run after the
     * fragment's view exists; both TextViews share one movement method instance.
     */
    override fun initViews(v: View) {
        val tv2=requireView().findViewById<TextView>(AppResources.Id.tv_2)
        tv2.movementMethod = linkClickListener
        val tv3=requireView().findViewById<TextView>(AppResources.Id.tv_3)
        tv3.movementMethod = linkClickListener
    }

    override fun getLayoutId() = R.layout.fragment_about

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Comparison is exact string equality, and a URL matching none of the three links is ignored.
     */
    private var linkClickListener : UrlLinkMovementMethod =object: UrlLinkMovementMethod(){
        override fun openUrl(url: String) {
            if (url==AboutLinks.website())
                presenter.onWebsiteClicked()
        else if (url==AboutLinks.help())
            presenter.onHelpClicked()
        else if (url==AboutLinks.email())
            presenter.onEmailClicked()
        }
    }

    companion object {
        fun createInstance(): BaseFragment {
            return AboutFragment()
        }
    }
}
