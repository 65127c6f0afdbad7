/*
 * Drives the your-info form of a hearing test, keeping each answer in the shared TestModel and
 * asking the bound view to redraw. loadInfo asks the host whether the test is for the user, and
 * only then copies stored preferences into the model on an IO thread before refreshing the view.
 * Each setter changes one field and refreshes its display. proceed runs validate, whose check
 * methods throw ErrorResourceException at the first missing answer; when every check passes, the
 * answers of a self test are saved and the host is asked to show instructions.
 */
package com.fensaro.hearscreenusa.ui.pages.test.yourInfo

import android.content.Context
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.enums.Gender
import com.fensaro.hearscreenusa.model.enums.HearingProblem
import com.fensaro.hearscreenusa.model.pojo.TestModel
import com.fensaro.hearscreenusa.ui.base.BasePresenter
import com.fensaro.hearscreenusa.ui.base.HostAttachable
import com.fensaro.hearscreenusa.ui.exceptions.ErrorResourceException
import com.fensaro.hearscreenusa.ui.pages.test.TestNavigator
import io.reactivex.functions.Consumer
import io.reactivex.Single
import java.util.concurrent.Callable
import javax.inject.Inject

class YourInfoPresenter @Inject constructor(
    val sharedPreferenceDao: UserPreferences,
    private val hearXCalls : ApiRepository,
    val testModel : TestModel,
    private val context: Context)
    : BasePresenter<Any>(), HostAttachable<TestNavigator> {

    var view : YourInfoContract.YourInfoView? = null
    var testView : TestNavigator? = null

    /**
     * The cast throws ClassCastException if a non-null view of another type is bound.
     */
    override fun bindView(view: Any?) {
        this.view = view as YourInfoContract.YourInfoView?
    }

    override fun bindHost(view : TestNavigator) {
        this.testView = view
    }

    fun loadInfo() {
        hearXCalls.refreshAdverts()
        // Only load stored profile information for a self test
        testModel.isSelfTest = testView?.run {
            // With no host bound, the run block is skipped and the elvis makes it a self test.
            isMe()
        } ?: true
        if (testModel.isSelfTest != true) return
        Single.fromCallable(Callable {
            val age = sharedPreferenceDao.age
            val gender = sharedPreferenceDao.gender
            // blockingFirst holds the IO thread until the language observable emits.
            val language = sharedPreferenceDao.observeLanguage().blockingFirst()
            val hearingLoss = sharedPreferenceDao.hearingLoss
            val hearingStatus = sharedPreferenceDao.hearingStatus
            // A negative stored age skips copying every field, so the model keeps its current
            // values.
            if (age >= 0) {
                testModel.age = age
                // A stored ordinal outside the enum's range, such as 99, falls back to BLANK.
                testModel.gender = Gender.values().getOrNull(gender) ?: Gender.BLANK
                testModel.language = language
                testModel.hearingLoss = hearingLoss
                // Likewise, an out-of-range stored status falls back to NO_PROBLEM.
                testModel.hearingProblem = HearingProblem.values().getOrNull(hearingStatus) ?: HearingProblem.NO_PROBLEM
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(Consumer<Unit> {
            // A load error goes to ErrorLogger, which skips these calls, so the fields are not
            // redrawn.
            view?.updateLanguageDisplay()
            view?.updateAllDisplays()
        }, ErrorLogger)
    }

    fun requestYearPicker(){
        view?.showYearPicker()
    }

    /* Your age stuff */
    fun getAge() : Int? = testModel.age

    fun getBirthYear() : String? = testModel.birthYear

    fun getDefaultAge() : Int = testModel.defaultAge

    /**
     * Only an age of 16 or more is stored here. For example, 2 shows an error and 10 shows a
     * warning carrying the age, and both leave testModel.age unchanged.
     */
    fun validateAge(age: Int) {
        when {
            age < 3 -> { view?.showErrorDialog(R.string.fragment_your_info_too_young_header, R.string.fragment_your_info_too_young) }
            age < 16 -> { view?.showAgeWarning(R.string.note_caps, R.string.fragment_your_info_young, age) }
            else -> { updateAge(age) }
        }
    }

    fun updateAge(age: Int) {
        testModel.age = age
        view?.updateAgeDisplay()
    }

    /* Your gender stuff */

    fun isMale() : Boolean {
        return testModel.gender == Gender.MALE
    }

    fun isFemale() : Boolean {
        return testModel.gender == Gender.FEMALE
    }

    fun isPreferNotToAnswer() : Boolean {
        return testModel.gender == Gender.PREFER_NOT_TO_ANSWER
    }

    fun setGender(gender: Gender) {
        testModel.gender = gender
        view?.updateGenderDisplay()
    }

    /* Your hearing loss stuff */

    fun isNoHearingLoss() : Boolean = (testModel.hearingLoss == false)

    fun isHearingLoss() : Boolean = (testModel.hearingLoss == true)

    fun setHearingLoss(hadHearingLoss: Boolean) {
        testModel.hearingLoss = hadHearingLoss
        view?.updateHearingLossDisplay()
        // The follow-up prompt opens only on a yes answer while no problem has been chosen yet.
        if (hadHearingLoss && testModel.hearingProblem == HearingProblem.NO_PROBLEM) view?.showHearingProblemPrompt()
    }

    fun requestHearingProblemPrompt() {
        view?.showHearingProblemPrompt()
    }

    fun setHearingProblem(problem: HearingProblem) {
        testModel.hearingProblem = problem
        view?.notifyHearingProblemChanged()
    }

    /**
     * Matches isHearingLoss: the problem choice is enabled only after a yes answer.
     */
    fun isHearingProblemEnabled() : Boolean = (testModel.hearingLoss == true)

    fun hasHearingProblem() : Boolean {
        return testModel.hearingProblem != HearingProblem.NO_PROBLEM
    }

    fun getHearingProblemStringResource() : Int = testModel.hearingProblem?.getStringResource()!!


    fun proceed() {
        // Clears a problem chosen earlier if the answer is no longer hearing loss, before validate
        // saves it.
        if (testModel.hearingLoss != true) testModel.hearingProblem = HearingProblem.NO_PROBLEM
        if (validate()) {
            testView?.showInstructions(true)
        }
    }

    /**
     * The checks run in the order age, gender, language, hearing loss, so only the first failure
     * is shown. checkLanguage also writes the language code into the model. Any other exception
     * returns false with no dialog.
     */
    fun validate() : Boolean {
        return try {
            checkAge()
            checkGender()
            checkLanguage()
            checkHearingLoss()
//            Save values to preferences
            saveToPreferences()
            true
        } catch (error: ErrorResourceException) {
            view?.showErrorDialog(R.string.error_caps, error.messageResource)
            false
        } catch (error: Exception) { false }
    }

    fun saveToPreferences() {
        if (testModel.isSelfTest == true) {
            // These non-null assertions rely on the checks having passed; calling this on a self
            // test with a null age, language or hearing loss answer throws NullPointerException.
            sharedPreferenceDao.age = testModel.age!!
            sharedPreferenceDao.gender = testModel.gender.ordinal
            sharedPreferenceDao.language = testModel.language!!
            sharedPreferenceDao.hearingLoss = testModel.hearingLoss!!
            sharedPreferenceDao.hearingStatus = testModel.hearingProblem.ordinal
        }
    }

    /**
     * A null age counts as 0, so an age must be at least 3 to pass, as validateAge allows.
     */
    fun checkAge() { if ((testModel.age ?: 0) < 3) throw ErrorResourceException(R.string.fragment_your_info_no_age_selected) }

    fun checkGender() { if (testModel.gender == Gender.BLANK) throw ErrorResourceException(R.string.fragment_your_info_no_gender_selected) }

    /**
     * The view's text is matched against the name array, ignoring case, and the code at the same
     * index of language_code_array is stored, so both arrays must be in the same order. A match at
     * index 2 stores the code at index 2; a null or unmatched text throws.
     */
    fun checkLanguage() {
        val selectedLanguage = view?.getSelectedLanguage()
        val languageNames = context.resources.getStringArray(getLanguageNameArrayRes())
        languageNames.forEachIndexed { i, languageName ->
            if (languageName.equals(selectedLanguage, true)) {
                testModel.language = context.resources.getStringArray(R.array.language_code_array)[i]
                testModel.englishCompetency = 10
                return
            }
        }
        throw ErrorResourceException(R.string.fragment_your_info_no_language_selected)
    }

    fun checkHearingLoss() {
        // A missing answer and a yes answer with no problem chosen give the same error message.
        if (testModel.hearingLoss == null) { throw ErrorResourceException(R.string.fragment_your_info_no_hearing_loss_selected) }
        else if (testModel.hearingLoss == true && testModel.hearingProblem == HearingProblem.NO_PROBLEM) { throw ErrorResourceException(R.string.fragment_your_info_no_hearing_loss_selected) }
    }

    fun requestWhyDialog() {
        view?.showWhyDialog()
    }

    fun requestExit() {
        view?.showExitDialog()
    }

    fun closeScreen() {
        testView?.closeScreen()
    }

    /**
     * An unknown or null code gives index -1, which getOrNull turns into null, so an empty string
     * is returned.
     */
    fun getLanguageName() : String {
        val languageNames = context.resources.getStringArray(getLanguageNameArrayRes())
        val languageCodes = context.resources.getStringArray(R.array.language_code_array)
        val languageIndex = languageCodes.indexOf(testModel.language)
        return (languageNames.getOrNull(languageIndex) ?: "")
    }

    /**
     * checkLanguage and getLanguageName both read the name array through this method, so they use
     * the same array.
     */
    fun getLanguageNameArrayRes(): Int { return R.array.language_name_array }
}
