/*
 * Shows a screen that keeps the user from going on until the app is updated, and gives them a
 * button that opens the app's store page. Each time the fragment resumes it fetches the user
 * again. The subscription is stored in disposable and disposed in onPause, so a result can only
 * reach the host while the fragment is resumed. Fetch errors are dropped, so the screen stays as
 * it is until a later resume brings a successful response.
 */
package com.fensaro.hearscreenusa.ui.pages.main.forceupdate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.pages.main.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_main_force_update.*
import javax.inject.Inject

class ForceUpdateFragment : BaseFragment() {

    @Inject
    lateinit var hearXCalls: ApiRepository
    /**
     * Holds the fetch started in onResume. It is replaced on each resume and disposed in onPause.
     */
    private var disposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.fragment_main_force_update

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // The user fetch runs again on every resume. A successful response lifts the lock on the
        // host, but only when the host is a MainActivity.
        disposable = hearXCalls.fetchUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if(it.isSuccessful()) (this.activity as? MainActivity)?.unlock()
            }, IgnoreErrorConsumer)


    }

    override fun onPause() {
        super.onPause()
        disposable?.dispose()
    }

    override fun initListeners(view: View) {
        btn_update.setOnClickListener {
            val packageName = activity?.packageName
            try {
                // The market: scheme is tried first so that an installed store app handles it. If
                // no activity can resolve it, ActivityNotFoundException sends the same id to the
                // web store URL instead.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    companion object Factory {
        fun newInstance(): BaseFragment = ForceUpdateFragment()
    }

    /**
     * Error handler for the user fetch. It swallows every failure, so a failed check leaves the
     * lock in place with no message to the user.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) { /* ignore */
        }
    }


}
