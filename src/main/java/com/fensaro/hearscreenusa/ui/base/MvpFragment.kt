/*
 * Fragment base that gets its presenter from ViewModelProviders with itself as factory, then binds
 * itself as the presenter's view. A new presenter from the injected provider triggers one posted
 * ready callback, chosen by whether saved state exists; a retained presenter does not. The view is
 * bound between onStart and onStop, and a weakly held host is forwarded to presenters that
 * implement HostAttachable.
 */
package com.fensaro.hearscreenusa.ui.base

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Provider

abstract class MvpFragment<P : BasePresenter<S>, in S : Any, N> : BaseFragment(), ViewModelProvider.Factory, HostAttachable<N> {

    @Inject
    lateinit var presenterProvider: Provider<P>
    // Set when this factory created a new presenter, so the ready callbacks get posted; cleared
    // once they are, so a view re-created for the retained presenter does not post them again
    private var presenterRequested = false
    private var viewRef: WeakReference<N>? = null

    lateinit var presenter: P


    /**
     * The view comes from super.onCreateView; the presenter setup runs after it, and that same
     * view is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = super.onCreateView(inflater, container, savedInstanceState).also {
        presenter = ViewModelProviders.of(this, this).get(ViewModel::class.java) as P
        presenter.bindView(this@MvpFragment as S)

        syncView()
        if (presenterRequested && savedInstanceState != null) {
            Handler().post { onPresenterReadyWithState(savedInstanceState, presenter) }
        } else if (presenterRequested && savedInstanceState == null) {
            Handler().post { onPresenterReady(presenter) }
        }
        presenterRequested = false
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T  = presenterProvider.get().also {
        presenterRequested = true
    } as T


    override fun onStart() {
        presenter.bindView(this@MvpFragment as S)
        super.onStart()
    }

    override fun onStop() {
        // Passing null detaches the view, so the presenter holds it only while the fragment is
        // started.
        presenter.bindView(null)
        super.onStop()
    }

    fun hasPresenter() = ::presenter.isInitialized

    override fun attachToHost(activity: Any) {
        try {
            bindHost(activity as N)
        } catch (e: Exception) {
        }
    }

    override fun bindHost(host: N) {
        viewRef = WeakReference(host)
        if (hasPresenter()) {
            syncView()
        }
    }

    /**
     * Needs presenter set; bindHost checks hasPresenter first, and onCreateView calls this right
     * after assigning it.
     */
    fun syncView() {
        val view = viewRef?.get()
        if (presenter is HostAttachable<*> && view != null) {
            (presenter as? HostAttachable<N>)?.bindHost(view)
        }
    }

    open fun onPresenterReadyWithState(savedInstanceState: Bundle, presenter: P) {}

    open fun onPresenterReady(presenter: P) {}
}
