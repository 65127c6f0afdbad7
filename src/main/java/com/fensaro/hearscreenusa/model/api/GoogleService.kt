/*
 * Declares Retrofit calls to the Google geocoding and Places endpoints, each returning an
 * Observable of the parsed response. Because every URL is absolute, Retrofit uses it as given
 * instead of resolving it against the client's base URL. The API key parameters have defaults, so
 * callers usually pass only the search value.
 */
package com.fensaro.hearscreenusa.model.api

import com.fensaro.hearscreenusa.model.pojo.AutoCompleteResponse
import com.fensaro.hearscreenusa.model.pojo.PlaceResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleService {
    /**
     * Filters geocoding by the components string, with sensor sent as false unless the caller
     * overrides it.
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    fun getPlace(
        @Query("components") prefix: String,
        @Query("sensor") sensor: Boolean = false,
        @Query("key") apiKey: String = "YOUR_GOOGLE_API_KEY"
    ): Observable<PlaceResponse>

    /**
     * latLng must already be formatted as "latitude,longitude", for example "40.71,-74.00".
     */
    @GET("https://maps.googleapis.com/maps/api/geocode/json")
    fun reverseGeoCode(
        @Query("latlng") latLng: String,
        @Query("key") apiKey: String = "YOUR_GOOGLE_API_KEY"
    ): Observable<PlaceResponse>

    @GET("https://maps.googleapis.com/maps/api/place/details/json")
    fun getPlaceDetails(
        @Query("placeid") placeId: String,
        @Query("key") apiKey: String = "YOUR_GOOGLE_API_KEY"
    ): Observable<PlaceResponse>

    /**
     * This is the only call that returns an AutoCompleteResponse instead of a PlaceResponse.
     */
    @GET("https://maps.googleapis.com/maps/api/place/queryautocomplete/json")
    fun queryAutoComplete(
        @Query("input") input: String,
        @Query("key") apiKey: String = "YOUR_GOOGLE_API_KEY"
    ): Observable<AutoCompleteResponse>
}
