/*
 * Builds the test section of a clinic booking request from a stored DinTest. fromDinTest copies
 * most fields one to one, turns the gender and hearing view strings into enum values, and stores
 * them as the integer codes the request carries. Each triplet goes through TestPostTriplets.from.
 * The two setters are the only places those codes are assigned.
 */
package com.fensaro.hearscreenusa.model.pojo

import com.fensaro.hearscreenusa.model.database.DinTest
import com.fensaro.hearscreenusa.model.enums.Gender
import com.fensaro.hearscreenusa.model.enums.HearingProblem

class ClinicBookPostTest(
    var id: Long? = null,
    var test_date: Long? = null,
    var language_code: String? = null,
    var language_competency: Int? = null,
    var snr: Double? = null,
    var score: Int? = null,
    var software_version: String? = null,
    var birth_year: Int? = null,
    var gender: Int? = null,
    var duration: Int? = null,
    var volume: Int? = null,
    var self_test: Boolean? = null,
    var pass: Boolean? = null,
    var lat: Double? = null,
    var lng: Double? = null,
    var hearing_view: Int? = null,
    var triplets: ArrayList<TestPostTriplets>? = null
) {
    /**
     * Hearing categories map to 1 through 4, so ACTION_SOON gives 3. The when has no else, so
     * adding an enum constant stops compilation until it gets a code.
     */
    fun setHearingView(hearingProblem: HearingProblem){
        hearing_view = when (hearingProblem){
            HearingProblem.NO_PROBLEM -> {
                1
            }
            HearingProblem.NO_ACTION -> {
                2
            }
            HearingProblem.ACTION_SOON -> {
                3
            }
            HearingProblem.ACTION_NOW -> {
                4
            }
        }
    }

    /* 0 is Blank, 1 is Prefer not to answer, 2 is Female and 3 is Male. */
    fun setGender(gender: Gender){
        this.gender = when (gender){
            Gender.BLANK -> {
                0
            }
            Gender.PREFER_NOT_TO_ANSWER -> {
                1
            }
            Gender.FEMALE -> {
                2
            }
            Gender.MALE -> {
                3
            }
        }
    }

    companion object {
        fun fromDinTest(dinTest: DinTest): ClinicBookPostTest {
            var result = ClinicBookPostTest()
            // A server id that is empty or not a plain number leaves id null instead of throwing.
            result.id = dinTest.serverId.toLongOrNull()
            result.test_date = dinTest.testDate
            result.language_code = dinTest.languageCode
            result.language_competency = dinTest.languageCompetency
            result.snr = dinTest.snr
            result.score = dinTest.score
            result.pass = dinTest.pass
            result.software_version = dinTest.softwareVersion
            result.birth_year = dinTest.birthYear
            result.duration = dinTest.duration
            result.volume = dinTest.volume
            result.self_test = dinTest.selfTest
            result.setGender(Gender.fromString(dinTest.gender))
            result.lat = dinTest.lat
            result.lng = dinTest.lng
            result.setHearingView(HearingProblem.fromString(dinTest.hearingView))
            // The list is created before the loop, so each add below runs, and a test with no
            // triplets sends an empty, non-null list.
            result.triplets = ArrayList()
            for (t in dinTest.triplets.triplets) {
                result.triplets?.add(TestPostTriplets.from(t))
            }

            return result
        }
    }
}
