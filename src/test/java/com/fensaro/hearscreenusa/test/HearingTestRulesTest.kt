/*
 * Drives the digit-triplet engine under Robolectric with scripted right and wrong answers, then
 * checks the levels, score and pass it reports, plus its level bands. answer finds each played
 * triplet by probing matches with every three-digit code, then types either that triplet or a
 * changed one. It requires the result to arrive right after the last answer.
 */
package com.fensaro.hearscreenusa.test

import com.fensaro.dintest.DigitTripletTest
import com.fensaro.dintest.Models.DigitTriplet
import com.fensaro.dintest.TestCallbacks
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rules the hearing test rests on: the engine's staircase, its score and the level bands. */
@RunWith(RobolectricTestRunner::class)
class HearingTestRulesTest {

    private class Outcome(val snr: Double, val score: Int, val pass: Boolean, val levels: List<Int>)

    /** Answers the engine's triplets in turn: true types the triplet played, false another one. */
    private fun answer(answers: List<Boolean>, short: Boolean = false): Outcome {
        var outcome: Outcome? = null
        val engine = DigitTripletTest.create(RuntimeEnvironment.getApplication(), object : TestCallbacks.Listener {
            override fun onStarted() {}
            override fun onTripletStarted(trial: Int, last: Int, digits: IntArray?) {}
            override fun onError(type: String?, message: String?) {}
            override fun onResult(snr: Double, score: Int, pass: Boolean, ms: Long, triplets: Array<DigitTriplet>) {
                outcome = Outcome(snr, score, pass, triplets.map { it.snr.toInt() })
            }
        }, 50, short, 1)
        for (right in answers) {
            check(outcome == null) { "the test ended early" }
            // Tries 000 to 999 in order and splits the first code that matches accepts into
            // digits: 472 gives 4, 7, 2.
            val played = (0..999).first { engine.matches(it / 100, it / 10 % 10, it % 10) }
            // A wrong answer shifts only the first digit and wraps: 472 becomes 572, and 950
            // becomes 050.
            val typed = if (right) played else (played + 100) % 1000
            engine.recordResponse(typed / 100, typed / 10 % 10, typed % 10, true)
        }
        return outcome!!
    }

    /**
     * Trials count from 1: wrongAt(2, 4) is right, wrong, right, wrong, then 19 right.
     */
    private fun wrongAt(vararg trials: Int) = (1..23).map { it !in trials }

    @Test
    fun theLevelFallsAfterARightAnswerAndRisesAfterAWrongOneByFourThenTwoDecibelsWithin22() {
        val right = answer(List(23) { true })
        assertEquals(listOf(0, -4, -8, -12, -14, -16, -18, -20) + List(15) { -22 }, right.levels)
        val wrong = answer(List(23) { false })
        assertEquals(listOf(0, 4, 8, 12, 14, 16, 18, 20) + List(15) { 22 }, wrong.levels)
        // The step size follows the count of moves, not the level: after three 4 dB moves (0, -4,
        // 0, -4), a wrong fourth answer lifts the level only to -2.
        assertEquals(listOf(0, -4, 0, -4, -2, -4, -2), answer(wrongAt(2, 4, 6)).levels.take(7))
    }

    /** The score maps the mean level after the fourth answer onto 0-100; a mean up to -15.5 dB passes. */
    @Test
    fun theScoreAndPassComeFromTheMeanOfTheLaterLevels() {
        // With all answers right, answers 4 to 23 set -14, -16, -18, -20 and sixteen -22s, the
        // last of which is never played, so the mean is -420 / 20 = -21.0.
        val cases = listOf(
            List(23) { true } to Triple(-21.0, 96, true),
            wrongAt(*(8..22 step 2).toList().toIntArray()) to Triple(-18.6, 88, true),
            wrongAt(*(3..23 step 4).toList().toIntArray()) to Triple(-15.5, 65, true),
            wrongAt(*(6..23 step 2).toList().toIntArray()) to Triple(-15.0, 60, false),
            wrongAt(*(3..23 step 2).toList().toIntArray()) to Triple(-5.0, 12, false),
            List(23) { false } to Triple(21.0, 0, false))
        for ((answers, expected) in cases) {
            val outcome = answer(answers)
            assertEquals(expected, Triple(outcome.snr, outcome.score, outcome.pass))
        }
        // the short test has six triplets; its mean takes the last three levels
        val short = answer(List(6) { true }, short = true)
        // -16.0 is the mean of -14, -16 and the unplayed -18 that the sixth answer leads to.
        assertEquals(Triple(-16.0, 70, true), Triple(short.snr, short.score, short.pass))
        assertEquals(6, short.levels.size)
    }

    @Test
    fun theLevelBandsSplitAtTheirBorders() {
        val snrs = listOf(-18.1, -18.0, -16.5, -16.4, -15.5, -15.4, -14.5, -14.4)
        // -18.0 already falls in band 1, while -16.5, -15.5 and -14.5 stay in the lower band.
        assertEquals(listOf(0, 1, 1, 2, 2, 3, 3, 4), snrs.map { DigitTripletTest.snrToLevelIndex(it) })
    }
}
