/*
 * Shows a referral's list of audiology clinics and serves as the presenter's view, sending search
 * input to the presenter and drawing the state it reports. When the presenter is ready, the
 * fragment checks the location permissions through RxPermissions and then asks the presenter to
 * search. Location fixes arrive from the hosting BaseLocationActivity through onLocationResult and
 * go to presenter.loadNearbyClinics. Typed text goes to presenter.onQuery, and suggestions come
 * back through showPredictions into predictionsAdapter. Toolbar visibility is recomputed from
 * presenter state queries on every resume and refresh.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.AutoCompleteTextView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.google.android.gms.location.LocationResult
import com.fensaro.hearscreenusa.AppResources
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.pojo.AutoCompleteResponsePrediction
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.base.BaseLocationActivity
import com.fensaro.hearscreenusa.ui.base.IndexedCallback
import com.fensaro.hearscreenusa.ui.base.LocationListener
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.utils.DialogUtils
import com.fensaro.hearscreenusa.ui.utils.ViewUtils
import com.fensaro.hearscreenusa.ui.pages.main.MainView
import com.fensaro.hearscreenusa.utils.FA
import io.reactivex.functions.Consumer

class AudiologistListFragment: MvpFragment<AudiologistListPresenter, AudiologistListContract.AudiologistListView, MainView>(),
    AudiologistListContract.AudiologistListView, LocationListener, IndexedCallback<ClinicListItem> {

    companion object Factory {
        fun newInstance(): BaseFragment {
            return AudiologistListFragment()
        }
    }

    lateinit var adapter: AudiologistRecyclerAdapter
    /**
     * Assigned only inside the context?.let block of setupPredictionsSearch, after the text
     * watcher is attached; the watcher, showPredictions and setupPredictionsSearch itself all read
     * it.
     */
    lateinit var predictionsAdapter: PredictionsAdapter
    lateinit var rxPermissions: RxPermissions

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_referral_audiologist_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FA.logScreen(activity, "AudiologistList|Referral")

        val recyclerView: RecyclerView = requireView().findViewById(AppResources.Id.recycler_view)
        adapter = AudiologistRecyclerAdapter(recyclerView, this)
        // Fills the clinic list with whatever items the presenter holds when the view is created.
        adapter.setItems(presenter.getAdapterItems())

        setupPredictionsSearch()

        // rxPermissions is lateinit and only set when an activity is attached.
        // requestLocationPermissions reads it, so it must not run before this assignment.
        activity?.let { activity ->
            rxPermissions = RxPermissions(activity)
        }
    }

    override fun onPresenterReady(presenter: AudiologistListPresenter) {
        super.onPresenterReady(presenter)
        // requestLocationPermissions starts the search path. It either calls onSearchRequested
        // directly or hands both location permissions to rxPermissions with a listener that does
        // so.
        requestLocationPermissions()
    }

    fun setupPredictionsSearch() {
        requireView().findViewById<AutoCompleteTextView>(AppResources.Id.atc_location)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Empties the dropdown before each edit, so it holds no suggestions until
                    // showPredictions delivers results for the new text.
                    predictionsAdapter.replacePredictions(ArrayList())
                }

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Sends the full current text on every change, including clears; a null
                    // sequence becomes the string "null" through Kotlin's nullable toString.
                    presenter.onQuery(charSequence.toString())
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        // The adapter gets the presenter as well as the row layout, and without a context none of
        // the listeners below are attached.
        context?.let { context ->
            predictionsAdapter = PredictionsAdapter(
                context,
                R.layout.row_atc_location, presenter
            )
            predictionsAdapter.setDropDownViewResource(R.layout.row_atc_location)
            requireView().findViewById<AutoCompleteTextView>(AppResources.Id.atc_location).setAdapter(predictionsAdapter)
            // An Enter key-down is consumed by returning true, so it only hides the keyboard;
            // every other key and every key-up returns false and reaches the field as usual.
            requireView().findViewById<AutoCompleteTextView>(AppResources.Id.atc_location)
                .setOnKeyListener(View.OnKeyListener { _, key, event ->
                    if (event.action == KeyEvent.ACTION_DOWN &&
                        key == KeyEvent.KEYCODE_ENTER) {
                        hideKeyboard()
                        return@OnKeyListener true
                    }
                    return@OnKeyListener false
                })
            // Returning false leaves the touch unconsumed, so the list still scrolls and delivers
            // item clicks after the keyboard is hidden.
            requireView().findViewById<RecyclerView>(AppResources.Id.recycler_view).setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    hideKeyboard()
                    return false
                }
            })
        }
    }

    override fun initListeners(view: View) {
        requireView().findViewById<ConstraintLayout>(AppResources.Id.cl_back).setOnClickListener {
            hideKeyboard()
            presenter.onBackPressed()
        }

        requireView().findViewById<AppCompatImageView>(AppResources.Id.iv_location).setOnClickListener {
            presenter.onRetry()
        }

        requireView().findViewById<AppCompatImageView>(AppResources.Id.iv_search).setOnClickListener {
            presenter.onManualSearchStart()
        }

        requireView().findViewById<AppCompatImageView>(AppResources.Id.iv_clear).setOnClickListener {
            // Setting empty text runs the text watcher, so the predictions are emptied and
            // presenter.onQuery receives an empty string.
            requireView().findViewById<AutoCompleteTextView>(AppResources.Id.atc_location).setText("")
        }

        view.findViewById<View>(R.id.root).setOnClickListener {
            hideKeyboard()
        }
    }

    /**
     * Moving focus to the focusable view takes it away from the search field, which would
     * otherwise keep the cursor after the keyboard closes.
     */
    fun hideKeyboard() {
        DialogUtils.hideKeyboard(activity)
        requireView().findViewById<View>(AppResources.Id.focusable).requestFocus()
    }

    /**
     * Back handling is passed to the presenter, and false is returned on every call.
     */
    override fun isValid(): Boolean {
        presenter.onBackPressed()
        return false
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    /**
     * Runs on every resume and whenever the presenter asks for a redraw.
     */
    override fun onRefresh() {
        updateToolbar()
        updateSearchProgress()
    }

    /**
     * Each flag is read from the presenter on every call. The title is hidden exactly when
     * isManual is true and the search field exactly when it is false, so one of the two always
     * shows in its place.
     */
    override fun updateToolbar() {
        ViewUtils.setHidden(
            view?.findViewById(AppResources.Id.cl_back),
            !presenter.isManualOrReferral())
        ViewUtils.setHidden(
            view?.findViewById(AppResources.Id.iv_location),
            !presenter.isSearchIdle())
        ViewUtils.setHidden(
            view?.findViewById(AppResources.Id.iv_search),
            !presenter.isNotManual())
        ViewUtils.setHidden(
            view?.findViewById(AppResources.Id.atc_location),
            !presenter.isManual())
        ViewUtils.setHidden(
            view?.findViewById(AppResources.Id.tv_toolbar_title),
            presenter.isManual())
        ViewUtils.setHidden(
            view?.findViewById(AppResources.Id.iv_clear),
            !presenter.isManualWithoutLocation())
        ViewUtils.setHidden(
            view?.findViewById(AppResources.Id.progress_bar),
            !presenter.isLocationPending()
        )
    }

    /**
     * Redraws only the progress bar and the clear button, posted through runOnUiThread so it can
     * be called off the main thread; with no activity attached nothing is redrawn.
     */
    override fun updateSearchProgress() {
        activity?.runOnUiThread {
            ViewUtils.setHidden(
                view?.findViewById(AppResources.Id.progress_bar),
                !presenter.isLocationPending()
            )
            ViewUtils.setHidden(
                view?.findViewById(AppResources.Id.iv_clear),
                !presenter.isManualWithoutLocation()
            )
        }
    }

    override fun onItemClicked(item: ClinicListItem, index: Int) {
        presenter.onClinicClicked(item)
    }

    override fun focusSearchField() {
        requireView().findViewById<AutoCompleteTextView>(AppResources.Id.atc_location).requestFocus()
        DialogUtils.showKeyboard(activity, requireView().findViewById<AutoCompleteTextView>(AppResources.Id.atc_location))
    }

    /**
     * Copies the results into a fresh ArrayList, so the adapter holds a list separate from the
     * caller's, then tells the dropdown to redraw.
     */
    override fun showPredictions(predictions: List<AutoCompleteResponsePrediction>) {
        val predictionsList = ArrayList<AutoCompleteResponsePrediction>()

        for (prediction in predictions) {
            predictionsList.add(prediction)
        }
        predictionsAdapter.replacePredictions(predictionsList)
        predictionsAdapter.notifyDataSetChanged()
    }

    override fun setSearchText(text: String?) {
        requireView().findViewById<AutoCompleteTextView>(AppResources.Id.atc_location).setText(text)
        // Puts the cursor at the end. A null text gives position 0.
        requireView().findViewById<AutoCompleteTextView>(AppResources.Id.atc_location).setSelection(text?.length ?: 0)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        // Only the most recent fix in the batch is used.
        presenter.loadNearbyClinics(locationResult.lastLocation.latitude, locationResult.lastLocation.longitude)
    }

    /**
     * Returns false when location is switched off or the host is not a BaseLocationActivity. The
     * listener is registered before updates start, so the first fix reaches onLocationResult.
     */
    override fun startLocationUpdates(): Boolean {
        if (!isLocationEnabled()) return false
        (activity as? BaseLocationActivity)?.setLocationListener(this)
        return (activity as? BaseLocationActivity)?.startLocationUpdates() ?: false
    }

    fun isLocationEnabled(): Boolean {
        val context = context ?: return false
        // From KitKat the location mode setting is read. A missing setting leaves the value 0,
        // which is LOCATION_MODE_OFF, so it counts as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            var locationMode = 0
            try {
                locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF
        } else {
            // Before KitKat the setting lists the enabled providers; a null or empty value means
            // none is enabled.
            val locationProviders = Settings.Secure.getString(context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
            return !TextUtils.isEmpty(locationProviders)
        }
    }

    override fun stopLocationUpdates() {
        (activity as? BaseLocationActivity)?.stopLocationUpdates()
    }

    override fun requestLocationPermissions() {
        // Both permissions must already be held to search at once; if either is missing, both are
        // requested together.
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
            rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            presenter.onSearchRequested()
        } else {
            // RxPermissions emits true for a combined request only when every permission in it is
            // granted.
            rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(LocationPermissionListener(this))
        }
    }

    override fun showLocationError() {
        // The listener given opens the system location settings screen; the other button gets
        // null.
        activity?.let { activity ->
            DialogUtils.showDialog(
                activity,
                R.string.activity_location_disabled_header,
                R.string.activity_location_disabled_description,
                R.string.activity_location_disabled_no,
                R.string.activity_location_disabled_yes,
                null,
                View.OnClickListener {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    this@AudiologistListFragment.activity?.startActivity(intent)
                }
            )
        }
    }

    // Starts the search once the location permissions have been granted
    private class LocationPermissionListener(private val fragment: AudiologistListFragment): Consumer<Boolean> {

        /**
         * A denial leaves the search unstarted and shows nothing.
         */
        override fun accept(success: Boolean) {
            if (success) {
                fragment.presenter.onSearchRequested()
            }
        }
    }
}
