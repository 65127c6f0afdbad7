/*
 * Adds fused location updates to BaseActivity. startLocationUpdates checks both location
 * permissions, requesting them and returning false if either is missing. Otherwise it registers a
 * lazily created LocationResultCallback with a new FusedLocationProviderClient. That callback
 * drops null results and hands the rest to this activity, which forwards them to the listener set
 * through setLocationListener. Updates are removed in onStop or through stopLocationUpdates, so a
 * subclass must start them again afterwards.
 */
package com.fensaro.hearscreenusa.ui.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.view.View
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

abstract class BaseLocationActivity : BaseActivity(), LocationListener {

    private var locationListener: com.fensaro.hearscreenusa.ui.base.LocationListener? = null

    private var locationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationResultCallback? = null

    private var viewCache: HashMap<Int, View?>? = null
    private val updateIntervalMs = 1000
    private val fastestIntervalMs = 5000

    fun setLocationListener(locationListener: com.fensaro.hearscreenusa.ui.base.LocationListener) {
        this.locationListener = locationListener
    }

    /**
     * The same callback instance is returned on every access, so removeLocationUpdates unregisters
     * exactly the one that was passed to requestLocationUpdates.
     */
    private val locationResultListener: LocationResultCallback
        get() {
            if (locationCallback == null) {
                locationCallback = LocationResultCallback(this)
            }
            return locationCallback!!
        }

    fun checkLocationPermission(): Boolean {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 identifies this request in onRequestPermissionsResult; the answer
            // arrives later, so the caller gets false now and must retry once permission is
            // granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), 1)
            return false
        }
        return true
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates(): Boolean {
        if (checkLocationPermission()) {
            locationClient = LocationServices.getFusedLocationProviderClient(this)
            // A null looper makes the callbacks arrive on the calling thread's looper.
            locationClient!!.requestLocationUpdates(createLocationRequest(), locationResultListener, null)
            return true
        }
        return false
    }

    fun createLocationRequest(): LocationRequest {
        return buildLocationRequest(updateIntervalMs, fastestIntervalMs, LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
    }

    private fun buildLocationRequest(interval: Int, fastestInterval: Int, priority: Int): LocationRequest {
        val locationRequest = LocationRequest.create()
        locationRequest.setInterval(interval.toLong())
        locationRequest.setFastestInterval(fastestInterval.toLong())
        locationRequest.setPriority(priority)

        return locationRequest
    }

    override fun onStop() {
        removeLocationUpdates()
        super.onStop()
    }

    fun stopLocationUpdates() {
        removeLocationUpdates()
    }

    private fun removeLocationUpdates() {
        // Does nothing if updates were never started, since the client is only set in
        // startLocationUpdates.
        locationClient?.removeLocationUpdates(locationResultListener)
    }

    override fun onLocationResult(locationResult: LocationResult) {
        locationListener?.onLocationResult(locationResult)
    }

    class LocationResultCallback(private val listener: com.fensaro.hearscreenusa.ui.base.LocationListener) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            if (locationResult != null)
                listener.onLocationResult(locationResult)
        }
    }

    override fun findCachedView(viewId : Int): View? {
        if(viewCache == null) {
            viewCache = HashMap()
        }

        // A null result from findViewById is stored, but it is looked up again on the next call.
        var view = viewCache!![viewId]
        if(view == null) {
            view = findViewById(viewId)
            viewCache!![viewId] = view
        }
        return view
    }
}
