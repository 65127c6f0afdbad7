/*
 * Wraps the app.storage key-value helpers in typed accessors for the signed-in user's session and
 * profile data. String values are read through getStringAsync, and the callers choose between two
 * forms: some return the stream as is, and others block for its first value. Int and Boolean
 * values go straight through getInt and getBoolean. Only the credits setter does more than write,
 * since it also raises HomePresenter's refresh flag. clearAll removes every key declared in the
 * companion object.
 */
package com.fensaro.hearscreenusa.model

import android.content.Context
import android.provider.Settings
import app.storage.getBoolean
import app.storage.getInt
import app.storage.getStringAsync
import app.storage.putBoolean
import app.storage.putInt
import app.storage.putString
import app.storage.remove
import com.fensaro.hearscreenusa.ui.pages.main.home.HomePresenter
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject

/**
 * Holds no cached values: each getter reads the store again and each setter writes through at
 * once, so values seen in one place stay in step with writes made elsewhere.
 */
class UserPreferences @Inject constructor(val context: Context) {

    /**
     * Each key names one stored entry, and clearAll must list every key here, or that value will
     * survive a clear.
     */
    companion object {
        private const val authTokenKey = "AUTH_TOKEN"
        private const val uniqueIdKey = "UNIQUE_ID"
        private const val advertsKey = "ADVERTS"
        private const val creditsKey = "CREDITS"
        private const val ageKey = "AGE"
        private const val genderKey = "GENDER"
        private const val languageKey = "LANGUAGE"
        private const val hearingLossKey = "HEARING_LOSS"
        private const val hearingStatusKey = "HEARING_STATUS"
        private const val nameKey = "NAME"
        private const val profileImageKey = "PROFILE_IMAGE"
        private const val surnameKey = "SURNAME"
        private const val emailKey = "EMAIL"
        private const val contactNoKey = "CONTACT_NO"
        private const val forceUpdateKey = "FORCE_UPDATE"
        private const val lastScoreKey = "LAST_SCORE"
        private const val shareOutstandingKey = "SHARE_OUTSTANDING"
        private const val profileSyncedKey = "PROFILE_SYNCED"
    }

    /**
     * singleOrError succeeds only if the stream emits exactly one value and then completes; an
     * empty stream or a second emission gives an error instead.
     */
    fun loadAuthToken(): Single<String> = getStringAsync(context, authTokenKey).singleOrError()

    /**
     * The getter blocks the calling thread until the store emits, and blockingFirst throws if the
     * stream completes without emitting.
     */
    var authToken: String
        get() = getStringAsync(context, authTokenKey)
            .blockingFirst()

        set(authToken) = putString(context, authTokenKey, authToken)

    // Falls back to ANDROID_ID, then to a random UUID, and stores the value it picked.
    fun loadUniqueId(): Observable<String> = getStringAsync(context, uniqueIdKey).map {
        // isBlank also treats a value of only whitespace as missing, so that value is replaced
        // too.
        if (it.isBlank()) {
            var uniqueId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            if (uniqueId.isBlank()) {
                uniqueId = UUID.randomUUID().toString()
            }

            // The write happens inside map, so it runs each time a blank value passes through,
            // before the chosen id is handed downstream.
            setUniqueId(uniqueId)

            uniqueId
        } else it
    }

    fun setUniqueId(uniqueId: String) = putString(context, uniqueIdKey, uniqueId)

    /**
     * Returns the stream without blocking; the caller subscribes to get the stored value.
     */
    fun observeAdverts(): Observable<String> = getStringAsync(context, advertsKey)

    fun setAdverts(s: String) = putString(context, advertsKey, s)

    /**
     * Of all the setters, only this one has a side effect beyond storage.
     */
    var credits: Int
        get() = getInt(context, creditsKey)

        set(credits) {
        putInt(context, creditsKey, credits)
        // Raises HomePresenter's refresh-requested flag after each write, including one that
        // stores an unchanged value.
        HomePresenter.setRefreshRequested(true)
    }

    var age: Int
        get() = getInt(context, ageKey)

        set(age) {
        putInt(context, ageKey, age)
    }

    var gender: Int
        get() = getInt(context, genderKey)

        set(gender) {
        putInt(context, genderKey, gender)
    }

    fun observeLanguage(): Observable<String> = getStringAsync(context, languageKey)

    /**
     * The getter and observeLanguage share one source, so both see the same stored value.
     */
    var language: String
        get() = observeLanguage().blockingFirst()
        set(language) = putString(context, languageKey, language)

    var hearingLoss: Boolean
        get() = getBoolean(context, hearingLossKey)

        set(hearingLoss) {
        putBoolean(context, hearingLossKey, hearingLoss)
    }

    var hearingStatus: Int
        get() = getInt(context, hearingStatusKey)

        set(hearingStatus) {
        putInt(context, hearingStatusKey, hearingStatus)
    }

    /**
     * Like the other load functions here, this blocks the caller until the store emits its first
     * value.
     */
    fun loadName(): String =
        getStringAsync(context, nameKey)
            .blockingFirst()

    fun setName(name: String) = putString(context, nameKey, name)

    fun loadProfileImage(): String =
        getStringAsync(context, profileImageKey)
            .blockingFirst()

    fun setProfileImage(profileImage: String) = putString(context, profileImageKey, profileImage)

    fun loadSurname(): String =
        getStringAsync(context, surnameKey)
            .blockingFirst()

    fun setSurname(surname: String) = putString(context, surnameKey, surname)

    fun loadEmail(): String =
        getStringAsync(context, emailKey)
            .blockingFirst()

    fun setEmail(email: String) = putString(context, emailKey, email)

    fun loadContactNo(): String =
        getStringAsync(context, contactNoKey)
            .blockingFirst()

    fun setContactNo(contactNo: String) = putString(context, contactNoKey, contactNo)

    var isForceUpdate: Boolean
        get() = getBoolean(context, forceUpdateKey)

        set(forceUpdate) = putBoolean(context, forceUpdateKey, forceUpdate)

    var lastScore: Int
        get() = getInt(context, lastScoreKey)

        set(lastScore) = putInt(context, lastScoreKey, lastScore)

    fun loadShareOutStanding(): String =
        getStringAsync(context, shareOutstandingKey)
            .blockingFirst()

    fun setShareOutstanding(shareOutStanding: String) =
        putString(context, shareOutstandingKey, shareOutStanding)

    var isProfileSynced: Boolean
        get() = getBoolean(context, profileSyncedKey)

        set(profileSynced) = putBoolean(context, profileSyncedKey, profileSynced)

    /**
     * This also removes the unique id, so the next loadUniqueId picks one again: ANDROID_ID, or
     * a fresh UUID if that is blank.
     */
    fun clearAll() {
        // Each key is removed on its own, so the order does not matter. Removing credits here
        // skips the credits setter, so HomePresenter's refresh flag is left unchanged.
        remove(context, authTokenKey)
        remove(context, uniqueIdKey)
        remove(context, advertsKey)
        remove(context, creditsKey)
        remove(context, ageKey)
        remove(context, genderKey)
        remove(context, languageKey)
        remove(context, hearingLossKey)
        remove(context, hearingStatusKey)
        remove(context, nameKey)
        remove(context, profileImageKey)
        remove(context, surnameKey)
        remove(context, emailKey)
        remove(context, contactNoKey)
        remove(context, forceUpdateKey)
        remove(context, lastScoreKey)
        remove(context, shareOutstandingKey)
        remove(context, profileSyncedKey)
    }
}
