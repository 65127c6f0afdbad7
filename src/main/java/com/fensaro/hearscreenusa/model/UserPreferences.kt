package com.fensaro.hearscreenusa.model

import android.content.Context
import android.provider.Settings
import app.storage.getBoolean2
import app.storage.getInt2
import app.storage.getStringAsync
import app.storage.putBoolean2
import app.storage.putInt2
import app.storage.putString2
import app.storage.remove2
import com.fensaro.hearscreenusa.ui.pages.main.home.HomePresenter
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import javax.inject.Inject

/**
 * Each value is stored under its own key from the companion object. clearAll removes the keys one
 * by one, so a new key must also be added there.
 */
class UserPreferences @Inject constructor(val context: Context) {

    /**
     * These strings are the persisted key names. Renaming one leaves the value saved under the old
     * name unread.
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

    fun loadAuthToken(): Single<String> = getStringAsync(context, authTokenKey).singleOrError()

    var authToken: String
        get() = getStringAsync(context, authTokenKey)
            .blockingFirst()

        set(authToken) = putString2(context, authTokenKey, authToken)

    // Falls back to ANDROID_ID, then to a random UUID, and stores the value it picked.
    fun loadUniqueId(): Observable<String> = getStringAsync(context, uniqueIdKey).map {
        // A blank stored value counts as unset, the same as a missing one.
        if (it.isBlank()) {
            var uniqueId = Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            if (uniqueId.isBlank()) {
                uniqueId = UUID.randomUUID().toString()
            }

            // Storing the chosen id makes later subscriptions return it instead of drawing a new
            // UUID each time.
            setUniqueId(uniqueId)

            uniqueId
        } else it
    }

    /**
     * Writes to the unique-id key, whatever the parameter is called.
     */
    fun setUniqueId(authToken: String) = putString2(context, uniqueIdKey, authToken)

    fun observeAdverts(): Observable<String> = getStringAsync(context, advertsKey)

    fun setAdverts(s: String) = putString2(context, advertsKey, s)

    var credits: Int
        get() = getInt2(context, creditsKey)

    /**
     * Every write marks the home presenter stale, even when the count is unchanged, so the new
     * credit value is picked up there.
     */
        set(credits) {
        putInt2(context, creditsKey, credits)
        HomePresenter.setRefreshRequested(true)
    }

    var age: Int
        get() = getInt2(context, ageKey)

        set(age) {
        putInt2(context, ageKey, age)
    }

    var gender: Int
        get() = getInt2(context, genderKey)

        set(gender) {
        putInt2(context, genderKey, gender)
    }

    fun observeLanguage(): Observable<String> = getStringAsync(context, languageKey)

    var language: String
        get() = observeLanguage().blockingFirst()
        set(language) = putString2(context, languageKey, language)

    var hearingLoss: Boolean
        get() = getBoolean2(context, hearingLossKey)

    /**
     * The flag is stored under the hearing-loss key.
     */
        set(promptShow) {
        putBoolean2(context, hearingLossKey, promptShow)
    }

    var hearingStatus: Int
        get() = getInt2(context, hearingStatusKey)

        set(hearingStatus) {
        putInt2(context, hearingStatusKey, hearingStatus)
    }

    fun loadName(): String =
        getStringAsync(context, nameKey)
            .blockingFirst()

    fun setName(name: String) = putString2(context, nameKey, name)

    fun loadProfileImage(): String =
        getStringAsync(context, profileImageKey)
            .blockingFirst()

    fun setProfileImage(name: String) = putString2(context, profileImageKey, name)

    fun loadSurname(): String =
        getStringAsync(context, surnameKey)
            .blockingFirst()

    fun setSurname(surname: String) = putString2(context, surnameKey, surname)

    fun loadEmail(): String =
        getStringAsync(context, emailKey)
            .blockingFirst()

    fun setEmail(email: String) = putString2(context, emailKey, email)

    fun loadContactNo(): String =
        getStringAsync(context, contactNoKey)
            .blockingFirst()

    fun setContactNo(contactNo: String) = putString2(context, contactNoKey, contactNo)

    var isForceUpdate: Boolean
        get() = getBoolean2(context, forceUpdateKey)

        set(forceUpdate) = putBoolean2(context, forceUpdateKey, forceUpdate)

    var lastScore: Int
        get() = getInt2(context, lastScoreKey)

        set(lastScore) = putInt2(context, lastScoreKey, lastScore)

    fun loadShareOutStanding(): String =
        getStringAsync(context, shareOutstandingKey)
            .blockingFirst()

    fun setShareOutstanding(shareOutStanding: String) =
        putString2(context, shareOutstandingKey, shareOutStanding)

    var isProfileSynced: Boolean
        get() = getBoolean2(context, profileSyncedKey)

        set(profileSynced) = putBoolean2(context, profileSyncedKey, profileSynced)

    /**
     * This also removes the unique id, so the next loadUniqueId picks one again: ANDROID_ID, or
     * a fresh UUID if that is blank.
     */
    fun clearAll() {
        remove2(context, authTokenKey)
        remove2(context, uniqueIdKey)
        remove2(context, advertsKey)
        remove2(context, creditsKey)
        remove2(context, ageKey)
        remove2(context, genderKey)
        remove2(context, languageKey)
        remove2(context, hearingLossKey)
        remove2(context, hearingStatusKey)
        remove2(context, nameKey)
        remove2(context, profileImageKey)
        remove2(context, surnameKey)
        remove2(context, emailKey)
        remove2(context, contactNoKey)
        remove2(context, forceUpdateKey)
        remove2(context, lastScoreKey)
        remove2(context, shareOutstandingKey)
        remove2(context, profileSyncedKey)
    }
}
