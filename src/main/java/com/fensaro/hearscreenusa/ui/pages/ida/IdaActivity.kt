/*
 * Runs a start page followed by five step fragments. Each showStep method stores its number in
 * currentStep and swaps in that step's fragment. Step five also posts the injected idaModel. The
 * step number and the model, saved as JSON, survive recreation through the instance state. Back
 * presses and exits go through handleExit, which chooses its behaviour from currentStep.
 */
package com.fensaro.hearscreenusa.ui.pages.ida

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import app.storage.fromJson
import app.storage.toJson

import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.api.ApiRepository
import com.fensaro.hearscreenusa.model.pojo.IdaModel
import com.fensaro.hearscreenusa.model.storage.DinTestRepository
import com.fensaro.hearscreenusa.ui.base.BaseActivity
import com.fensaro.hearscreenusa.ui.utils.show
import com.fensaro.hearscreenusa.ui.utils.showDialog
import com.fensaro.hearscreenusa.ui.pages.ida.start.IdaStartFragment
import com.fensaro.hearscreenusa.ui.pages.ida.summary.IdaStep5Fragment
import com.fensaro.hearscreenusa.ui.pages.ida.severity.SeverityFragment
import com.fensaro.hearscreenusa.ui.pages.ida.help.IdaStep4Fragment
import com.fensaro.hearscreenusa.ui.pages.ida.reasons.ReasonsFragment
import com.fensaro.hearscreenusa.ui.pages.ida.situations.SituationsFragment
import com.fensaro.hearscreenusa.ui.pages.referral.ReferralActivity
import com.fensaro.hearscreenusa.utils.FA

import io.reactivex.functions.Consumer
import javax.inject.Inject

class IdaActivity : BaseActivity() {

    @Inject
    lateinit var idaModel : IdaModel
    @Inject
    lateinit var hearXCalls : ApiRepository

    @Inject
    lateinit var testDaoWrapper: DinTestRepository

    /**
     * Holds -1 only until onCreate runs. After that, 0 is the start page and 1 to 5 are the steps.
     */
    private var currentStep = -1


    override fun usesTransparentStatusBar(): Boolean =
        false

    override fun getLayoutId(): Int =
        R.layout.activity_ida

    override fun injectComponent(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FA.logScreen(this, "IDA")

        // On recreation no fragment is set here; only currentStep and the model's values are read
        // back.
        if (savedInstanceState == null) {
            currentStep = 0
            setFragment(IdaStartFragment.newInstance())
        } else {
            currentStep = savedInstanceState.getInt(KEY_STEP)
            val data = savedInstanceState.getString(KEY_DATA)
            // The decoded model is copied into the injected instance rather than reassigning the
            // field. Whenever a bundle exists, onSaveInstanceState has written KEY_DATA, so data
            // is present.
            idaModel.copyValues(fromJson(data!!, IdaModel::class.java))
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {

        outState?.putString(KEY_DATA, toJson(idaModel))
        outState?.putInt(KEY_STEP, currentStep)
        super.onSaveInstanceState(outState)
    }

    fun showStepOne() {
        currentStep = 1
        setFragment(SituationsFragment.newInstance(), true)
    }

    fun closeIda() {
        finish()
    }

    fun showStepTwo() {
        currentStep = 2
        setFragment(SeverityFragment.newInstance(), true)
    }

    fun showStepThree() {
        currentStep = 3
        setFragment(ReasonsFragment.newInstance(), true)
    }

    fun showStepFour() {
        currentStep = 4
        setFragment(IdaStep4Fragment.newInstance(), true)
    }

    /**
     * Submission starts as soon as step 5 is shown, and its outcome never changes the current
     * fragment; a failure is told in a dialog.
     */
    fun showStepFiveAndSubmit() {
        currentStep = 5
        setFragment(IdaStep5Fragment.newInstance(), true)
        // The request runs on the IO scheduler, and its result arrives on the main thread, where
        // the error dialog may touch the UI. Success goes to IdaResponseConsumer.
        hearXCalls.postIda(idaModel, testDaoWrapper)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(IdaResponseConsumer, Consumer<Throwable> {
                    IdaErrorConsumer.accept(it)
                    show(R.string.error_caps, R.string.ida_submit_error)
                })
    }

    /**
     * The first step closes directly, the last step offers a referral and every other step asks before exiting.
     */
    fun handleExit() {
        if (currentStep == 0) {
            finish()
        } else if (currentStep == 5) {
            // At the summary step, one listener finishes with RESULT_OK and the other goes to the
            // referral screen.
            showDialog(R.string.ida_5_dialog_header, R.string.ida_5_dialog_description, R.string.ida_5_dialog_action, R.string.ida_5_dialog_ok, View.OnClickListener {
                setResult(Activity.RESULT_OK)
                finish()
            }, View.OnClickListener {
                goToReferral()
            })
        } else {
            // Only the confirm action finishes; no cancel listener is passed.
            showDialog(message = R.string.ida_exit_description, cancelText = R.string.no, confirmText = R.string.exit_caps, onConfirm = View.OnClickListener {
                finish()
            })
        }
    }

    /**
     * super is not called, so back never pops a fragment or closes the activity without
     * handleExit.
     */
    override fun onBackPressed() {
        handleExit()
    }

    fun goToReferral() {
        // RESULT_OK is set before finishing so the caller sees it, and IDA leaves the back stack
        // behind the referral screen.
        setResult(Activity.RESULT_OK)
        startActivity(ReferralActivity.newIntent(this))
        finish()
    }

    companion object {
        private val KEY_DATA = "DATA"
        private val KEY_STEP = "STEP"

        fun createIntent(activity: BaseActivity): Intent {
            return Intent(activity, IdaActivity::class.java)
        }
    }
}
