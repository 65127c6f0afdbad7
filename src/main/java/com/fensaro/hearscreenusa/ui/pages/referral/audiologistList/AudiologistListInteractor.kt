/*
 * Turns one of three inputs, a suggestion's place id, a postal code or a pair of coordinates, into
 * a place and then fetches the clinics near it, reporting each stage to a ClinicListView. latitude
 * and longitude hold the search origin: coordinate searches set them directly, the other two clear
 * them so the resolved place fills them in. Starting a search disposes the previous subscription,
 * so only the newest search reports. setCallback must run before any search, as callback is
 * lateinit.
 */
package com.fensaro.hearscreenusa.ui.pages.referral.audiologistList

import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.api.GoogleService
import com.fensaro.hearscreenusa.model.api.getPlaceByPostalCode
import com.fensaro.hearscreenusa.model.api.reverseGeocode
import com.fensaro.hearscreenusa.model.pojo.AutoCompleteResponsePrediction
import com.fensaro.hearscreenusa.model.pojo.ClinicResponse
import com.fensaro.hearscreenusa.model.pojo.ClinicResponseDataClinic
import com.fensaro.hearscreenusa.model.pojo.PlaceResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import javax.inject.Inject

class AudiologistListInteractor @Inject constructor(
    val googleService: GoogleService,
    val hearXCalls: ApiRepository
) {
    private lateinit var callback: ClinicListView
    private var disposable: Disposable? = null
    var latitude: Double? = null
    var longitude: Double? = null

    fun setCallback(callback: ClinicListView) {
        this.callback = callback
    }

    fun selectPrediction(prediction: AutoCompleteResponsePrediction) {
        latitude = null
        longitude = null
        // place_id must be non-null; the !! throws otherwise.
        handlePlaceObservable(googleService.getPlaceDetails(prediction.place_id!!))
    }

    fun searchByZipCode(zipCode: String) {
        latitude = null
        longitude = null
        handlePlaceObservable(googleService.getPlaceByPostalCode(zipCode))
    }

    fun searchByCoordinates(lat: Double, lng: Double) {
        latitude = lat
        longitude = lng
        handlePlaceObservable(googleService.reverseGeocode(lat, lng))
    }

    fun handlePlaceObservable(placeObservable: Observable<PlaceResponse>) {
        callback.showLoading()
        // Disposing the earlier request first keeps a slower older result from replacing the newer
        // one's clinics.
        disposable?.dispose()
        // A place without a postal code is looked up again by its coordinates
        disposable = placeObservable.map(Function<PlaceResponse, PlaceResponse> {
            val place: PlaceResponse = it

            if (place.postalCode.isNullOrBlank()) {
                // This blocking lookup runs on the io thread set by subscribeOn; missing
                // coordinates are sent as 0.0.
                googleService.reverseGeocode(place.lat ?: 0.0, place.lng ?: 0.0).blockingFirst()
            } else {
                place
            }
        }).flatMap(Function<PlaceResponse, Observable<ClinicResponse>> {
            // A zip search clears both values to null, so they take the resolved place's
            // coordinates; a coordinate search keeps the values it set.
            if (latitude == null || longitude == null) {
                latitude = it.lat
                longitude = it.lng
            }
            hearXCalls.fetchClinics(it.lat, it.lng, it.postalCode)
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<ClinicResponse> {
                // A response without data or clinics shows an empty list rather than an error.
                callback.showClinics(it.data?.clinics ?: ArrayList<ClinicResponseDataClinic>())
            }, Consumer<Throwable> {
                callback.showError()
            })
    }
}
