/*
 * Provides the common base for fragments: onCreate injects dependencies from the application's
 * component, onCreateView inflates getLayoutId, and onViewCreated binds views before calling
 * initViews and then initListeners. fragmentTag is the class name, which BaseActivity.setFragment
 * uses to keep one instance per class. Views found by id are cached until onDestroyView clears the
 * cache.
 */
package com.fensaro.hearscreenusa.ui.base

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.dagger.MyApplication
import com.fensaro.hearscreenusa.ui.validation.Validatable

open abstract class BaseFragment : Fragment(), LayoutProvider, Validatable {

    val fragmentTag : String?
        get() = this.javaClass.name

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Back navigation is allowed by default; BaseActivity asks this before handling back.
     */
    override fun isValid(): Boolean =
        true

    abstract fun injectDependencies(component: AppComponent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies((activity?.application as MyApplication).appComponent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        initViews(view)
        initListeners(view)
    }

    /**
     * The fragment's view; throws when it has not been created yet or was already destroyed.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    open fun initViews(view: View) {

    }

    open fun initListeners(view: View) {

    }

    open fun onFragmentShown() {

    }

    open fun findCachedView(viewId : Int): View? {
        if(viewCache == null) {
            viewCache = HashMap()
        }
        if(viewCache!!.containsKey(viewId)) {
            return viewCache!![viewId]
        }

        // Only views that were found are cached, so an id looked up before the view exists is
        // tried again later.
        val v = view?.findViewById<View>(viewId)
        if(v != null) {
            viewCache!![viewId] = v
        }
        return v
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
