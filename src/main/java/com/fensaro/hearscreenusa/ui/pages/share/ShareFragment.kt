/*
 * Presents the share screen and mirrors SharePresenter's state into the layout. Once the view
 * exists, the back control is hidden when the host is a MainView. onFragmentShown asks the
 * presenter to load share options. Both onResume and the presenter's state callbacks call
 * refreshVisibility, which reads the presenter's loading, error and availability flags. A Facebook
 * CallbackManager is created in initViews, exposed through getCallbackManager and fed the results
 * forwarded from onActivityResult.
 */
package com.fensaro.hearscreenusa.ui.pages.share

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.TextView
import com.facebook.CallbackManager
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.ui.base.BaseActivity
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.base.MvpDataBindingFragment
import com.fensaro.hearscreenusa.ui.utils.setGone
import com.fensaro.hearscreenusa.ui.utils.show
import com.fensaro.hearscreenusa.ui.pages.main.MainView
import com.fensaro.hearscreenusa.utils.FA
import javax.inject.Inject

class ShareFragment :
        MvpDataBindingFragment<SharePresenter, ShareContract.ShareView, ShareCloser>(),
        ShareContract.ShareView {

    companion object Factory {
        fun create(): BaseFragment {
            return ShareFragment()
        }
    }

    /**
     * Assigned only in initViews, so reading it earlier, in onActivityResult or
     * getCallbackManager, throws UninitializedPropertyAccessException.
     */
    lateinit var facebookCallbackManager: CallbackManager
    @Inject
    lateinit var hearXCalls: ApiRepository
    @Inject
    lateinit var sharedPreferenceDao: UserPreferences

    override fun getFragmentHost(): BaseFragment {
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_share
    }

    override fun getActivityHost(): BaseActivity? {
        return activity as? BaseActivity
    }

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        FA.trackScreen(activity, "Share")
        if (activity is MainView) {
            val back = requireView().findViewById<ConstraintLayout>(R.id.cl_back)
            back.visibility = View.GONE
        }
    }

    override fun initViews(view: View) {
        facebookCallbackManager = CallbackManager.Factory.create()
    }

    override fun onResume() {
        super.onResume()
        refreshVisibility()
    }

    override fun onFragmentShown() {
        super.onFragmentShown()

        presenter.loadShareOptions()
    }

    override fun refreshVisibility() {
        // Each view gets the negated presenter flag, so the loader is tied to isLoading and each
        // error view to its own error flag. The share-limit text gets isShareAvailable unnegated
        // and so follows the opposite sense. After onDestroyView, view is null and null is passed
        // on.
        setGone(view?.findViewById<View>(R.id.loader), !presenter.isLoading)
        setGone(view?.findViewById<View>(R.id.error), !presenter.hasShareError)
        setGone(view?.findViewById<View>(R.id.error_score), !presenter.hasAnyError)
        setGone(view?.findViewById<TextView>(R.id.tv_share_limit), presenter.isShareAvailable)
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the Facebook callback manager, which acts only on the request codes
        // it handles.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun showNoTestAvailable() {
        activity?.show(message = R.string.share_no_test_available)
    }

    /**
     * Returns the application context rather than the activity, and null once the fragment has no
     * activity.
     */
    override fun getContext(): Context? {
        return activity?.applicationContext
    }

    override fun getCallbackManager(): CallbackManager {
        return facebookCallbackManager
    }

}
