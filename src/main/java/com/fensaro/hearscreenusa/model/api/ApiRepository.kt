/*
 * Wraps the remote service calls as RxJava streams and writes selected results into the user
 * preferences: the auth token and credits after sign-in, the last score after a test post or
 * history fetch, cached adverts with their images embedded as Base64 text, and the signed-in
 * user's profile. Several methods block on `blockingFirst` or `Tasks.await`, so they must run off
 * the main thread. `postFirebaseSignIn` should succeed before other calls, since the header
 * interceptor in `NetworkModule` reads the stored token for every non-sign-in request.
 * `refreshAdverts` and `syncUserProfile` subscribe themselves on the computation scheduler and
 * discard their results.
 */
package com.fensaro.hearscreenusa.model.api

import app.storage.fromJson
import app.storage.toJson
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.iid.FirebaseInstanceId
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.database.DinTest
import com.fensaro.hearscreenusa.model.enums.SharingProvider
import com.fensaro.hearscreenusa.model.pojo.AdvertResponse
import com.fensaro.hearscreenusa.model.pojo.AdvertResponseData
import com.fensaro.hearscreenusa.model.pojo.AuthPost
import com.fensaro.hearscreenusa.model.pojo.AuthPostDevice
import com.fensaro.hearscreenusa.model.pojo.BookClinicResponse
import com.fensaro.hearscreenusa.model.pojo.ClinicBookPost
import com.fensaro.hearscreenusa.model.pojo.ClinicBookPostPatient
import com.fensaro.hearscreenusa.model.pojo.ClinicBookPostTest
import com.fensaro.hearscreenusa.model.pojo.ClinicResponse
import com.fensaro.hearscreenusa.model.pojo.ClinicResponseDataClinic
import com.fensaro.hearscreenusa.model.pojo.ClinicSlotsResponse
import com.fensaro.hearscreenusa.model.pojo.IdaModel
import com.fensaro.hearscreenusa.model.pojo.IdaPost
import com.fensaro.hearscreenusa.model.pojo.IdaResponse
import com.fensaro.hearscreenusa.model.pojo.ReferralModel
import com.fensaro.hearscreenusa.model.pojo.SharingResponse
import com.fensaro.hearscreenusa.model.pojo.SharingStatusResponse
import com.fensaro.hearscreenusa.model.pojo.TestHistoryResponse
import com.fensaro.hearscreenusa.model.pojo.TestPost
import com.fensaro.hearscreenusa.model.pojo.TestResponse
import com.fensaro.hearscreenusa.model.pojo.UserResponse
import com.fensaro.hearscreenusa.model.storage.DinTestRepository
import com.fensaro.hearscreenusa.ui.utils.BitmapDecoder
import com.fensaro.hearscreenusa.ui.utils.UserInfoUtils
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * A repository to handle the remote API requests to the server.
 */
class ApiRepository @Inject constructor(val hearXService: HearXService,
                                        val sharedPreferenceDao: UserPreferences) {

    /**
     * Builds the sign-in body, posts it and stores the returned token and credits; the response
     * itself is dropped, so callers only see completion or an error.
     */
    fun postFirebaseSignIn(firebaseUser: FirebaseUser): Completable {
        // `defer` delays `buildAuthPost` and its blocking awaits until subscription, so they run
        // on the subscriber's thread rather than the caller's.
        return Observable.defer { Observable.just(buildAuthPost(firebaseUser)) }
                .flatMap { authPost ->
                    hearXService.postSignIn(authPost)
                        .map {
                            // A response without data or token leaves the previously stored value
                            // in place rather than clearing it.
                            it.data?.token?.let { sharedPreferenceDao.authToken = it }
                            it.data?.credits?.let { sharedPreferenceDao.credits = it }
                        }
                }
                .ignoreElements()
    }

    /**
     * Blocks three times in turn: for the stored unique id, the instance token and a freshly
     * refreshed ID token (`getIdToken(true)` forces a refresh); `Tasks.await` throws if called on
     * the main thread.
     */
    fun buildAuthPost(firebaseUser: FirebaseUser): AuthPost {
        val uniqueId = sharedPreferenceDao.loadUniqueId()
            .blockingFirst()

        val deviceToken = Tasks
            .await(FirebaseInstanceId.getInstance()
                       .instanceId).token

        val authPostDevice = AuthPostDevice(uniqueId, deviceToken)

        // The `!!` throws when the result carries no token, which fails the sign-in stream.
        val firebaseToken = Tasks.await(firebaseUser.getIdToken(true)).token!!

        return AuthPost(firebaseToken, authPostDevice)
    }

    fun fetchUser(): Observable<UserResponse> =
        hearXService.getUser()

    /**
     * The score is saved only once the server's response arrives; an error leaves `lastScore`
     * unchanged.
     */
    fun submitTest(test: DinTest): Observable<TestResponse> {
        val testPost = TestPost.from(test)
        return hearXService.postTest(testPost)
            .map {
                sharedPreferenceDao.lastScore = test.score
                it
            }
    }

    /**
     * The response is handed the preferences to store from, then passed on unchanged.
     */
    fun fetchTestHistory(): Observable<TestHistoryResponse> {
        return hearXService.getTests()
            .map {
                it.storeLastScore(sharedPreferenceDao)
                it
            }
    }

    fun fetchSharingStatus(): Observable<SharingStatusResponse> =
        hearXService.getSharingStatus()


    fun postSharing(sharingProvider: SharingProvider): Observable<SharingResponse> =
        hearXService.postShare(sharingProvider)

    fun fetchClinics(latitude: Double?,
                     longitude: Double?,
                     postalCode: String?): Observable<ClinicResponse> {
        return hearXService.getClinics(latitude, longitude, postalCode)
    }

    fun fetchClinicSlots(clinic: ClinicResponseDataClinic): Observable<ClinicSlotsResponse> {
        // A clinic with a null id requests slots with an empty id.
        return hearXService.getClinicSlots(clinic.id ?: "")
    }

    /**
     * Precondition: the referral must have a clinic with an id, or the `!!` below throws before
     * any Observable is returned; the test part is added only when a test is given.
     */
    fun bookClinic(referralModel: ReferralModel,
                   test: DinTest?): Observable<BookClinicResponse> {
        val bookClinicPost = ClinicBookPost()
        bookClinicPost.slot = referralModel.slot?.slot
        bookClinicPost.patient = ClinicBookPostPatient(referralModel)
        if (test != null) {
            bookClinicPost.test = ClinicBookPostTest.fromDinTest(test)
        }

        return hearXService.bookClinicSlot(referralModel.clinic!!.id!!, bookClinicPost)
    }

    fun postIda(idaModel: IdaModel,
                dao: DinTestRepository): Observable<IdaResponse> {
        // Posts once for each test the repository's stream emits.
        return dao.observeLatestDinTestAsObservable()
            .flatMap { test ->
                hearXService.postIda(IdaPost(idaModel, test))
            }
    }

    /**
     * Reuses the cached adverts unless none are cached or the cached ones are marked used;
     * otherwise it fetches new ones, embeds their images and caches the JSON.
     */
    fun fetchAdverts(): Single<AdvertResponse> {
        return Single.fromCallable {
            // Holds the cached response if one parses, replaced by the fetched one when a fetch
            // succeeds.
            var advertResponse: AdvertResponse? = null
            // Fetch new adverts when nothing is cached or the cached ones were already used
            val ready = sharedPreferenceDao.observeAdverts().blockingFirst()
                .takeIf { it.isNotBlank() }
                ?.let {
                    advertResponse = fromJson(it, AdvertResponse::class.java)
                    // Blank cache gives null, so `ready` is true; cached with `used` false gives
                    // false and the cache is returned as is.
                    advertResponse!!.used
                }
                ?: true

            if (ready) {
                // A failed fetch is swallowed; a parsed used cache is then returned, but with
                // nothing cached the value stays null and the Single ends in an error.
                try {
                    advertResponse =
                            hearXService.getAdverts().blockingFirst()
                    // Images are downloaded once here so later reads from the cache need no
                    // network.
                    advertResponse?.data?.adverts?.forEach {
                        it.imageAsString = encodeAdvertImage(it)
                    }
                    val json = toJson(advertResponse!!)
                    sharedPreferenceDao.setAdverts(json)
                } catch (e: Exception) {
                    //do nothing
                }
            }

            advertResponse!!
        }
    }

    /**
     * Downloads the image at `source` and Base64-encodes it; a null at any step yields an empty
     * string.
     */
    fun encodeAdvertImage(data: AdvertResponseData?): String {
        return data?.source
            ?.let { BitmapDecoder.decodeFromUrl(it) }
            ?.let { BitmapDecoder.encode64(it) }
            ?: ""
    }

    /**
     * Fire-and-forget: both the result and any error are discarded, and the returned Disposable is
     * not kept.
     */
    fun refreshAdverts(): Unit {
        fetchAdverts()
            .subscribeOn(Schedulers.computation())
            .observeOn(Schedulers.computation())
            .subscribe(NoOpAdvertConsumer, NoOpErrorConsumer)

    }

    /**
     * Copies the signed-in user's name, surname, email and scaled profile image into preferences
     * once. With no signed-in user nothing is written and the flag stays false, so a later call
     * tries again.
     */
    fun syncUserProfile() {
        Single.fromCallable {
            if (!sharedPreferenceDao.isProfileSynced) {
                FirebaseAuth.getInstance()
                    .run {
                        currentUser
                    }
                    ?.let {
                        sharedPreferenceDao.setName(UserInfoUtils.getName(it))
                        sharedPreferenceDao.setSurname(UserInfoUtils.getSurname(it))

                        // Written only when non-null, so a previously stored email survives.
                        it.email
                            ?.also { sharedPreferenceDao.setEmail(it) }

                        // The photo is downloaded, scaled and encoded; a missing URL or any null
                        // step stores an empty string.
                        sharedPreferenceDao.setProfileImage(it.photoUrl
                                                                ?.toString()
                                                                ?.let {
                                                                    BitmapDecoder.decodeFromUrl(it)
                                                                }
                                                                ?.let {
                                                                    BitmapDecoder.scale(it)
                                                                }
                                                                ?.let {
                                                                    BitmapDecoder.encode64(it)
                                                                }
                                                                ?: "")

                        // Set last, so an exception in an earlier step leaves the flag false and
                        // the sync is retried on the next call.
                        sharedPreferenceDao.isProfileSynced = true
                    }
            }
        }.subscribeOn(Schedulers.computation())
            .subscribe(NoOpUnitConsumer, StackTracePrinter)
    }
}
