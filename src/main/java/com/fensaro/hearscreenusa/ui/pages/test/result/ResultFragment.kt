/*
 * Shows the latest hearing test result held by ResultPresenter and passes button taps to it. The
 * presenter calls refresh whenever a new test arrives, and onResume calls it too. Each refresh
 * redraws the score, the status label and the why-improve button from presenter fields. A changed
 * score is animated by moving a guideline and counting up a number, while the first score is drawn
 * at once. The profile picture is decoded off the main thread.
 */
package com.fensaro.hearscreenusa.ui.pages.test.result

import android.app.Activity
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.AppCompatImageView
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.fensaro.hearscreenusa.AppResources
import com.fensaro.hearscreenusa.R
import com.fensaro.hearscreenusa.dagger.AppComponent
import com.fensaro.hearscreenusa.model.UserPreferences
import com.fensaro.hearscreenusa.ui.base.MvpFragment
import com.fensaro.hearscreenusa.ui.utils.BitmapDecoder
import com.fensaro.hearscreenusa.ui.utils.DialogUtils
import com.fensaro.hearscreenusa.ui.pages.test.TestNavigator
import com.fensaro.hearscreenusa.utils.FA

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

class ResultFragment : MvpFragment<ResultPresenter, ResultContract.ResultView, TestNavigator>(),
    ResultContract.ResultView {

    /**
     * Root of the layout, set in onViewCreated. It is the scene for the transition and the target
     * of the constraint changes in showScore, so refresh must not run before the view exists.
     */
    lateinit var constraintLayout: ConstraintLayout

    companion object {
        fun newInstance(): ResultFragment {
            return ResultFragment()
        }
    }

    override fun injectDependencies(appComponent: AppComponent) {
        appComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Redraws from whatever the presenter holds now, which is the default score of zero if no
        // test has arrived yet.
        refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FA.logScreen(activity, "Result")
        constraintLayout = view.findViewById(R.id.root)

        // The image is read from preferences and decoded on the io scheduler, then set on the main
        // thread. If the callable yields null, RxJava 2 signals an error, which the empty handler
        // ignores, so the image stays as it is.
        Single.fromCallable(Callable {
            activity?.let {
                val profileUrl = UserPreferences(it).loadProfileImage()
                BitmapDecoder.decode(profileUrl)

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            this.view!!.findViewById<AppCompatImageView>(AppResources.Id.iv_profile)
                .setImageBitmap(it)

        }, {})


    }

    override fun initListeners(view: View) {
        this.view!!.findViewById<Button>(AppResources.Id.btn_connect_me)
            .setOnClickListener {
                FA.logEvent("btn_connect_me_result|Result")
                presenter.onConnectMe()
            }

        this.view!!.findViewById<AppCompatImageView>(AppResources.Id.tv_score_meaning)
            .setOnClickListener {
                FA.logEvent("tv_score_meaning_result|Result")
                presenter.onScoreMeaning()
            }
        this.view!!.findViewById<View>(AppResources.Id.cl_share)
            .setOnClickListener {
                FA.logEvent("cl_share_result|Result")
                presenter.onShareCard()
            }
        this.view!!.findViewById<TextView>(AppResources.Id.btn_why_improve)
            .setOnClickListener {
                FA.logEvent("btn_why_improve_result|Result")
                presenter.onWhyImprove()
            }
        this.view!!.findViewById<TextView>(AppResources.Id.btn_finish)
            .setOnClickListener {
                FA.logEvent("btn_finish_result|Result")
                presenter.onFinish()
            }
    }

    override fun showStatusDialog() {
        DialogUtils.showStatusDialog(activity, presenter.status)
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_test_result

    override fun refresh() {
        animateScore()
        updateResultText()
        updateWhyImproveVisibility()
    }

    /**
     * Score drawn by the previous call. It is null until the first call, so that call never
     * animates.
     */
    private var lastScore: Int? = null
    // The delayed start and the counter of the score animation, both stopped when the view goes
    private val animationHandler = Handler()
    private var scoreAnimator: ValueAnimator? = null
    fun animateScore() {
        val score = presenter.score
        // Example: a first refresh with score 0 followed by a loaded score of 75 gives a
        // difference of 75. Another refresh with 75 gives 0 and just redraws.
        val scoreDiffAbs = Math.abs(((lastScore ?: score) - score))
        lastScore = score

        val timeToAnimateMils = 1000L
        if (scoreDiffAbs > 0) {
            // After a 500 ms pause, the guideline move from showScore runs as a one-second
            // transition. Meanwhile the counter climbs from 0, not from the old score, to the new
            // one.
            animationHandler.postDelayed({
                // start animation
                val transition = AutoTransition()
                transition.duration = timeToAnimateMils
                TransitionManager.beginDelayedTransition(constraintLayout, transition)

                // animate the score and the counter
                showScore(score)

                scoreAnimator = ValueAnimator().apply {
                    setObjectValues(0, score)
                    // Reads view on every frame, which is why onDestroyView cancels the animator
                    // before the view goes.
                    addUpdateListener { animation -> view!!.findViewById<TextView>(AppResources.Id.tv_hearing_score).text = animation.animatedValue.toString() }
                    duration = timeToAnimateMils
                    start()
                }
            }, 500)

        } else {
            // No change, or the first call: drawn at once, without the pause.
            showScore(score)
        }
    }

    /**
     * Writes the number and moves the slide_spacer guideline to the score's fraction of the
     * layout; for example, 75 gives 0.75.
     */
    fun showScore(score: Int) {
        val scoreView = view!!.findViewById<TextView>(AppResources.Id.tv_hearing_score)
        scoreView.text = score.toString()
        // the score as a fraction, applied to the slide spacer
        val spacerWeight = score.toFloat() / 100f

        val constraintSet = android.support.constraint.ConstraintSet()
        constraintSet.clone(constraintLayout)
        constraintSet.setGuidelinePercent(R.id.slide_spacer, spacerWeight)
        constraintSet.applyTo(constraintLayout)
    }


    fun updateResultText() {
        val resultTextView = view!!.findViewById<TextView>(AppResources.Id.tv_result)
        // Uses the current status's string resource, so UNKNOWN shows blank text.
        resultTextView.setText(presenter.getStatusLabel())
    }

    fun updateWhyImproveVisibility() {
        val whyImprove = view!!.findViewById<TextView>(AppResources.Id.btn_why_improve)
        // INVISIBLE rather than GONE keeps the button's space, so hiding it does not shift the
        // layout.
        whyImprove.visibility = if (presenter.isWhyImproveVisible()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Shown when finishing with a failing result. One action finishes the host activity with
     * RESULT_OK, and the other opens the referral flow through the presenter.
     */
    override fun showExitDialog() {
        activity?.let {
            DialogUtils.showActionDialog(it,
                R.string.ida_5_dialog_header,
                R.string.ida_5_dialog_description,
                R.string.ida_5_dialog_action,
                R.string.ida_5_dialog_ok,
                View.OnClickListener {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                },
                View.OnClickListener {
                    presenter.onConnectMe()
                })

        }
    }

    /**
     * Routes back through the presenter's finish logic and always returns false.
     */
    override fun isValid(): Boolean {
        presenter.onBackPressed()
        return false
    }

    override fun onDestroyView() {
        // Drops a pending delayed start and stops a running counter, since both would look up the
        // destroyed view.
        animationHandler.removeCallbacksAndMessages(null)
        scoreAnimator?.cancel()
        super.onDestroyView()
    }
}
