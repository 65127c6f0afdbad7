/*
 * Flattens a stored DinTest into an object of nullable fields. The Gender and HearingProblem enums
 * become int codes, and each DigitTriplet becomes a TestPostTriplets. `from` sets every field
 * except lat and lng, which stay null unless a caller sets them.
 */
package com.fensaro.hearscreenusa.model.pojo

import com.fensaro.hearscreenusa.model.database.DinTest
import com.fensaro.hearscreenusa.model.enums.Gender
import com.fensaro.hearscreenusa.model.enums.HearingProblem

class TestPostTest(
    var test_date: Long? = null,
    var language_code: String? = null,
    var language_competency: Int? = null,
    var snr: Double? = null,
    var score: Int? = null,
    var software_version: String? = null,
    var birth_year: Int? = null,
    var gender: Int? = null,
    var pass: Boolean? = null,
    var duration: Int? = null,
    var volume: Int? = null,
    var self_test: Boolean? = null,
    var lat: Float? = null,
    var lng: Float? = null,
    var hearing_view: Int? = null,
    var triplets: ArrayList<TestPostTriplets>? = null
) {

    /**
     * Maps each Gender to a fixed code from 0 to 3; for example, FEMALE gives 2. The when is an
     * exhaustive expression, so a new enum value will not compile until it gets a code here.
     */
    fun setGender(gender: Gender) {
        this.gender = when (gender) {
            Gender.BLANK -> 0
            Gender.PREFER_NOT_TO_ANSWER -> 1
            Gender.FEMALE -> 2
            Gender.MALE -> 3
        }
    }

    /**
     * Codes start at 1, so `from` never writes 0 into hearing_view; for example, ACTION_SOON gives
     * 3. Like setGender, a new enum value must be given a code here.
     */
    fun setHearingView(hearingProblem: HearingProblem) {
        this.hearing_view = when (hearingProblem) {
            HearingProblem.NO_PROBLEM -> 1
            HearingProblem.NO_ACTION -> 2
            HearingProblem.ACTION_SOON -> 3
            HearingProblem.ACTION_NOW -> 4
        }
    }

    companion object {
        fun from(t: DinTest): TestPostTest {
            val result = TestPostTest()

            result.test_date = t.testDate
            result.language_code = t.languageCode
            result.language_competency = t.languageCompetency
            result.snr = t.snr
            result.score = t.score
            result.software_version = t.softwareVersion
            result.birth_year = t.birthYear
            // The stored gender is a string, so it goes through Gender.fromString before being
            // turned into its int code.
            result.setGender(Gender.fromString(t.gender))
            result.pass = t.pass
            result.duration = t.duration
            result.volume = t.volume
            result.self_test = t.selfTest
            result.setHearingView(HearingProblem.fromString(t.hearingView))

            // A fresh list is always assigned, so an empty triplet list in the DinTest gives an
            // empty list, not null. The ?. below never skips, because triplets was set just above.
            result.triplets = ArrayList()
            for (trip in t.triplets.triplets)
                result.triplets?.add(TestPostTriplets.from(trip))

            return result

        }
    }
}
