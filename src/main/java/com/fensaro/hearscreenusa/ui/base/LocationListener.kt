/*
 * Receives location results; BaseLocationActivity implements it and forwards them onward.
 */
package com.fensaro.hearscreenusa.ui.base

import com.google.android.gms.location.LocationResult

interface LocationListener {
    fun onLocationResult(locationResult: LocationResult)
}
