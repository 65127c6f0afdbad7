/*
 * Declares the Retrofit calls to the app's own backend. The calls cover the user, Firebase
 * sign-in, adverts, test history and upload, sharing, the IDA tool and clinic booking, and each
 * one returns an Observable. Paths starting with "/" resolve from the host root and drop any path
 * in the base URL. Paths without the slash are appended to the base URL's path, so the two forms
 * reach the same endpoint only when the base URL has no path.
 */
package com.fensaro.hearscreenusa.model.api

import com.fensaro.hearscreenusa.model.enums.SharingProvider
import com.fensaro.hearscreenusa.model.pojo.AdvertResponse
import com.fensaro.hearscreenusa.model.pojo.AuthPost
import com.fensaro.hearscreenusa.model.pojo.AuthResponse
import com.fensaro.hearscreenusa.model.pojo.BookClinicResponse
import com.fensaro.hearscreenusa.model.pojo.ClinicBookPost
import com.fensaro.hearscreenusa.model.pojo.ClinicResponse
import com.fensaro.hearscreenusa.model.pojo.ClinicSlotsResponse
import com.fensaro.hearscreenusa.model.pojo.IdaPost
import com.fensaro.hearscreenusa.model.pojo.IdaResponse
import com.fensaro.hearscreenusa.model.pojo.SharingResponse
import com.fensaro.hearscreenusa.model.pojo.SharingStatusResponse
import com.fensaro.hearscreenusa.model.pojo.TestHistoryResponse
import com.fensaro.hearscreenusa.model.pojo.TestPost
import com.fensaro.hearscreenusa.model.pojo.TestResponse
import com.fensaro.hearscreenusa.model.pojo.UserResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface HearXService {

    @GET("v1/user")
    fun getUser(): Observable<UserResponse>

    /**
     * Sends an AuthPost body to the Firebase auth endpoint and returns an AuthResponse.
     */
    @POST("v1/auth/firebase")
    fun postSignIn(@Body body: AuthPost): Observable<AuthResponse>

    @GET("/v1/adverts")
    fun getAdverts(): Observable<AdvertResponse>

    @GET("v1/tests")
    fun getTests(): Observable<TestHistoryResponse>

    @POST("v1/test")
    fun postTest(@Body body: TestPost): Observable<TestResponse>

    /**
     * Sends no body. The provider enum is turned into a path segment through Retrofit's
     * converters, which fall back to toString.
     */
    @POST("/v1/share/{provider}")
    fun postShare(@Path("provider") path: SharingProvider): Observable<SharingResponse>

    @POST("v1/ida_tool")
    fun postIda(@Body body: IdaPost): Observable<IdaResponse>

    @GET("/v1/share/providers/available")
    fun getSharingStatus(): Observable<SharingStatusResponse>

    /**
     * Retrofit leaves out null query values, so callers can search by coordinates, by zip code, or
     * with neither one.
     */
    @GET("/v1/clinics")
    fun getClinics(
        @Query("lat") latitude: Double? = null,
        @Query("lng") longitude: Double? = null,
        @Query("zip_code") zipCode: String? = null
    ): Observable<ClinicResponse>

    /**
     * The id is URL-encoded into the path segment.
     */
    @GET("/v1/clinic/{id}/slots")
    fun getClinicSlots(
        @Path("id") id: String
    ): Observable<ClinicSlotsResponse>

    /**
     * Unlike getClinicSlots, this path has no leading slash, so it is resolved against the base
     * URL's path.
     */
    @POST("v1/clinic/{id}/book")
    fun bookClinicSlot(
        @Path("id") id: String,
        @Body body: ClinicBookPost
    ): Observable<BookClinicResponse>
}
