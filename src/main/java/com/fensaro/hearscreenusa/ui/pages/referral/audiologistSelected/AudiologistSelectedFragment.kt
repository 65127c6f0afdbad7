/*
 * Shows the referral clinic the user picked, with its details, a map marker at its location and
 * buttons for booking, contact, going back and opening the address elsewhere. Every value comes
 * from the presenter. showClinicDetails fills the views and chooses the premium or basic layout,
 * and it runs on each resume. onFragmentShown asks the presenter to refresh. The embedded MapView
 * gets each fragment lifecycle callback forwarded before the matching super call. getMapAsync
 * hands back the GoogleMap, and only after that is stored can updateMapLocation place a marker.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistSelected

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.fensaro.hearscreenusa.AppResources
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.ui.base.BaseFragment
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.utils.ViewUtils
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralView
import com.fensaro.hearscreenusa.utils.FA

class AudiologistSelectedFragment : MvpFragment<AudiologistSelectedPresenter, AudiologistSelectedContract.AudiologistSelectedView, ReferralView>(), OnMapReadyCallback,
    AudiologistSelectedContract.AudiologistSelectedView {

    companion object Factory {
        fun newInstance(): BaseFragment {
            return AudiologistSelectedFragment()
        }
    }

    /**
     * Stays null until onMapReady runs, so any updateMapLocation call before then does nothing
     * through the safe calls.
     */
    private var googleMap: GoogleMap? = null

    private var mapView: MapView? = null

    /**
     * Becomes true only inside the delayed runnable posted by onMapReady, after the map is stored.
     */
    var mapReady: Boolean = false

    override fun getLayoutId(): Int = R.layout.fragment_referral_audiologist_selected

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The MapView must receive onCreate with the saved state before the onStart, onResume and
        // other calls forwarded below.
        mapView = view.findViewById(R.id.map_view) as MapView?
        mapView?.onCreate(savedInstanceState)

        FA.trackScreen(activity, "AudiologistSelected|Referral")
    }

    override fun onFragmentShown() {
        // Each time the page is shown, the clinic details are refreshed through the presenter.
        presenter.refreshClinicDetails()
    }

    override fun onStart() {
        mapView?.onStart()
        super.onStart()
    }

    override fun onResume() {
        mapView?.onResume()
        // This runs on every resume, so onMapReady and its delayed location update run again each
        // time the page comes back to the foreground.
        mapView?.getMapAsync(this)
        super.onResume()

        // This fills the views from whatever the presenter holds now, independently of the refresh
        // started in onFragmentShown.
        showClinicDetails()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onLowMemory() {
        mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // Handler() binds to the calling thread's looper, and onMapReady is delivered on the main
        // thread, so the update runs there 200 ms later.
        Handler().postDelayed({
            mapReady = true
            updateMapLocation()
        }, 200)
    }

    fun updateMapLocation() {
        val latitude = presenter.latitude
        val longitude = presenter.longitude
        // A coordinate of exactly 0.0 on either axis counts as missing. For example, latitude 40.7
        // with longitude 0.0 places no marker and leaves the camera where it was.
        if (latitude != null
            && latitude != 0.0
            && longitude != null
            && longitude != 0.0
        ) {
            // Add a marker and move the camera
            val clinicLatLng = LatLng(latitude, longitude)

            googleMap?.addMarker(
                com.google.android.gms.maps.model.MarkerOptions().position(clinicLatLng)
                    .title(presenter.clinicName)
            )

            // Zoom 12.0 is a city-scale view centred on the clinic marker.
            googleMap?.moveCamera(
                com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        clinicLatLng.latitude,
                        clinicLatLng.longitude
                    ), 12.0f
                )
            )
        }
    }

    override fun initListeners(view: View) {
        // requireView() throws IllegalStateException if the fragment has no view yet, so this must
        // run after the view is created. The passed view parameter is not used.
        requireView().findViewById<Button>(AppResources.Id.btn_instant_book).setOnClickListener {
            FA.trackEvent("btn_instant_book|Referral")
            presenter.onInstantBookClicked()
        }

        requireView().findViewById<Button>(AppResources.Id.btn_contact_me).setOnClickListener {
            FA.trackEvent("btn_contact_me|Referral")
            presenter.onContactMeClicked()
        }

        // The back area clears the presenter's selection instead of popping a screen here.
        requireView().findViewById<ConstraintLayout>(AppResources.Id.cl_back).setOnClickListener {
            presenter.reset()
        }

        requireView().findViewById<Button>(AppResources.Id.btn_view_map).setOnClickListener {
            presenter.onAddressClicked()
        }
    }

    /**
     * Any validity check resets the presenter and always reports false, so this page never counts
     * as valid.
     */
    override fun isValid(): Boolean {
        presenter.reset()
        return false
    }

    override fun showClinicDetails() {
        requireView().findViewById<TextView>(AppResources.Id.tv_name_basic).text = presenter.clinicName
        requireView().findViewById<TextView>(AppResources.Id.tv_name_premium).text = presenter.clinicName
        requireView().findViewById<TextView>(AppResources.Id.tv_phone_premium).text = presenter.phoneNumber
        requireView().findViewById<TextView>(AppResources.Id.tv_phone_basic).text = presenter.phoneNumber
        // The phone lines are hidden when the number is null, empty or only whitespace.
        requireView().findViewById<TextView>(AppResources.Id.tv_phone_premium).visibility = if (presenter.phoneNumber.isNullOrBlank()) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(AppResources.Id.tv_phone_basic).visibility = if (presenter.phoneNumber.isNullOrBlank()) View.GONE else View.VISIBLE
        // Null and false are treated the same: only an explicit true shows a badge.
        requireView().findViewById<AppCompatImageView>(AppResources.Id.iv_instant_book_premium).visibility =  if (presenter.instantBook != true) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatImageView>(AppResources.Id.iv_instant_book_basic).visibility =  if (presenter.instantBook != true) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatImageView>(AppResources.Id.iv_nearest_premium).visibility =  if (presenter.isNearest != true) View.GONE else View.VISIBLE
        requireView().findViewById<AppCompatImageView>(AppResources.Id.iv_nearest_basic).visibility =  if (presenter.isNearest != true) View.GONE else View.VISIBLE
        // The icon container is hidden only when neither the nearest nor the instant-book flag is
        // true. For example, isNearest = null with instantBook = true keeps it visible.
        requireView().findViewById<ConstraintLayout>(AppResources.Id.icons_premium).visibility = if (presenter.isNearest != true && presenter.instantBook != true) View.GONE else View.VISIBLE
        requireView().findViewById<ConstraintLayout>(AppResources.Id.icons_basic).visibility = if (presenter.isNearest != true && presenter.instantBook != true) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(AppResources.Id.tv_contact_details).text = presenter.contactInfo
        requireView().findViewById<TextView>(AppResources.Id.tv_contact_details).text = presenter.contactInfo

        // Exactly one of the premium and basic blocks is visible, depending on isPremiumOrSycle().
        requireView().findViewById<ConstraintLayout>(AppResources.Id.cl_premium).visibility = if (presenter.isPremiumOrSycle()) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(AppResources.Id.cl_basic).visibility = if (presenter.isPremiumOrSycle()) View.GONE else View.VISIBLE

        requireView().findViewById<Button>(AppResources.Id.btn_instant_book).visibility = if (presenter.instantBook == true) View.VISIBLE else View.GONE
        // The contact button is shown only when isNotSycle is true.
        requireView().findViewById<Button>(AppResources.Id.btn_contact_me).visibility = if (!presenter.isNotSycle) View.GONE else View.VISIBLE

        // These helpers read the presenter as well, so they have to follow the same refresh to
        // stay consistent with the fields set above.
        updateDistance()
        updateMapVisibility()
        updateMapButtonVisibility()
    }

    fun updateDistance() {
        // A blank distance label hides both distance lines instead of showing empty text.
        requireView().findViewById<TextView>(AppResources.Id.tv_distance_basic).visibility = if (presenter.distanceLabel.isBlank()) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(AppResources.Id.tv_distance_premium).visibility = if (presenter.distanceLabel.isBlank()) View.GONE else View.VISIBLE
        requireView().findViewById<TextView>(AppResources.Id.tv_distance_basic).text = presenter.distanceLabel
        requireView().findViewById<TextView>(AppResources.Id.tv_distance_premium).text = presenter.distanceLabel
    }

    fun updateMapVisibility() {
        // The map view is passed true, meaning hide it, when the presenter reports no clinic
        // location.
        ViewUtils.setGone(this.mapView, !presenter.hasClinicLocation())
    }

    fun updateMapButtonVisibility() {
        // The view-map button follows shouldShowAddress() in the same way.
        ViewUtils.setGone(this.requireView().findViewById<Button>(AppResources.Id.btn_view_map), !presenter.shouldShowAddress())
    }

    override fun openMap(address: String) {
        // A geo URI with 0,0 coordinates and a q parameter asks the maps app to search for the
        // address text, encoded so that characters such as # and & stay part of it, rather than
        // open a fixed point.
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)))
        // With no attached activity, the safe call skips starting the intent.
        activity?.startActivity(mapIntent)
    }
}
