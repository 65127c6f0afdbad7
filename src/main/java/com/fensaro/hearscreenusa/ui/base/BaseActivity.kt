/*
 * Provides the common base for screens: onCreate injects dependencies from the application's
 * component, inflates the layout from getLayoutId, binds views, can pad the root for a transparent
 * status bar and can hide the action bar. Content is swapped through setFragment, which keeps one
 * fragment per tag in the container, hides or detaches the previous one, and records the new one
 * as currentFragment and backPressListener. The current tag is saved in the instance state so
 * onCreate can find that fragment again after recreation. Back presses go through only when that
 * listener reports itself valid.
 */
package com.fensaro.hearscreenusa.ui.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import butterknife.ButterKnife
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.dagger.MyApplication
import com.fensaro.hearscreenusa.ui.validation.Validatable
import io.github.inflationx.viewpump.ViewPumpContextWrapper

abstract class BaseActivity : AppCompatActivity(), LayoutProvider {

    var backPressListener: Validatable? = null
        private set

    var currentFragment: BaseFragment? = null
        private set

    private var viewCache: HashMap<Int, View?>? = null
    private var currentTag: String? = null
    private val fragmentTagKey = "FRAGMENT_TAG"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first so subclass fields are set before any view work, and
        // ButterKnife.bind comes after setContentView because binding needs the inflated layout.
        injectComponent((application as MyApplication).appComponent)
        setContentView(getLayoutId())
        ButterKnife.bind(this)

        if (usesTransparentStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With this option on, the layout must contain a ConstraintLayout with id root.
            this.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            // Keep the content clear of the status and navigation bars
            val v: ConstraintLayout = findViewById(R.id.root)
            v.setPadding(v.paddingLeft, v.paddingTop + getStatusBarHeight(), v.paddingRight, v.paddingBottom + getNavigationBarHeight())
        }

        if (!showsActionBar()) {
            supportActionBar?.hide()
        }

        if (savedInstanceState != null) {
            // The fragment manager restores the fragments itself, so only the saved tag is needed
            // to find the restored instance and make it current again.
            currentTag = savedInstanceState.getString(fragmentTagKey)
            currentFragment = supportFragmentManager.findFragmentByTag(currentTag) as? BaseFragment
            backPressListener = currentFragment as? Validatable
        }
    }

    override fun onResume() {
        super.onResume()
        (currentFragment as? MvpFragment<*, *, *>)?.attachToHost(this)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        outState?.putString(fragmentTagKey, currentTag)
        super.onSaveInstanceState(outState)
    }

    fun getNavigationBarHeight() : Int{
        val hasMenuKey = ViewConfiguration.get(this).hasPermanentMenuKey()
        val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)

        // An on-screen navigation bar is assumed only when the device has neither a permanent menu
        // key nor a back key; otherwise no bottom padding is added.
        if(!hasMenuKey && !hasBackKey) {
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            return if(resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }
        return 0
    }

    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    abstract fun injectComponent(component: AppComponent)

    open fun usesTransparentStatusBar(): Boolean {
        return true
    }

    open fun showsActionBar(): Boolean {
        return true
    }

    open fun shouldDetachFragments(): Boolean {
        return false
    }

    /**
     * forward picks the slide direction: true enters from the right, false enters from the left,
     * and null uses no custom animation.
     */
    open fun setFragment(fragment: BaseFragment, forward: Boolean? = null) {
        var localFragment = fragment
        // Reuse a fragment with the same tag if it was already added
        var targetFragment = supportFragmentManager.findFragmentByTag(localFragment.fragmentTag) as? BaseFragment
        // Tags are class names, so a second setFragment call with a new instance of the same class
        // finds the first instance and shows it again.
        val added: Boolean =  targetFragment != null
        if(!added) {
            targetFragment = localFragment
        }

        // This is never null here. If a fragment with the same tag already exists, it is used with
        // the passed instance's arguments, and the passed instance is dropped.
        if (added) fragment.arguments?.let { targetFragment!!.arguments?.putAll(it) }
        localFragment = targetFragment!!

        if(localFragment is HostAttachable<*>) {
            (localFragment as HostAttachable<Any>).attachToHost(this)
        }

        val transaction = supportFragmentManager.beginTransaction()

        if(forward != null) {
            if(forward) {
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
            }
            else {
                transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
            }
        }

        // Setting the same fragment again hides nothing; detaching destroys the old fragment's
        // view, while hiding keeps it.
        if (currentFragment != null && currentFragment!!.fragmentTag != localFragment.fragmentTag) {
            if(shouldDetachFragments()) {
                transaction.detach(currentFragment!!)
            }
            else {
                transaction.hide(currentFragment!!)
            }
        }

        if(!added) {
            transaction.add(R.id.container, localFragment, localFragment.fragmentTag)
        }
        else {
            if (shouldDetachFragments()) transaction.attach(localFragment) else transaction.show(localFragment)
        }

        transaction.commit()

        currentTag = localFragment.fragmentTag
        currentFragment = localFragment
        // Every BaseFragment is Validatable, so the shown fragment decides whether back is
        // allowed.
        backPressListener = localFragment

        // Posted so that onFragmentShown runs on a later pass of the message loop rather than
        // during this call.
        Handler().post { currentFragment?.onFragmentShown() }
    }

    override fun onBackPressed() {
        if (backPressListener == null || backPressListener!!.isValid()) {
            super.onBackPressed()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // ViewPump wraps the base context so that view inflation passes through its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase!!))
    }

    open fun findCachedView(viewId : Int): View? {
        if(viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![viewId]
        // A null result is stored too, but it counts as a miss, so it is looked up again on the
        // next call.
        if(view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
