/*
 * Fragment base that inflates a data-binding layout, gets its presenter from ViewModelProviders
 * with itself as factory, and exposes that presenter to the layout. The injected provider builds a
 * presenter only when none is retained, and only that case posts a ready callback. The presenter
 * has this fragment as its model between onStart and onStop, and a host given to attachToHost is
 * held weakly and forwarded to presenters that implement HostAttachable.
 */
package com.fensaro.hearscreenusa.ui.base

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fensaro.hearscreenusa.BR
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Provider

abstract class MvpDataBindingFragment<P : DataBindingPresenter<S, N>, S : Any, N> : BaseFragment(), ViewModelProvider.Factory, HostAttachable<N> {

    @Inject
    lateinit var presenterProvider: Provider<P>
    // Set when this factory created a new presenter, so the ready callbacks get posted; cleared
    // once they are, so a view re-created for the retained presenter does not post them again
    private var presenterRequested = false
    private var binding: ViewDataBinding? = null
    private var viewRef: WeakReference<N>? = null

    lateinit var presenter: P

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Every presenter is stored under the ViewModel class key, so the fragment keeps one
        // presenter; presenterProvider must be injected before this line, since create may call
        // it.
        presenter = ViewModelProviders.of(this, this).get(ViewModel::class.java) as P
        presenter.model = this@MvpDataBindingFragment as S

        syncView()
        // The callbacks are posted so they run after onCreateView returns; a non-null saved state
        // selects the variant that receives it.
        if (presenterRequested && savedInstanceState != null) {
            Handler().post { onPresenterReadyWithState(savedInstanceState, presenter) }
        } else if (presenterRequested && savedInstanceState == null) {
            Handler().post { onPresenterReady(presenter) }
        }
        presenterRequested = false
        bindPresenter(binding!!)
        return binding?.root
    }

    open fun bindPresenter(binding: ViewDataBinding) {
        binding.setVariable(BR.presenter, presenter)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        val presenter = presenterProvider.get()
        presenterRequested = true
        return presenter as T
    }

    override fun onStart() {
        // Set again on each start, because onStop clears it.
        presenter.model = this@MvpDataBindingFragment as S
        super.onStart()
    }

    override fun onStop() {
        presenter.model = null
        super.onStop()
    }

    fun hasPresenter() = ::presenter.isInitialized

    /**
     * Any exception from binding the host is caught and dropped, so attaching does not fail the
     * caller.
     */
    override fun attachToHost(activity: Any) {
        try {
            bindHost(activity as N)
        } catch (e: Exception) {
        }
    }

    override fun bindHost(host: N) {
        // If the presenter is not created yet, onCreateView forwards the stored host later through
        // syncView.
        viewRef = WeakReference(host)
        if (hasPresenter()) {
            syncView()
        }
    }

    fun syncView() {
        val view = viewRef?.get()
        if (presenter is HostAttachable<*> && view != null) {
            (presenter as? HostAttachable<N>)?.bindHost(view)
        }
    }

    open fun onPresenterReadyWithState(savedInstanceState: Bundle, presenter: P) {}

    open fun onPresenterReady(presenter: P) {}
}
