/*
 * Collects the answers given before a hearing test, with volume starting at the app default.
 * Derived values use the current year from the local clock.
 */
package com.fensaro.hearscreenusa.model.pojo

import com.fensaro.hearscreenusa.AppConfig
import com.fensaro.hearscreenusa.model.enums.Gender
import com.fensaro.hearscreenusa.model.enums.HearingProblem
import org.joda.time.LocalDateTime

class TestModel(
        var isSelfTest: Boolean? = null,
        var age: Int? = null,
        var language: String? = null,
        var englishCompetency: Int? = null,
        var gender: Gender = Gender.BLANK,
        var hearingProblem: HearingProblem = HearingProblem.NO_PROBLEM,
        var hearingLoss: Boolean? = null,
        var volume: Int = AppConfig.defaultVolume

) {

    /**
     * Gives the current year minus age, so age 30 in 2024 yields "1994". A null age yields an
     * empty string, never null.
     */
    val birthYear: String?
        get() {
            return if (age != null)
                (LocalDateTime.now().year - age!!).toString()
            else
                ""
        }

    /**
     * The age of someone born in 1990, measured in the current year.
     */
    val defaultAge: Int
        get() {
            return LocalDateTime.now().year - 1990
        }

    /**
     * Requires the self-test flag, age, language and English competency to be set and gender to be
     * chosen. Hearing problem, hearing loss and volume are not checked.
     */
    fun isValidForTest(): Boolean = isSelfTest != null && age != null && language != null && englishCompetency != null && gender != Gender.BLANK

    /**
     * Copies all values from another model
     * @param testModel model from which to copy values
     */
    fun restoreValues(testModel: TestModel) {
        isSelfTest = testModel.isSelfTest
        age = testModel.age
        language = testModel.language
        englishCompetency = testModel.englishCompetency
        gender = testModel.gender
        hearingProblem = testModel.hearingProblem
        hearingLoss = testModel.hearingLoss
        volume = testModel.volume
    }
}
